/*
 * Robolectric tests drive the company tab of MainActivity and of the search screen through its
 * filter bar, option panels and paged RecyclerView, and check which company names are listed. Each
 * test starts from StandIn.reset, opens the tab, chooses filter options with openTab, panel and
 * tap, and then waits for the list to settle with assertRows. rows and tap first lay the tab out
 * at a fixed 1080 by 4000 size, because Robolectric does not run layout passes on its own and
 * unlaid list children would not be found. mTab is set by openCompanies or by the search test, and
 * every helper needs it to be set.
 */
package com.zalvarel.Job365.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.MoreCompanies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The company tab, its filter bar over the stand-in's filters and its paged list. */
@RunWith(RobolectricTestRunner.class)
public class CompanyFragmentTest {

    /**
     * Set only by openCompanies, so the back-key test can send key events to the activity.
     */
    private MainActivity mMain;
    /**
     * Root view of the CompanyFragment being tested; all helpers search below it and fail while it
     * is still null.
     */
    private View mTab;

    @Before
    public void setUp() {
        // Clears backend data and filters left by an earlier test, so each test starts from the
        // same five companies.
        StandIn.reset();
    }

    /** Opens the app's main screen, taps the company tab and waits for its first rows. */
    private void openCompanies() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mMain.findViewById(R.id.tab_enterprise).performClick();
        // Lays out the window so the fragment added by the tab click has sized views before they
        // are read.
        layout(mMain.getWindow().getDecorView());
        // If more than one CompanyFragment is attached, the last one in the manager's list is
        // used; if none is, mTab stays null.
        for (Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CompanyFragment) {
                mTab = fragment.getView();
            }
        }
        // Later assertions then start from a loaded first page instead of an empty list.
        StandIn.await(() -> !rows().isEmpty());
    }

    @Test
    public void theDistrictTreeAndTheFilterGroupsNarrowTheCompanyList() {
        openCompanies();
        assertRows(Arrays.asList("海湾云科技", "蓝湾酒店", "南港商贸", "启明教育", "恒信电子制造有限公司"));
        // Child 2 is the district tab, and its panel is child 1 of layout_content.
        openTab(2);
        tap(panel(1), "市区");
        // Choosing a parent and then a child district applies at once, narrowing five rows to one.
        tap(panel(1), "高新区");
        assertRows(Arrays.asList("启明教育"));
        assertEquals("高新区", tabLabel(2));

        // 子级的“全部”代表整个上级，标签显示上级名称
        openTab(2);
        tap(panel(1), "市区");
        // The search is scoped to recycler_view_area because find returns the first shown match
        // depth-first, and another column could also show the same text.
        tap(panel(1).findViewById(R.id.recycler_view_area), "全部");
        assertRows(Arrays.asList("海湾云科技", "启明教育", "恒信电子制造有限公司"));
        assertEquals("市区", tabLabel(2));

        openTab(6);
        // Unlike the district and industry panels, this panel only applies a choice after its
        // confirm button, so tapping the option alone leaves the list unchanged.
        tap(panel(3), "民营");
        tap(panel(3), "确定");
        // Filters stack: the three rows of the district filter drop to two.
        assertRows(Arrays.asList("海湾云科技", "启明教育"));

        openTab(4);
        tap(panel(2), "教育培训");
        // With all three filters applied, two rows drop to one.
        assertRows(Arrays.asList("启明教育"));
        assertEquals("教育培训", tabLabel(4));
    }

    /** On the search page the company list is reset by each new search; a choice closed unconfirmed stays out of it. */
    @Test
    public void aNewSearchLeavesOutAFilterChoiceClosedWithoutConfirming() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the main screen's first loads finish before the search screen is started.
        StandIn.idle(1500);
        main.get().findViewById(R.id.layout_search).performClick();
        FragmentActivity search = (FragmentActivity) StandIn.next(main).get();
        EditText keyword = search.findViewById(R.id.edit_text_search);
        keyword.setText("酒店");
        search.findViewById(R.id.icon_text_view_search).performClick();
        search.findViewById(R.id.layout_company).performClick();
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CompanyFragment) {
                mTab = fragment.getView();
            }
        }
        assertRows(Arrays.asList("蓝湾酒店"));
        openTab(6);
        // The second openTab(6) closes the panel without the confirm tap, so the choice is never
        // applied.
        tap(panel(3), "民营");
        openTab(6);
        keyword.setText("有限公司");
        search.findViewById(R.id.icon_text_view_search).performClick();
        // The broader keyword returns all five companies, which shows that the unconfirmed option
        // did not filter this new search.
        assertRows(Arrays.asList("海湾云科技", "蓝湾酒店", "南港商贸", "启明教育", "恒信电子制造有限公司"));
    }

    @Test
    public void scrollingToTheEndLoadsEveryPageOfCompanies() {
        // The value returned here is later compared with the number of distinct names seen while
        // scrolling.
        int total = MoreCompanies.add(StandIn.SERVER, 33);
        openCompanies();
        RecyclerView list = mTab.findViewById(R.id.recycler_view);
        Set<String> seen = new HashSet<>();
        // Each poll records the rows on screen and scrolls 2000 px to trigger the next page,
        // stopping once the end-of-list text appears. Only attached children are readable, so
        // names are gathered into a set across polls and rows seen twice collapse.
        StandIn.await(() -> {
            seen.addAll(rows());
            list.scrollBy(0, 2000);
            return texts(mTab).contains("没有更多数据了");
        });
        // Adds the rows of the last page, which were loaded after the previous poll read the list.
        seen.addAll(rows());
        assertEquals(total, seen.size());
    }

    @Test
    public void backClosesAnOpenFilterPanelBeforeItAsksToLeave() {
        openCompanies();
        openTab(2);
        assertEquals(View.VISIBLE, panel(1).getVisibility());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed (returns true) while a panel is open: it closes the
        // panel and shows no toast.
        assertTrue(mMain.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.GONE, panel(1).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Only the second press reaches the exit prompt, and even then the activity does not
        // finish.
        mMain.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(mMain.isFinishing());
    }

    /** The filter bar's tabs sit at 0, 2, 4, 6 (dividers between), their panels in layout_content in the same order. */
    private void openTab(int index) {
        ((ViewGroup) mTab.findViewById(R.id.layout_spinner)).getChildAt(index).performClick();
    }

    /**
     * Reads the text inside a tab, which shows the option chosen in that tab's panel.
     */
    private String tabLabel(int index) {
        return ((TextView) ((ViewGroup) mTab.findViewById(R.id.layout_spinner)).getChildAt(index)
                .findViewById(R.id.text_view_spinner)).getText().toString();
    }

    /**
     * Panels are indexed without the dividers, so tab 2 maps to panel 1 and tab 6 to panel 3.
     */
    private ViewGroup panel(int index) {
        return (ViewGroup) ((ViewGroup) mTab.findViewById(R.id.layout_content)).getChildAt(index);
    }

    private void assertRows(List<String> expected) {
        // Polls until the list equals expected; if the wait fails, the assertEquals below repeats
        // the check so the failure shows both lists.
        try {
            StandIn.await(() -> expected.equals(rows()));
        } catch (AssertionError e) {
            assertEquals(expected, rows());
        }
    }

    /**
     * Lays out first so freshly bound rows are attached; children without a company-name view are
     * skipped.
     */
    private List<String> rows() {
        RecyclerView list = mTab.findViewById(R.id.recycler_view);
        layout(mTab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_view_company_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Taps the shown text as a finger would: the nearest view around it that listens for clicks. */
    private void tap(View root, String text) {
        // Lays out first so a panel or list that just got data has bound views to search.
        layout(mTab);
        View view = find(root, text);
        // Climbs from the matched text to the closest ancestor with a click listener. The text
        // must be shown and sit inside such a view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs work posted by the click, such as a reload request, before the caller checks the
        // result.
        StandIn.idle(50);
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals text; returns the first
     * match, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects every shown TextView's text depth-first, used to detect the end-of-list footer.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void layout(View root) {
        // The tall 4000 px height lets many rows attach at once, so rows sees more than a
        // phone-sized screen would.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }
}
