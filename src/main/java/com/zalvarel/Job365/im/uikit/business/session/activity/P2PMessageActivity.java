/*
 * Runs a one-to-one chat screen with a job context. It reads the contact account and an
 * IMChatInfoEntity from intent extras, fills the title and subtitle, and wires the resume-delivery
 * and call buttons. It hosts a MessageFragment built from the same extras. Observers are
 * registered in onCreate and unregistered in onDestroy with the same flag, and they refresh the
 * title or subtitle on events for this session. Resume delivery goes from a confirmation dialog to
 * a network request, whose callbacks may open follow-up dialogs that resubmit, open the resume
 * screen or dial a phone.
 */
package com.zalvarel.Job365.im.uikit.business.session.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.activity.ResumePreviewActivity;
import com.zalvarel.Job365.entity.BusinessCardEntity;
import com.zalvarel.Job365.entity.IMChatInfoEntity;
import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.zalvarel.Job365.im.uikit.api.model.contact.ContactChangedObserver;
import com.zalvarel.Job365.im.uikit.api.model.main.OnlineStateChangeObserver;
import com.zalvarel.Job365.im.uikit.api.model.session.SessionCustomization;
import com.zalvarel.Job365.im.uikit.api.model.user.UserInfoObserver;
import com.zalvarel.Job365.im.uikit.business.session.fragment.MessageFragment;
import com.zalvarel.Job365.im.uikit.business.uinfo.UserInfoHelper;
import com.zalvarel.Job365.im.uikit.impl.NimUIKitImpl;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.ResumeDeliveryNetwork;
import com.zalvarel.Job365.permissions.CallPhone;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.JobDetailDialog;
import com.zalvarel.Job365.view.PhoneNumberListDialog;
import com.zalvarel.Job365.view.ResumeDeliverDialog;
import com.zalvarel.sdk.view.CustomNormalDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class P2PMessageActivity extends BaseMessageActivity {

	/**
	 * Set to true in onResume and back to false in onStop.
	 */
	private boolean isResume = false;
	/**
	 * Taken from the "account" extra, and overwritten each time getIntentInfo runs.
	 */
	private String mContactId;
	/**
	 * Replaced only when an intent carries a non-null "auto_send" extra, so an intent without it
	 * keeps the previous entity. While it is null, most button actions only show a toast.
	 */
	private IMChatInfoEntity mIMChatInfoEntity;
	/**
	 * Assigned each time fragment() builds the chat fragment.
	 */
	private MessageFragment mMessageFragment;

	/**
	 * The chat-info entity is stored under "auto_send" even when null, but the anchor is added
	 * only when non-null. CLEAR_TOP plus SINGLE_TOP make an existing instance on top receive the
	 * intent in onNewIntent instead of a new instance being created.
	 */
	public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor, IMChatInfoEntity imChatInfoEntity) {
		Intent intent = new Intent();
		intent.putExtra("account", contactId);
		intent.putExtra("customization", customization);
		intent.putExtra("auto_send", imChatInfoEntity);
		if (anchor != null) {
			intent.putExtra("anchor", anchor);
		}
		intent.setClass(context, P2PMessageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before requestBuddyInfo, which reads mContactId and mIMChatInfoEntity to build
		// the subtitle and choose button behaviour.
		getIntentInfo(getIntent());
		requestBuddyInfo();
		displayOnlineState();
		registerObservers(true);
		initRxEvents();
		AppUtil.imUserInfoAsync(mContactId);
	}

	private void initRxEvents() {
		// The jobId payload of the event is ignored. The job id always comes from
		// mIMChatInfoEntity, and a missing entity or empty id shows a toast instead of opening the
		// detail screen.
		mRxManager.on("im_start_job_detail", new Consumer<String>() {
			@Override
			public void accept(String jobId) throws Exception {
				if(mIMChatInfoEntity == null || TextUtils.isEmpty(mIMChatInfoEntity.getJob_id())) {
					ToastUtil.show(P2PMessageActivity.this, "该职位已关闭招聘");
					return;
				}
				Intent intent = new Intent(P2PMessageActivity.this, JobDetailActivity.class);
				intent.putExtra("job_id", mIMChatInfoEntity.getJob_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * 接收IM提醒点击事件
	 * 根据IM提交的内容判断跳转页面
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null){
			String accid = intent.getStringExtra("account");
			Serializable serializable = intent.getSerializableExtra("auto_send");
			IMChatInfoEntity imChatInfoEntity = null;
			if(serializable != null) {
				imChatInfoEntity = (IMChatInfoEntity) serializable;
			}
			// Appending "" turns a null account into the text "null", so the comparison never
			// throws. A different contact finishes this screen and opens a new session. The same
			// contact only refreshes the fields; title, subtitle and buttons are not rebuilt here.
			if(!(accid+"").equals(mContactId)){
				finish();
				NimUIKit.startP2PSession(this, accid, imChatInfoEntity, null);
			}else {
				getIntentInfo(intent);
			}
		}
	}

	private void getIntentInfo(Intent intent) {
		if(intent != null) {
			mContactId = intent.getStringExtra("account");
			// A missing extra leaves mIMChatInfoEntity unchanged rather than clearing it.
			Serializable serializable = intent.getSerializableExtra("auto_send");
			if(serializable != null) {
				mIMChatInfoEntity = (IMChatInfoEntity) serializable;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//移除监听
		registerObservers(false);
	}

	@Override
	protected boolean enableSensor() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResume = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isResume = false;
	}

	private void requestBuddyInfo() {
		setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
		// The subtitle joins company name and appointment with a dash; for example "A" and
		// "Recruiter" give "A-Recruiter". With no card it is hidden.
		BusinessCardEntity businessCardEntity = AppUtil.getBusinessCardEntity(mContactId);
		if(businessCardEntity != null) {
			String text = businessCardEntity.getCompanyName() + "-" +
					businessCardEntity.getAppointment();
			mTextViewSubTitle.setText(text);
			mTextViewSubTitle.setVisibility(View.VISIBLE);
		}else {
			mTextViewSubTitle.setVisibility(View.GONE);
		}
		View layoutResume = findViewById(R.id.layout_resume);
		// A resume channel of "2" hides the delivery button. Any other value, or a null entity,
		// shows it.
		if(mIMChatInfoEntity != null && "2".equals(mIMChatInfoEntity.getResume_channel())){
			layoutResume.setVisibility(View.GONE);
		}else {
			layoutResume.setVisibility(View.VISIBLE);
			layoutResume.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Checks run in order: missing entity, empty job id, state "3", then
					// company-user validity. Only when all pass is the delivery dialog shown.
					if(mIMChatInfoEntity == null) {
						ToastUtil.show(P2PMessageActivity.this, "投递失败，该职位招聘已结束");
					}else if (TextUtils.isEmpty(mIMChatInfoEntity.getJob_id())){
						ToastUtil.show(P2PMessageActivity.this, "投递失败，该职位招聘已结束");
					}else if("3".equals(mIMChatInfoEntity.getState())) {
						ToastUtil.show(P2PMessageActivity.this, "该职位已关闭招聘");
					}else if(!isValidCompanyUser()){
					}else {
						showResumesDialog();

					}
				}
			});
		}
		// Prefers the mobile number from the SDK's cached user info. Only when that is missing or
		// empty does it fall back to the entity's contact phone list, and an empty list ends in a
		// toast.
		findViewById(R.id.layout_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mIMChatInfoEntity == null) {
					ToastUtil.show(P2PMessageActivity.this, "投递失败，该职位招聘已结束");
				}else if(!isValidCompanyUser()){
				}else {
					// Appending "" passes the text "null" rather than null when mContactId is
					// unset.
					NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(mContactId+"");
					if(userInfo != null){
						String phone = userInfo.getMobile();
						if(!TextUtils.isEmpty(phone)){
							AppUtil.call(P2PMessageActivity.this, phone, "5", null, mIMChatInfoEntity.getJob_id());
							return;
						}
					}
					List<List<String>> filterArray = mIMChatInfoEntity.getContactphone();
					if (filterArray != null && filterArray.size() > 0) {
						checkPhoneNumber(filterArray, "", AppUtil.getTextNoNull(mIMChatInfoEntity.getJob_id()));
					} else {
						ToastUtil.show(P2PMessageActivity.this, "对方未开启电话功能");
					}
				}
			}
		});
	}

	private void checkPhoneNumber(List<List<String>> phoneList, String jobId, String enter) {
		// Repeats the caller's non-empty check, so an empty or null list creates no dialog.
		if(phoneList !=null && phoneList.size()>0) {
			PhoneNumberListDialog relationListDialog = new PhoneNumberListDialog(this, phoneList, "5", jobId, enter);
		}
	}

	private boolean isValidCompanyUser() {
		// Returns true only for the exact flag "1". Any other value, including null or a null
		// entity, shows a toast as a side effect before returning false.
		if(mIMChatInfoEntity != null && "1".equals(mIMChatInfoEntity.getIs_valid_company_user())){
			return true;
		}else {
			ToastUtil.show(this, "沟通失败，该账号已关闭沟通");
			return false;
		}
	}

	private void showResumesDialog() {
		// Falls back to the full company name when the brief name is empty. modify_time is passed
		// in the dialog's distance slot.
		String brief_name = TextUtils.isEmpty(mIMChatInfoEntity.getBrief_name())?
				mIMChatInfoEntity.getCompanyname():mIMChatInfoEntity.getBrief_name();
		String appointment = mIMChatInfoEntity.getAppointment();
		String distance = mIMChatInfoEntity.getModify_time();
		String jobId = mIMChatInfoEntity.getJob_id();
		ResumeDeliverDialog resumeDeliverDialog = new ResumeDeliverDialog(
				this, brief_name, appointment, distance, jobId, mIMChatInfoEntity.getPrivacy_tips()) {
			@Override
			public void onResumeDelivery() {
				// The first delivery attempt sends a null resume id.
				resumeDelivery(jobId, null);
			}
		};
	}

	private void displayOnlineState() {
		// When online state is disabled the subtitle keeps whatever requestBuddyInfo set.
		if (!NimUIKitImpl.enableOnlineState()) {
			return;
		}
		String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId);
		setSubTitle(detailContent);
	}

	private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
		@Override
		public void onEvent(CustomNotification message) {
			// Drops notifications from other sessions or from non-P2P sessions, so
			// showCommandMessage only sees this conversation's commands.
			if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
				return;
			}
			showCommandMessage(message);
		}
	};

	/**
	 * Empty here, so matching notifications have no effect unless a subclass overrides it.
	 */
	protected void showCommandMessage(CustomNotification message) {
	}

	private UserInfoObserver userInfoObserver = new UserInfoObserver() {
		@Override
		public void onUserInfoChanged(List<String> accounts) {
			if (!accounts.contains(sessionId)) {
				return;
			}

			// Rebuilds the title and subtitle and reattaches both button listeners, so card or
			// entity changes show up on screen.
			requestBuddyInfo();
		}
	};

	/**
	 * Every callback recomputes the title without looking at the account list, so a change for any
	 * contact refreshes it.
	 */
	private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
		@Override
		public void onAddedOrUpdatedFriends(List<String> accounts) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
		}

		@Override
		public void onDeletedFriends(List<String> accounts) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
		}

		@Override
		public void onAddUserToBlackList(List<String> account) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
		}

		@Override
		public void onRemoveUserFromBlackList(List<String> account) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
		}
	};

	private OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
		@Override
		public void onlineStateChange(Set<String> accounts) {
			// 更新 toolbar
			if (!accounts.contains(sessionId)) {
				return;
			}

			displayOnlineState();
		}
	};

	private void registerObservers(boolean register) {
		// The same flag drives every registration, so one method serves both subscribe and
		// unsubscribe.
		NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
		NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
		NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);

		// Uses the current setting at both registration and removal; if the setting changed in
		// between, the two calls would not match.
		if (NimUIKit.enableOnlineState()) {
			NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
		}
	}

	@Override
	protected int setContentViewId() {
		return R.layout.nim_message_activity;
	}

	@Override
	protected MessageFragment fragment() {
		// Reuses the activity's extras as fragment arguments, so the fragment sees "account",
		// "customization", "anchor" and "auto_send", plus the added session "type".
		Bundle arguments = getIntent().getExtras();
		arguments.putSerializable("type", SessionTypeEnum.P2P);
		mMessageFragment = new MessageFragment();
		mMessageFragment.setArguments(arguments);
		mMessageFragment.setContainerId(R.id.message_fragment_container);
		return mMessageFragment;
	}

	private void resumeDelivery(final String jobId, String resumeId) {
		// Every callback below dismisses this wait dialog before doing anything else, so no
		// outcome leaves it showing.
		showWaitDialog();
		new ResumeDeliveryNetwork(){
			@Override
			public void onOK(boolean isWarn, String message, String data) {
				// On success the only visible effect is the wait dialog closing.
				dismissWaitDialog();
			}

			@Override
			public void onResumeNotEnough(String score, String number) {
				dismissWaitDialog();
				// jobId is final so this dialog can resubmit the same job.
				showResumeNotEnoughDialog(score, number, jobId);
			}

			@Override
			public void onResumeNo(String message) {
				dismissWaitDialog();
				showResumeNotPerfectDialog();
			}

			@Override
			public void onNoDelivery(String message) {
				dismissWaitDialog();
				showNoDeliveryDialog(message);
			}

			@Override
			public void onFail(String message) {
				dismissWaitDialog();
				ToastUtil.show(P2PMessageActivity.this, message);
			}
		}.request(this, jobId, resumeId, null);
	}

	private void showNoDeliveryDialog(String msg) {
		new JobDetailDialog.Builder(P2PMessageActivity.this)
				.setMessage(msg)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						CallPhone callPhone = new CallPhone();
						// Dials the customer service number from AppUtil, not the chat partner,
						// and tags the call with the entity's job id.
						callPhone.check(P2PMessageActivity.this, AppUtil.getCustomerServicePhone(), "5", null, mIMChatInfoEntity.getJob_id());
					}
				}).create().show();
	}

	private void showResumeNotEnoughDialog(String score, String number, String jobId) {
		String nickname = AppUtil.getUserInfo().getUser_name();
		// Puts the nickname, score and number strings into coloured font tags, and Html.fromHtml
		// renders the markup. For example, score "60" is shown in the red tag.
		String messageHtml = "<font color='#fea714'>"+nickname +"</font>，你的简历完整度只有<font color='#ed4955'>"+score+"</font>分，当前人才库有<font color='#ed4955'>"+number+"</font>的人排在你的前面哦";
		new JobDetailDialog.Builder(P2PMessageActivity.this)
				.setMessage(Html.fromHtml(messageHtml))
				.setBrief("企业喜欢看资料详尽的简历，建议您完善后再进行投递，这样能增加成功的机率哦~")
				.setNegativeButton("无所谓，继续投递", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Resubmits the same job with resume id "1" instead of null.
						resumeDelivery(jobId, "1");
					}
				})
				.setPositiveButton("立即提升简历", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(P2PMessageActivity.this, ResumePreviewActivity.class);
						startActivity(intent);
					}
				}).create().show();
	}

	private void showResumeNotPerfectDialog() {
		// Only the positive button does anything beyond closing; "放弃投递" just dismisses.
		showCustomNormalDialog(
				"简历未完善，还不能投递简历哦",
				"放弃投递",
				"立即完善",
				new PositiveButtonListener() {
					@Override
					public void onClick() {
						Intent intent = new Intent(P2PMessageActivity.this, ResumePreviewActivity.class);
						startActivity(intent);
					}
				});
	}

	/**
	 * 提示框
	 */
	protected void showCustomNormalDialog(String content, String negative, String positive, final PositiveButtonListener positiveListener){
		CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(P2PMessageActivity.this);
		// Touches outside the dialog do not close it, so it closes only through a button or the
		// back key.
		builder.setCanceledOnTouchOutside(false);
		CustomNormalDialog dialog = builder.setMessage(content).setNegativeButton(negative,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(positive,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A null listener is allowed; the positive button then only dismisses.
						if(positiveListener != null){
							positiveListener.onClick();
						}
					}
				}).create();
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// Closes on the first back press and ignores key repeats. Returning false leaves
				// the event unconsumed, so default handling still runs.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					dialog.dismiss();
				}
				return false;
			}
		});
		dialog.show();
	}
}
