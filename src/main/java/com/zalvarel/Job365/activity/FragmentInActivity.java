/*
 * Hosts one of three fragments in a single frame, chosen by the integer extra fragment_in_type,
 * with the title taken from fragment_in_title. onIntentExtra stores both extras, and onCreate sets
 * the title and calls initFragment to place the matching fragment. Only the interview-invitation
 * fragment is kept in a field, because a successful activity result asks it to reload its data.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.enums.FragmentTypeEnum;
import com.zalvarel.Job365.fragment.ApplyFragment;
import com.zalvarel.Job365.fragment.FollowMeFragment;
import com.zalvarel.Job365.fragment.InterviewInvitationFragment;

public class FragmentInActivity extends BaseActivity {
    private String mTitle;
    private int mFragmentType;
    private InterviewInvitationFragment mInterviewInvitationFragment;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_fragment_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        // The title is set only when the extra is non-empty.
        if (!TextUtils.isEmpty(this.mTitle)) {
            setTitle(this.mTitle);
        }

        this.initFragment();
    }

    @Override
    protected void onIntentExtra(Intent it) {
        super.onIntentExtra(it);
        this.mTitle = it.getStringExtra("fragment_in_title");
        // A missing type defaults to -1.
        this.mFragmentType = it.getIntExtra("fragment_in_type", -1);
    }

    private void initFragment() {
        // A type matching none of the three branches leaves the frame empty.
        if (mFragmentType == FragmentTypeEnum.TYPE_MEET.getItemType()){
            this.mInterviewInvitationFragment = new InterviewInvitationFragment();
            // commitAllowingStateLoss lets the commit proceed even if the activity state was
            // already saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, this.mInterviewInvitationFragment).commitAllowingStateLoss();
        } else if (mFragmentType == FragmentTypeEnum.TYPE_DELIVERY.getItemType()){
            ApplyFragment mApplyFragment = new ApplyFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, mApplyFragment).commitAllowingStateLoss();
        } else if (mFragmentType == FragmentTypeEnum.TYPE_BROWSE.getItemType()){
            FollowMeFragment followMeFragment = new FollowMeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, followMeFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        // Only the interview fragment reloads; the other two are not referenced after being added.
        if (this.mInterviewInvitationFragment != null) {
            this.mInterviewInvitationFragment.reloadData();
        }
    }
}
