/*
 * Robolectric tests of MainActivity's resume tab and its child pages: the full resume, the
 * freelance resume and the skill-training web page. Most tests start from ResumeTest.resumeTab
 * with a new phone number; those passing true see a scored resume, those passing false see 0
 * points and prompts to create one. The freelance test instead logs in the seeded account through
 * seededResumeTab and reverses every change it makes. page finds a child fragment of
 * ResumeFragment by class and returns its view, which text and the taps then use; the fixed screen
 * qualifier gives the title-bar layout check a known density.
 */
package com.zalvarel.Job365.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.activity.OrderTakingDetailActivity;
import com.zalvarel.Job365.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.zalvarel.Job365.activity.ResumeTest.newPhone;
import static com.zalvarel.Job365.activity.ResumeTest.pickPhoto;
import static com.zalvarel.Job365.activity.ResumeTest.resumeTab;
import static com.zalvarel.Job365.activity.ResumeTest.tap;
import static com.zalvarel.Job365.activity.ResumeTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resume tab: its three pages as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ResumeTabTest {

    @Before
    public void setUp() {
        // Each test begins from whatever StandIn.reset restores.
        StandIn.reset();
    }

    @Test
    public void theResumePageShowsScoreRankAndStatusFromTheBackend() {
        ActivityController<MainActivity> main = resumeTab(newPhone(), true);
        View page = page(main.get(), ResumeAllFragment.class);
        assertEquals("75分", text(page, R.id.text_view_number));
        // The percentage is matched by pattern, digits inside the bracketed phrase, not by its
        // value.
        assertTrue(text(page, R.id.text_view_number_tip).matches("\\(超过了\\d+%的求职者\\)"));
        assertEquals("王芳", text(page, R.id.text_view_user_name));
        assertEquals("公开", text(page, R.id.text_view_resume_status));
        assertEquals(View.VISIBLE, page.findViewById(R.id.text_view_go_optimization).getVisibility());
    }

    @Test
    public void theAvatarPickedOnTheResumePageIsUploadedAndShown() throws Exception {
        ActivityController<MainActivity> main = resumeTab(newPhone(), true);
        ImageView head = page(main.get(), ResumeAllFragment.class).findViewById(R.id.image_resume_head);
        // Robolectric records what a bitmap was made from; before the upload that is the drawable
        // named avatar.
        assertTrue(shownResource(head).contains("drawable/avatar"));
        // pickPhoto picks an image for the avatar view on Main.
        pickPhoto(main, R.id.image_resume_head);
        // The upload is done once the stored avatar points at the server's files endpoint; the
        // second wait then needs the image view to leave the default drawable.
        StandIn.await(() -> AppUtil.getUserInfo().getAvatar().contains("/files?name="));
        StandIn.await(() -> !shownResource(head).contains("drawable/avatar"));
    }

    @Test
    public void theFreelanceResumeIsHiddenMadePublicPreviewedAndEditedOnItsPage() throws Exception {
        ActivityController<MainActivity> main = seededResumeTab();
        tapText(main.get().getWindow().getDecorView(), "接单简历");
        View page = page(main.get(), ResumeOrderFragment.class);
        // The seeded account's freelance page is filled once the user name arrives.
        StandIn.await(() -> text(page, R.id.text_view_user_name).equals("张三"));
        assertEquals("编辑", text(page, R.id.text_view_add));
        assertEquals("公开", text(page, R.id.text_view_resume_status));
        // Hides, then makes public again, so the seeded resume ends in the state it began in and
        // later tests see it public.
        tap(page.findViewById(R.id.layout_resume_status));
        tapText(ShadowDialog.getLatestDialog(), "简历隐藏");
        StandIn.await(() -> text(page, R.id.text_view_resume_status).equals("隐藏"));
        tap(page.findViewById(R.id.layout_resume_status));
        tapText(ShadowDialog.getLatestDialog(), "简历公开");
        StandIn.await(() -> text(page, R.id.text_view_resume_status).equals("公开"));

        tap(page.findViewById(R.id.text_view_resume_pre));
        Intent preview = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OrderTakingDetailActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens the order detail with the seeded freelance resume's id 601.
        assertEquals("601", preview.getStringExtra("ORDER_ID"));
        tap(page.findViewById(R.id.layout_add));
        Intent edit = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals(StandIn.SERVER.url() + "/wap/part-time-resume", edit.getStringExtra("url"));
        // The edit page is opened with the h5_add_token flag set to true.
        assertTrue(edit.getBooleanExtra("h5_add_token", false));
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, edit).setup().get();
        WebView web = h5.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // Fetches the loaded address directly to check that the server serves the freelance resume
        // page with that title.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(served.body().string().contains("<title>接单简历</title>"));
        }
        // until the page gives its title the web view reports the address, here longer than the room between the buttons
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, url);
        // A 150 by 96 pixel bar leaves less room than the address needs, so the title must sit
        // between the back button and the right layout and be cut off at its end.
        View bar = h5.findViewById(R.id.layout_activity_title_bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 150, 96);
        TextView title = h5.findViewById(R.id.text_view_title);
        assertTrue(title.getLeft() >= h5.findViewById(R.id.icon_text_view_back).getRight()
                && title.getRight() <= h5.findViewById(R.id.layout_right).getLeft());
        assertEquals(TextUtils.TruncateAt.END, title.getEllipsize());
    }

    @Test
    public void theSkillTrainingPageLoadsItsSiteAndHidesTheTabBar() {
        ActivityController<MainActivity> main = resumeTab(newPhone(), false);
        tapText(main.get().getWindow().getDecorView(), "技能提升");
        // Lets the page switch settle before the web view and tab bar are read.
        StandIn.idle(200);
        WebView web = page(main.get(), H5Fragment.class).findViewById(R.id.web_view);
        // The skill page loads its fixed site, and the tab bar is collapsed by setting its layout
        // height to 0; returning to the all-resumes page gives it a positive height again.
        assertEquals("https://m.recruit.example/wap/peixun", shadowOf(web).getLastLoadedUrl());
        assertEquals(0, main.get().findViewById(R.id.layout_tab).getLayoutParams().height);
        tapText(main.get().getWindow().getDecorView(), "全部简历");
        StandIn.idle(200);
        assertTrue(main.get().findViewById(R.id.layout_tab).getLayoutParams().height > 0);
    }

    @Test
    public void withoutAResumeRefreshHideAndShareOfferToCreateOneAndTheFreelanceResumeRefusesToBeUsed() {
        ActivityController<MainActivity> main = resumeTab(newPhone(), false);
        View all = page(main.get(), ResumeAllFragment.class);
        assertEquals("0分", text(all, R.id.text_view_number));
        // With no resume each of these four buttons raises a dialog whose confirm button offers to
        // create one; each is dismissed so the next tap's dialog is the latest, and none starts a
        // screen.
        for (int button : new int[]{R.id.layout_resume_refresh, R.id.layout_resume_status, R.id.layout_resume_share, R.id.text_view_resume_pre}) {
            tap(all.findViewById(button));
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("创建简历", ((TextView) dialog.findViewById(R.id.text_view_ok)).getText().toString());
            dialog.dismiss();
        }
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
        // The edit entry is the one button that starts the first resume-creation screen.
        tap(all.findViewById(R.id.layout_resume_edit));
        Intent create = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(com.zalvarel.Job365.activity.CreateResume1Activity.class.getName(), create.getComponent().getClassName());

        tapText(main.get().getWindow().getDecorView(), "接单简历");
        View order = page(main.get(), ResumeOrderFragment.class);
        // The freelance page reports it is not created; preview and status then only toast and
        // start nothing.
        StandIn.await(() -> text(order, R.id.text_view_add).equals("未创建"));
        for (int button : new int[]{R.id.text_view_resume_pre, R.id.layout_resume_status}) {
            tap(order.findViewById(button));
            assertEquals("接单简历为空，请创建后再操作", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** The view of the resume tab's page of the given class. */
    private static View page(FragmentActivity main, Class<? extends Fragment> type) {
        // Only the child fragments of a ResumeFragment in Main's fragment manager are searched;
        // the first page of the given class wins, and the test fails if none is attached.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ResumeFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return page.getView();
                    }
                }
            }
        }
        throw new AssertionError("no " + type);
    }

    /** What the image view's bitmap was made from. */
    private static String shownResource(ImageView image) {
        // The cast needs the image view to hold a BitmapDrawable; the description names the
        // bitmap's source.
        return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The seeded account 13800000001 (its freelance resume is in the seed) on the resume tab; what this test changes it
     * changes back.
     */
    private static ActivityController<MainActivity> seededResumeTab() {
        // Welcome is set up first, and the activity it starts next is taken as Main; the raw cast
        // relies on that next activity being MainActivity.
        AppUtil.isFirstOpen();
        ActivityController<MainActivity> main = (ActivityController) StandIn.next(
                Robolectric.buildActivity(com.zalvarel.Job365.activity.WelcomeActivity.class).setup());
        StandIn.login(main.get());
        // Posts the LOGIN_ACCOUNT_SUCCESS event with an empty payload after the login, before the
        // resume tab is opened.
        AppUtil.rxBusPost("LOGIN_ACCOUNT_SUCCESS", "");
        tap(main.get().findViewById(R.id.tab_resume));
        return main;
    }
}
