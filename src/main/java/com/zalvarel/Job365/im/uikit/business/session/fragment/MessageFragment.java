/*
 * Runs one chat session. onViewCreated reads the session from its arguments, builds a Container
 * from the activity, the session and this fragment, then sets up the message list panel, the input
 * row with its common-words panel, and the action buttons. Every send, from the send button or an
 * action, goes through sendMessage, which shows the message in the list before handing it to the
 * SDK. Activity results come in through onActivityResult and are routed to the action whose index
 * is encoded in the request code.
 */
package com.zalvarel.Job365.im.uikit.business.session.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.CommonWordsEntity;
import com.zalvarel.Job365.im.Extras;
import com.zalvarel.Job365.im.custom.CommonWordsListener;
import com.zalvarel.Job365.im.custom.CommonWordsView;
import com.zalvarel.Job365.im.uikit.api.model.session.SessionCustomization;
import com.zalvarel.Job365.im.uikit.business.session.actions.BaseAction;
import com.zalvarel.Job365.im.uikit.business.session.module.Container;
import com.zalvarel.Job365.im.uikit.business.session.module.ModuleProxy;
import com.zalvarel.Job365.im.uikit.business.session.module.list.MessageListPanelEx;
import com.zalvarel.Job365.im.uikit.common.fragment.TFragment;
import com.zalvarel.Job365.im.uikit.custom.IMSendFailHandle;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：消息列表、输入框和发送按钮、常用语面板、输入框下方的操作按钮。
 * 参数：account（会话 id）、type（SessionTypeEnum）、customization（SessionCustomization，可无）、
 * anchor（要定位到的消息，可无）。
 */
public class MessageFragment extends TFragment implements ModuleProxy {

    private View rootView;
    protected String sessionId;
    protected SessionTypeEnum sessionType;

    private MessageListPanelEx messageListPanel;
    private EditText mEditTextMessage;
    private CommonWordsView mCommonWordsView;
    /**
     * Order matches the button row and the index given to each action, which onActivityResult uses
     * to find the receiver.
     */
    private final List<BaseAction> actions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the fragment is attached; a missing account or type leaves
        // sessionId or sessionType null for every later call, including the read clearing in
        // onResume.
        Bundle arguments = getArguments();
        sessionId = arguments.getString(Extras.EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        IMMessage anchor = (IMMessage) arguments.getSerializable("anchor");
        SessionCustomization customization = (SessionCustomization) arguments.getSerializable("customization");

        Container container = new Container(getActivity(), sessionId, sessionType, this);
        // The list panel must exist before any send, since sendMessage first hands the message to
        // it.
        messageListPanel = new MessageListPanelEx(container, rootView, anchor);
        initInputPanel();
        initActions(container, customization);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 看到了就算已读
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never created, for example when the fragment is destroyed before
        // onViewCreated.
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
    }

    private void initInputPanel() {
        mEditTextMessage = rootView.findViewById(R.id.edit_text_message);
        rootView.findViewById(R.id.text_view_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditTextMessage.getText().toString();
                // 空白内容不发送
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                // The untrimmed text is sent, so leading and trailing spaces are kept; the box
                // clears right away, before the send result is known.
                sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text));
                mEditTextMessage.setText("");
            }
        });

        // 常用语：点一条填进输入框
        mCommonWordsView = rootView.findViewById(R.id.common_words_view);
        mCommonWordsView.setCommonWordsListener(new CommonWordsListener() {
            @Override
            public void onItemClick(CommonWordsEntity item) {
                mEditTextMessage.setText(item.getWords());
                // Puts the caret after the filled-in words so typing continues at the end.
                mEditTextMessage.setSelection(mEditTextMessage.getText().length());
                mCommonWordsView.setVisibility(View.GONE);
            }
        });
        rootView.findViewById(R.id.text_view_common_words).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel: visible becomes gone, and any other state becomes visible.
                mCommonWordsView.setVisibility(mCommonWordsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 操作按钮：图标在上、文字在下，按 customization 的顺序排在输入框下方
     */
    private void initActions(Container container, SessionCustomization customization) {
        // With no customization or no action list, the row stays empty.
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        LinearLayout layoutActions = rootView.findViewById(R.id.layout_actions);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            // Container and index are set before the click listener exists, so an action never
            // runs without them.
            action.setContainer(container);
            action.setIndex(i);
            // Inflated without attaching, then added explicitly so the buttons line up in list
            // order.
            TextView textView = (TextView) inflater.inflate(R.layout.nim_message_action_item, layoutActions, false);
            textView.setText(action.getTitleId());
            textView.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            layoutActions.addView(textView);
        }
    }

    /**
     * 先显示在列表里，发送失败时按错误码处理（IMSendFailHandle）
     */
    @Override
    public void sendMessage(final IMMessage message) {
        messageListPanel.onMsgSend(message);
        // The false argument marks a first send rather than a resend; success needs no work
        // because the message is already listed.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                // The callback can fire after the fragment has left its activity; the failure is
                // then skipped, since there is no activity to show it in.
                if (getActivity() != null) {
                    new IMSendFailHandle().handle(getActivity(), messageListPanel, code, message);
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * 操作按钮用 makeRequestCode 打开的界面成功返回时，交回那个按钮（请求码第 8 位以上是按钮序号加 1）
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK never reach an action, so actions only see successes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Example with the SessionHelper buttons: (515 >> 8) - 1 = 1, so FileAction receives
        // request code 515 & 0xff = 3.
        int index = (requestCode >> 8) - 1;
        // Codes not built by makeRequestCode fall outside this range and are ignored; for example,
        // 100 gives index -1.
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
