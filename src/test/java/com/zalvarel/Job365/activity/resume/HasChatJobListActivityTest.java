/*
 * Opens, from the Me page, the list of jobs the logged-in account has chatted about and checks its
 * rows. The newer chat sits above the older, and rows carry their company name and no delete icon.
 * A tap starts the job detail with the job's id.
 */
package com.zalvarel.Job365.activity.resume;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.fragment.MeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HasChatJobListActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void theChattedJobsAreListedNewestFirstWithoutADeleteAndOpenTheirJob() {
        ActivityController<MainActivity> main = MeFragmentTest.openMe();
        StandIn.idle(900);
        main.get().findViewById(R.id.layout_perfect_has_chat).performClick();
        Activity screen = StandIn.next(main).get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        StandIn.await(() -> list.getAdapter() != null);
        // The list is laid out before rows are looked up by their title.
        MeFragmentTest.layout(list);
        View newer = MeFragmentTest.row(list, R.id.text_view_appointment, "前台接待");
        View older = MeFragmentTest.row(list, R.id.text_view_appointment, "Android开发工程师");
        // Child order on screen follows list order, so a lower index means higher up.
        assertTrue(list.indexOfChild(newer) < list.indexOfChild(older));
        assertEquals("滨海蓝湾酒店管理有限公司", ((TextView) newer.findViewById(R.id.text_view_company_name)).getText().toString());
        assertEquals(View.GONE, newer.findViewById(R.id.icon_text_view_delete).getVisibility());

        older.findViewById(R.id.item_job).performClick();
        Intent job = shadowOf(screen).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        // The older row hands its job id to JobDetailActivity in the job_id extra, and the intent
        // is checked without starting that screen.
        assertEquals("1002", job.getStringExtra("job_id"));
    }
}
