/*
 * Robolectric tests that follow a user from MainActivity's tabs into the login screen, the quick
 * login dialog on Home and WXEntryActivity. They then check the logged-in state through AppUtil,
 * the IM account and the push alias. Before each test, StandIn is reset, the job365.wx.prefix
 * property is set to the server URL and a fresh MainActivity is set up. The static helpers make up
 * the user's path: tap waits out the click debounce, type fills an EditText, smsCodeAfterCaptcha
 * answers the captcha dialog and returns the SMS code the server then recorded, and weChatAnswers
 * delivers a WeChat auth response. newPhone makes numbers for the registration paths.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.im.IMCache;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in and registering on the login screen, the quick login dialog and through WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Added into newPhone so that numbers made within the same second differ. Because it is
     * static, it keeps counting across tests in one run.
     */
    private static int sPhones;
    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() {
        StandIn.reset();
        // Set before MainActivity is built, so it is already in place for anything that reads it
        // during setup.
        System.setProperty("job365.wx.prefix", StandIn.SERVER.url());
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void anSmsCodeLogsInFromTheMessagesTabWithUserInfoPushAliasAndIm() throws Exception {
        // Logs the IM client out first, so the LOGINED status awaited below has to come from this
        // login.
        NIMClient.getService(AuthService.class).logout();
        Activity login = openLoginScreen(R.id.tab_news).get();
        type(login, R.id.edit_text_phone_login, "13800000001");
        // The code comes from the server after the captcha is passed, so the test never needs a
        // real SMS.
        type(login, R.id.edit_text_verification_code, smsCodeAfterCaptcha(login.findViewById(R.id.text_view_verification_code_login), "13800000001"));
        // Ticks the agreement box. Without it, submitting only shows the please_agreement toast,
        // as theLoginScreenChecksItsInputAndShowsTheServersAnswers shows.
        tap(login.findViewById(R.id.icon_text_view_select));
        tap(login.findViewById(R.id.text_view_login));

        StandIn.await(login::isFinishing);
        assertEquals("13800000001", AppUtil.getUserInfo().getPhone());
        // The IM account is "job_" followed by the uid: job_10001 for uid 10001.
        StandIn.await(() -> NIMClient.getStatus() == StatusCode.LOGINED && "job_10001".equals(IMCache.getAccount()));
        // Reads the private static sAlias of JPushInterface by reflection, to check that the alias
        // was set to the uid.
        java.lang.reflect.Field alias = cn.jpush.android.api.JPushInterface.class.getDeclaredField("sAlias");
        alias.setAccessible(true);
        assertEquals("10001", alias.get(null));
        tap(mMain.get().findViewById(R.id.tab_news));
        // Once logged in, tapping the messages tab selects ViewPager page 2 instead of opening the
        // login screen again.
        assertEquals(2, ((ViewPager) mMain.get().findViewById(R.id.id_viewpager)).getCurrentItem());
    }

    @Test
    public void aPasswordLogsInFromTheMeTabWhichThenShowsTheUser() {
        Activity login = openLoginScreen(R.id.tab_me).get();
        // Switches the screen from SMS-code mode to password mode, whose layout must then be
        // visible.
        tap(login.findViewById(R.id.text_view_to_login_password));
        assertTrue(login.findViewById(R.id.layout_login_password).isShown());
        type(login, R.id.edit_text_phone_login_password, "13800000001");
        type(login, R.id.edit_text_new_password, "abc123");
        tap(login.findViewById(R.id.icon_text_view_select));
        tap(login.findViewById(R.id.text_view_login_password));

        StandIn.await(login::isFinishing);
        tap(mMain.get().findViewById(R.id.tab_me));
        TextView name = mMain.get().findViewById(R.id.text_view_user_name);
        // The user's name only appears after the login has finished, so it is awaited rather than
        // asserted at once.
        StandIn.await(() -> "张三".contentEquals(name.getText()));
    }

    @Test
    public void theQuickLoginDialogOfHomeLogsInAKnownPhoneAndOpensTheExpectationEditor() {
        Dialog dialog = openLoginDialog();
        quickLogin(dialog, "13800000001");
        StandIn.await(() -> AppUtil.isLogin() && !dialog.isShowing());
        assertEquals("10001", AppUtil.getUid());
        // Logging in a phone that already has an account goes on to the expectation editor.
        assertEquals(EditExpectInfoActivity.class.getName(), shadowOf(mMain.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theQuickLoginDialogRegistersANewPhoneWithoutResume() {
        String phone = newPhone();
        Dialog dialog = openLoginDialog();
        quickLogin(dialog, phone);
        StandIn.await(() -> AppUtil.isLogin() && !dialog.isShowing());
        assertEquals(phone, AppUtil.getUserInfo().getPhone());
        // A new phone ends with rid "0" and a uid greater than 10002.
        assertEquals("0", AppUtil.getUserInfo().getRid());
        assertTrue(Integer.parseInt(AppUtil.getUid()) > 10002);
    }

    @Test
    public void anUnboundWeChatOpensTheBindingScreenWhoseLoginBindsIt() {
        ActivityController<Activity> login = openLoginScreen(R.id.tab_news);
        tap(login.get().findViewById(R.id.layout_wx_login));
        // WeChat is not installed under Robolectric, so the tap only shows this toast, and the
        // button is then expected to be hidden.
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(login.get().findViewById(R.id.layout_wx_login).isShown());
        // what the button does with WeChat installed, then WeChat's answer
        Constants.toWxBinding = Constants.TO_WX_BINDING;
        // The server hands out an auth code for a WeChat user with this nickname. No account is
        // bound to it, so the answer opens the binding screen.
        weChatAnswers(StandIn.SERVER.wxAuthCode("小王"));

        // The binding screen is the next activity started from the login screen, so its controller
        // comes from the login controller.
        Activity binding = StandIn.next(login).get();
        assertEquals("微信绑定", ((TextView) binding.findViewById(R.id.text_view_title_verification_code)).getText().toString());
        assertEquals("登录并绑定账号", ((TextView) binding.findViewById(R.id.text_view_login)).getText().toString());
        String phone = newPhone();
        type(binding, R.id.edit_text_phone_login, phone);
        type(binding, R.id.edit_text_verification_code, smsCodeAfterCaptcha(binding.findViewById(R.id.text_view_verification_code_login), phone));
        tap(binding.findViewById(R.id.icon_text_view_select));
        tap(binding.findViewById(R.id.text_view_login));

        // A login from the binding screen must close both the binding screen and the login screen
        // behind it.
        StandIn.await(() -> binding.isFinishing() && login.get().isFinishing());
        assertEquals(phone, AppUtil.getUserInfo().getPhone());
        // An ifbindwx_unionid of 1 marks the account as bound to WeChat.
        assertEquals(1, AppUtil.getUserInfo().getIfbindwx_unionid());
    }

    @Test
    public void weChatBoundInSettingsLogsInThatAccountLater() throws IOException {
        String phone = newPhone();
        // Logs in with a fresh phone through ResumeTest's helper, since binding happens from a
        // logged-in settings screen.
        ResumeTest.loginNew(mMain.get(), phone);
        tap(mMain.get().findViewById(R.id.tab_me));
        mMain.get().findViewById(R.id.icon_text_view_setting).performClick();
        ActivityController<Activity> setting = StandIn.next(mMain);
        tap(setting.get().findViewById(R.id.layout_wx_bind));
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        weChatAnswers(StandIn.SERVER.wxAuthCode("老李"));
        StandIn.await(() -> "微信绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The settings screen is paused and resumed before its bind label is read, and the label
        // is awaited after that.
        setting.pause().resume();
        TextView bound = setting.get().findViewById(R.id.text_view_wx_bind);
        StandIn.await(() -> "已绑定".contentEquals(bound.getText()));

        // After logout, a code for the same WeChat user must log straight into the bound account,
        // with no binding screen.
        AppUtil.exitLogin(mMain.get());
        Activity login = openLoginScreen(R.id.tab_me).get();
        weChatAnswers(StandIn.SERVER.wxAuthCode("老李"));
        StandIn.await(login::isFinishing);
        assertEquals(phone, AppUtil.getUserInfo().getPhone());
    }

    @Test
    public void theLoginScreenChecksItsInputAndShowsTheServersAnswers() {
        Activity login = openLoginScreen(R.id.tab_news).get();
        TextView getCode = login.findViewById(R.id.text_view_verification_code_login);
        TextView submit = login.findViewById(R.id.text_view_login);
        // The phone has only ten digits. Submit stays disabled until the code field has text, and
        // the phone itself is only checked when tapped.
        type(login, R.id.edit_text_phone_login, "1380000000");
        assertFalse(submit.isEnabled());
        tap(getCode);
        assertEquals(login.getString(R.string.enter_correct_phone), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_text_verification_code, "123456");
        assertTrue(submit.isEnabled());
        tap(submit);
        assertEquals(login.getString(R.string.please_agreement), ShadowToast.getTextOfLatestToast());
        // With the agreement ticked, the phone check comes next, so agreement is checked before
        // the phone.
        tap(login.findViewById(R.id.icon_text_view_select));
        tap(submit);
        assertEquals(login.getString(R.string.enter_correct_phone), ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_text_phone_login, "13800000002");
        tap(getCode);
        Dialog captcha = ShadowDialog.getLatestDialog();
        captcha.findViewById(R.id.text_view_ok).performClick();
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        // After a wrong captcha, get-code must stay enabled, so no countdown has started.
        type(captcha.getWindow().getDecorView(), R.id.edit_text_code, "0000");
        captcha.findViewById(R.id.text_view_ok).performClick();
        StandIn.await(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.isEnabled());

        // 123456 is not a code the server sent, so the result is the wrong-code toast, no login,
        // and the screen stays open.
        tap(submit);
        StandIn.await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppUtil.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatFailuresAreToldOnMainAndACancelAsksNothing() {
        // An unknown code ends with the server's error text, here "invalid code", shown as a
        // toast.
        weChatAnswers("no-such-code");
        StandIn.await(() -> "invalid code".equals(ShadowToast.getTextOfLatestToast()));
        SendAuth.Resp cancelled = new SendAuth.Resp();
        // errCode -2 is the WeChat SDK's user-cancel code. The entry activity must just finish,
        // leaving the user logged out.
        cancelled.errCode = -2;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(cancelled);
        assertTrue(entry.isFinishing());
        assertFalse(AppUtil.isLogin());
    }

    // ---------------------------------------------------------------- helpers

    private ActivityController<Activity> openLoginScreen(int tab) {
        // While logged out, tapping this tab starts the login screen, and StandIn.next returns
        // that activity's controller.
        tap(mMain.get().findViewById(tab));
        return StandIn.next(mMain);
    }

    /** The "+" of Home opens the quick login dialog while logged out. */
    private Dialog openLoginDialog() {
        StandIn.idle(800);
        tap(mMain.get().findViewById(R.id.icon_text_view_add));
        return ShadowDialog.getLatestDialog();
    }

    private void quickLogin(Dialog dialog, String phone) {
        View root = dialog.getWindow().getDecorView();
        type(root, R.id.edit_text_phone_login, phone);
        type(root, R.id.edit_text_verification_code, smsCodeAfterCaptcha(root.findViewById(R.id.text_view_verification_code_login), phone));
        tap(root.findViewById(R.id.icon_text_view_select));
        tap(root.findViewById(R.id.text_view_login));
    }

    /** Taps "get code", reads the captcha the stand-in drew for the dialog's dt, and returns the SMS code then sent. */
    static String smsCodeAfterCaptcha(TextView getCode, String phone) {
        // Remembers the last code sent to this phone, so the wait below can tell a new code from
        // an old one.
        String before = StandIn.SERVER.lastSmsCode(phone);
        long from = System.currentTimeMillis();
        tap(getCode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.image_view);
        StandIn.await(() -> image.getDrawable() != null);
        String text = null;
        // The captcha is keyed by a millisecond dt taken while the dialog opened, so every
        // millisecond from just before the tap up to now is tried until the server knows one. If
        // the tap took 40 ms, at most 41 keys are tried; if none matches, text stays null.
        for (long dt = from; text == null && dt <= System.currentTimeMillis(); dt++) {
            text = StandIn.SERVER.captchaText(String.valueOf(dt));
        }
        type(dialog.getWindow().getDecorView(), R.id.edit_text_code, text);
        dialog.findViewById(R.id.text_view_ok).performClick();
        // Returns only once a different code has been recorded for the phone and the get-code
        // label shows a countdown ending in "s".
        StandIn.await(() -> !Objects.equals(before, StandIn.SERVER.lastSmsCode(phone)) && getCode.getText().toString().endsWith("s"));
        return StandIn.SERVER.lastSmsCode(phone);
    }

    /** Hands WXEntryActivity the answer WeChat sends after the user agreed. */
    private static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks the user's consent; weChatAnswers sets the code and a state string along
        // with it.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "com_zalvarel_Job365";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        // The entry activity finishes after it handles the response, so this also waits for that
        // handling.
        StandIn.await(entry::isFinishing);
    }

    /**
     * Sends a GET, or a POST when a form is given, to a path on the server. Closing the response
     * releases its connection, and the body is not read.
     */
    static void http(String path, FormBody form) throws IOException {
        Request.Builder request = new Request.Builder().url(StandIn.SERVER.url() + path);
        if (form != null) {
            request.post(form);
        }
        new OkHttpClient().newCall(request.build()).execute().close();
    }

    static String newPhone() {
        // The number is "1390" plus seven digits: the epoch seconds times ten, plus the counter,
        // mod 10^7. At 1700000000 s with the counter at 3, that is 17000000003 mod 10000000 = 3,
        // giving 13900000003.
        return String.format("1390%07d", (System.currentTimeMillis() / 1000 * 10 + sPhones++) % 10000000);
    }

    /** Taps like a user: after the 800 ms in which FastClick drops a second tap. */
    static void tap(View view) {
        StandIn.idle(850);
        view.performClick();
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /**
     * Casts without checking, so an id missing from root or not naming an EditText throws.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The view showing this text, null if none. */
    static View withText(View root, String text) {
        // contentEquals compares characters only, so styled text still matches, and the search is
        // depth-first with the first match in child order winning.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
