/*
 * Shows a single resume image. onCreateView inflates the layout, then onViewCreated finds the
 * image view and passes the "url" string from the fragment's arguments to GlideUtil.load. Callers
 * must therefore attach an arguments bundle carrying that key before the fragment is shown.
 */
package com.zalvarel.Job365.activity.resume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.util.GlideUtil;

public class ResumeViewFragment extends BaseLazyFragment {

    /**
     * 简历图片
     */
    private ImageView mImageResume;

    public ResumeViewFragment() {

    }

    @Override
    protected void onSettingBaseFragment() {
        super.onSettingBaseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resume_download_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImageResume = (ImageView) view.findViewById(R.id.image_resume);

        // The bundle is used directly on the next line, so arguments must have been set when the
        // fragment was created.
        Bundle bundle = getArguments();
        GlideUtil.load(getActivity(), bundle.getString("url"), mImageResume, true);
    }

}
