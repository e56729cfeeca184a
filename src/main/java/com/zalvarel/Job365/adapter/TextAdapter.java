/*
 * Shows a list of plain strings, one item_title row per entry, with each row's title view showing
 * its string.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> titleList = new ArrayList<>();
    private LayoutInflater inflater;

    public TextAdapter(Context context, List<String> titleList) {
        inflater = LayoutInflater.from(context);
        // The given list replaces the initial empty one and is kept by reference, so later changes
        // need an adapter notify. A null list makes getItemCount throw.
        this.titleList = titleList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((ViewHolder) holder).bindHolder(titleList.get(i));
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
            // Concatenation prints a null entry as the text "null".
            textViewTitle.setText("" + title);
        }
    }
}
