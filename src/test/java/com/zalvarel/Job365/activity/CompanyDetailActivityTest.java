/*
 * Opens a company's detail from MainActivity's company tab against StandIn.SERVER and checks what
 * it offers. The tests cover the profile and team pages, favouriting before and after a login, the
 * copied share link and the poster, and the map screen with its hand-off to a map app. They also
 * cover an ended company and an unknown company id. openCompany is the common path: it switches to
 * the company tab, waits until the named row is bound, taps it and waits for the detail's loading
 * view to go away. The static helpers rows, texts, laidOut and findList read the screens by
 * walking view trees, forcing a full layout where a RecyclerView would otherwise bind only the
 * rows that fit.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.TextureMapView;
import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.fragment.CompanyFragment;
import com.zalvarel.Job365.util.ExternalLinkCheckUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company's detail from the company tab, following it, sharing it and its place on the map. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailActivityTest {

    /**
     * Rebuilt in setUp after StandIn.reset(), and reused by every openCompany call in a test, so a
     * reopened company comes from the same main screen and its login state.
     */
    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() {
        StandIn.reset();
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void aCompanyRowOpensItsProfileAndItsOpenJobsByTeam() {
        Activity detail = openCompany("海湾云科技").get();
        assertEquals("海湾云科技有限公司", text(detail, R.id.text_view_companyname));
        // Industry, nature and scale sit in three views; joined with single spaces they must read
        // as one line.
        assertEquals("互联网/IT 民营 100-499人", text(detail, R.id.text_view_industry) + " " + text(detail, R.id.text_view_nature)
                + " " + text(detail, R.id.text_view_scale_new));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.icon_text_view_license_state).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.image_view_job_end).getVisibility());
        // Page 0 holds the profile; its description row is only bound once laidOut has given the
        // list room for every row.
        assertTrue(texts(laidOut(page(detail, 0))).contains("专注企业云服务与移动应用开发的软件公司。"));
        ((ViewPager) detail.findViewById(R.id.id_scroll_viewpager)).setCurrentItem(1);
        // Page 1 groups the open jobs by team, so the first text of each row runs team header, its
        // jobs, then the next header and its jobs.
        assertEquals(Arrays.asList("研发中心", "Java开发工程师", "Android开发工程师", "前端开发实习生", "产品部", "产品经理"),
                rows(page(detail, 1)));
    }

    @Test
    public void followingNeedsALoginAndThenTogglesTheFavouriteAtTheBackend() {
        ActivityController<Activity> detail = openCompany("南港商贸");
        TextView star = detail.get().findViewById(R.id.icon_text_view_has_collected);
        star.performClick();
        // Without a login the star starts the login screen instead of calling the backend.
        assertEquals(LoginOrBindingWxActivity.class.getName(), shadowOf(detail.get()).getNextStartedActivity().getComponent().getClassName());

        // After logging in, the company is reopened so the detail is built with the logged-in
        // state.
        StandIn.login(detail.get());
        detail = openCompany("南港商贸");
        star = detail.get().findViewById(R.id.icon_text_view_has_collected);
        star.performClick();
        awaitToast("收藏成功");
        // 0xfffea714 is the star's text colour once the company is favourited.
        assertEquals(0xfffea714, star.getCurrentTextColor());
        // The favourite must reach the backend's per-user records with company_id 104, the id of
        // this company.
        assertTrue(StandIn.SERVER.records("13800000001", "favorite_companies").toString().contains("\"company_id\":\"104\""));
        // A third opening must show the favourite as read back from the backend, not as left on
        // the screen.
        star = openCompany("南港商贸").get().findViewById(R.id.icon_text_view_has_collected);
        assertEquals(0xfffea714, star.getCurrentTextColor());
        star.performClick();
        awaitToast("取消收藏成功");
        assertFalse(StandIn.SERVER.records("13800000001", "favorite_companies").toString().contains("\"company_id\":\"104\""));
    }

    @Test
    public void sharesTheLinkAndMakesAPosterWithTheJobsAndTheMiniProgramCode() {
        ActivityController<Activity> detail = openCompany("海湾云科技");
        detail.get().findViewById(R.id.icon_text_view_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The qqkj entry copies the company link to the clipboard and toasts instead of starting
        // another app.
        share.findViewById(R.id.qqkj).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) detail.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // 101 is the id of the company opened here, so the link points at its detail page.
        assertEquals(StandIn.SERVER.url() + "/wap/company-detail?id=101", clip.getText().toString());

        share.findViewById(R.id.poster).performClick();
        ActivityController<Activity> poster = StandIn.next(detail);
        assertTrue(poster.get() instanceof CompanyShareActivity);
        ImageView code = poster.get().findViewById(R.id.image_view_qr_code);
        // The mini-program code arrives asynchronously; the poster's texts are read only once it
        // is drawn.
        StandIn.await(() -> code.getDrawable() != null);
        List<String> texts = texts(poster.get().findViewById(R.id.layout_content));
        // texts() walks depth first, so name, address and tags come before the job count, then
        // each title with its salary, then the caption under the code.
        assertEquals(Arrays.asList("海湾云科技", "城中区新华路18号科创大厦6楼", "五险一金", "双休", "年终奖", "共有4个在招职位",
                "Java开发工程师", "8000-12000", "Android开发工程师", "7000-11000", "前端开发实习生", "2000-3000",
                "长按识别小程序码，查看4个在招职位"), texts);
    }

    @Test
    public void theAddressShowsTheCompanyOnTheMapAndWithoutAMapAppNoNavigation() {
        ActivityController<Activity> detail = openCompany("海湾云科技");
        detail.get().findViewById(R.id.layout_address).performClick();
        Activity map = StandIn.next(detail).get();
        assertTrue(map instanceof BaiDuMapLabelActivity);
        assertEquals("城中区新华路18号科创大厦6楼", text(map, R.id.text_view_address));
        MapStatus status = ((TextureMapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus();
        // Latitude, longitude and zoom are joined into one string so a mismatch shows all three at
        // once.
        assertEquals("21.48,109.12,18.0", status.target.latitude + "," + status.target.longitude + "," + status.zoom);
        map.findViewById(R.id.text_view_go_to).performClick();
        // No map package is installed in this test, so tapping go-to only toasts.
        assertEquals("您还没有安装地图应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withOneMapAppItNavigatesThereAndWithMoreTheUserPicksOne() {
        // With this single map app installed, the tap navigates straight to it without offering a
        // choice.
        install("com.autonavi.minimap");
        ActivityController<Activity> detail = openCompany("海湾云科技");
        detail.get().findViewById(R.id.layout_address).performClick();
        Activity map = StandIn.next(detail).get();
        map.findViewById(R.id.text_view_go_to).performClick();
        // 高德用国测局坐标：换回百度坐标应得公司的 gps "109.12,21.48"
        Uri amap = shadowOf(map).getNextStartedActivity().getData();
        // The hand-off carries a GCJ-02 point; converting it back must land within 1e-6 of the
        // company's Baidu point, 21.48, 109.12.
        double[] baidu = gcjToBaidu(Double.parseDouble(amap.getQueryParameter("dlat")), Double.parseDouble(amap.getQueryParameter("dlon")));
        assertEquals(21.48, baidu[0], 1e-6);
        assertEquals(109.12, baidu[1], 1e-6);

        // A second installed map app makes the same tap open a popup to choose from.
        install("com.baidu.BaiduMap");
        map.findViewById(R.id.text_view_go_to).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Only installed map apps get an entry, so the Tencent one stays hidden.
        assertEquals(View.GONE, popup.findViewById(R.id.text_view_tencent).getVisibility());
        popup.findViewById(R.id.text_view_bai_du).performClick();
        // Baidu is handed its own coordinates unchanged, with the address URI-encoded as the
        // destination name.
        assertEquals("baidumap://map/direction?destination=name:" + Uri.encode("城中区新华路18号科创大厦6楼") + "|latlng:21.48,109.12&src=andr.baidu.openAPIdemo",
                shadowOf(map).getNextStartedActivity().getData().toString());
    }

    @Test
    public void anEndedCompanyShowsTheBadgeWithoutActionsAndAnUnknownOneTheEmptyView() {
        Activity ended = openCompany("恒信电子制造有限公司").get();
        assertEquals(View.VISIBLE, ended.findViewById(R.id.image_view_job_end).getVisibility());
        // INVISIBLE rather than GONE hides the follow and share actions while keeping the header's
        // layout.
        assertEquals(View.INVISIBLE, ended.findViewById(R.id.layout_right).getVisibility());

        // isHandle takes an in-app company link, returns true and starts the detail; id 999 has no
        // company behind it.
        assertTrue(ExternalLinkCheckUtil.isHandle(mMain.get(), StandIn.SERVER.url() + "/wap/company-detail?id=999"));
        Activity unknown = StandIn.next(mMain).get();
        awaitToast("内容不存在或已删除");
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.INVISIBLE, unknown.findViewById(R.id.layout_right).getVisibility());
    }

    /** From the main screen's company tab, taps the company's row and waits for its detail. */
    private ActivityController<Activity> openCompany(String name) {
        // Switching to the tab first makes the company fragment and its view exist before they are
        // searched for.
        mMain.get().findViewById(R.id.tab_enterprise).performClick();
        View tab = null;
        // If several CompanyFragments are attached, the last one found wins; tab stays null, and
        // the next line throws, if none is.
        for (Fragment fragment : mMain.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CompanyFragment) {
                tab = fragment.getView();
            }
        }
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        StandIn.idle(900);   // FastClick drops a row tap within 800 ms of the last one
        // laid out in full right before the tap: the window's own layout pass keeps only the rows that fit on screen
        StandIn.await(() -> rows(list).contains(name));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                // item_job holds the click listener, so the tap goes to it rather than the row
                // root; every row containing the name is tapped.
                list.getChildAt(i).findViewById(R.id.item_job).performClick();
            }
        }
        ActivityController<Activity> detail = StandIn.next(mMain);
        // The detail fills in after its request returns; waiting for view_loading to be GONE keeps
        // the assertions from reading an empty screen.
        StandIn.await(() -> detail.get().findViewById(R.id.view_loading).getVisibility() == View.GONE);
        return detail;
    }

    private static View page(Activity detail, int index) {
        // Fragments are taken in the order the manager holds them, which the tests read as the
        // pager's page order.
        return ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view with its (first) list laid out in full, every row bound. */
    private static View laidOut(View view) {
        RecyclerView list = findList(view);
        // An exact 1080 by 4000 pixel box is measured and laid out so that these lists bind all of
        // their rows, not just those that fit the window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return view;
    }

    /** The first text of each row of the (first) list in view. */
    private static List<String> rows(View view) {
        RecyclerView list = findList(laidOut(view));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = texts(list.getChildAt(i));
            // A row with no visible non-empty text adds nothing, so the result can be shorter than
            // the row count.
            if (!texts.isEmpty()) {
                rows.add(texts.get(0));
            }
        }
        return rows;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // Searches children depth first and returns the first list found; a view that is not a
        // ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The non-empty texts shown in view, depth first. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE contributes nothing, and its subtree is not visited either.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // TextViews with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Children's texts follow their parent's, giving the depth-first order the assertions
            // rely on.
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static void awaitToast(String text) {
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The Baidu (BD-09) point of a GCJ-02 point: the published forward conversion. */
    private static double[] gcjToBaidu(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        // z and theta are the point's polar radius and angle, each nudged by a small sine or
        // cosine term; the 0.006 and 0.0065 offsets then shift latitude and longitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
