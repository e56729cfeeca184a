/*
 * Robolectric tests of the collection and browse-record lists opened from the Me page. open reuses
 * MeFragmentTest.openMe, taps an entry, takes the screen it starts, selects a ViewPager tab and
 * waits for that tab's RecyclerView to get an adapter before laying it out. Deletions go through
 * the row's delete icon and the dialog it raises, and holds then checks the server's records for
 * the seeded account. Each test puts the record it removed back through the app's own network
 * classes, because the other tests read the same server records.
 */
package com.zalvarel.Job365.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.entity.CompanyDetailEntity;
import com.zalvarel.Job365.entity.CompanyDetailHotTrickEntity;
import com.zalvarel.Job365.network.CollectionNetwork;
import com.zalvarel.Job365.network.CompanyDetailNetwork;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionBrowseRecordFragmentTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** Opens a list screen from the Me page and answers the list of one of its tabs once loaded. */
    private static RecyclerView open(int entry, int tab) {
        ActivityController<MainActivity> main = MeFragmentTest.openMe();
        StandIn.idle(900);
        main.get().findViewById(entry).performClick();
        // The screen opened by the entry is whatever activity Main starts next.
        Activity screen = StandIn.next(main).get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
        // The adapter is only set once the tab's data arrive, so waiting on it means rows can be
        // bound by the layout that follows.
        StandIn.await(() -> list.getAdapter() != null);
        MeFragmentTest.layout(list);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps the row's delete icon, presses the dialog button with the given text, lets the request
     * run and lays the list out again so later row lookups see the change. The same row view can
     * be passed again after a cancel, as the first test does.
     */
    private static void delete(RecyclerView list, View row, String button) {
        row.findViewById(R.id.icon_text_view_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MeFragmentTest.clickText(dialog.getWindow().getDecorView(), button);
        StandIn.idle(300);
        MeFragmentTest.layout(list);
    }

    /**
     * Matches the id with its quotes, so "100" does not match inside "1008"; true as soon as any
     * record in the named list contains it.
     */
    private static boolean holds(String list, String id) {
        for (String record : StandIn.SERVER.records("13800000001", list)) {
            if (record.contains("\"" + id + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myCollectionListsTheFavouriteJobsAndDeletesOneAfterTheConfirmation() {
        RecyclerView list = open(R.id.layout_my_collection, 0);
        View teacher = MeFragmentTest.row(list, R.id.text_view_appointment, "英语教师");
        View cook = MeFragmentTest.row(list, R.id.text_view_appointment, "厨师");
        // The favourites keep their order: the teacher row sits above the cook row.
        assertTrue(list.indexOfChild(teacher) < list.indexOfChild(cook));
        assertEquals("【5000-7000】", text(cook, R.id.text_view_salary));
        assertEquals("滨海蓝湾酒店管理有限公司", text(cook, R.id.text_view_company_name));
        // Row count before any deletion, to compare against once one record is gone.
        int rows = list.getAdapter().getItemCount();

        // The dismissing button must leave job 1008 in the server's favourites.
        delete(list, teacher, "取消");
        assertTrue(holds("favorite_jobs", "1008"));

        delete(list, teacher, "确定");
        // Waits for the server to drop 1008, then lays out again so the adapter shows one row
        // fewer while job 1005 and the cook row remain.
        StandIn.await(() -> !holds("favorite_jobs", "1008"));
        StandIn.idle(300);
        MeFragmentTest.layout(list);
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        assertTrue(holds("favorite_jobs", "1005"));
        MeFragmentTest.row(list, R.id.text_view_appointment, "厨师");

        // as the job detail's collect button puts it back, for the other tests
        new CollectionNetwork() {
            @Override
            public void onCollectionOK(String message) {
            }

            @Override
            public void onCancelCollectionOK(String message) {
            }

            @Override
            public void onFail(String message) {
            }
        }.request(list.getContext(), "1008", null, null);
        StandIn.await(() -> holds("favorite_jobs", "1008"));
    }

    @Test
    public void aBrowsedCompanyIsDeletedFromTheHistoryAloneAndTheCompanyTabShowsItsJobs() {
        RecyclerView list = open(R.id.layout_browse_records, 1);
        View trade = MeFragmentTest.row(list, R.id.text_view_company_name, "南港商贸");
        // The job line names the first two positions and the total of 2.
        assertEquals("在招：销售代表、销售经理等2个职位", text(trade, R.id.text_view_job));
        View hotel = MeFragmentTest.row(list, R.id.text_view_company_name, "蓝湾酒店");
        // Counts taken before the delete, so the checks below show that removing a company touches
        // only browse_companies.
        int jobs = StandIn.SERVER.records("13800000001", "browse_jobs").size();
        int favourites = StandIn.SERVER.records("13800000001", "favorite_companies").size();

        delete(list, hotel, "确定");
        // Company 102 leaves the history while company 104 stays.
        StandIn.await(() -> !holds("browse_companies", "102"));
        assertTrue(holds("browse_companies", "104"));
        assertEquals(jobs, StandIn.SERVER.records("13800000001", "browse_jobs").size());
        assertEquals(favourites, StandIn.SERVER.records("13800000001", "favorite_companies").size());

        // viewing the company puts it back in the history, for the other tests
        new CompanyDetailNetwork() {
            @Override
            public void onOK(CompanyDetailEntity company, List<CompanyDetailHotTrickEntity> jobs, List<MultiItemEntity> teams) {
            }

            @Override
            public void onFail(String failMsg) {
            }
        }.request(list.getContext(), "102");
        StandIn.await(() -> holds("browse_companies", "102"));
    }
}
