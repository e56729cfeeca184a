/*
 * A plain RecyclerView adapter that shows each string of a list as a title row. onCreateViewHolder
 * inflates the title layout, onBindViewHolder passes the string at that position to the inner
 * ViewHolder, and the item count is the list's size.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;

import java.util.ArrayList;
import java.util.List;

public class CircleTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater inflater;

    /**
     * The constructor replaces this empty list with the caller's own list reference, which must
     * not be null. Later changes to that list show once the adapter is notified.
     */
    private List<String> titleList = new ArrayList<>();

    public CircleTextAdapter(Context context, List<String> titleList) {
        this.inflater = LayoutInflater.from(context);
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_circle_title, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this inner ViewHolder type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindHolder(titleList.get(position));
    }

    @Override
    public int getItemCount() {
        return titleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = (TextView) itemView.findViewById(R.id.text_view_title);
        }

        public void bindHolder(String title) {
            // Appending "" makes a null title show as the text "null".
            textViewTitle.setText(title+"");
        }

    }
}
