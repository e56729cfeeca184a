/*
 * Checks the list of companies blocked from the resume and the search screen that adds to it,
 * reading rows off real laid-out views. setUp logs the seeded account in, reaches the list through
 * the resume tab and checks the one company already blocked. openSearch then taps add on that
 * list. The helpers lay the window out at a fixed size, so RecyclerView rows exist to be read, and
 * find views by their shown text.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The companies blocked from seeing the resume, from the resume tab's "屏蔽公司". */
@RunWith(RobolectricTestRunner.class)
public class SearchShieldCompanyActivityTest {

    /**
     * Controller of the blocked-company list; each test starts with it open and showing only
     * 启明教育咨询有限公司.
     */
    private ActivityController<Activity> mPrivacy;

    @Before
    public void setUp() {
        StandIn.reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.login(main.get());
        main.get().findViewById(R.id.tab_resume).performClick();
        // The row exists only once the resume tab has been built after the tap, hence the wait
        // before clicking it.
        StandIn.await(() -> main.get().findViewById(R.id.layout_shield_business) != null);
        main.get().findViewById(R.id.layout_shield_business).performClick();
        mPrivacy = StandIn.next(main);
        assertRows(Arrays.asList("启明教育咨询有限公司"), mPrivacy.get());
    }

    @Test
    public void searchesBlocksListsAndUnblocksCompanies() {
        ActivityController<Activity> search = openSearch();
        ((EditText) search.get().findViewById(R.id.edit_text_search)).setText("有限");
        // The keyword "有限" matches four companies, listed in this order.
        assertRows(Arrays.asList("海湾云科技有限公司", "滨海蓝湾酒店管理有限公司", "南港商贸有限公司", "恒信电子制造有限公司"), search.get());
        search.get().findViewById(R.id.text_view_shield).performClick();
        // Tapping 屏蔽 with nothing ticked only shows a toast and leaves the screen open.
        assertEquals("请选择屏蔽的公司", ShadowToast.getTextOfLatestToast());

        tap(search.get(), "海湾云科技有限公司");
        tap(search.get(), "南港商贸有限公司");
        search.get().findViewById(R.id.text_view_shield).performClick();
        StandIn.await(() -> search.get().isFinishing());
        assertEquals("屏蔽公司成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not pass a finished activity's result back to its caller, so
        // receiveResult hands the result code and intent to the list's onActivityResult.
        shadowOf(mPrivacy.get()).receiveResult(search.get().getIntent(), shadowOf(search.get()).getResultCode(),
                shadowOf(search.get()).getResultIntent());
        // The two new companies come first, above the one blocked before, and 南港 comes ahead of 海湾
        // although 海湾 was ticked first.
        assertRows(Arrays.asList("南港商贸有限公司", "海湾云科技有限公司", "启明教育咨询有限公司"), mPrivacy.get());
        // The server keeps one shield record per blocked company, so two added to one gives 3.
        assertEquals(3, StandIn.SERVER.records("13800000001", "shields").size());

        tap(mPrivacy.get(), "启明教育咨询有限公司");
        // Tapping a blocked row opens a confirmation dialog, and its 确定 does the unblocking.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertRows(Arrays.asList("南港商贸有限公司", "海湾云科技有限公司"), mPrivacy.get());
        // Unblocking must remove the record at the server too, not just the row; the check
        // searches the raw JSON text of the records.
        assertTrue(!StandIn.SERVER.records("13800000001", "shields").toString().contains("\"company_id\":\"103\""));
    }

    @Test
    public void aSearchWithoutHitsSaysSoAndSelectAllTogglesEveryHit() {
        ActivityController<Activity> search = openSearch();
        EditText box = search.get().findViewById(R.id.edit_text_search);
        box.setText("没有这家");
        StandIn.await(() -> CompanyDetailActivityTest.texts(search.get().findViewById(R.id.recycler_view_history)).contains("没找到符合条件的结果"));
        // With no hits, the bottom bar holding the select-all icon stays invisible.
        assertEquals(View.INVISIBLE, search.get().findViewById(R.id.layout_bottom).getVisibility());

        box.setText("科技");
        assertRows(Arrays.asList("海湾云科技有限公司"), search.get());
        TextView selectAll = search.get().findViewById(R.id.layout_bottom).findViewById(R.id.icon_text_view_select);
        String none = selectAll.getText().toString();
        search.get().findViewById(R.id.layout_select).performClick();
        // The first tap on the select area shows the f373 glyph, and the second restores the text
        // kept in none.
        assertEquals(search.get().getString(R.string.icon_text_f373), selectAll.getText().toString());
        search.get().findViewById(R.id.layout_select).performClick();
        assertEquals(none, selectAll.getText().toString());
        search.get().findViewById(R.id.text_view_shield).performClick();
        // Select-all toggled off leaves nothing ticked, so 屏蔽 is refused again.
        assertEquals("请选择屏蔽的公司", ShadowToast.getTextOfLatestToast());
    }

    private ActivityController<Activity> openSearch() {
        mPrivacy.get().findViewById(R.id.text_view_add).performClick();
        return StandIn.next(mPrivacy);
    }

    private static void assertRows(List<String> expected, Activity activity) {
        try {
            // await gives up by throwing AssertionError. Repeating the comparison with
            // assertEquals turns that into a failure that prints the expected rows beside those
            // shown.
            StandIn.await(() -> expected.equals(rows(activity)));
        } catch (AssertionError e) {
            assertEquals(expected, rows(activity));
        }
    }

    /** The first text of each row of the screen's list, trimmed (the blocked names end in spaces and the delete icon). */
    private static List<String> rows(Activity activity) {
        RecyclerView list = findList(laidOut(activity.getWindow().getDecorView()));
        List<String> rows = new ArrayList<>();
        // The null check in the loop condition means a screen without a shown list yields no rows.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            List<String> texts = CompanyDetailActivityTest.texts(list.getChildAt(i));
            // Rows without text and the no-hit message row are skipped, so a search without hits
            // reads as an empty list.
            if (!texts.isEmpty() && !texts.contains("没找到符合条件的结果")) {
                rows.add(texts.get(0).trim());
            }
        }
        return list == null ? Collections.emptyList() : rows;
    }

    /** Taps the shown text as a finger would: the nearest view around it that listens for clicks. */
    private static void tap(Activity activity, String text) {
        tap(laidOut(activity.getWindow().getDecorView()), text);
    }

    private static void tap(View root, String text) {
        View view = find(root, text);
        // The text must be shown under root, or find returns null. An ancestor with a click
        // listener must exist for the climb to stop.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // The search is depth-first, so the first shown TextView whose trimmed text equals the
        // target wins, even if a later one matches too.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static View laidOut(View root) {
        // Measuring and laying out at an exact 1080 by 4000 pixels makes RecyclerView bind and
        // attach its rows, which it does only during layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }
}
