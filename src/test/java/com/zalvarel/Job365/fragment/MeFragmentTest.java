/*
 * Robolectric tests of the Me tab in MainActivity. Each test calls openMe, which logs the seeded
 * account in, resumes Main, opens the tab and waits for the user name to fill in, and then taps
 * entries and checks the Intent each one starts. The page's totals are compared with the records
 * StandIn.SERVER holds for the seeded account. The static helpers openMe, clickText, findText, row
 * and layout are also called from MyCollectionBrowseRecordFragmentTest, so changing how they
 * behave changes those tests too.
 */
package com.zalvarel.Job365.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.activity.FeedBackActivity;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.activity.MyCollectionBrowseRecordActivity;
import com.zalvarel.Job365.activity.PrivacySettingActivity;
import com.zalvarel.Job365.activity.SettingActivity;
import com.zalvarel.Job365.activity.resume.HasChatJobListActivity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Main for the running test; each test sets it from openMe, and text, tap and scan read it.
     */
    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() {
        // Each test starts from whatever StandIn.reset restores, not from the previous test's
        // state.
        StandIn.reset();
    }

    /** Main with the seeded account logged in (as after the login screen: Main resumes) and the Me tab shown. */
    public static ActivityController<MainActivity> openMe() {
        // The return value is ignored, so only the call's effect before Main is built matters
        // here.
        AppUtil.isFirstOpen();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.login(main.get());
        StandIn.idle(1000);
        // A dialog left open after login would cover the page, so the latest one is dismissed
        // before any tap.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The pause and resume cycle lets Main run its resume path again now that the account is
        // logged in.
        main.pause().resume();
        main.get().findViewById(R.id.tab_me).performClick();
        TextView name = main.get().findViewById(R.id.text_view_user_name);
        // The name only appears after a request completes, so callers get Main once the name view
        // holds some text and can check the page at once.
        StandIn.await(() -> name.getText().length() > 0);
        return main;
    }

    /** Taps the first shown view under root whose text is text (the dialogs build their buttons in code). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        // A missing label fails with "no " plus the text, rather than with a NullPointerException
        // on the next line.
        assertTrue("no " + text, view != null);
        view.performClick();
    }

    /**
     * Depth-first search in child order; returns the first shown TextView (a Button counts, being
     * a TextView) whose whole text equals text, else null. Hidden views and partial matches are
     * skipped, so a longer label that contains text is never returned.
     */
    public static View findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a laid-out list whose view id shows text. */
    public static View row(RecyclerView list, int id, String text) {
        // Only rows that exist as child views are searched, so the list must be laid out first; a
        // row beyond the 3000-pixel height is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test with its text in the message instead of returning null.
        throw new AssertionError("no row " + text);
    }

    /** Lays a list out so that its rows exist as views. */
    public static void layout(RecyclerView list) {
        // Exact specs of 1080 by 3000 pixels make the RecyclerView bind and place as many rows as
        // fit; running it again after the data changes refreshes the child views that row reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
    }

    private static int count(String list) {
        // Size of a named server list for the seeded account, such as favorite_jobs; the totals on
        // the Me page are checked against these.
        return StandIn.SERVER.records("13800000001", list).size();
    }

    private String text(int id) {
        return ((TextView) mMain.get().findViewById(id)).getText().toString();
    }

    /** Taps a view of the Me page and answers the Intent of the screen it opens. */
    private Intent tap(int id) {
        // Lets queued work run before the click; the answer is the next Intent Main started, or
        // null if the tap opened nothing.
        StandIn.idle(900);
        mMain.get().findViewById(id).performClick();
        return shadowOf(mMain.get()).getNextStartedActivity();
    }

    @Test
    public void theMePageShowsTheAccountsNameAndCountsAndItsEntriesOpenTheirScreens() {
        mMain = openMe();
        assertEquals("张三", text(R.id.text_view_user_name));
        assertEquals("感谢您的使用，祝您早日找到理想的工作", text(R.id.text_view_login_tip));
        assertEquals(String.valueOf(count("communicated")), text(R.id.text_view_has_chat_total));
        // A total is the sum of two server lists, e.g. 3 favourite jobs and 2 favourite companies
        // must show 5.
        assertEquals(String.valueOf(count("favorite_jobs") + count("favorite_companies")), text(R.id.text_view_my_collection_total));
        assertEquals(String.valueOf(count("browse_jobs") + count("browse_companies")), text(R.id.text_view_browse_records_total));
        // Ensures the browse total above is checked against at least two records rather than an
        // empty history.
        assertTrue(count("browse_jobs") >= 2);
        assertEquals("", text(R.id.text_view_if_hidden));

        // Each tap takes one started Intent off the queue, so every assertion reads the screen
        // opened by its own tap. Collection and browse records open the same activity and differ
        // only in the type extra.
        Intent collection = tap(R.id.layout_my_collection);
        assertEquals(MyCollectionBrowseRecordActivity.class.getName(), collection.getComponent().getClassName());
        assertEquals("我的收藏", collection.getStringExtra("type"));
        assertEquals("浏览记录", tap(R.id.layout_browse_records).getStringExtra("type"));
        assertEquals(HasChatJobListActivity.class.getName(), tap(R.id.layout_perfect_has_chat).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(R.id.icon_text_view_setting).getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), tap(R.id.layout_feed_back).getComponent().getClassName());
        assertEquals(PrivacySettingActivity.class.getName(), tap(R.id.layout_if_hidden).getComponent().getClassName());
    }

    @Test
    public void theServiceEntriesOpenTheirPagesInTheWebScreen() {
        mMain = openMe();
        // urls[i] is the address expected for entries[i], so both arrays must keep the same order.
        String[] urls = {UrlConstants.WX_CUSTOM_SERVICE, UrlConstants.H5_URL_SERVICE_RECRUIT, "http://rental.example/wap"};
        int[] entries = {R.id.layout_contact_service, R.id.layout_recruit, R.id.layout_renting};
        for (int i = 0; i < entries.length; i++) {
            Intent intent = tap(entries[i]);
            assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
        }
        // Building H5Activity from the real Intent shows that the contact-service constant ends up
        // at the server's own path in the web view.
        Activity page = Robolectric.buildActivity(H5Activity.class, tap(R.id.layout_contact_service)).setup().get();
        assertEquals(StandIn.SERVER.url() + "/wap/wx-custom-service",
                ((android.webkit.WebView) page.findViewById(R.id.web_view)).getUrl());
    }

    /** The scan icon: the camera permission first, then the scanner; its text opens a page (a job link natively). */
    private void scan(String content) {
        // Clicks the scan icon, takes the capture activity Main started, types content into its
        // child 1 (an EditText) and clicks its child 2, then hands the capture's result back to
        // Main. This relies on that child order in the scanner's screen.
        StandIn.idle(900);
        mMain.get().findViewById(R.id.icon_text_view_code).performClick();
        ActivityController<Activity> capture = StandIn.next(mMain);
        assertTrue(capture.get() instanceof CaptureActivity);
        LinearLayout screen = (LinearLayout) ((ViewGroup) capture.get().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(1)).setText(content);
        screen.getChildAt(2).performClick();
        // The capture's own Intent, result code and result Intent are delivered to Main as the
        // answer to its request.
        shadowOf(mMain.get()).receiveResult(capture.get().getIntent(), shadowOf(capture.get()).getResultCode(),
                shadowOf(capture.get()).getResultIntent());
        mMain.resume();
    }

    @Test
    public void scanningAsksForTheCameraAndOpensWhatTheCodeHolds() {
        mMain = openMe();
        StandIn.idle(900);
        mMain.get().findViewById(R.id.icon_text_view_code).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(mMain.get()).getLastRequestedPermission().requestedPermissions[0]);
        // Drains any Intent left by the first tap, so later getNextStartedActivity calls see only
        // what the scanned content opens.
        shadowOf(mMain.get()).getNextStartedActivity();
        // Answers the camera request (code 66) with a denial, which must produce the toast below.
        mMain.get().onRequestPermissionsResult(66, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有相机权限无法扫码哦", ShadowToast.getTextOfLatestToast());

        shadowOf(mMain.get().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A job-detail link on the app's own host opens JobDetailActivity natively: id=1003 gives
        // job_id "1003", and the null check shows nothing else started.
        scan(UrlConstants.FOREGROUND + "/wap/job-detail?id=1003");
        Intent job = shadowOf(mMain.get()).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("1003", job.getStringExtra("job_id"));
        assertNull(shadowOf(mMain.get()).getNextStartedActivity());

        // A link to any other host goes to the web screen unchanged.
        scan("https://example.org/event");
        Intent page = shadowOf(mMain.get()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/event", page.getStringExtra("url"));
        assertNull(shadowOf(mMain.get()).getNextStartedActivity());

        // Empty content only raises a toast and starts no screen.
        scan("");
        assertEquals("暂无二维码内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mMain.get()).getNextStartedActivity());
    }
}
