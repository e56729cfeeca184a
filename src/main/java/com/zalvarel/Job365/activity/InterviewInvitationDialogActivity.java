/*
 * Shows an interview-related push message as a dialog-style activity with two buttons. Extras from
 * the launching intent supply the message, push id, notification id, a destination code and
 * whether to report the click. The positive button opens one of three list screens inside
 * FragmentInActivity and may report the click through AppPushClickNetwork. Either button then
 * finishes the activity, and onDestroy clears the notification.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.enums.FragmentTypeEnum;
import com.zalvarel.Job365.network.AppPushClickNetwork;

// 面试邀约弹窗
public class InterviewInvitationDialogActivity extends Activity implements View.OnClickListener {

    /**
     * Destination code from the "position" extra: 1 opens the TYPE_MEET list, 2 opens
     * TYPE_DELIVERY and 3 opens TYPE_BROWSE; any other value opens nothing.
     */
    private int mApplyType;
    private String mMessage = "";
    private String mPushId = "";
    /**
     * When true, a positive tap reports the click for mPushId.
     */
    private boolean mAddAdsRecord = false;
    /**
     * Id of the notification cleared in onDestroy; it is 0 when the extra is absent.
     */
    private int mNotificationId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_invitation);
        loadIntentExtra();
        initView();
    }

    private void loadIntentExtra() {
        Intent intent = getIntent();
        mMessage = intent.getStringExtra("interview_invitation_dialog_message");
        mPushId = intent.getStringExtra("interview_invitation_dialog_pushId");
        mApplyType = intent.getIntExtra("position", 0);
        mNotificationId = intent.getIntExtra("interview_invitation_dialog_notification_id", 0);
        mAddAdsRecord = intent.getBooleanExtra("interview_invitation_dialog_addAdsRecord", false);
    }

    private void initView() {
        ((TextView) findViewById(R.id.message)).setText("" + mMessage);
        findViewById(R.id.negativeButton).setOnClickListener(this);
        findViewById(R.id.positiveButton).setOnClickListener(this);
    }

    private void startMyApplyActivity() {
        // The branches differ only in the title and the FragmentTypeEnum type passed to
        // FragmentInActivity.
        if (mApplyType == 1) {
            Intent intent = new Intent(this, FragmentInActivity.class);
            intent.putExtra("fragment_in_title", "面试邀约");
            intent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_MEET.getItemType());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (mApplyType == 2) {
            Intent intent = new Intent(this, FragmentInActivity.class);
            intent.putExtra("fragment_in_title", "投递进展");
            intent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_DELIVERY.getItemType());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (mApplyType == 3) {
            Intent intent = new Intent(this, FragmentInActivity.class);
            intent.putExtra("fragment_in_title", "谁关注我");
            intent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_BROWSE.getItemType());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // The click is reported even when mApplyType matched none of the branches.
        if (mAddAdsRecord) {
            new AppPushClickNetwork().request(this, "" + mPushId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the activity ends, so the notification is removed whichever button was
        // pressed.
        JPushInterface.clearNotificationById(this, mNotificationId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.negativeButton:
                break;
            case R.id.positiveButton:
                startMyApplyActivity();
                break;
        }
        // Both buttons close the dialog; the negative one simply skips navigation.
        finish();
    }

}
