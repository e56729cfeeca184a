/*
 * Checks the news screen and news links against StandIn.SERVER. InformationActivity lists articles
 * by type, switches type on a tap and opens an article in HtmlActivity. HandleLinkJump with link
 * type 7 passes the article id to HtmlActivity, which toasts when the backend has no such article.
 * The text helpers are shared with HomeFragmentTest.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.wrapperclass.HandleLinkJump;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.zalvarel.Job365.fragment.HomeFragmentTest.clickText;
import static com.zalvarel.Job365.fragment.HomeFragmentTest.shownTexts;
import static com.zalvarel.Job365.fragment.HomeFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fixed 360dp by 720dp xhdpi screen keeps layout sizes, and so the texts counted as shown, the
 * same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class InformationActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** The home feed's news head opens InformationActivity (home1 brings no news section, so it is opened as the head does). */
    @Test
    public void newsListsArticlesPerTypeAndShowsOne() {
        ActivityController<InformationActivity> news = Robolectric.buildActivity(InformationActivity.class).setup();
        View screen = news.get().getWindow().getDecorView();
        StandIn.await(() -> texts(screen).contains("面试前要做好的五项准备"));
        assertTrue(texts(screen), texts(screen).contains("求职指南") && texts(screen).contains("简历写作"));
        // Articles of the other type are not shown until their tab is tapped.
        assertFalse(shownTexts(screen).contains("一页简历怎么写"));
        clickText(screen, "简历写作");
        StandIn.await(() -> shownTexts(screen).contains("一页简历怎么写"));

        clickText(screen, "一页简历怎么写");
        Activity html = StandIn.next(news).get();
        assertTrue(html instanceof HtmlActivity);
        WebView web = html.findViewById(R.id.web_view);
        // The article page is read from the WebView's last loadDataWithBaseURL call, which is how
        // HtmlActivity is seen to render it.
        StandIn.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("一页简历怎么写") && page.contains("简历写作") && page.contains("简历控制在一页"));
    }

    /** A news link (type 7) opens the article by its id; an unknown id says so. */
    @Test
    public void aNewsLinkOpensItsArticleAndAnUnknownOneSaysNoData() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Link type 7 with id 999, for which the backend has no article.
        new HandleLinkJump().jump(from, 7, StandIn.SERVER.url() + "/wap/news?id=999", "", "1", false, "3", 0, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The id is taken from the URL's id parameter and passed as info_id.
        assertEquals("999", intent.getStringExtra("info_id"));
        // The started intent is built into HtmlActivity by hand, since Robolectric does not launch
        // it.
        Robolectric.buildActivity(HtmlActivity.class, intent).setup();
        StandIn.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
