/*
 * Drives the app under Robolectric as the user job_10001 and checks the messages tab, a chat
 * screen, search, the tips feed, the quick-reply view and the custom-attachment parser. start()
 * builds MainActivity, accepts the agreement and logs in to IM, which fills the field me. Later
 * helpers use me for the recruiter's recipient and to log the user back in. The recruiter's side
 * is played on the single NIMClient by swapping logins in asRecruiter. The app is then inspected
 * through its views, which are measured and laid out by hand so RecyclerView children exist, and
 * through the network classes and MsgService, which report what the backend and IM hold.
 */
package com.zalvarel.Job365.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.activity.ChatRecordActivity;
import com.zalvarel.Job365.activity.FeedBackActivity;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.activity.ResumeTest;
import com.zalvarel.Job365.activity.SmallTrickActivity;
import com.zalvarel.Job365.entity.IMChatInfoEntity;
import com.zalvarel.Job365.entity.IMInfoEntity;
import com.zalvarel.Job365.im.custom.CommonWordsView;
import com.zalvarel.Job365.im.uikit.business.session.activity.P2PMessageActivity;
import com.zalvarel.Job365.im.uikit.custom.IMCardDataAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMInvitationAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMJobInfoEntity;
import com.zalvarel.Job365.im.uikit.custom.IMSayHelloAttachment;
import com.zalvarel.Job365.im.uikit.custom.PhoneRequestAttachment;
import com.zalvarel.Job365.entity.ApplyEntity;
import com.zalvarel.Job365.fragment.NewsFragmentNew;
import com.zalvarel.Job365.network.ApplyListNetwork;
import com.zalvarel.Job365.network.CommonWordsListNetwork;
import com.zalvarel.Job365.network.SmallTrickNewNetwork;
import com.zalvarel.Job365.im.uikit.custom.CustomAttachParser;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.network.IMJobInfoNetwork;
import com.zalvarel.Job365.network.IMSaveJobInfoNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.entity.CommonWordsEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tab and the chat: the app's user job_10001 chats with the recruiters of the seeded companies
 * (hr_<company uid>), whose side the tests play on the IM stand-in. IM and backend data live for the whole JVM, so
 * each test talks to its own recruiter.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Set by start(); news(), openRow() and newsFragment() read it, so every UI test calls start()
     * first.
     */
    private ActivityController<MainActivity> main;
    /**
     * The user's IM account. recruiter() and bind() use its accid as the peer, and asRecruiter()
     * uses accid and token to log the user back in.
     */
    private IMInfoEntity me;

    @Before
    public void setUp() {
        // Runs before every test; the per-test recruiter accounts still keep each test's chats
        // apart.
        StandIn.reset();
    }

    @Test
    public void theMessageCentreListsTheChatsWithUnreadBadgesAndPinsAndDeletesThem() {
        start();
        // The two recruiters send one and two texts, which the unread badges below are expected to
        // count as 1 and 2.
        recruiter("hr_20102", "王店长", "蓝湾酒店", text("请问您什么时候能到岗？"));
        recruiter("hr_20103", "赵老师", "启明教育", text("您好，方便聊聊吗？"), text("我们在招英语老师"));
        bind("hr_20103", "1008");
        ViewGroup list = news();
        // hr_20103 sent last, so its row is expected at index 0 before any pinning.
        assertEquals("赵老师", text(list.getChildAt(0), R.id.tv_nickname));
        assertEquals("启明教育·人事", text(list.getChildAt(0), R.id.text_view_appointment));
        assertEquals("2", text(row(list, "赵老师"), R.id.unread_number_tip));
        assertEquals("1", text(row(list, "王店长"), R.id.unread_number_tip));
        assertEquals("小技巧", text(newsFragment().getView().findViewById(R.id.recycler_view_head), R.id.text_item_title));

        // Pinning hr_20102 should move its row to the top, flip its button label and mark the
        // session stick-top in MsgService.
        row(list, "王店长").findViewById(R.id.text_view_to_top).performClick();
        StandIn.await(() -> "王店长".equals(text(list.getChildAt(0), R.id.tv_nickname)));
        assertEquals("取消置顶", text(list.getChildAt(0), R.id.text_view_to_top));
        assertTrue(NIMClient.getService(MsgService.class).isStickTopSession("hr_20102", SessionTypeEnum.P2P));

        // Deleting removes the row and the recent contact.
        row(list, "赵老师").findViewById(R.id.text_view_delete).performClick();
        StandIn.await(() -> row(list, "赵老师") == null);
        assertNull(recent("hr_20103"));
        // info starts non-null, so the wait below passes only once onSucceed delivers null,
        // meaning the backend no longer returns job info for this pair either.
        IMChatInfoEntity[] info = {new IMChatInfoEntity()};
        new IMJobInfoNetwork() {
            @Override
            public void onSucceed(IMChatInfoEntity entity) {
                info[0] = entity;
            }

            @Override
            public void onFail(String message) {
            }
        }.request(me.getAccid(), "hr_20103");
        StandIn.await(() -> info[0] == null);
    }

    @Test
    public void aChatWithARecruiterShowsHistorySendsTextGetsTheAnswerAndOffersDeliverAndCall() {
        start();
        recruiter("hr_20101", "李经理", "海湾云科技有限公司", text("你好，看了你的简历"));
        bind("hr_20101", "1001");
        Activity chat = chat("李经理");
        assertEquals("李经理", ((TextView) chat.findViewById(R.id.text_view_title)).getText().toString());
        RecyclerView messages = chat.findViewById(R.id.recycler_view_message);
        assertEquals("你好，看了你的简历", text(messages.getChildAt(0), R.id.nim_message_item_text_body));

        EditText input = chat.findViewById(R.id.edit_text_message);
        // Input of spaces only must not be sent: the adapter still holds just the one received
        // message.
        input.setText("   ");
        chat.findViewById(R.id.text_view_send).performClick();
        assertEquals(1, messages.getAdapter().getItemCount());
        input.setText("您好，我想了解一下这个职位");
        chat.findViewById(R.id.text_view_send).performClick();
        // Waits for the sent message to appear as the second row and show its delivered status;
        // the input is then expected to be cleared.
        StandIn.await(() -> layout(messages) && messages.getChildCount() == 2 && "送达".equals(text(messages.getChildAt(1), R.id.text_view_message_read)));
        assertEquals("", input.getText().toString());

        // The reply arrives while the chat is open; after the idle its recent contact must have no
        // unread messages.
        recruiter("hr_20101", "李经理", "海湾云科技有限公司", text("欢迎，明天来面试吧"));
        StandIn.await(() -> layout(messages) && messages.getChildCount() == 3);
        assertEquals("欢迎，明天来面试吧", text(messages.getChildAt(2), R.id.nim_message_item_text_body));
        StandIn.idle(300);
        assertEquals(0, recent("hr_20101").getUnreadCount());
        // From the recruiter's side, the latest message of its session with job_10001 must be that
        // reply.
        asRecruiter("hr_20101", () -> {
            IMMessage sent = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(List.of(recent("job_10001").getRecentMessageId())).get(0);
            assertEquals("欢迎，明天来面试吧", sent.getContent());
        });

        // The call button is expected to show a dialog with the company's phone, and the resume
        // button a confirmation dialog. Confirming delivers to job 1001, the job bound above, as
        // read back through delivered().
        chat.findViewById(R.id.layout_call).performClick();
        StandIn.await(() -> dialogText("0779-3000101") != null);
        ShadowDialog.getLatestDialog().dismiss();
        chat.findViewById(R.id.layout_resume).performClick();
        StandIn.await(() -> dialogText("确定投递") != null);
        dialogText("确定投递").performClick();
        StandIn.await(() -> delivered(chat).contains("1001"));
    }

    @Test
    public void theChatCardsAreParsedAndShownByTheirViewHolders() {
        start();
        // Card type "2" with a job is expected to render with the tip that the recruiter changed
        // the job under discussion.
        IMCardDataAttachment card = new IMCardDataAttachment();
        IMJobInfoEntity job = new IMJobInfoEntity();
        job.setJob_id("1011");
        job.setAppointment("店员");
        job.setSalary("3000-3500");
        card.setJob_info(job);
        card.setCard_type("2");
        IMInvitationAttachment invitation = new IMInvitationAttachment();
        invitation.setContent("邀请您参加面试");
        invitation.setMid("999");
        PhoneRequestAttachment phone = new PhoneRequestAttachment();
        phone.setContent("企业想获取您的电话");
        phone.setCid("c-20104");
        phone.setCompany_uid("20104");
        IMSayHelloAttachment hello = new IMSayHelloAttachment();
        hello.setMsg("您好，对您的简历很感兴趣");
        // The four custom messages are sent in this order, so rows 0 to 3 are card, invitation,
        // phone request and greeting.
        recruiter("hr_20104", "周老板", "老街糖水铺", custom(card), custom(invitation), custom(phone), custom(hello));
        Activity chat = chat("周老板");
        RecyclerView messages = chat.findViewById(R.id.recycler_view_message);
        StandIn.await(() -> layout(messages) && messages.getChildCount() == 4);
        assertEquals("店员", text(messages.getChildAt(0), R.id.text_view_appointment));
        assertEquals("HR更换了与您沟通的职位", text(messages.getChildAt(0), R.id.text_view_card_tips));
        assertEquals("邀请您参加面试", text(messages.getChildAt(1), R.id.nim_message_item_text_body));
        assertEquals("您好，对您的简历很感兴趣", text(messages.getChildAt(3), R.id.nim_message_item_text_body));
        // Tapping the card starts the job detail screen.
        messages.getChildAt(0).findViewById(R.id.item).performClick();
        assertEquals(JobDetailActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The invitation's mid 999 is not known to the backend, so viewing it must toast that the
        // record does not exist.
        messages.getChildAt(1).findViewById(R.id.text_view_to_see).performClick();
        StandIn.await(() -> "该记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The phone request first shows a dialog with an agree button; after agreeing, a second
        // tap must only toast that the request was already accepted.
        messages.getChildAt(2).findViewById(R.id.text_view_to_see).performClick();
        StandIn.await(() -> dialogText("同意") != null);
        dialogText("同意").performClick();
        StandIn.idle(500);
        messages.getChildAt(2).findViewById(R.id.text_view_to_see).performClick();
        StandIn.await(() -> "你已同意了企业的申请".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void quickRepliesAreListedAddedEditedDeletedAndReorderedAtTheStandIn() throws Exception {
        start();
        recruiter("hr_20105", "孙主管", "南港商贸", text("在吗？"));
        Activity chat = chat("孙主管");
        chat.findViewById(R.id.text_view_common_words).performClick();
        CommonWordsView words = chat.findViewById(R.id.common_words_view);
        RecyclerView list = words.findViewById(R.id.recycler_view);
        StandIn.await(() -> list.getChildCount() >= 3);
        // The list is expected to hold at least three phrases; count is the size before adding.
        int count = list.getAdapter().getItemCount();

        words.findViewById(R.id.text_view_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // OK with an empty field must toast a prompt and add nothing.
        add.findViewById(R.id.text_view_ok).performClick();
        assertEquals("请输入您要设置的常用语", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_text_words)).setText("我下午有空");
        add.findViewById(R.id.text_view_ok).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == count + 1);
        // The new phrase is appended, so on the server it sits at index count.
        assertEquals("我下午有空", serverWords().get(count));

        // Settings mode shows the edit and delete icons, so the list is laid out again before its
        // rows are used.
        words.findViewById(R.id.text_view_setting).performClick();
        layout(list);
        list.getChildAt(count).findViewById(R.id.icon_text_view_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_text_words)).setText("我明天上午有空");
        edit.findViewById(R.id.text_view_ok).performClick();
        StandIn.await(() -> "编辑常用语成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("我明天上午有空", serverWords().get(count));

        // The drag is simulated on the private ItemTouchHelper callback. onMove moves row count to
        // row 0, and the new order is expected on the server after clearView ends the drag.
        ItemTouchHelper.Callback drag = callback(words);
        drag.onMove(list, list.getChildViewHolder(list.getChildAt(count)), list.getChildViewHolder(list.getChildAt(0)));
        drag.clearView(list, list.getChildViewHolder(list.getChildAt(0)));
        StandIn.await(() -> "我明天上午有空".equals(serverWords().get(0)));

        layout(list);
        // Deleting the moved phrase, now first, restores the original count.
        list.getChildAt(0).findViewById(R.id.text_view_delete).performClick();
        StandIn.await(() -> serverWords().size() == count);
        assertFalse(serverWords().contains("我明天上午有空"));

        // Back in normal mode, tapping a phrase copies it into the chat input.
        words.findViewById(R.id.text_view_return).performClick();
        layout(list);
        list.getChildAt(0).findViewById(R.id.item).performClick();
        assertEquals(serverWords().get(0), ((EditText) chat.findViewById(R.id.edit_text_message)).getText().toString());
    }

    @Test
    public void theChatActionsSendAJobCardAndAFileAndOpenTheReport() throws Exception {
        start();
        recruiter("hr_20106", "钱经理", "东港物流", text("有什么问题可以问我"));
        // StandIn.next takes the activity started from main, and its controller is kept.
        ActivityController<Activity> controller = StandIn.next(openRow("钱经理"));
        Activity chat = controller.get();
        StandIn.idle(300);
        RecyclerView messages = chat.findViewById(R.id.recycler_view_message);
        // before is taken after the idle, so it includes the received history.
        int before = messages.getAdapter().getItemCount();
        ViewGroup actions = chat.findViewById(R.id.layout_actions);
        assertEquals("职位", ((TextView) actions.getChildAt(0)).getText().toString());
        // The first action sends a job card, checked through the attachment of the session's
        // latest message.
        actions.getChildAt(0).performClick();
        StandIn.await(() -> messages.getAdapter().getItemCount() == before + 1);
        assertTrue(lastSent("hr_20106").getAttachment() instanceof IMCardDataAttachment);

        // The second action starts the file browser for a result. Feeding back a temporary file's
        // path under EXTRA_DATA_PATH must send it as a file message labelled with the file name.
        actions.getChildAt(1).performClick();
        Intent browse = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(FileBrowserActivity.class.getName(), browse.getComponent().getClassName());
        File file = File.createTempFile("我的简历", ".pdf");
        shadowOf(chat).receiveResult(browse, Activity.RESULT_OK, new Intent().putExtra("EXTRA_DATA_PATH", file.getPath()));
        StandIn.await(() -> messages.getAdapter().getItemCount() == before + 2);
        layout(messages);
        assertEquals("[文件] " + file.getName(), text(messages.getChildAt(messages.getChildCount() - 1), R.id.nim_message_item_text_body));

        // The third action opens the feedback screen.
        actions.getChildAt(2).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsContactsAndChatHistoryAndOpensTheMatchInItsChat() {
        start();
        recruiter("hr_20107", "吴校长", "育才学校", text("周六可以来试讲吗"), text("试讲的题目稍后发您"), text("好的"));
        news();
        main.get().findViewById(R.id.icon_text_view_search).performClick();
        ActivityController<Activity> search = StandIn.next(main);
        EditText keyword = search.get().findViewById(R.id.edit_text_search);
        RecyclerView results = search.get().findViewById(R.id.recycler_view_history);
        // A keyword matching nothing must show the empty-result text, searched on the whole root
        // view.
        keyword.setText("没有这样的话");
        StandIn.await(() -> dialogOrView(results, "没找到符合条件的结果"));
        // This keyword matches two of the three messages, so the result row reports two related
        // messages.
        keyword.setText("试讲");
        StandIn.await(() -> layout(results) && find(results, "共有2条相关信息") != null);
        // item() climbs from the matched text to its clickable row.
        item(find(results, "共有2条相关信息")).performClick();
        ActivityController<Activity> record = StandIn.next(search);
        assertTrue(record.get() instanceof ChatRecordActivity);
        RecyclerView matches = record.get().findViewById(R.id.recycler_view);
        StandIn.await(() -> layout(matches) && matches.getChildCount() == 2);
        // Opening a match from the chat record must lead to the chat with that recruiter.
        item(find(matches, "试讲的题目稍后发您")).performClick();
        ActivityController<Activity> chat = StandIn.next(record);
        assertTrue(chat.get() instanceof P2PMessageActivity);
        assertEquals("吴校长", ((TextView) chat.get().findViewById(R.id.text_view_title)).getText().toString());
    }

    @Test
    public void theTipsFeedShowsTheNewTipsAndOpeningOneMarksItRead() {
        start();
        news();
        RecyclerView head = newsFragment().getView().findViewById(R.id.recycler_view_head);
        layout(head);
        head.getChildAt(0).findViewById(R.id.item).performClick();
        ActivityController<Activity> tips = StandIn.next(main);
        assertTrue(tips.get() instanceof SmallTrickActivity);
        RecyclerView list = tips.get().findViewById(R.id.recycler_view);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The seeded tips are expected to include exactly one unread item.
        assertEquals("1条新消息", ((TextView) tips.get().findViewById(R.id.text_view_unread)).getText().toString());
        layout(list);
        assertNotNull(find(list, "完善简历，获得更多面试机会"));
        View job = find(list, "Java开发工程师");
        // Climbs from the job text to its item_job row, the view that takes the click.
        while (job.getId() != R.id.item_job) {
            job = (View) job.getParent();
        }
        job.performClick();
        // Starts at -1 so only an onOK reporting zero unread ends the wait; each check sends a new
        // request and idles to let it answer.
        int[] unread = {-1};
        StandIn.await(() -> {
            new SmallTrickNewNetwork() {
                @Override
                public void onOK(List<MultiItemEntity> items, int unReadNum, int newsHeadPosition) {
                    unread[0] = unReadNum;
                }

                @Override
                public void onFail(String message) {
                }
            }.request(tips.get());
            StandIn.idle(200);
            return unread[0] == 0;
        });
    }

    @Test
    public void customAttachmentsParseByTypeAndAnInvitationAskingForThePhoneIsAPhoneRequest() {
        CustomAttachParser parser = new CustomAttachParser();
        // Type 102 becomes a phone request when data.action is apply_phone and an invitation
        // otherwise. An invitation survives toJson and parse with its mid. A missing data object,
        // an unknown type or text that is not JSON yield null.
        assertTrue(parser.parse("{\"type\":102,\"data\":{\"action\":\"apply_phone\",\"cid\":\"7\"}}") instanceof PhoneRequestAttachment);
        assertTrue(parser.parse("{\"type\":102,\"data\":{\"mid\":\"3\"}}") instanceof IMInvitationAttachment);
        IMInvitationAttachment invitation = new IMInvitationAttachment();
        invitation.setMid("3");
        assertEquals("3", ((IMInvitationAttachment) parser.parse(invitation.toJson(false))).getMid());
        assertNull(parser.parse("{\"type\":102}"));
        assertNull(parser.parse("{\"type\":99,\"data\":{}}"));
        assertNull(parser.parse("not json"));
    }

    // ------------------------------------------------------------------ the app's side

    /** Main with the user agreement agreed (which starts the IM kit), logged in, IM logged in as the app does after login. */
    private void start() {
        // setup() runs the activity through its start-up lifecycle; the agreement dialog is then
        // waited for and accepted.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.await(() -> agreement() != null);
        agreement().performClick();
        StandIn.login(main.get());
        AppUtil.imRegisterLogin(main.get());
        // imRegisterLogin reports back through stored app state, so the IM info is polled until it
        // appears.
        StandIn.await(() -> AppUtil.getIMInfoEntity(main.get()) != null);
        me = AppUtil.getIMInfoEntity(main.get());
        assertEquals("job_10001", me.getAccid());
    }

    /** The messages tab, its chat list laid out. */
    private ViewGroup news() {
        // Idles first so state from earlier steps settles before the tab is opened.
        StandIn.idle(300);
        main.get().findViewById(R.id.tab_news).performClick();
        RecyclerView list = newsFragment().getView().findViewById(R.id.recycler_view);
        StandIn.await(() -> layout(list) && list.getChildCount() > 0);
        return list;
    }

    /**
     * Scans the fragments of main's support fragment manager and throws AssertionError when the
     * messages tab is not among them.
     */
    private NewsFragmentNew newsFragment() {
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragmentNew) {
                return (NewsFragmentNew) fragment;
            }
        }
        throw new AssertionError("no messages tab");
    }

    /**
     * Returns main so callers can hand it to StandIn.next and get the chat activity the row tap
     * started.
     */
    private ActivityController<MainActivity> openRow(String name) {
        ViewGroup list = news();
        StandIn.await(() -> layout(list) && row(list, name) != null);
        row(list, name).findViewById(R.id.item).performClick();
        return main;
    }

    private Activity chat(String name) {
        // The idle lets history load, and the layout gives the message list its children.
        Activity chat = StandIn.next(openRow(name)).get();
        StandIn.idle(300);
        layout(chat.findViewById(R.id.recycler_view_message));
        return chat;
    }

    /**
     * Lays the list out first. Null when no row has this nickname, which lets waits detect a
     * deleted row.
     */
    private static View row(ViewGroup list, String name) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_nickname))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ the recruiter's side

    /** The recruiter logs in on the IM stand-in with a business card, sends, and the app's user logs in again. */
    private void recruiter(String accid, String name, String company, IMMessageMaker... messages) {
        // The user info sets the nickname and an EXTEND JSON with companyName and appointment,
        // which the chat list row shows joined by a dot. Each message is built with me's accid as
        // its recipient.
        asRecruiter(accid, () -> {
            Map<UserInfoFieldEnum, Object> card = new HashMap<>();
            card.put(UserInfoFieldEnum.Name, name);
            card.put(UserInfoFieldEnum.EXTEND, "{\"companyName\":\"" + company + "\",\"appointment\":\"人事\"}");
            NIMClient.getService(UserService.class).updateUserInfo(card);
            for (IMMessageMaker maker : messages) {
                NIMClient.getService(MsgService.class).sendMessage(maker.make(me.getAccid()), false);
            }
        });
        // Gives the app's side time to receive the messages after the user is logged back in.
        StandIn.idle(300);
    }

    /**
     * Runs act under the recruiter's login, then restores the user's login with me's token; act
     * must not throw, or that restore is skipped.
     */
    private void asRecruiter(String accid, Runnable act) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(accid, "recruiter"));
        act.run();
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getAccid(), me.getToken()));
    }

    /**
     * Lets messages be described when recruiter() is called and built later, once the recipient is
     * known.
     */
    private interface IMMessageMaker {
        IMMessage make(String to);
    }

    private static IMMessageMaker text(String text) {
        return to -> MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text);
    }

    private static IMMessageMaker custom(MsgAttachment attachment) {
        // Custom messages are built with empty text content; only the attachment carries data.
        return to -> MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, "", attachment);
    }

    /** Binds the chat to a job at the backend, as the recruiter's side does when it starts a chat about one. */
    private void bind(String recruiter, String jobId) {
        // No callback is passed, so a fixed idle gives the backend time to store the binding.
        new IMSaveJobInfoNetwork().request(me.getAccid(), recruiter, jobId);
        StandIn.idle(500);
    }

    // ------------------------------------------------------------------ what the stand-ins hold

    private static RecentContact recent(String contact) {
        // Scans the recent contacts in order and returns the first one with this contact id, or
        // null.
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (recent.getContactId().equals(contact)) {
                return recent;
            }
        }
        return null;
    }

    private static IMMessage lastSent(String contact) {
        // Looks up the session's latest message by its uuid; the contact must have a
        // recent-contact entry.
        return NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(List.of(recent(contact).getRecentMessageId())).get(0);
    }

    /** The job ids of the user's deliveries, as the delivery progress list loads them. */
    private static List<String> delivered(Activity activity) {
        // done is set by both callbacks, so a failed request ends the wait too and yields an empty
        // list.
        List<String> jobs = new ArrayList<>();
        boolean[] done = {false};
        new ApplyListNetwork() {
            @Override
            public void onOK(int totalPage, List<ApplyEntity> data, int interviewUnread, int applyChangedNum, int browseUnread) {
                for (ApplyEntity entity : data) {
                    jobs.add(entity.getJob_id());
                }
                done[0] = true;
            }

            @Override
            public void onFail(String errorInfo) {
                done[0] = true;
            }
        }.request(activity, "30001", 1);
        StandIn.await(() -> done[0]);
        return jobs;
    }

    /**
     * Same pattern as delivered(): the list is empty when the request fails, and it keeps the
     * order in which the server returns the phrases.
     */
    private static List<String> serverWords() {
        List<String> result = new ArrayList<>();
        boolean[] done = {false};
        new CommonWordsListNetwork() {
            @Override
            public void onOK(List<CommonWordsEntity> list) {
                for (CommonWordsEntity entity : list) {
                    result.add(entity.getWords());
                }
                done[0] = true;
            }

            @Override
            public void onFail(String message) {
                done[0] = true;
            }
        }.request();
        StandIn.await(() -> done[0]);
        return result;
    }

    /**
     * Reads CommonWordsView's private itemTouchHelper, then ItemTouchHelper's private mCallback,
     * by reflection; renaming either field makes this throw.
     */
    private static ItemTouchHelper.Callback callback(CommonWordsView words) throws Exception {
        Field helperField = CommonWordsView.class.getDeclaredField("itemTouchHelper");
        helperField.setAccessible(true);
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        return (ItemTouchHelper.Callback) callbackField.get(helperField.get(words));
    }

    // ------------------------------------------------------------------ views

    private static boolean layout(View view) {
        // Measures and lays out at exactly 720 by 2000 pixels. It returns true so it can open
        // conditions joined with &&.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2000);
        return true;
    }

    private static String text(View parent, int id) {
        // Null when parent is null or lacks the id; the view found must be a TextView.
        View view = parent == null ? null : parent.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static View find(View view, String text) {
        return ResumeTest.find(view, text, false);
    }

    /** The row (id item) that holds the view. */
    private static View item(View view) {
        // Walks up the parents to the row with id item; the view must lie inside one, or the cast
        // fails at the root.
        while (view.getId() != R.id.item) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean dialogOrView(View view, String text) {
        // Lays out the given view but searches its root view, so the text is found anywhere in
        // that view's window.
        return layout(view) && find(view.getRootView(), text) != null;
    }

    private static View agreement() {
        // Only dialogs still showing count; dismissed ones stay in getShownDialogs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.text_view_agree) != null) {
                return dialog.findViewById(R.id.text_view_agree);
            }
        }
        return null;
    }

    /** A view showing just this text in a dialog that is showing, null when there is none. */
    private static View dialogText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Searches the decor view of each dialog still showing and returns the first match.
            View found = dialog.isShowing() ? ResumeTest.find(dialog.getWindow().getDecorView(), text, true) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
