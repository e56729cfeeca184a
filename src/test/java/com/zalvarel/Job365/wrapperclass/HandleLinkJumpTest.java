/*
 * Drives HandleLinkJump.jump from a logged-in MainActivity over a table of link types and checks
 * where each one leads. Each row holds the type, link, fragmentInType and company id passed in,
 * then the activity expected, the extra key it should carry and that extra's value. For each row
 * the test reads the started intent, checks its target and extra, and builds that screen from the
 * intent so it has to open. For FragmentInActivity rows it also checks the title. After the loop,
 * the server must have counted one push click per row for id "77". Types 2 and 3 are then checked
 * separately: they start MainActivity again, and feeding that intent back through newIntent must
 * select the matching ViewPager page.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.activity.FragmentInActivity;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.activity.HotFastJobActivity;
import com.zalvarel.Job365.activity.HtmlActivity;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.activity.OrderTakingActivity;
import com.zalvarel.Job365.activity.ParkChannelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Every link type the router handles opens its screen, which then opens. */
@RunWith(RobolectricTestRunner.class)
public class HandleLinkJumpTest {

    /**
     * Kept as the controller rather than the activity, because the tab checks at the end need
     * newIntent.
     */
    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void everyLinkTypeOpensItsScreen() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.login(mMain.get());
        // Every H5 row uses this URL on StandIn.SERVER and expects it handed on unchanged as the
        // "url" extra.
        String h5 = StandIn.SERVER.url() + "/wap/resume-tips";
        // type, link, fragmentInType, company_id: the screen, the extra it is handed and its value
        Object[][] links = {
                {1, h5, 0, null, H5Activity.class, "url", h5},
                {4, "", 0, null, HotFastJobActivity.class, "type", "热招职位"},
                {5, "", 0, null, HotFastJobActivity.class, "type", "急招职位"},
                {6, "park?id=1&x=2", 0, null, ParkChannelActivity.class, "park_type", "1"},
                {7, "news?id=1", 0, null, HtmlActivity.class, "info_id", "1"},
                {8, h5, 0, null, H5Activity.class, "url", h5},
                {9, h5, 0, null, H5Activity.class, "url", h5},
                {10, "company?id=101", 0, null, CompanyDetailActivity.class, "company_id", "101"},
                {11, "job?id=1001", 0, null, JobDetailActivity.class, "job_id", "1001"},
                {12, "", 1, null, FragmentInActivity.class, "fragment_in_title", "面试邀约"},
                {12, "", 2, null, FragmentInActivity.class, "fragment_in_title", "投递进展"},
                {12, "", 3, null, FragmentInActivity.class, "fragment_in_title", "谁关注我"},
                {14, "", 0, "102", CompanyDetailActivity.class, "company_id", "102"},
                {15, "", 0, null, OrderTakingActivity.class, null, null},
                {13, h5, 0, null, H5Activity.class, "url", h5},
        };
        // Example rows: type 6 with "park?id=1&x=2" must carry park_type "1", the id query value.
        // Type 14 has an empty link and gets company_id "102" from the last argument instead.
        for (Object[] link : links) {
            // "77" is the id whose clicks the server is asked about after the loop.
            new HandleLinkJump().jump(mMain.get(), (Integer) link[0], (String) link[1], "", "77", true, "3", (Integer) link[2], (String) link[3]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each row sees
            // only its own intent. A jump that starts nothing gives null and fails on
            // getComponent.
            Intent intent = shadowOf(mMain.get()).getNextStartedActivity();
            // The "type n" message names the row that failed.
            assertEquals("type " + link[0], ((Class<?>) link[4]).getName(), intent.getComponent().getClassName());
            // Rows with a null key, such as type 15, check only which screen is started.
            if (link[5] != null) {
                assertEquals("type " + link[0], link[6], intent.getStringExtra((String) link[5]));
            }
            // The screen is built and set up from the very intent the router made, so a missing or
            // malformed extra that breaks startup fails the test.
            Activity screen = Robolectric.buildActivity((Class<Activity>) link[4], intent).setup().get();
            StandIn.idle(300);
            // The title is compared only for FragmentInActivity rows whose screen has a TextView
            // with that id.
            if (screen.findViewById(R.id.text_view_title) instanceof TextView && "fragment_in_title".equals(link[5])) {
                assertEquals(link[6], ((TextView) screen.findViewById(R.id.text_view_title)).getText().toString());
            }
        }
        assertEquals("会话已超时，无法接通", ShadowToast.getTextOfLatestToast());
        // The links array has 15 rows, so the server must report 15 clicks for "77", one per jump.
        StandIn.await(() -> StandIn.SERVER.pushClicks("77") == links.length);

        // messages and mine are tabs of Main: 2 = 消息, 4 = 我的
        ViewPager pager = mMain.get().findViewById(R.id.id_viewpager);
        // Each pair is {link type, expected page}: type 2 must show page 2 and type 3 must show
        // page 4.
        for (int[] tab : new int[][]{{2, 2}, {3, 4}}) {
            new HandleLinkJump().jump(mMain.get(), tab[0], "", "", "78", false, "", 0, null);
            // The jump starts an intent for MainActivity; feeding it back through newIntent lets
            // the running activity switch tabs as it would on a real redelivery.
            mMain.newIntent(shadowOf(mMain.get()).getNextStartedActivity());
            assertEquals(tab[1], pager.getCurrentItem());
        }
    }
}
