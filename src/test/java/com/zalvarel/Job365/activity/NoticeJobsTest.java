/*
 * Drives MainActivity under Robolectric through the interview-invitation list and its letters, the
 * delivery-progress list with its recall, the list of companies following the user, and the
 * announcement dialog, checking what each screen shows after every tap. Each test logs in through
 * loggedInMain or the welcome screen and reaches a list screen through StandIn.next. It then uses
 * rows and row to lay the RecyclerView out and pick rows by title. A change made on a child screen
 * is checked on the list below only after back has handed that screen's result down and resumed
 * the list. StandIn.reset runs before every test.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.network.MeetConfirmNetwork;
import com.zalvarel.Job365.network.RecallNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ErrorCodesCheck;
import com.zalvarel.Job365.view.NoticeDialog;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Interview invitations, delivery progress, who follows me, the announcement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class NoticeJobsTest {

    /**
     * Title view of an invitation or delivery row; row() finds rows of those two lists by the text
     * this view holds.
     */
    private static final int A = R.id.text_view_appointment;

    /**
     * Runs before every test because the tests change StandIn's records (accepting, refusing,
     * recalling) that later tests read.
     */
    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** MainActivity with the seeded account 13800000001 logged in and the error-code table loaded. */
    private static ActivityController<MainActivity> loggedInMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.login(main.get());
        // A one-element array, because the anonymous listener may only capture effectively final
        // locals yet has to set the flag.
        boolean[] loaded = new boolean[1];
        new ErrorCodesCheck() {
            @Override
            public void onFinish() {
                loaded[0] = true;
            }
        }.check(main.get(), true);
        // Blocks until onFinish has run, so no test starts before the error-code table is in.
        StandIn.await(() -> loaded[0]);
        return main;
    }

    /** The list of a FragmentInActivity once it holds count rows, laid out. */
    private static RecyclerView rows(Activity screen, int count) {
        // Searched under frame_layout so that the list of the fragment this screen hosts is found,
        // not some other recycler_view.
        RecyclerView rows = screen.findViewById(R.id.frame_layout).findViewById(R.id.recycler_view);
        // Waits for an adapter holding at least count items; more are allowed, so a list with
        // extra rows still passes.
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= count);
        StandIn.idle(300);
        // RecyclerView creates row views only when it is laid out, so it is measured and laid out
        // by hand. 720 px is 360dp at xhdpi's factor of 2, and 3000 px of height leaves room for
        // every row, since row() only sees laid-out children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 3000);
        return rows;
    }

    /** The shown row whose title (appointment or company) is title. */
    private static View row(RecyclerView rows, int id, String title) {
        // Scans only the row views the layout created, passing over any child that lacks the id
        // view.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.findViewById(id) != null && title.equals(text(row, id))) {
                return row;
            }
        }
        // Reached when no row matches; a test relies on this error to prove that a row is gone.
        throw new AssertionError("no row " + title);
    }

    /**
     * Assumes the view of id exists and is a TextView; otherwise the call throws
     * NullPointerException or ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Closes screen and hands its result to the one below, as Android does on Back. */
    private static void back(ActivityController<Activity> screen, ActivityController<Activity> below) {
        Activity done = screen.get();
        // Finishing first fixes the result code and data that Robolectric then hands to below's
        // onActivityResult.
        done.finish();
        shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Tears the finished screen down before below resumes, which is the order Android follows
        // on return, so below resumes with the result already delivered.
        screen.pause().stop().destroy();
        below.resume();
    }

    /** Picks the reason at index in an open SelectDialog and confirms it. */
    private static void choose(Dialog select, int index) {
        // The reason list has to be laid out before getChildAt(index) returns a row; 2000 px of
        // height keeps every reason on screen.
        RecyclerView reasons = select.findViewById(R.id.recycler_view);
        reasons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 720, 2000);
        reasons.getChildAt(index).findViewById(R.id.item).performClick();
        // OK is tapped after the pick. Tapped with nothing picked, it only shows a toast and keeps
        // the dialog open, as the tests check.
        select.findViewById(R.id.text_view_ok).performClick();
    }

    /**
     * The list shows each invitation's state. The unread letter becomes pending when opened and is
     * accepted, and a pending one can be refused only after a reason is picked. Each change shows
     * on the list once the letter has returned.
     */
    @Test
    public void theInvitationsOfTheResumeTabAreAcceptedOrRefusedWithAReason() {
        ActivityController<MainActivity> main = loggedInMain();
        main.get().findViewById(R.id.tab_resume).performClick();
        main.get().findViewById(R.id.layout_has_chat).performClick();
        ActivityController<Activity> list = StandIn.next(main);
        RecyclerView rows = rows(list.get(), 4);
        assertEquals("面试邀约", text(list.get().getWindow().getDecorView(), R.id.text_view_title));
        assertEquals("产品经理", text(rows.getChildAt(0), R.id.text_view_appointment));
        // The corner flag is visible on the first row, the unread invitation.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.corner_flag_view).getVisibility());
        assertEquals("待回复", text(row(rows, A, "服务员"), R.id.text_view_state));
        assertEquals("已过期", text(row(rows, A, "销售经理"), R.id.text_view_state));

        // the unread one opens as read and pending, and is accepted
        row(rows, A, "产品经理").findViewById(R.id.item).performClick();
        ActivityController<Activity> letter = StandIn.next(list);
        View page = letter.get().getWindow().getDecorView();
        // Waits until the letter has loaded in its pending state, where the status view carries
        // the reply that the next tap sends.
        StandIn.await(() -> "好的，我会准时参加".equals(text(page, R.id.text_view_status)));
        assertEquals("张三，你好", text(page, R.id.text_view_name));
        assertEquals("城中区新华路18号科创大厦6楼", text(page, R.id.text_view_meet_address));
        page.findViewById(R.id.text_view_status).performClick();
        StandIn.await(() -> "你已接受面试邀请，请准时参加哦".equals(text(page, R.id.text_view_status)));
        assertEquals("已接受面试邀请", ShadowToast.getTextOfLatestToast());
        back(letter, list);
        // rows is called again because the list rebinds after the result; the row must now read as
        // accepted.
        StandIn.await(() -> "已接受".equals(text(row(rows(list.get(), 4), A, "产品经理"), R.id.text_view_state)));

        // the pending one asks for a reason before it is refused
        row(rows(list.get(), 4), A, "服务员").findViewById(R.id.item).performClick();
        letter = StandIn.next(list);
        View page2 = letter.get().getWindow().getDecorView();
        // Waits until the refuse button shows, which it does only on a pending letter.
        StandIn.await(() -> page2.findViewById(R.id.text_view_no).isShown());
        page2.findViewById(R.id.text_view_no).performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        // OK with no reason picked is refused with a toast, and the dialog stays open.
        select.findViewById(R.id.text_view_ok).performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        assertTrue(select.isShowing());
        choose(select, 1);
        StandIn.await(() -> "你已谢绝了本次面试邀请".equals(text(page2, R.id.text_view_status)));
        back(letter, list);
        StandIn.await(() -> "已谢绝".equals(text(row(rows(list.get(), 4), A, "服务员"), R.id.text_view_state)));
    }

    /**
     * Checks the status text and new-status dot of each delivery, and that recall shows only on a
     * delivery still open. A recall with a reason removes the row and is still in effect when the
     * list is opened again.
     */
    @Test
    public void deliveriesShowTheirProgressAndOneStillOpenIsRecalledWithAReason() {
        ActivityController<MainActivity> main = loggedInMain();
        main.get().findViewById(R.id.tab_resume).performClick();
        main.get().findViewById(R.id.layout_has_put).performClick();
        ActivityController<Activity> list = StandIn.next(main);
        RecyclerView rows = rows(list.get(), 3);
        assertEquals("投递进展", text(list.get().getWindow().getDecorView(), R.id.text_view_title));
        // Taken before the recall so that the removal of exactly one row can be checked.
        int count = rows.getAdapter().getItemCount();
        assertEquals("被查看", text(row(rows, A, "厨师"), R.id.text_view_status_text));
        assertEquals(View.VISIBLE, row(rows, A, "厨师").findViewById(R.id.image_view_apply_dot).getVisibility());
        assertEquals("邀面试", text(row(rows, A, "产品经理"), R.id.text_view_status_text));
        // A delivery that has reached the interview-invitation stage offers no recall, while the
        // one still open does.
        assertEquals(View.INVISIBLE, row(rows, A, "产品经理").findViewById(R.id.layout_recall).getVisibility());
        assertEquals(View.VISIBLE, row(rows, A, "英语教师").findViewById(R.id.layout_recall).getVisibility());

        row(rows, A, "英语教师").findViewById(R.id.layout_recall).performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        select.findViewById(R.id.text_view_ok).performClick();
        assertEquals("请选择撤回原因", ShadowToast.getTextOfLatestToast());
        choose(select, 1);
        // Waits until the adapter holds one row fewer than before.
        StandIn.await(() -> rows.getAdapter().getItemCount() == count - 1);

        // the stand-in holds the recall, and the changed one counts as seen now
        list.get().finish();
        StandIn.idle(900);   // FastClick drops a tap within 800 ms of the last one
        main.get().findViewById(R.id.layout_has_put).performClick();
        // Reopened from main, the list must hold count - 1 rows, and the dot on the earlier
        // changed delivery must be gone.
        RecyclerView again = rows(StandIn.next(main).get(), count - 1);
        StandIn.idle(500);
        assertEquals(count - 1, again.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, row(again, A, "厨师").findViewById(R.id.image_view_apply_dot).getVisibility());
        // row() throws when nothing matches, which here proves that the recalled delivery is
        // absent.
        assertThrows(AssertionError.class, () -> row(again, A, "英语教师"));
    }

    /**
     * Opens the second head entry of the message tab and checks the following companies with their
     * unread flag. A tap on a company starts CompanyDetailActivity with the company id, and the
     * flag is cleared on the next visit.
     */
    @Test
    public void theCompaniesThatFollowMeOpenFromTheMessageCentre() {
        ActivityController<MainActivity> main = loggedInMain();
        main.get().findViewById(R.id.tab_news).performClick();
        RecyclerView heads = main.get().findViewById(R.id.recycler_view_head);
        // More than one head item is needed, because the second one is tapped.
        StandIn.await(() -> heads.getAdapter() != null && heads.getAdapter().getItemCount() > 1);
        // Laid out by hand at 720 by 400 px so that the head items exist as child views.
        heads.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        heads.layout(0, 0, 720, 400);
        heads.getChildAt(1).findViewById(R.id.item).performClick();
        ActivityController<Activity> list = StandIn.next(main);
        RecyclerView rows = rows(list.get(), 2);
        assertEquals("谁关注我", text(list.get().getWindow().getDecorView(), R.id.text_view_title));
        assertEquals("海湾云科技", text(rows.getChildAt(0), R.id.text_view_company_name));
        assertEquals("在招：Java开发工程师、Android开发工程师等4个职位", text(rows.getChildAt(0), R.id.text_view_job));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.corner_flag_view).getVisibility());
        assertEquals("南港商贸", text(rows.getChildAt(1), R.id.text_view_company_name));

        rows.getChildAt(0).findViewById(R.id.item_job).performClick();
        // Robolectric records the started intent instead of opening the screen, so its class and
        // extra are read from the record.
        Intent company = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("101", company.getStringExtra("company_id"));

        // the stand-in counts them as seen once listed
        list.get().finish();
        // Waits past the FastClick window again before tapping the head item.
        StandIn.idle(900);
        // heads is still the message tab's list from before, reusable because main stayed alive.
        heads.getChildAt(1).findViewById(R.id.item).performClick();
        RecyclerView again = rows(StandIn.next(main).get(), 2);
        assertEquals(View.INVISIBLE, row(again, R.id.text_view_company_name, "海湾云科技").findViewById(R.id.corner_flag_view).getVisibility());
    }

    /**
     * Agreeing to the first-launch agreement leads to the announcement. It then stays away on
     * later resumes and Home taps until another user logs in, who also sees it once.
     */
    @Test
    public void theAnnouncementShowsOncePerAnnouncementAndUser() {
        AppUtil.isFirstOpen();
        // WelcomeActivity moves on by itself; StandIn.next returns the screen it starts.
        ActivityController<Activity> main = StandIn.next(Robolectric.buildActivity(WelcomeActivity.class).setup());
        // The agreement dialog is the one that holds text_view_agree.
        StandIn.await(() -> notice() != null && notice().findViewById(R.id.text_view_agree) != null);
        notice().findViewById(R.id.text_view_agree).performClick();
        StandIn.await(() -> notice() instanceof NoticeDialog);
        Dialog notice = notice();
        assertEquals("系统公告", text(notice.getWindow().getDecorView(), R.id.text_view_title));
        notice.findViewById(R.id.text_view_ok).performClick();

        // back on Main and a tap on Home: shown already
        main.pause().resume();
        // A resume and a Home tap are the moments at which a notice could show again.
        main.get().findViewById(R.id.tab_home).performClick();
        // 1500 ms gives any delayed dialog time to appear before the test asserts there is none.
        StandIn.idle(1500);
        assertNull(notice());

        // another user on this device sees it once too
        StandIn.login(main.get());
        main.pause().resume();
        StandIn.await(() -> notice() instanceof NoticeDialog);
        // Closed with dismiss instead of OK, and the next resume must still show no second notice.
        notice().dismiss();
        main.pause().resume();
        StandIn.idle(1500);
        assertNull(notice());
    }

    /** The agreement or announcement dialog on show, null when none is (loading dialogs aside). */
    private static Dialog notice() {
        // Goes through every dialog Robolectric recorded and returns the first one still showing
        // that is a NoticeDialog or has an agree button; loading dialogs are neither and are
        // passed over.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && (dialog instanceof NoticeDialog || dialog.findViewById(R.id.text_view_agree) != null)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * An answered letter and an expired letter show their status with no refuse button. An unknown
     * mid shows the empty view and a toast, and a reply to an answered invitation fails with a
     * message.
     */
    @Test
    public void theLetterShowsItsStateAndOnlyAPendingInvitationTakesAReply() {
        loggedInMain();
        String[] shown = new String[3];
        // Each pair is a mid and the status text its letter must show.
        for (String[] mid : new String[][]{{"3", "你已接受面试邀请，请准时参加哦"}, {"4", "面试邀请已过期"}}) {
            Activity letter = Robolectric.buildActivity(InterviewInvitationActivity.class,
                    new Intent().putExtra("mid", mid[0])).setup().get();
            View page = letter.getWindow().getDecorView();
            StandIn.await(() -> mid[1].equals(text(page, R.id.text_view_status)));
            // isShown is false when the view or any ancestor is hidden, so neither letter can be
            // refused.
            assertFalse(page.findViewById(R.id.text_view_no).isShown());
        }
        // a letter that is gone
        Activity gone = Robolectric.buildActivity(InterviewInvitationActivity.class, new Intent().putExtra("mid", "99")).setup().get();
        StandIn.await(() -> gone.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("该记录不存在", ShadowToast.getTextOfLatestToast());
        // a reply to an answered one, as from a screen opened before it was answered
        new MeetConfirmNetwork() {
            @Override
            public void onOK() {
                shown[0] = "ok";
            }

            @Override
            public void onFail(String message) {
                shown[0] = message;
            }
        }.request(false, "3", "时间不合适");
        StandIn.await(() -> shown[0] != null);
        assertEquals("该面试邀请已处理", shown[0]);
    }

    /**
     * A delivery recalled behind the list's back still shows its recall button. Tapping it brings
     * an error toast and leaves the row count unchanged.
     */
    @Test
    public void theRecallOfADeliveryNoLongerOpenFailsAndKeepsItsRow() {
        ActivityController<MainActivity> main = loggedInMain();
        main.get().findViewById(R.id.tab_resume).performClick();
        main.get().findViewById(R.id.layout_has_put).performClick();
        Activity list = StandIn.next(main).get();
        RecyclerView rows = rows(list, 4);
        int count = rows.getAdapter().getItemCount();
        // recalled meanwhile elsewhere (another device): this screen still offers it
        String[] answer = new String[1];
        // Recalls delivery 4 directly, bypassing the screen, so the list keeps showing it.
        new RecallNetwork() {
            @Override
            public void onOK() {
                answer[0] = "ok";
            }

            @Override
            public void onFail(String message) {
                answer[0] = message;
            }
        }.request(list, "4", "已找到工作");
        StandIn.await(() -> answer[0] != null);
        assertEquals("ok", answer[0]);
        row(rows, A, "新媒体运营").findViewById(R.id.layout_recall).performClick();
        // Picks the first reason and confirms.
        choose(ShadowDialog.getLatestDialog(), 0);
        StandIn.await(() -> "该投递已无法撤回".equals(ShadowToast.getTextOfLatestToast()));
        // The row stays because the recall failed.
        assertEquals(count, rows.getAdapter().getItemCount());
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
