/*
 * Robolectric tests of the home screen reached through WelcomeActivity: the section feed and
 * pull-to-refresh, the job-list pager built from the account's intentions and its sort bar, the
 * icons, ad tabs and banner that open channel screens, the HandleLinkJump router, and the
 * hidden-resume tip. openHome launches the app and waits for the feed; openNext follows the next
 * activity started from main; jobLists and jobList reach the JobListFragment pages through the
 * HomeFragment's ViewPager. The public static texts, shownTexts and clickText read and tap the
 * view tree by shown text. Tests that change backend data either put it back themselves or rely on
 * StandIn.reset, which runs before each test.
 */
package com.zalvarel.Job365.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;
import com.google.gson.JsonArray;
import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.activity.CharacteristicChannelActivity;
import com.zalvarel.Job365.activity.EditExpectInfoActivity;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.activity.HePuChannelActivity;
import com.zalvarel.Job365.activity.HotFastJobActivity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.activity.ParkChannelActivity;
import com.zalvarel.Job365.activity.WelcomeActivity;
import com.zalvarel.Job365.adapter.CommonBannerAdapter;
import com.zalvarel.Job365.entity.ExpectJobClassEntity;
import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.network.MainInfoNetwork;
import com.zalvarel.Job365.network.SaveExpectInfoNetwork;
import com.zalvarel.Job365.network.UpdateResumeHideStatusNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.HandleLinkJump;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import server.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 360dp at xhdpi (2 px per dp) is 720 px wide, the width used by layOut and by the list layouts
 * below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeFragmentTest {

    /**
     * Controller of the MainActivity opened by openHome; openNext, jobLists and the tests read it.
     */
    private ActivityController<Activity> main;

    @Before
    public void setUp() {
        StandIn.reset();
        AppUtil.isFirstOpen();
    }

    @Test
    public void theHomeFeedShowsItsSectionsAboveTheFilterBarAndPullingRefreshesIt() {
        // A height above zero shows that the feed was really laid out on screen.
        RecyclerView feed = openHome(false);
        assertTrue(feed.getHeight() > 0);
        String texts = texts(feed);
        for (String text : new String[]{"热招职位", "求职攻略", "海湾云科技", "128人投递", "店里招人", "老街糖水铺", "面试时如何介绍自己的项目经历？"}) {
            // The missing text is passed as the assertion message.
            assertTrue(text, texts.contains(text));
        }
        View refresh = main.get().findViewById(R.id.common_swipe_refresh_layout);
        long time = SystemClock.uptimeMillis();
        // A drag at x 100 from y 20 to y 700, ending with ACTION_UP, pulls the refresh layout far
        // enough to trigger a reload; success is seen as the refreshed-data toast.
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, event[0], 100, event[1], 0));
        }
        StandIn.await(() -> "数据已更新".equals(ShadowToast.getTextOfLatestToast()));

        clickText(feed, "面试时如何介绍自己的项目经历？");
        Intent post = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), post.getComponent().getClassName());
        // The article opens in H5Activity with a URL built from the server base plus the article
        // path.
        assertEquals(StandIn.SERVER.url() + "/zq/read/501", post.getStringExtra("url"));
    }

    @Test
    public void jobListsFollowTheIntentionsAndTheSortOfTheFilterBar() {
        openHome(true);
        ViewPager pager = main.get().findViewById(R.id.view_pager);
        // After login the pager holds four pages: the two fixed tabs plus one per saved intention
        // class.
        StandIn.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("全部 推荐 Java开发工程师 Android开发工程师", String.join(" ", tabNames()));

        pager.setCurrentItem(2);
        RecyclerView java = jobList("Java开发工程师");
        StandIn.await(() -> java.getAdapter() != null && java.getAdapter().getItemCount() > 0);
        // collect prefixes every text with " | ", so the first row's texts start the string; the
        // Java tab must hold no Android jobs.
        assertTrue(texts(java).startsWith(" | Java开发工程师 | 热 | 8000-12000"));
        assertFalse(texts(java).contains("Android"));

        pager.setCurrentItem(0);
        RecyclerView all = jobList("全部");
        StandIn.await(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
        // switching tabs resets the filter bar and reloads the tab: let that answer come first
        StandIn.idle(1000);
        // Tapping the salary sort reloads the list so the highest-paid job is listed first.
        clickText(main.get().findViewById(R.id.layout_filter), "薪资");
        StandIn.await(() -> texts(all).startsWith(" | 产品经理 | 9000-15000"));
    }

    @Test
    public void anIntentionAddedFromHomeIsCappedAtThreeClassesSavedAndMadeATab() {
        openHome(true);
        main.get().findViewById(R.id.icon_text_view_add).performClick();
        ActivityController<Activity> edit = StandIn.next(main);
        assertTrue(edit.get() instanceof EditExpectInfoActivity);
        TextView positions = edit.get().findViewById(R.id.text_view_expect_position_new);
        // Waits for the two seeded intention classes to load into the field.
        StandIn.await(() -> "Java开发工程师，Android开发工程师".equals(positions.getText().toString()));

        edit.get().findViewById(R.id.layout_expect_position_new).performClick();
        // The class picker is the latest PopupWindow; Robolectric never draws it, so it is laid
        // out by hand before each search.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layOut(popup);
        // Two classes are already chosen, so the first class picked here makes three and the next
        // would be a fourth: it is refused with the cap toast.
        for (String name : new String[]{"互联网/IT", "产品/运营", "产品经理", "新媒体运营"}) {
            clickText(popup, name);
            layOut(popup);
        }
        assertEquals("最多只能选择3个职位类别哦", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.dialog_right).performClick();
        // Confirming writes the three chosen classes back to the field, joined by full-width
        // commas.
        assertEquals("Java开发工程师，Android开发工程师，产品经理", positions.getText().toString());

        edit.get().findViewById(R.id.icon_text_view_right).performClick();
        StandIn.await(() -> edit.get().isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ViewPager pager = main.get().findViewById(R.id.view_pager);
        // Saving adds a pager page: four pages become five, and the new class is the last, at
        // index 4.
        StandIn.await(() -> pager.getAdapter().getCount() == 5);
        assertEquals("产品经理", tabNames().get(4));

        // the stand-in lives as long as the JVM: give the account its seeded intention back
        boolean[] restored = new boolean[1];
        // Saves the seeded intention again so later tests see two classes; the string arguments
        // are parallel comma lists, one entry per class.
        new SaveExpectInfoNetwork() {
            @Override
            public void onOK(String result) {
                restored[0] = true;
            }

            @Override
            public void onFail(String error) {
                throw new AssertionError(error);
            }
        }.request(main.get(), AppUtil.getUserInfo().getRid(), "Java开发工程师,Android开发工程师", "1,1", "101,101", "10101,10102", "4", "2");
        StandIn.await(() -> restored[0]);
    }

    @Test
    public void theHotJobsIconOpensTheHotJobsOfTheBackend() {
        clickText(openHome(false), "热招职位");
        String texts = texts(openNext(HotFastJobActivity.class));
        // Only hot-marked jobs are expected, and no row may carry the urgent mark.
        assertTrue(texts.contains("服务员 | 热") && texts.contains("销售代表 | 热") && texts.contains("Java开发工程师 | 热"));
        assertFalse(texts.contains("急"));
    }

    @Test
    public void theFamousCompaniesIconOpensTheChannelOfTheTrumpCompaniesJobs() {
        clickText(openHome(false), "名企招聘");
        // shownTexts is used because the channel's pager keeps neighbour pages whose jobs would
        // also match.
        String texts = shownTexts(openNext(CharacteristicChannelActivity.class));
        assertTrue(texts, texts.contains("王牌企业在招") && texts.contains("服务员") && texts.contains("Java开发工程师"));
        assertFalse(texts.contains("销售代表"));
    }

    @Test
    public void theGraduatesAdTabOpensTheThemedChannelsWithTheirJobs() {
        // Ad tab 0 opens the themed channel screen.
        adTab(openHome(false), 0).performClick();
        View channel = openNext(CharacteristicChannelActivity.class);
        assertTrue(texts(channel), texts(channel).contains("兼职专区") && texts(channel).contains("滨海县专区"));
        assertTrue(texts(channel).contains("新媒体运营"));
        clickText(channel, "兼职专区");
        StandIn.await(() -> texts(channel).contains("前端开发实习生"));
        // After switching zones, the first zone's job must no longer be on screen, though the
        // pager may still keep its page.
        assertFalse(shownTexts(channel).contains("新媒体运营"));
    }

    @Test
    public void theParkAdTabOpensTheParkWithItsCompaniesAndJobs() {
        // Ad tab 4 opens the park channel; only jobs and companies of the parks should show.
        adTab(openHome(false), 4).performClick();
        String texts = shownTexts(openNext(ParkChannelActivity.class));
        assertTrue(texts, texts.contains("滨海科技园") && texts.contains("港城工业园"));
        assertTrue(texts.contains("海湾云科技") && texts.contains("启明教育 | 3个职位"));
        assertFalse(texts.contains("南港商贸"));
    }

    @Test
    public void theHepuBannerOpensTheHepuChannel() {
        RecyclerView feed = openHome(false);
        // The banner is part of the feed's first item.
        Banner banner = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner);
        // the page the banner shows: its click listener is the adapter's
        ((CommonBannerAdapter) banner.getAdapter()).onItemClick(banner, null, 3);
        String texts = texts(openNext(HePuChannelActivity.class));
        assertTrue(texts.contains("蓝湾酒店 | 在招职位3") && texts.contains("南港商贸 | 在招职位2"));
        assertFalse(texts.contains("海湾云科技"));
    }

    @Test
    public void theEduTipRowAfterTenJobsOpensTheDegreePage() {
        openHome(false);
        // Without login the list to use is the pager page stored under this tab name.
        RecyclerView all = jobList("立即登录，获取您的匹配职位");
        // More than eleven items makes sure adapter position 10 exists, with jobs on both sides.
        StandIn.await(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 11);
        // measure(0, 0) is unspecified size; the 30000 px tall layout attaches every item, so
        // child 10 is adapter position 10, the row after the first ten jobs.
        all.measure(0, 0);
        all.layout(0, 0, 720, 30000);
        assertTrue(texts(all.getChildAt(10)).contains("提升学历，薪资更高"));
        all.getChildAt(10).findViewById(R.id.item).performClick();
        Intent degree = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), degree.getComponent().getClassName());
        // The tip row opens the degree page in H5Activity with client=7 in the URL.
        assertEquals(StandIn.SERVER.url() + "/wap/degree?client=7", degree.getStringExtra("url"));
    }

    @Test
    public void withTheEduTipsOnButNoTipTextsTheJobListStillShowsItsJobs() {
        // Empties the tip texts in the backend seed before the app loads, while the tips
        // themselves stay switched on.
        Seed.of(StandIn.SERVER).getAsJsonObject("total_params").getAsJsonObject("degree_ad").add("list_text", new JsonArray());
        openHome(false);
        RecyclerView all = jobList("立即登录，获取您的匹配职位");
        StandIn.await(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 10);
        all.measure(0, 0);
        all.layout(0, 0, 720, 30000);
        // With no tip texts no tip row is shown, and the count above still shows more than ten
        // items.
        assertFalse(texts(all).contains("提升学历"));
    }

    /** Links routed by type: the id ones open nothing without an id, the rest by their page or in H5. */
    @Test
    public void linkJumpRoutesByTypeAndLink() {
        // A plain Activity is used only to record the intents that jump starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String server = StandIn.SERVER.url();
        HandleLinkJump jump = new HandleLinkJump();
        // With an empty id these types start nothing, which the null checks confirm.
        for (int type : new int[]{6, 7, 10, 11}) {
            jump.jump(activity, type, server + "/wap/x?id=", "", "1", false, "-1", 0, null);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        jump.jump(activity, 6, server + "/wap/parkview?id=2&x=1", "", "1", false, "-1", 0, null);
        // The park id from the link, 2, is passed on as the park_type extra; the extra query
        // parameter is ignored.
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("park_type"));
        jump.jump(activity, 13, server + "/wap/job-channel?type=2", "", "1", false, "-1", 0, null);
        // The channel type from the link is passed on as the characteristic_type extra.
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("characteristic_type"));
        jump.jump(activity, 1, server + "/wap/activity?id=3", "", "1", false, "-1", 0, null);
        // Type 1 opens the link in H5Activity.
        assertEquals(H5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A hidden resume shows the tip on Home; "取消隐藏" makes it public at the backend and hides the tip. */
    @Test
    public void theHiddenResumeTipMakesTheResumePublic() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Logs in and hides the resume at the backend first (status "1"), so Home has a hidden
        // resume to show the tip for.
        StandIn.login(activity);
        boolean[] done = new boolean[1];
        new UpdateResumeHideStatusNetwork() {
            @Override
            public void onOK(String message) {
                done[0] = true;
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        }.request(activity, AppUtil.getUserInfo().getRid(), "1");
        StandIn.await(() -> done[0]);
        int[] hidden = {ifhidden(activity)};
        assertEquals(1, hidden[0]);

        openHome(false);
        View tip = main.get().findViewById(R.id.resume_hid_tip_view);
        // The tip appears once Home has read the hidden status.
        StandIn.await(tip::isShown);
        tip.findViewById(R.id.text_view_cancel_hidden).performClick();
        StandIn.await(() -> tip.getVisibility() == View.GONE);
        // Reads the status back from the backend to prove the tap changed it there and not only in
        // the view.
        assertEquals(0, ifhidden(activity));
    }

    /**
     * Asks the backend for the user info and blocks in StandIn.await until the callback fills the
     * array; a failure is thrown from the callback.
     */
    private static int ifhidden(Activity activity) {
        UserInfoEntity[] info = new UserInfoEntity[1];
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfoEntity) {
                info[0] = userInfoEntity;
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        }.request(activity);
        StandIn.await(() -> info[0] != null);
        return info[0].getIfhidden();
    }

    /** Opens Main (logged in first when asked) and waits for the home feed of the backend. */
    private RecyclerView openHome(boolean login) {
        if (login) {
            // Logs in on a throwaway activity so the stored user is in place before the app
            // starts.
            StandIn.login(Robolectric.buildActivity(Activity.class).setup().get());
        }
        // WelcomeActivity forwards to the main screen; StandIn.next follows that start.
        main = StandIn.next(Robolectric.buildActivity(WelcomeActivity.class).setup());
        assertTrue(main.get() instanceof MainActivity);
        RecyclerView feed = main.get().findViewById(R.id.common_swipe_refresh_layout).findViewById(R.id.recycler_view);
        // More than five feed items means the backend's sections have arrived.
        StandIn.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 5);
        StandIn.idle(500);
        // Any dialog shown on opening is dismissed so it cannot cover later taps.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        return feed;
    }

    private static void layOut(View view) {
        // 720 by 1440 px is the configured 360 by 720 dp screen at xhdpi.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1440);
    }

    private View openNext(Class<? extends Activity> screen) {
        // Fails if the screen started is not exactly the expected class, then idles 1500 ms so it
        // can load before its views are read.
        ActivityController<Activity> next = StandIn.next(main);
        assertEquals(screen, next.get().getClass());
        StandIn.idle(1500);
        return next.get().getWindow().getDecorView();
    }

    /** The clickable view of the ad tab (sub-nav image) at position. */
    private static View adTab(RecyclerView feed, int position) {
        // The feed's third item holds the ad tab row; the loop goes down first children until it
        // reaches the view with the click listener.
        RecyclerView tabs = feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recycler_view);
        View tab = tabs.getLayoutManager().findViewByPosition(position);
        while (!tab.hasOnClickListeners()) {
            tab = ((ViewGroup) tab).getChildAt(0);
        }
        return tab;
    }

    private List<String> tabNames() {
        List<String> names = new ArrayList<>();
        for (JobListFragment fragment : jobLists()) {
            // Each page's name comes from the ExpectJobClassEntity stored in its arguments.
            names.add(((ExpectJobClassEntity) fragment.getArguments().getSerializable("expect_job_class")).getName());
        }
        return names;
    }

    private List<JobListFragment> jobLists() {
        List<JobListFragment> lists = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) main.get()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
                for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                    // Pages are read through the FragmentPagerAdapter by index, so they come in
                    // tab order.
                    lists.add((JobListFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i));
                }
            }
        }
        return lists;
    }

    private RecyclerView jobList(String tab) {
        JobListFragment[] list = new JobListFragment[1];
        // Polls until a page with that name exists and has made its view; if several pages match,
        // the last wins.
        StandIn.await(() -> {
            for (JobListFragment fragment : jobLists()) {
                if (tab.equals(((ExpectJobClassEntity) fragment.getArguments().getSerializable("expect_job_class")).getName())) {
                    list[0] = fragment;
                }
            }
            return list[0] != null && list[0].getView() != null;
        });
        return list[0].getView().findViewById(R.id.recycler_view);
    }

    /** The texts a view and its children show, in order, as " | a | b". */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts, false);
        return texts.toString();
    }

    /** The same for what is on the screen only (not the pages a pager keeps beside the shown one). */
    public static String shownTexts(View view) {
        // pagers scroll to a tapped page as they are drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Forty draws with 20 ms of main-looper idle each give pagers 800 ms of frames to finish
        // scrolling to a tapped page.
        for (int i = 0; i < 40; i++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        StringBuilder texts = new StringBuilder();
        collect(view, texts, true);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts, boolean onScreen) {
        // Skips subtrees that are not VISIBLE; in on-screen mode it also skips views with no
        // visible rectangle, such as pager pages off to the side.
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, so the output has no blank " | " parts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, onScreen);
            }
        }
    }

    /** Taps the text as a user would: the nearest view around it that answers clicks. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        // Fails with the wanted text as the message when nothing shows it.
        assertTrue(text, view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Checks only the view's own visibility and trims its text, so text with surrounding
        // spaces still matches.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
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
}
