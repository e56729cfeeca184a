/*
 * Robolectric tests that launch JobFairDetailActivity with a "fid" extra and read back what its
 * RecyclerView renders. open builds and sets up the activity, and texts walks a view tree
 * depth-first, joining every TextView's text with a '|' after each one. Because of that separator,
 * an assertion can pin a value to the end of a single TextView. The first test waits for the
 * adapter, lays the list out tall enough to bind its rows and clicks a company's job item. The
 * second checks that fid "99" shows no booth text.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job fair detail, which no path of the code opens; here opened with its fid as its code reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class JobFairDetailActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void theFairShowsItsTimeAddressCountsAndCompaniesWithTheirSeatsAndJobs() {
        Activity fair = open("1");
        RecyclerView list = fair.findViewById(R.id.recycler_view);
        StandIn.await(() -> list.getAdapter() != null);
        // The qualifier makes the screen 720 by 1440 pixels (360dp and 720dp at 2x). A 6000-pixel
        // AT_MOST height lets rows below the first screen also be bound as children, so texts can
        // see them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 6000);
        String shown = texts(list);
        // Each expected string ends in '|', so it has to be the whole tail of one TextView, not
        // text somewhere in the middle.
        assertTrue(shown, shown.contains("06月15日  09:00-12:00|城中区北部湾广场人才市场三楼|"));
        assertTrue(shown, shown.contains("已经有3家企业报名参会，总共"));
        assertTrue(shown, shown.contains("海湾云科技|") && shown.contains("展位A01|") && shown.contains("展位B05|"));
        assertTrue(shown, shown.contains("Java开发工程师、"));

        // Keeps the last child whose subtree contains the A01 booth. If no child matches, company
        // stays null and the click below throws.
        View company = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            company = texts(list.getChildAt(i)).contains("展位A01|") ? list.getChildAt(i) : company;
        }
        company.findViewById(R.id.item_job).performClick();
        Intent opened = shadowOf(fair).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The click must pass the company's id in the "company_id" extra, which is 101 for the A01
        // row here.
        assertEquals("101", opened.getStringExtra("company_id"));
    }

    @Test
    public void anUnknownFairLeavesTheListEmpty() {
        Activity fair = open("99");
        // An empty result gives nothing to wait on, so the test lets 1500 ms pass before it
        // checks.
        StandIn.idle(1500);
        RecyclerView list = fair.findViewById(R.id.recycler_view);
        // At most one item is allowed, so a list holding a single row without companies still
        // passes.
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() <= 1);
        // Scans the whole window rather than only the list, so no booth text may appear anywhere.
        assertTrue(!texts(fair.getWindow().getDecorView()).contains("展位"));
    }

    private static Activity open(String fid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobFairDetailActivity.class).putExtra("fid", fid);
        return Robolectric.buildActivity(JobFairDetailActivity.class, intent).setup().get();
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        all(view, texts);
        return texts.toString();
    }

    /**
     * Parents are visited before their children, in child order, so the joined text follows the
     * view tree's order.
     */
    private static void all(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
