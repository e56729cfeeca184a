/*
 * Tests the resume shop against the StandIn server. It covers buying a service when Alipay or
 * WeChat answers cancelled, the PDF download that needs a paid template package, the refusal
 * without one, and the list and detail of paid orders. Most tests reach the shop through
 * fromResumeTab and move between screens with StandIn.next. Each checks both the screen texts and
 * the order records the server holds for PHONE. texts flattens a screen into one '|'-separated
 * string for matching.
 */
package com.zalvarel.Job365.activity.resume;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.activity.WelcomeActivity;
import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.network.MainInfoNetwork;
import com.zalvarel.Job365.network.PayNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import server.PaidOrders;
import server.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resume shop: buying a service, the paid PDF download, the order history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ResumeShopTest {

    /**
     * Phone of the account StandIn.login signs in; the server's records are read under it.
     */
    private static final String PHONE = "13800000001";

    /**
     * Main screen controller, a field so fromResumeTab's lambda and later steps can reach it.
     */
    private ActivityController<Activity> mMain;

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void aServiceIsOrderedAtTheStandInAndStaysUnpaidWhenAlipayAnswersUnpaid() {
        ActivityController<Activity> shop = fromResumeTab(R.id.image_resume_update);
        RecyclerView list = shop.get().findViewById(R.id.recycler_view);
        // The shop lists two packages once its adapter is set, and rows are read only after that.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(texts(shop.get()).contains("简历精修|一对一沟通，突出您的优势与亮点|HR精修 · 3个工作日交付|¥99|¥199|"));
        tap(list.getChildAt(1).findViewById(R.id.text_view_buy));
        ActivityController<Activity> pay = StandIn.next(shop);
        Activity a = pay.get();
        StandIn.await(() -> "简历深度优化服务".equals(text(a, R.id.text_view_shop_name)));
        assertEquals("¥199", text(a, R.id.text_view_price));
        tap(a.findViewById(R.id.text_view_pay));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // At this point the server holds one order, and the Alipay attempt below adds the second.
        assertEquals(1, StandIn.SERVER.records(PHONE, "orders").size());
        tap(a.findViewById(R.id.RelativeLayoutAlpay));
        assertTrue(((CheckBox) a.findViewById(R.id.checkbox_alipay)).isChecked());
        tap(a.findViewById(R.id.text_view_pay));
        // The Alipay attempt ends with the 支付取消 toast.
        StandIn.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        List<String> orders = StandIn.SERVER.records(PHONE, "orders");
        assertEquals(2, orders.size());
        // orders.get(0) doubles as the failure message, so a failing check prints the record,
        // which must be package 2 at status 0.
        assertTrue(orders.get(0), orders.get(0).contains("\"package_id\":\"2\"") && orders.get(0).contains("\"status\":\"0\""));
        // A cancelled payment keeps the pay screen open.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void thePdfDownloadPassesTheGateOnlyWithAPaidPackageAndSavesTheResume() throws IOException {
        ActivityController<Activity> download = fromResumeTab(R.id.image_resume_download);
        Activity d = download.get();
        RecyclerView strip = d.findViewById(R.id.recycler_view);
        // Three templates come from the seed, and with no card yet the expiry tip is hidden.
        StandIn.await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, d.findViewById(R.id.text_view_tip).getVisibility());
        tap(d.findViewById(R.id.text_view_preview));
        ActivityController<Activity> preview = StandIn.next(download);
        ImageView image = preview.get().findViewById(R.id.image_resume);
        StandIn.await(() -> image.getDrawable() != null);
        // While no package is paid, download from the preview goes to the pay screen.
        tap(preview.get().findViewById(R.id.text_view_download));
        ActivityController<Activity> pay = StandIn.next(preview);
        StandIn.await(() -> "简历模板下载年卡".equals(text(pay.get(), R.id.text_view_shop_name)));
        tap(pay.get().findViewById(R.id.RelativeLayoutAlpay));
        tap(pay.get().findViewById(R.id.text_view_pay));
        StandIn.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // Robolectric does not close screens itself, so the pay screen is torn down and the
        // preview restarted by hand.
        pay.pause().stop().destroy();
        preview.restart().resume();
        tap(preview.get().findViewById(R.id.text_view_download));
        // A cancelled order does not open the gate, so download still leads to ResumePayActivity.
        assertEquals(ResumePayActivity.class, StandIn.next(preview).get().getClass());

        // payLatest returns the order id checked below; after it, the same download tap passes the
        // gate.
        String order = PaidOrders.payLatest(StandIn.SERVER, PHONE);
        tap(preview.get().findViewById(R.id.text_view_download));
        ActivityController<Activity> send = StandIn.next(preview);
        StandIn.await(() -> text(send.get(), R.id.text_view_des).startsWith("开通年卡后"));
        // Permission is granted but storage is not yet mounted, so the first tap gets the no-card
        // toast.
        shadowOf(send.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(send.get().findViewById(R.id.download_btn));
        StandIn.await(() -> "未检测到存储卡".equals(ShadowToast.getTextOfLatestToast()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(send.get().findViewById(R.id.download_btn));
        StandIn.await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("《张三的简历.pdf》已保存到存储卡resume目录中，是否立即分享到微信"));
        File pdf = new File(AppUtil.getFilePathResume(), "张三的简历.pdf");
        // ISO-8859-1 maps each byte to one char, so the PDF's bytes can be searched as a string
        // whatever they contain.
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        // The name must appear in the form ucs2 builds, beside the %PDF-1.4 header.
        assertTrue(content.startsWith("%PDF-1.4") && content.contains(ucs2("张三的简历")));
        // The newest order record at the server is the one paid above.
        assertTrue(StandIn.SERVER.records(PHONE, "orders").get(0).contains("\"id\":\"" + order + "\""));

        Activity again = Robolectric.buildActivity(ResumeDownloadActivity.class, d.getIntent()).setup().get();
        // A fresh download screen built with the same intent shows the card's end date, today plus
        // 365 days, in LocalDate's yyyy-MM-dd form.
        StandIn.await(() -> text(again, R.id.text_view_tip).equals("已开通年卡：" + LocalDate.now().plusDays(365) + "到期"));
    }

    @Test
    public void withNoTemplatesAtTheBackendTheDownloadAsksForARefresh() {
        // Emptying the seed's shop templates before any screen opens leaves the strip empty.
        Seed.of(StandIn.SERVER).getAsJsonObject("shop").add("templates", new JsonArray());
        ActivityController<Activity> download = fromResumeTab(R.id.image_resume_download);
        // The test idles instead of awaiting, since no item will appear to wait for.
        StandIn.idle(1000);
        tap(download.get().findViewById(R.id.text_view_download));
        assertEquals("请刷新后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrderHistoryListsThePaidOrdersNewestFirstAndShowsTheirDetail() {
        mMain = (ActivityController) Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.login(mMain.get());
        // Three orders are made, for packages 1, 3 and 2 in that order. The two payLatest calls
        // pay two of them, and the check that 简历精修服务, package 1 in the WeChat test, is missing
        // shows the first stays unpaid and off the list.
        order("1");
        order("3");
        order("2");
        PaidOrders.payLatest(StandIn.SERVER, PHONE);
        PaidOrders.payLatest(StandIn.SERVER, PHONE);
        AppUtil.rxBusPost("LOGIN_ACCOUNT_SUCCESS", "");
        tap(mMain.get().findViewById(R.id.tab_me));
        // The Me page is used only once it shows a user name.
        StandIn.await(() -> text(mMain.get(), R.id.text_view_user_name).length() > 0);
        tap(mMain.get().findViewById(R.id.layout_shop_record));
        ActivityController<Activity> records = StandIn.next(mMain);
        RecyclerView list = records.get().findViewById(R.id.recycler_view);
        StandIn.await(() -> list.getAdapter() != null);
        String shown = texts(records.get());
        // The new orders' times vary, so [^|]+ accepts any; only the seeded card's time is fixed.
        // Newest first means the two paid here come before the seeded card.
        assertTrue(shown, shown.matches(".*简历深度优化服务\\|¥399\\|下单时间：[^|]+\\|简历模板下载年卡\\|¥60\\|下单时间：[^|]+\\|"
                + "简历模板下载年卡\\|¥60\\|下单时间：2023-03-01 10:12\\|.*"));
        assertTrue(!shown.contains("简历精修服务"));

        // Row 0, a one-off service, hides the validity dates. Row 2, the seeded card, shows one
        // year from 2023-03-01 to 2024-03-01.
        tap(list.getChildAt(0).findViewById(R.id.item));
        ActivityController<Activity> once = StandIn.next(records);
        StandIn.await(() -> "简历深度优化服务".equals(text(once.get(), R.id.text_view_name)));
        assertEquals(View.GONE, once.get().findViewById(R.id.layout_time).getVisibility());
        tap(list.getChildAt(2).findViewById(R.id.item));
        ActivityController<Activity> card = StandIn.next(records);
        StandIn.await(() -> "2024-03-01".equals(text(card.get(), R.id.text_view_end_time)));
        assertEquals(View.VISIBLE, card.get().findViewById(R.id.layout_time).getVisibility());
        assertEquals("2023-03-01", text(card.get(), R.id.text_view_start_time));
        assertEquals("下单时间：2023-03-01 10:12", text(card.get(), R.id.text_view_time));
    }

    @Test
    public void nothingPassesTheGateWithoutAPaidPackageInForceNeitherAnExpiredCardNorAnUnpaidOrder() {
        mMain = (ActivityController) Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.login(mMain.get());
        // Only an unpaid order of package 3 exists, so the account must still have no personal
        // package.
        order("3");
        final UserInfoEntity[] info = new UserInfoEntity[1];
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity entity) {
                info[0] = entity;
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        }.requestResume(mMain.get());
        StandIn.await(() -> info[0] != null);
        assertTrue(!info[0].isHas_personal_package());

        // the file itself is refused too, should the send screen be reached another way
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(mMain.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The send screen is built directly with resumeId "1", bypassing the download screen's
        // gate.
        Activity send = Robolectric.buildActivity(ResumeDownloadSendActivity.class,
                new Intent(mMain.get(), ResumeDownloadSendActivity.class).putExtra("resumeId", "1")).setup().get();
        tap(send.findViewById(R.id.download_btn));
        StandIn.await(() -> "您还未开通简历下载服务".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes before any file is written, so no PDF is left behind.
        assertTrue(!new File(AppUtil.getFilePathResume(), "张三的简历.pdf").exists());
    }

    @Test
    public void withoutAResumeTheDownloadAsksForOneAndWeChatPayEndsAtTheMissingAppWithItsAnswerComingBackThroughWxapi() {
        mMain = (ActivityController) Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.login(mMain.get());
        // ResumeDownloadActivity.start is called directly, and StandIn.next picks up the screen it
        // launched.
        ResumeDownloadActivity.start((MainActivity) mMain.get(), 0);
        ActivityController<Activity> download = StandIn.next(mMain);
        RecyclerView strip = download.get().findViewById(R.id.recycler_view);
        StandIn.await(() -> strip.getAdapter() != null);
        tap(download.get().findViewById(R.id.text_view_download));
        // The account has no resume to send, so download opens the dialog asking to create one.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("目前您还没有可用于投递的简历\n马上创建进行投递吧！"));

        // The raw Class cast lets the shop's controller be typed ActivityController<Activity>.
        ActivityController<Activity> shop = Robolectric.buildActivity((Class) ResumeOptimizationActivity.class).setup();
        RecyclerView list = shop.get().findViewById(R.id.recycler_view);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        tap(list.getChildAt(0).findViewById(R.id.text_view_buy));
        ActivityController<Activity> pay = StandIn.next(shop);
        StandIn.await(() -> "简历精修服务".equals(text(pay.get(), R.id.text_view_shop_name)));
        tap(pay.get().findViewById(R.id.RelativeLayoutWechat));
        tap(pay.get().findViewById(R.id.text_view_pay));
        // Robolectric has no WeChat client, so paying stops at this toast. The order has already
        // been made at the server with a wx trade number.
        StandIn.await(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        String order = StandIn.SERVER.records(PHONE, "orders").get(0);
        assertTrue(order, order.contains("\"package_id\":\"1\"") && order.contains("\"status\":\"0\"") && order.contains("\"trade_no\":\"wx"));

        // WeChat's answer, as its SDK hands it to <package>.wxapi.WXPayEntryActivity: cancelled, then paid
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // The entry activity finishes as soon as it is created, yet onResp can still be called on
        // it directly.
        assertTrue(entry.isFinishing());
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        StandIn.idle(100);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        StandIn.idle(100);
        // ERR_OK passed to the entry activity reaches the pay screen opened earlier, which
        // finishes and shows its success dialog.
        assertTrue(pay.get().isFinishing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功！简历顾问将在1个工作日内与您联系"));
    }

    /** Orders the package at the stand-in as the pay screen does before handing over to Alipay. */
    private void order(String packageId) {
        int before = StandIn.SERVER.records(PHONE, "orders").size();
        new PayNetwork() {
            @Override
            public void onOK(Object obj) {
            }

            @Override
            public void onFail(String message) {
                // Any failure to order fails the test at once with its message.
                throw new AssertionError(message);
            }
        }.requestAlipay(packageId);
        // The count taken before the request is the baseline, and the wait ends once a new order
        // record appears.
        StandIn.await(() -> StandIn.SERVER.records(PHONE, "orders").size() > before);
    }

    private static String ucs2(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Each UTF-16 char becomes four upper-case hex digits, so 'A' gives "0041". A char
            // outside the BMP comes out as its two surrogates.
            hex.append(String.format("%04X", (int) c));
        }
        return hex.toString();
    }

    /** Starts the app (a later run), logs in the seeded account, opens the resume tab and taps button on it. */
    private ActivityController<Activity> fromResumeTab(int button) {
        // isFirstOpen is called first, so welcome goes straight to main as on a later run.
        AppUtil.isFirstOpen();
        mMain = StandIn.next(Robolectric.buildActivity(WelcomeActivity.class).setup());
        StandIn.login(mMain.get());
        AppUtil.rxBusPost("LOGIN_ACCOUNT_SUCCESS", "");
        tap(mMain.get().findViewById(R.id.tab_resume));
        // The button is tapped only once text_view_number ends in 分.
        StandIn.await(() -> text(mMain.get(), R.id.text_view_number).endsWith("分"));
        tap(mMain.get().findViewById(button));
        return StandIn.next(mMain);
    }

    /** Taps view as a user would: outside FastClick's window, then lets the main looper run. */
    private static void tap(View view) {
        try {
            Field last = FastClick.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // setLong with a null target works because lastClickTime is static; zeroing it makes
            // the click look long after the last one.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // performClick returns false when no click listener ran, so a tap on a dead view fails
        // here.
        assertTrue("not clickable: " + view, view.performClick());
        StandIn.idle(50);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text the screen shows, each followed by |. */
    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String texts(View root) {
        StringBuilder texts = new StringBuilder();
        all(root, texts);
        return texts.toString();
    }

    private static void all(View view, StringBuilder texts) {
        // Only shown TextViews count, EditTexts included, in depth-first order, and each text is
        // followed by '|' even at the end.
        if (view instanceof TextView && view.isShown()) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
