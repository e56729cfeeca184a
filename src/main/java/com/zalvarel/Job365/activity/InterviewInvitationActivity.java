/*
 * Shows one interview invitation and lets the user accept or decline it. onIntentExtra takes the
 * invitation id from the launching intent; onCreate then builds the view, and loadMeetDetail
 * fetches the invitation, which notifyView renders according to its state code. Accepting through
 * the status text and declining through a reason dialog both go through meetConfirm, which reloads
 * the detail on success so the screen shows the new state. setOperationResultRefresh runs at start
 * and after each confirm attempt to place a refresh request in the activity's result.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.InterviewInvitationEntity;
import com.zalvarel.Job365.entity.RecallListEntity;
import com.zalvarel.Job365.entity.SelectEntity;
import com.zalvarel.Job365.network.GetMeetDetailNetwork;
import com.zalvarel.Job365.network.MeetConfirmNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.SelectDialog;
import com.zalvarel.sdk.util.IconTextView;
import com.zalvarel.sdk.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

// 面试邀约函
public class InterviewInvitationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * From the "is_new" extra; when true, every successful load sets the refresh result again.
     */
    private boolean isNew;
    /**
     * Invitation id from the "mid" extra, sent with every detail request.
     */
    private String mID;
    /**
     * Latest invitation returned by the server; it stays null until the first load succeeds, and
     * the click handlers read it.
     */
    private InterviewInvitationEntity mInterviewInvitationEntity;
    private View mLayoutStatus;
    private TextView mTextViewAppointment;
    private TextView mTextViewNo;
    private IconTextView mIconTextViewStatus;
    private TextView mTextViewTips;
    private TextView mTextViewName;
    private TextView mTextViewStatus;
    private TextView mTextViewMeetTime;
    private TextView mTextViewMeetAddress;
    private TextView mTextViewLinker;
    private TextView mTextViewLinkPhone;
    private EmptyView mEmptyView;
    /**
     * Full-screen loading view, visible from initView until the first request finishes either way.
     */
    private View mViewLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("面试邀约函");
        initView();
        // The progress dialog is opened here rather than inside loadMeetDetail, because
        // meetConfirm reloads under its own wait dialog instead.
        showDialog();
        loadMeetDetail();
        // Sets the refresh result at once, so the caller is asked to refresh even if the user
        // leaves without acting.
        setOperationResultRefresh();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        // onIntentExtra supplies mID, which loadMeetDetail sends when onCreate calls it.
        mID = intent.getStringExtra("mid");
        isNew = intent.getBooleanExtra("is_new", false);
    }

    private void initView() {
        mLayoutStatus = findViewById(R.id.layout_status);
        mTextViewAppointment = findViewById(R.id.text_view_appointment);
        mTextViewNo = findViewById(R.id.text_view_no);
        mIconTextViewStatus = findViewById(R.id.icon_text_view_status);
        mTextViewTips = findViewById(R.id.text_view_tips);
        mTextViewName = findViewById(R.id.text_view_name);
        mTextViewStatus = findViewById(R.id.text_view_status);
        mTextViewMeetTime = findViewById(R.id.text_view_meet_time);
        mTextViewMeetAddress = findViewById(R.id.text_view_meet_address);
        mTextViewLinker = findViewById(R.id.text_view_linker);
        mTextViewLinkPhone = findViewById(R.id.text_view_linkphone);
        // Image heights come from AppUtil.getViewHeight applied to a pair of design dimensions, so
        // the images keep their proportions across screen widths.
        findViewById(R.id.image_view_invitation_gray).getLayoutParams().height = AppUtil.getViewHeight(750, 655);
        int height = AppUtil.getViewHeight(750, 496);
        findViewById(R.id.image_view_invitation_envelope).getLayoutParams().height = height;
        // The bottom view is 69 percent of the envelope height, truncated; for a 400 px envelope
        // it gets (int)(400 * 0.69) = 276 px.
        findViewById(R.id.view_bottom).getLayoutParams().height = (int) (height * 0.69);
        mTextViewNo.setOnClickListener(this);
        findViewById(R.id.layout_link_phone).setOnClickListener(this);
        mTextViewStatus.setOnClickListener(this);
        mViewLoading = findViewById(R.id.view_loading);
        mViewLoading.setVisibility(View.VISIBLE);
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry opens the progress dialog itself, since loadMeetDetail only closes
                // dialogs.
                showDialog();
                loadMeetDetail();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_link_phone:
                // Dials the invitation's contact number through AppUtil.call, passing the other
                // three arguments as given.
                AppUtil.call(this, mInterviewInvitationEntity.getLinkphone(), "3",null,null);
                break;
            case R.id.text_view_no:
                showRefuseDialog();
                break;
            case R.id.text_view_status:
                String state = mInterviewInvitationEntity.getState();
                // Only states "0" and "1" can be accepted; for every other state notifyView also
                // disables the status text.
                if ("0".equals(state) || "1".equals(state)) {
                    meetConfirm(true, mInterviewInvitationEntity.getMid(), null);
                }
                break;
        }
    }

    /**
     * Builds the decline choices from AppUtil.getRefuseList, skipping empty or null entries, and
     * sends the chosen entry's title as the reason.
     */
    private void showRefuseDialog() {
        List<SelectEntity> selectEntityList = new ArrayList<>();
        for (String item : AppUtil.getRefuseList()) {
            if (!TextUtils.isEmpty(item)) {
                selectEntityList.add(new RecallListEntity(item));
            }
        }
        new SelectDialog(this, selectEntityList, "请选择您谢绝的原因", "请选择原因") {
            @Override
            public void itemOnClick(SelectEntity selectEntity) {
                meetConfirm(false, mInterviewInvitationEntity.getMid(), selectEntity.getTitle());
            }
        };
    }

    /**
     * Both callbacks dismiss the progress dialog and the wait dialog. This way one method closes
     * whichever was opened: the dialog from onCreate or a retry, or the wait dialog from
     * meetConfirm.
     */
    private void loadMeetDetail() {
        new GetMeetDetailNetwork() {
            @Override
            public void onOK(InterviewInvitationEntity data) {
                mInterviewInvitationEntity = data;
                mViewLoading.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.INVISIBLE);
                dismissDialog();
                dismissWaitDialog();
                notifyView(data);
                // For a new invitation, the refresh result is set again after the load.
                if (isNew) {
                    setOperationResultRefresh();
                }
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                dismissDialog();
                showToast(message);
                mViewLoading.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }.request(this, mID);
    }

    /**
     * A status of true accepts and false declines; reason is null for an accept and the chosen
     * text for a decline.
     */
    private void meetConfirm(final boolean status, String mid, String reason) {
        showWaitDialog();
        new MeetConfirmNetwork() {
            @Override
            public void onOK() {
                // The wait dialog stays open here; the reload's callbacks close it once the new
                // state arrives.
                loadMeetDetail();
                setOperationResultRefresh();
                String strToast = status ? "已接受面试邀请" : "已谢绝面试邀请";
                showToast(strToast);
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                // The refresh result is set even on failure, so the calling screen reloads in
                // either case.
                setOperationResultRefresh();
                showToast(message);
            }
        }.request(status, mid, reason);
    }

    private void notifyView(InterviewInvitationEntity data) {
        // The greeting uses the logged-in user's name from AppUtil.getUserInfo.
        mTextViewName.setText(AppUtil.getUserInfo().getUser_name() + "，你好");
        mTextViewAppointment.setText(data.getAppointment());
        mTextViewTips.setText(data.getMeet_text() + "");
        mTextViewMeetTime.setText(data.getMeet_time());
        mTextViewMeetAddress.setText(data.getMeet_address());
        mTextViewLinker.setText(data.getLinker());
        mTextViewLinkPhone.setText(data.getLinkphone());
        String strState = data.getState();
        // Pending states show both actions: an orange bar with an enabled accept text and a
        // visible decline link.
        if ("0".equals(strState) || "1".equals(strState)) {
            mTextViewNo.setText("谢绝邀请");
            mTextViewNo.setVisibility(View.VISIBLE);
            mTextViewStatus.setText("好的，我会准时参加");
            mTextViewStatus.setTextColor(getResources().getColor(R.color.color_white));
            mLayoutStatus.setBackgroundColor(getResources().getColor(R.color.color_fea714));
            mLayoutStatus.setVisibility(View.VISIBLE);
            mTextViewStatus.setEnabled(true);
            mIconTextViewStatus.setVisibility(View.GONE);
        } else if ("2".equals(strState)) {  // 已接受
            mTextViewNo.setVisibility(View.GONE);
            mTextViewStatus.setText("你已接受面试邀请，请准时参加哦");
            mTextViewStatus.setTextColor(getResources().getColor(R.color.color_white));
            mLayoutStatus.setBackgroundColor(getResources().getColor(R.color.color_fea714));
            mLayoutStatus.setVisibility(View.VISIBLE);
            mTextViewStatus.setEnabled(false);
            mIconTextViewStatus.setTextColor(getResources().getColor(R.color.color_white));
            mIconTextViewStatus.setText(R.string.icon_text_f374);
            mIconTextViewStatus.setVisibility(View.VISIBLE);
        } else if ("3".equals(strState)) {  // 已拒绝
            mTextViewNo.setVisibility(View.GONE);
            mTextViewStatus.setText("你已谢绝了本次面试邀请");
            mTextViewStatus.setTextColor(getResources().getColor(R.color.color_333333));
            mLayoutStatus.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
            mLayoutStatus.setVisibility(View.VISIBLE);
            mTextViewStatus.setEnabled(false);
            mIconTextViewStatus.setText(R.string.icon_text_f388);
            mIconTextViewStatus.setTextColor(getResources().getColor(R.color.color_959595));
            mIconTextViewStatus.setVisibility(View.VISIBLE);
        } else if ("4".equals(strState)) {  // 已过期
            mTextViewNo.setVisibility(View.GONE);
            mTextViewStatus.setText("面试邀请已过期");
            mTextViewStatus.setTextColor(getResources().getColor(R.color.color_333333));
            mLayoutStatus.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
            mLayoutStatus.setVisibility(View.VISIBLE);
            mTextViewStatus.setEnabled(false);
            mIconTextViewStatus.setVisibility(View.GONE);
        } else {  // 默认
            mTextViewNo.setVisibility(View.GONE);
            mLayoutStatus.setVisibility(View.GONE);
            mTextViewStatus.setEnabled(false);
            mIconTextViewStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Puts result_refresh_type set to refresh_type_interview_invitation into an intent and hands
     * it to the inherited setOnActivityResultSuccess.
     */
    private void setOperationResultRefresh() {
        Intent intent = new Intent();
        intent.putExtra("result_refresh_type", "refresh_type_interview_invitation");
        setOnActivityResultSuccess(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_interview_invitation_letter;
    }
}
