/*
 * Activity that shows the agreement layout and, once base creation in onCreate is done, passes
 * itself to UserAgreementHandle's check.
 */
package com.zalvarel.Job365.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.wrapperclass.UserAgreementHandle;

public class AgreementActivity extends NoAnimActivity {

    private ViewPager mViewPager;

    private long mClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the check receives an activity whose base setup has
        // finished.
        new UserAgreementHandle().check(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_agreement;
    }
}
