/*
 * Walks the job detail screen from MainActivity's home job list against StandIn.SERVER.
 * openFromHome waits for the system config check, then builds MainActivity. It logs in or
 * registers by calling the network classes directly, lays out the home list, records its titles in
 * mTitles and taps the wanted row. Each test then drives one part of the detail — paging,
 * delivering with or without a resume, one-touch delivery, chat, calling, favourites, sharing and
 * posters, reporting, and the prompts that fill in a new resume. It checks both the screen and the
 * records StandIn.SERVER kept for the user. Network callbacks write into one-element arrays that
 * StandIn.await polls, turning each asynchronous call into a wait.
 */
package com.zalvarel.Job365.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.StartApp;
import com.zalvarel.Job365.entity.IMChatInfoEntity;
import com.zalvarel.Job365.entity.LoginRegisterEntity;
import com.zalvarel.Job365.im.uikit.business.session.activity.P2PMessageActivity;
import com.zalvarel.Job365.network.PasswordLoginNetwork;
import com.zalvarel.Job365.util.AppUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The job detail's jobs, each from MainActivity's home job list the way a user taps, against the
 * stand-in backend: view and swipe, deliver, one-touch delivery, chat, call, collect, share, report, and the
 * prompts that complete the resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class JobDetailTest {

    /** The job titles of the home list the detail was opened from, in order. */
    private final java.util.List<String> mTitles = new java.util.ArrayList<>();

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * The splash's system config loaded, MainActivity logged in as phone/password ("new": a new account, none: as
     * before), its home job list loaded; taps the job with this title and follows to the detail.
     */
    private ActivityController<Activity> openFromHome(String phone, String password, String title) {
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        boolean[] config = new boolean[1];
        new com.zalvarel.Job365.util.SystemConfigCheck() {
            @Override
            public void onFinish() {
                config[0] = true;
            }
        }.check(true);
        // MainActivity is built only after the config check has finished, so it starts with that
        // config in place.
        StandIn.await(() -> config[0]);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // "new" registers a fresh account, any other non-null phone logs in with the password, and
        // null leaves the login state as it is.
        if ("new".equals(phone)) {
            register(main.get());
        } else if (phone != null) {
            login(main.get(), phone, password);
        }
        StandIn.idle(1500);
        // The job list is the one inside the home view pager, found by id beneath view_pager.
        RecyclerView jobs = main.get().findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        // More than ten jobs must be bound before the list is read; the paging test relies on a
        // list that long.
        StandIn.await(() -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() > 10);
        // measure(0, 0) measures with no size limit on either axis, and the explicit 1000 by 8000
        // layout then lays out enough rows to hold every job these tests tap.
        jobs.measure(0, 0);
        jobs.layout(0, 0, 1000, 8000);
        // Rows without a text_view_appointment are left out of mTitles.
        for (int i = 0; i < jobs.getChildCount(); i++) {
            TextView name = jobs.getChildAt(i).findViewById(R.id.text_view_appointment);
            if (name != null) {
                mTitles.add(name.getText().toString());
            }
        }
        // A second pass taps the first row whose title matches exactly, and returns at once, so
        // only one row is tapped.
        for (int i = 0; i < jobs.getChildCount(); i++) {
            TextView name = jobs.getChildAt(i).findViewById(R.id.text_view_appointment);
            if (name != null && title.equals(name.getText().toString())) {
                jobs.getChildAt(i).performClick();
                ActivityController<Activity> detail = StandIn.next(main);
                // The detail counts as loaded once its bottom action bar is shown.
                StandIn.await(() -> detail.get().findViewById(R.id.layout_bottom).isShown());
                return detail;
            }
        }
        // No laid-out row carried this title.
        throw new AssertionError("no row " + title);
    }

    /** A new account without a resume, registered the way the quick-login dialog does; logged in. */
    private static String register(Activity activity) {
        // nanoTime % 100000000 is below 10^8; adding 10^8 gives nine digits led by a 1 that
        // substring(1) drops, so 139 plus eight digits is an 11-digit phone number, e.g.
        // 123456789012 gives 56789012 and then 13956789012.
        String phone = "139" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
        String[] dt = new String[1];
        // An image captcha is fetched first; the key it is issued under is what the phone-code
        // request and captchaText both need.
        new com.zalvarel.Job365.network.GraphicVerificationCodeNetwork() {
            @Override
            public void onOK(android.graphics.Bitmap bitmap, String issued) {
                dt[0] = issued;
            }

            @Override
            public void onFail(String info) {
                throw new AssertionError(info);
            }
        }.request(activity);
        StandIn.await(() -> dt[0] != null);
        String[] action = new String[1];
        // The phone-code request is answered with StandIn.SERVER's captcha text for that key, so
        // it passes the captcha check.
        new com.zalvarel.Job365.network.UserPhoneCodeNetwork() {
            @Override
            public void onOK(String answer) {
                action[0] = answer;
            }

            @Override
            public void onFail(String message, String code) {
                throw new AssertionError(message);
            }
        }.request(phone, dt[0], StandIn.SERVER.captchaText(dt[0]));
        // Only an answer of "2" ends the wait; registering below depends on that answer.
        StandIn.await(() -> "2".equals(action[0]));
        // Registers with the SMS code StandIn.SERVER last sent to this phone, leaving every other
        // profile argument null.
        new com.zalvarel.Job365.network.RegisterNetwork() {
            @Override
            public void onOK(LoginRegisterEntity entity) {
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        }.request(activity, phone, StandIn.SERVER.lastSmsCode(phone), null, null, null, null, null);
        // The account counts as ready once AppUtil reports a login and holds the user's info.
        StandIn.await(() -> AppUtil.isLogin() && AppUtil.getUserInfo() != null);
        return phone;
    }

    private static void login(Activity activity, String phone, String password) {
        // Logs in through PasswordLoginNetwork directly, not through a login screen; a failure
        // fails the test.
        new PasswordLoginNetwork() {
            @Override
            public void onOK(LoginRegisterEntity entity) {
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        }.request(activity, phone, password, null, null, null, null);
        StandIn.await(() -> AppUtil.isLogin() && AppUtil.getUserInfo() != null);
    }

    /** The latest dialog once it is another than before, its texts. */
    private static Dialog nextDialog(Dialog before) {
        // Waiting for a showing dialog other than before keeps an older one that is still the
        // latest from being taken for the new one; null accepts any showing dialog.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the views that are VISIBLE (a dialog's window has no layout here). */
    private static String texts(View root) {
        // A hidden view adds nothing, and neither does its subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (root instanceof TextView) {
            // Each TextView adds " | " before its text, so a contains() check cannot match across
            // the end of one view's text and the start of the next.
            texts.append(" | ").append(((TextView) root).getText());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    private static void awaitToast(String text) {
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A finger moving left across the pager, as a swipe to the next job starts. */
    private static void swipeLeft(ViewPager pager) {
        // All three events share down time t; the move and up at +50 and +100 ms make a 300 px
        // leftward drag at height 500.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 500, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 500, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 500, 0));
    }

    @Test
    public void aJobOpensFromTheHomeListAndSwipesThroughThatList() {
        ActivityController<Activity> detail = openFromHome("13800000001", "abc123", "服务员");
        String first = StartApp.shownTexts(detail.get().getWindow().getDecorView());
        assertTrue(first, first.contains("服务员") && first.contains("蓝湾酒店") && first.contains("负责餐厅的接待与服务。"));
        ViewPager pager = detail.get().findViewById(R.id.view_pager);
        int count = pager.getAdapter().getCount();
        assertTrue(count > 10);
        // Jumps to page 1 without a smooth scroll; the idle lets that page load its job.
        pager.setCurrentItem(1, false);
        StandIn.idle(1500);
        // The pager follows the home list's order, so page 1 shows the title that comes after 服务员
        // in mTitles.
        int at = mTitles.indexOf("服务员");
        String second = StartApp.shownTexts(detail.get().getWindow().getDecorView());
        assertTrue(second, second.contains(mTitles.get(at + 1)) && !second.contains("负责餐厅的接待与服务。"));
        // From the last page a left swipe has no next job, so the app toasts instead of adding
        // pages.
        pager.setCurrentItem(count - 1, false);
        StandIn.idle(1500);
        swipeLeft(pager);
        awaitToast("没有更多了");
        // The page count is unchanged after the failed swipe.
        assertEquals(count, pager.getAdapter().getCount());
    }

    @Test
    public void deliversTheResumeAndC3DeliversTheSimilarJobsTicked() {
        ActivityController<Activity> detail = openFromHome("13800000001", "abc123", "Java开发工程师");
        detail.get().findViewById(R.id.layout_resumes).performClick();
        // With null, any showing dialog is taken as the delivery confirmation.
        Dialog confirm = nextDialog(null);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Java开发工程师"));
        confirm.findViewById(R.id.text_view_ok).performClick();
        // Confirming delivers the resume and then opens one-touch delivery for similar jobs.
        ActivityController<Activity> oneTouch = StandIn.next(detail);
        assertTrue(oneTouch.get() instanceof OneTouchDeliveryActivity);
        assertEquals("已投递", ((TextView) detail.get().findViewById(R.id.text_view_resumes)).getText().toString());
        StandIn.idle(500);
        String list = StartApp.shownTexts(oneTouch.get().getWindow().getDecorView());
        assertTrue(list, list.contains("Android开发工程师") && list.contains("前端开发实习生"));

        oneTouch.get().findViewById(R.id.text_view_one_touch_delivery).performClick();
        // Tapping with nothing ticked shows a prompt to pick jobs first instead of delivering.
        Dialog none = nextDialog(confirm);
        assertTrue(texts(none.getWindow().getDecorView()).contains("请选择需要投递的职位"));
        none.dismiss();
        RecyclerView rows = oneTouch.get().findViewById(R.id.recycler_view);
        // Ticks the first two similar jobs.
        rows.getChildAt(0).findViewById(R.id.icon_text_view_select).performClick();
        rows.getChildAt(1).findViewById(R.id.icon_text_view_select).performClick();
        oneTouch.get().findViewById(R.id.text_view_one_touch_delivery).performClick();
        Dialog count = nextDialog(none);
        // The confirmation repeats how many jobs were ticked, here 2.
        assertTrue(texts(count.getWindow().getDecorView()).contains("您已选中2个职位进行投递"));
        count.findViewById(R.id.text_view_positive).performClick();
        // The success toast ends with a space and is matched exactly.
        awaitToast("您已成功投递2个职位 ");
        assertTrue(oneTouch.get().isFinishing());

        // Job 1002 is built straight from an intent rather than from the list, and must now read
        // as delivered.
        Intent again = new Intent(detail.get(), JobDetailActivity.class).putExtra("job_id", "1002");
        Activity android = Robolectric.buildActivity(JobDetailActivity.class, again).setup().get();
        StandIn.await(() -> android.findViewById(R.id.layout_bottom).isShown());
        assertEquals("已投递", ((TextView) android.findViewById(R.id.text_view_resumes)).getText().toString());
    }

    @Test
    public void withoutAResumeOrToAShieldedCompanyAnswersAsTheCodeSays() {
        ActivityController<Activity> noResume = openFromHome("new", null, "厨师");
        // For a new account the first dialog is the job-intention question seen in
        // thePromptsCompleteTheResumeFromAJob; it is dismissed to reach the bottom bar.
        Dialog guess = nextDialog(null);
        guess.dismiss();
        noResume.get().findViewById(R.id.layout_resumes).performClick();
        Dialog empty = nextDialog(guess);
        // Without a resume, delivering offers to create one instead.
        assertTrue(texts(empty.getWindow().getDecorView()).contains("创建简历"));

        StandIn.reset();
        // Second case: a logged-in user delivering to this job's company is refused and offered a
        // phone call instead.
        ActivityController<Activity> shielded = openFromHome("13800000001", "abc123", "数学教师");
        shielded.get().findViewById(R.id.layout_resumes).performClick();
        Dialog confirm = nextDialog(empty);
        confirm.findViewById(R.id.text_view_ok).performClick();
        Dialog blocked = nextDialog(confirm);
        String text = StartApp.shownTexts(blocked.getWindow().getDecorView());
        assertTrue(text, text.contains("暂不能投递该职位") && text.contains("拨打电话"));
        // CALL_PHONE is granted before the tap, so the dialog places the call with ACTION_CALL.
        shadowOf((Application) shielded.get().getApplicationContext()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickText(blocked.getWindow().getDecorView(), "拨打电话");
        Intent call = shadowOf(shielded.get()).getNextStartedActivity();
        assertEquals(call.toString(), Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void aThinResumeIsDeliveredOnlyWhenTheUserInsists() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Registers here instead of through openFromHome so that an expectation can be saved
        // first; openFromHome with a null phone then keeps this login.
        String phone = register(main.get());
        String[] rid = new String[1];
        // Saving only a job expectation leaves the resume thin, which the delivery below reports
        // as 20 points.
        new com.zalvarel.Job365.network.SaveExpectInfoNetwork() {
            @Override
            public void onOK(String id) {
                rid[0] = id;
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        }.request(main.get(), null, "厨师", "3", "301", "30101", "3", "1");
        StandIn.await(() -> rid[0] != null);
        ActivityController<Activity> detail = openFromHome(null, null, "前台接待");
        Dialog guess = nextDialog(null);
        guess.dismiss();
        detail.get().findViewById(R.id.layout_resumes).performClick();
        Dialog confirm = nextDialog(guess);
        confirm.findViewById(R.id.text_view_ok).performClick();
        Dialog thin = nextDialog(confirm);
        String text = texts(thin.getWindow().getDecorView());
        assertTrue(text, text.contains("你的简历完整度只有20分") && text.contains("无所谓，继续投递"));
        // Nothing is delivered while the thin-resume warning is up.
        assertTrue(StandIn.SERVER.records(phone, "deliveries").isEmpty());
        // Only choosing to continue sends the delivery for job 1007.
        clickText(thin.getWindow().getDecorView(), "无所谓，继续投递");
        StandIn.await(() -> "已投递".equals(((TextView) detail.get().findViewById(R.id.text_view_resumes)).getText().toString()));
        assertTrue(StandIn.SERVER.records(phone, "deliveries").toString().contains("\"job_id\":\"1007\""));
    }

    @Test
    public void chatsWithTheRecruiterAboutThisJob() {
        ActivityController<Activity> detail = openFromHome("13800000001", "abc123", "产品经理");
        // The chat button needs the IM account, which AppUtil holds only once the detail has
        // loaded it.
        StandIn.await(() -> AppUtil.getIMInfoEntity(detail.get()) != null);
        StandIn.idle(500);
        detail.get().findViewById(R.id.layout_link_up).performClick();
        ActivityController<Activity> chat = StandIn.next(detail);
        assertTrue(chat.get() instanceof P2PMessageActivity);
        // The chat opens with the recruiter's IM account and the job attached as the auto_send
        // extra.
        assertEquals("hr_20101", chat.getIntent().getStringExtra("account"));
        IMChatInfoEntity about = (IMChatInfoEntity) chat.getIntent().getSerializableExtra("auto_send");
        assertEquals("1003", about.getJob_id());
        assertEquals("产品经理", about.getAppointment());
        // Opening the chat leaves both an IM session and a communicated record for job 1003 at the
        // backend.
        assertTrue(StandIn.SERVER.records("13800000001", "im_sessions").toString().contains("\"job_id\":\"1003\""));
        assertTrue(StandIn.SERVER.records("13800000001", "communicated").toString().contains("\"job_id\":\"1003\""));
    }

    @Test
    public void callsTheRecruiterOfAPhoneOnlyCompanyOnceCallPhoneIsGranted() {
        ActivityController<Activity> detail = openFromHome("13800000001", "abc123", "销售代表");
        View call = detail.get().findViewById(R.id.layout_call);
        // A phone-only company shows the call button in place of delivery.
        assertTrue(call.isShown());
        assertTrue(!detail.get().findViewById(R.id.layout_resumes).isShown());
        call.performClick();
        // Without CALL_PHONE the tap still starts an activity, but not an ACTION_CALL.
        assertTrue(!Intent.ACTION_CALL.equals(shadowOf(detail.get()).getNextStartedActivity().getAction()));
        shadowOf((Application) detail.get().getApplicationContext()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        Intent dial = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The recruiter's number begins with 139.
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:139"));
    }

    @Test
    public void collectsAndUncollectsTheJob() {
        ActivityController<Activity> detail = openFromHome("13800000001", "abc123", "前台接待");
        View star = detail.get().findViewById(R.id.icon_text_view_has_collected);
        star.performClick();
        awaitToast("收藏成功");
        assertTrue(StandIn.SERVER.records("13800000001", "favorite_jobs").toString().contains("\"job_id\":\"1007\""));
        // reopen reads the job again through JobDetailNetwork, so has_collected comes from the
        // backend, not from the screen.
        assertEquals(1, reopen(detail.get(), "1007").getHas_collected());
        star.performClick();
        awaitToast("取消收藏成功");
        assertEquals(0, reopen(detail.get(), "1007").getHas_collected());
    }

    @Test
    public void loggedOutTheStarOpensTheLoginScreen() {
        ActivityController<Activity> detail = openFromHome(null, null, "前台接待");
        detail.get().findViewById(R.id.icon_text_view_has_collected).performClick();
        // Logged out, the star starts the login screen rather than calling the backend.
        assertEquals(LoginOrBindingWxActivity.class.getName(), shadowOf(detail.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharesTheJobAndItsPoster() throws Exception {
        ActivityController<Activity> detail = openFromHome("13800000001", "abc123", "英语教师");
        detail.get().findViewById(R.id.icon_text_view_share).performClick();
        Dialog share = nextDialog(null);
        share.findViewById(R.id.wx).performClick();
        share.findViewById(R.id.qq).performClick();
        // Neither the wx nor the qq entry starts an activity.
        assertEquals(null, shadowOf(detail.get()).getNextStartedActivity());
        share.findViewById(R.id.qqkj).performClick();
        awaitToast("复制成功");
        android.content.ClipboardManager clip = (android.content.ClipboardManager) detail.get().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied link is the job's detail page for id 1008.
        assertEquals(StandIn.SERVER.url() + "/wap/job-detail?id=1008", clip.getText().toString());

        detail.get().findViewById(R.id.icon_text_view_share).performClick();
        // The share dialog is opened again, and nextDialog tells the new one apart from the first.
        nextDialog(share).findViewById(R.id.poster).performClick();
        ActivityController<Activity> poster = StandIn.next(detail);
        assertTrue(poster.get() instanceof JobShareActivity);
        android.widget.ImageView code = poster.get().findViewById(R.id.image_view_qr_code);
        StandIn.await(() -> code.getDrawable() != null);
        String text = StartApp.shownTexts(poster.get().getWindow().getDecorView());
        assertTrue(text, text.contains("英语教师") && text.contains("启明教育"));
        // WRITE_EXTERNAL_STORAGE is granted so that saving the poster can write to the camera
        // folder.
        shadowOf((Application) poster.get().getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        poster.get().findViewById(R.id.wx).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        poster.get().findViewById(R.id.qq).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        poster.get().findViewById(R.id.save).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());

        // 相册目录被同名文件占着、写不进去：不报已保存
        File camera = new File(AppUtil.getCameraPath());
        // Empties the camera folder so it can be deleted, then puts a plain file at its path so
        // the next save cannot write there.
        for (File saved : camera.listFiles()) saved.delete();
        assertTrue(camera.delete() && camera.createNewFile());
        // Toasts are cleared so that a null latest toast shows the failed save toasted nothing.
        ShadowToast.reset();
        poster.get().findViewById(R.id.save).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportsTheJob() {
        ActivityController<Activity> detail = openFromHome("13800000001", "abc123", "客服专员");
        TextView reminder = detail.get().findViewById(R.id.text_view_reminder);
        android.text.Spanned spanned = (android.text.Spanned) reminder.getText();
        // The reminder's first clickable span is the report link; its onClick is called directly
        // because performClick on the TextView does not reach a span.
        spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)[0].onClick(reminder);
        ActivityController<Activity> report = StandIn.next(detail);
        assertTrue(report.get() instanceof FeedBackActivity);
        RecyclerView types = report.get().findViewById(R.id.recycler_view_feed_back_params);
        // The report opens FeedBackActivity with four report types loaded.
        StandIn.await(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 4);
        StandIn.idle(500);
        String text = StartApp.shownTexts(report.get().getWindow().getDecorView());
        assertTrue(text, text.contains("虚假职位") && text.contains("收取费用"));
        ((EditText) report.get().findViewById(R.id.edit_text_content)).setText("收钱");
        StandIn.idle(900);
        report.get().findViewById(R.id.text_view_submit).performClick();
        assertEquals("内容不能少于5个字哦！", ShadowToast.getTextOfLatestToast());
        // Picks a report type by its text; it is sent as feedback_type 12.
        clickText(types, "收取费用");
        ((EditText) report.get().findViewById(R.id.edit_text_content)).setText("面试时要求先交300元培训费");
        ((EditText) report.get().findViewById(R.id.edit_text_contact)).setText("13800000001");
        StandIn.idle(900);
        // Taken before the tap, so the captcha key lies between from and the time of the lookup
        // below.
        long from = System.currentTimeMillis();
        report.get().findViewById(R.id.text_view_submit).performClick();
        Dialog captcha = nextDialog(null);
        android.widget.ImageView image = captcha.findViewById(R.id.image_view);
        StandIn.await(() -> image.getDrawable() != null);
        String code = null;
        // Tries each millisecond from the tap up to now as the captcha key until StandIn.SERVER
        // has a text for one of them.
        for (long dt = from; code == null && dt <= System.currentTimeMillis(); dt++) {
            code = StandIn.SERVER.captchaText(String.valueOf(dt));
        }
        ((EditText) captcha.findViewById(R.id.edit_text_code)).setText(code);
        captcha.findViewById(R.id.text_view_ok).performClick();
        StandIn.await(() -> report.get().isFinishing());
        String sent = StandIn.SERVER.records("13800000001", "feedbacks").toString();
        // The report must carry job 1013, the typed content and the picked type 12.
        assertTrue(sent, sent.contains("\"job_id\":\"1013\"") && sent.contains("300元培训费") && sent.contains("\"feedback_type\":\"12\""));
    }

    @Test
    public void thePromptsCompleteTheResumeFromAJob() {
        ActivityController<Activity> detail = openFromHome("new", null, "厨师");
        Dialog guess = nextDialog(null);
        String text = texts(guess.getWindow().getDecorView());
        assertTrue(text, text.contains("您正在找厨师的工作？"));
        // Answering yes opens the intention dialog for the new resume.
        guess.findViewById(R.id.text_view_yes).performClick();
        ActivityController<Activity> intention = StandIn.next(detail);
        assertTrue(intention.get() instanceof MyJobIntentionDialogActivity);
        String rid = intention.getIntent().getStringExtra("rid");
        // rid must be a real resume id, neither null nor "0".
        assertTrue(rid, rid != null && !"0".equals(rid));
        StandIn.idle(1000);
        assertEquals("厨师", ((TextView) intention.get().findViewById(R.id.text_view_expect_position_new)).getText().toString());
        intention.get().findViewById(R.id.text_view_ok).performClick();
        // Salary is required, so confirming without it only toasts.
        assertEquals("请选择期望薪资", ShadowToast.getTextOfLatestToast());
        intention.get().findViewById(R.id.layout_expect_salary).performClick();
        Dialog salary = nextDialog(guess);
        // The picker's window is laid out by hand so that its list has rows to tap.
        layout(salary.getWindow().getDecorView());
        assertTrue(clickText(salary.getWindow().getDecorView(), "5000-8000"));
        intention.get().findViewById(R.id.layout_employment_situation).performClick();
        Dialog status = nextDialog(salary);
        layout(status.getWindow().getDecorView());
        assertTrue(clickText(status.getWindow().getDecorView(), "离职-随时到岗"));
        intention.get().findViewById(R.id.text_view_ok).performClick();
        awaitToast("保存成功");
        assertTrue(intention.get().isFinishing());
        String[] saved = new String[1];
        new com.zalvarel.Job365.network.ExpectInfoNetwork() {
            @Override
            public void onOK(com.zalvarel.Job365.entity.ExpectInfoEntity expect) {
                saved[0] = expect.getExpect_position_new() + "/" + expect.getExpect_salary() + "/" + expect.getEmployment_situation();
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        }.request(detail.get());
        StandIn.await(() -> saved[0] != null);
        // Saved as position/salary/status: 厨师, 3 for the 5000-8000 picked and 1 for 离职-随时到岗.
        assertEquals("厨师/3/1", saved[0]);

        // A null phone keeps the new account, and a second job now brings the education question.
        ActivityController<Activity> next = openFromHome(null, null, "前台接待");
        Dialog edu = nextDialog(status);
        text = texts(edu.getWindow().getDecorView());
        assertTrue(text, text.contains("您的学历为大专？"));
        // Answering no opens the education dialog to enter it.
        edu.findViewById(R.id.text_view_no).performClick();
        ActivityController<Activity> eduInfo = StandIn.next(next);
        assertTrue(eduInfo.get() instanceof MyEduInfoDialogActivity);
        StandIn.idle(500);
        eduInfo.get().findViewById(R.id.text_view_ok).performClick();
        // The graduating school is required before the education can be saved.
        assertEquals("请填写毕业学校", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fetches the job again through JobDetailNetwork and waits until onOK hands back its entity; a
     * failure fails the test.
     */
    private static com.zalvarel.Job365.entity.JobDetailJobMultiItemEntity reopen(Activity activity, String jobId) {
        final com.zalvarel.Job365.entity.JobDetailJobMultiItemEntity[] job = new com.zalvarel.Job365.entity.JobDetailJobMultiItemEntity[1];
        new com.zalvarel.Job365.network.JobDetailNetwork() {
            @Override
            public void onOK(java.util.List<com.chad.library.adapter.base.entity.MultiItemEntity> rows,
                             com.zalvarel.Job365.entity.JobDetailJobMultiItemEntity entity) {
                job[0] = entity;
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        }.request(activity, jobId);
        StandIn.await(() -> job[0] != null);
        return job[0];
    }

    /** Lays out a dialog's window as a 360dp screen would, so that its lists make their rows. */
    private static void layout(View root) {
        // Exactly 720 px wide with a height of at most 1440 px, which is 360 by 720 dp at xhdpi's
        // factor of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.AT_MOST));
        // Laid out at the height measure chose, so the window keeps its measured size.
        root.layout(0, 0, 720, root.getMeasuredHeight());
    }

    /** Taps the view that shows this text, through the nearest one that listens for taps. */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View tapped = root;
            // Climbs to the first ancestor with a click listener; if there is none, the topmost
            // view is clicked and the call usually returns false.
            while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof View) {
                tapped = (View) tapped.getParent();
            }
            return tapped.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Stops at the first match in depth-first order and reports whether that tap was
                // handled.
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
