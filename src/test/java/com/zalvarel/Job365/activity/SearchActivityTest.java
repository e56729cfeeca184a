/*
 * Drives the search screen opened from the home page's search bar. An empty search keeps the
 * results hidden. A typed keyword fills the suggestion list with job and company groups. A search
 * shows job results and then company results, and the cleared box lists the keyword as history,
 * whose tap searches again.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.zalvarel.Job365.fragment.HomeFragmentTest.clickText;
import static com.zalvarel.Job365.fragment.HomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
        // Calling isFirstOpen once, as StartPathTest's later-run case does, takes the app past its
        // first-open state before MainActivity is built.
        AppUtil.isFirstOpen();
    }

    @Test
    public void searchFromHomeSuggestsFindsJobsAndCompaniesAndKeepsHistory() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.idle(1500);
        main.get().findViewById(R.id.layout_search).performClick();
        Activity search = StandIn.next(main).get();
        assertTrue(search instanceof SearchActivity);
        View results = search.findViewById(R.id.layout_fragment);
        View suggestions = search.findViewById(R.id.recycler_view_history);

        search.findViewById(R.id.icon_text_view_search).performClick();
        // With the box still empty, the search tap does not reveal the results pane.
        assertEquals(View.INVISIBLE, results.getVisibility());

        ((EditText) search.findViewById(R.id.edit_text_search)).setText("酒店");
        // Suggestions arrive after the text change, so the test polls for one title before
        // asserting the whole groups.
        StandIn.await(() -> texts(suggestions).contains("厨师"));
        assertTrue(texts(suggestions).contains("共有3个结果 | 厨师 | 服务员 | 前台接待"));
        assertTrue(texts(suggestions).contains("共有1个结果 | 滨海蓝湾酒店管理有限公司"));

        search.findViewById(R.id.icon_text_view_search).performClick();
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.INVISIBLE, suggestions.getVisibility());
        StandIn.await(() -> texts(results).contains("前台接待"));
        // A job that does not match the keyword must be filtered out of the results.
        assertFalse(texts(results).contains("Java开发工程师"));
        search.findViewById(R.id.layout_company).performClick();
        StandIn.await(() -> texts(results).contains("蓝湾酒店"));

        ((EditText) search.findViewById(R.id.edit_text_search)).setText("");
        StandIn.idle(300);
        // Clearing the box swaps the suggestions for history, which now holds the keyword searched
        // above.
        assertTrue(texts(suggestions).contains("酒店"));
        clickText(suggestions, "酒店");
        StandIn.await(() -> results.getVisibility() == View.VISIBLE && texts(results).contains("前台接待"));
    }
}
