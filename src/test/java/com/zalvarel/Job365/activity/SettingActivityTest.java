/*
 * Exercises the settings screen and the screens its rows open, against the StandIn server. It
 * covers account labels, cache clearing, the phone-protection, greeting and push switches, setting
 * and then changing a password, unbinding WeChat, and the about page. open taps a row and follows
 * the activity it started. back replays the lifecycle calls Android makes when a finished screen
 * closes, so labels are read as the resumed settings screen shows them. settingsOf builds the
 * settings screen directly after a login done through the app's own network classes.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.entity.LoginRegisterEntity;
import com.zalvarel.Job365.fragment.MeFragmentTest;
import com.zalvarel.Job365.network.PasswordLoginNetwork;
import com.zalvarel.Job365.network.VerifyCodeLoginNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ErrorCodesCheck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Settings screen under test; each test sets it before open and back are used on it.
     */
    private ActivityController<Activity> mSetting;

    @Before
    public void setUp() {
        StandIn.reset();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row of a screen and moves to the screen it opens. */
    private ActivityController<Activity> open(ActivityController<Activity> from, int row) {
        // A short idle first lets work queued by the previous step finish before the row is
        // tapped.
        StandIn.idle(100);
        from.get().findViewById(row).performClick();
        return StandIn.next(from);
    }

    /** Closes a screen that finished and resumes the one below it, as Android does. */
    private void back(ActivityController<Activity> screen, ActivityController<Activity> below) {
        // The caller must already have finished the screen; this asserts that rather than
        // finishing it.
        assertTrue(screen.get().isFinishing());
        screen.pause();
        // The order follows Android. The closing screen pauses, the one below restarts and
        // resumes, and only then is the closed one stopped and destroyed. The labels tests read
        // afterwards come from that resume.
        below.restart().start().resume();
        screen.stop().destroy();
        // Lets work queued by that resume run before the caller reads labels.
        StandIn.idle(500);
    }

    /** The settings screen of the logged-in account, opened as the Me page's gear opens it. */
    private ActivityController<Activity> settingsOf(Activity loggedIn) {
        // This is a one-element array because the anonymous ErrorCodesCheck may only capture
        // effectively final locals; its onFinish flips the flag.
        boolean[] loaded = new boolean[1];
        new ErrorCodesCheck() {
            @Override
            public void onFinish() {
                loaded[0] = true;
            }
        }.check(loggedIn, true);
        // The settings screen is built only after that check has called onFinish.
        StandIn.await(() -> loaded[0]);
        // Class<SettingActivity> cannot be cast straight to Class<Activity>. Passing through
        // Class<?> makes the unchecked cast compile, so the controller has the
        // ActivityController<Activity> type that open and back take.
        ActivityController<Activity> setting = Robolectric.buildActivity((Class<Activity>) (Class<?>) SettingActivity.class,
                new Intent(loggedIn, SettingActivity.class)).setup();
        StandIn.idle(500);
        return setting;
    }

    /** Waits for the success dialog and taps its 确定. */
    private static void confirm() {
        // The dialog appears only after the request answers, so the test polls until it exists and
        // shows 确定.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null
                && MeFragmentTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        MeFragmentTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void loginWithPassword(Activity activity, String phone, String password, String unionid, String[] result) {
        // The unionid, the name "微信张三" and the avatar URL on the StandIn server go with the login.
        // The WeChat test shows that a given unionid ends up as the bound account named 微信张三.
        new PasswordLoginNetwork() {
            @Override
            public void onOK(LoginRegisterEntity entity) {
                result[0] = "ok";
            }

            @Override
            public void onFail(String message) {
                // onOK stores "ok" and onFail the failure message, so result[0] tells the caller
                // which way the login went.
                result[0] = message;
            }
        }.request(activity, phone, password, unionid, "微信张三", StandIn.SERVER.url() + "/img?c=1aad19&w=96&h=96", null);
        // result[0] must be null on entry, since the wait ends at the first non-null value;
        // callers clear it between logins.
        StandIn.await(() -> result[0] != null);
    }

    @Test
    public void theSettingsShowTheAccountAndTheirSwitchesChangeAtTheStandIn() throws Exception {
        ActivityController<MainActivity> main = MeFragmentTest.openMe();
        File cached = new File(main.get().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 10240 bytes in the cache directory make 10240 / 1024 = 10 KB, which settings shows
            // as "10.00KB".
            out.write(new byte[10240]);
        }
        StandIn.idle(900);
        main.get().findViewById(R.id.icon_text_view_setting).performClick();
        mSetting = StandIn.next(main);
        StandIn.idle(500);
        Activity setting = mSetting.get();
        assertEquals("13800000001", text(setting, R.id.text_view_phone));
        assertEquals("修改密码", text(setting, R.id.text_view_password));
        assertEquals("已关闭", text(setting, R.id.text_view_phone_protected));
        assertEquals("10.00KB", text(setting, R.id.text_view_clear_cache));

        // Clearing is immediate: the toast, the "0K" label and the deleted file are all checked
        // without waiting.
        setting.findViewById(R.id.layout_clear_cache).performClick();
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", text(setting, R.id.text_view_clear_cache));
        assertFalse(cached.exists());

        ActivityController<Activity> protection = open(mSetting, R.id.layout_phone_protected);
        protection.get().findViewById(R.id.image_view_open).performClick();
        StandIn.await(() -> "已开启".equals(ShadowToast.getTextOfLatestToast()));
        // getCreatedFromResId tells which drawable, open or close, the switch image was given.
        assertEquals(R.drawable.open, shadowOf(protection.get().findViewById(R.id.image_view_open).getBackground()).getCreatedFromResId());
        protection.get().finish();
        // After back, the settings row must show the new protection state, and a second round
        // switches it off again.
        back(protection, mSetting);
        assertEquals("已开启", text(setting, R.id.text_view_phone_protected));
        protection = open(mSetting, R.id.layout_phone_protected);
        protection.get().findViewById(R.id.image_view_open).performClick();
        StandIn.await(() -> "已关闭".equals(ShadowToast.getTextOfLatestToast()));
        protection.get().finish();
        back(protection, mSetting);
        assertEquals("已关闭", text(setting, R.id.text_view_phone_protected));

        ActivityController<Activity> hello = open(mSetting, R.id.layout_say_hello_setting);
        assertEquals("已开启，发起聊天时，自动发送以下招呼语", text(hello.get(), R.id.text_view_say_hello_tip));
        hello.get().findViewById(R.id.image_view_open).performClick();
        StandIn.await(() -> "已关闭，发起聊天时，不发送招呼语".equals(text(hello.get(), R.id.text_view_say_hello_tip)));
        // The greeting switch writes through to the cached user info: "0" is off and "1" is on.
        assertEquals("0", AppUtil.getUserInfo().getIs_greetings());
        hello.get().findViewById(R.id.image_view_open).performClick();
        StandIn.await(() -> "1".equals(AppUtil.getUserInfo().getIs_greetings()));
        assertEquals("已开启，发起聊天时，自动发送以下招呼语", text(hello.get(), R.id.text_view_say_hello_tip));
        hello.get().finish();
        back(hello, mSetting);

        ActivityController<Activity> push = open(mSetting, R.id.layout_msg_push);
        ImageView delivery = push.get().findViewById(R.id.image_view_delivery_state);
        ImageView recommend = push.get().findViewById(R.id.image_view_recommend);
        // The push switches are read only once layout_content turns visible, after their states
        // have loaded.
        StandIn.await(() -> push.get().findViewById(R.id.layout_content).getVisibility() == android.view.View.VISIBLE);
        assertEquals(R.drawable.open, shadowOf(delivery.getBackground()).getCreatedFromResId());
        // The seeded states are delivery on and recommend off; the test flips both.
        assertEquals(R.drawable.close, shadowOf(recommend.getBackground()).getCreatedFromResId());
        delivery.performClick();
        StandIn.await(() -> shadowOf(delivery.getBackground()).getCreatedFromResId() == R.drawable.close);
        recommend.performClick();
        StandIn.await(() -> shadowOf(recommend.getBackground()).getCreatedFromResId() == R.drawable.open);
        push.get().finish();
        back(push, mSetting);
        // A freshly opened push screen shows the flipped states, so they outlived the first
        // screen. Flipping them again returns both to the seeded states.
        ActivityController<Activity> again = open(mSetting, R.id.layout_msg_push);
        StandIn.await(() -> again.get().findViewById(R.id.layout_content).getVisibility() == android.view.View.VISIBLE);
        assertEquals(R.drawable.close, shadowOf(again.get().findViewById(R.id.image_view_delivery_state).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.open, shadowOf(again.get().findViewById(R.id.image_view_recommend).getBackground()).getCreatedFromResId());
        again.get().findViewById(R.id.image_view_delivery_state).performClick();
        StandIn.await(() -> shadowOf(again.get().findViewById(R.id.image_view_delivery_state).getBackground()).getCreatedFromResId() == R.drawable.open);
        again.get().findViewById(R.id.image_view_recommend).performClick();
        StandIn.await(() -> shadowOf(again.get().findViewById(R.id.image_view_recommend).getBackground()).getCreatedFromResId() == R.drawable.close);
    }

    @Test
    public void aNewAccountSetsAPasswordEnteredTwiceThenChangesItWithTheOldOne() throws IOException {
        Activity login = Robolectric.buildActivity(LoginOrBindingWxActivity.class).setup().get();
        // This phone is not seeded at the server, so verify-code login yields an account without a
        // password.
        String phone = "13900001313";
        // The captcha request and the SMS request share this dt, which is also the key captchaText
        // takes. nanoTime keeps it apart from other runs.
        String dt = String.valueOf(System.nanoTime());
        OkHttpClient http = new OkHttpClient();
        // The captcha and the SMS code are fetched by plain HTTP, bypassing the login screen's own
        // inputs.
        http.newCall(new Request.Builder().url(StandIn.SERVER.url() + "/jobseeker/admin/user/pic_captcha?type=1&dt=" + dt).build()).execute().close();
        http.newCall(new Request.Builder().url(StandIn.SERVER.url() + "/jobseeker/api/v1/user/send_register_login_code?mode=1&phone="
                + phone + "&dt=" + dt + "&pic_captcha=" + StandIn.SERVER.captchaText(dt)).build()).execute().close();
        new VerifyCodeLoginNetwork() {
            @Override
            public void onOK(LoginRegisterEntity entity) {
            }

            @Override
            public void onFail(String errMsg) {
                // Any failure throws with its message; success is seen through AppUtil.isLogin
                // instead.
                throw new AssertionError(errMsg);
            }
        }.request(login, phone, StandIn.SERVER.lastSmsCode(phone), null, null, null, null);
        StandIn.await(AppUtil::isLogin);
        mSetting = settingsOf(login);
        // An account without a password gets the "设置密码" label and the set-up screen.
        assertEquals("设置密码", text(mSetting.get(), R.id.text_view_password));

        ActivityController<Activity> set = open(mSetting, R.id.layout_change_password);
        assertTrue(set.get() instanceof SetUpPasswordActivity);
        Activity screen = set.get();
        // On the set-up screen, edit_text_phone holds the first entry and edit_text_new_password
        // holds the repeat.
        type(screen, R.id.edit_text_phone, "pass12");
        type(screen, R.id.edit_text_new_password, "pass13");
        screen.findViewById(R.id.text_view_ok).performClick();
        // The mismatch is caught before any request, so the toast is there at once.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_text_new_password, "pass12");
        screen.findViewById(R.id.text_view_ok).performClick();
        confirm();
        back(set, mSetting);
        // After back, the resumed settings screen offers "修改密码", and the row now opens the change
        // screen.
        assertEquals("修改密码", text(mSetting.get(), R.id.text_view_password));

        ActivityController<Activity> change = open(mSetting, R.id.layout_change_password);
        assertTrue(change.get() instanceof ChangePasswordActivity);
        screen = change.get();
        // Here edit_text_phone holds the old password. A wrong one is refused only after the
        // request answers, hence the wait.
        type(screen, R.id.edit_text_phone, "pass99");
        type(screen, R.id.edit_text_new_password, "word34");
        screen.findViewById(R.id.text_view_ok).performClick();
        StandIn.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.edit_text_phone, "pass12");
        type(screen, R.id.edit_text_new_password, "wordwo");
        screen.findViewById(R.id.text_view_ok).performClick();
        // With the right old password, "wordwo" is refused at once, with the R.string.new_password
        // toast.
        assertEquals(screen.getString(R.string.new_password), ShadowToast.getTextOfLatestToast());
        // A successful change must replace the saved token, so the one from before is kept to
        // compare.
        String oldToken = AppUtil.getToken();
        type(screen, R.id.edit_text_new_password, "word34");
        screen.findViewById(R.id.text_view_ok).performClick();
        confirm();
        assertTrue(screen.isFinishing());
        assertFalse(oldToken.equals(AppUtil.getToken()));

        String[] result = new String[1];
        loginWithPassword(login, phone, "pass12", null, result);
        assertEquals("账号或密码错误", result[0]);
        result[0] = null;
        loginWithPassword(login, phone, "word34", null, result);
        assertEquals("ok", result[0]);
    }

    @Test
    public void theBoundWeChatAccountIsShownAndUnboundAfterTheConfirmation() {
        Activity login = Robolectric.buildActivity(LoginOrBindingWxActivity.class).setup().get();
        String[] result = new String[1];
        // Logging in with a unionid binds that WeChat identity to the seeded account, so settings
        // shows it as bound.
        loginWithPassword(login, "13800000001", "abc123", "wx-union-10001", result);
        StandIn.await(() -> AppUtil.getUserInfo() != null);
        mSetting = settingsOf(login);
        assertEquals("已绑定", text(mSetting.get(), R.id.text_view_wx_bind));

        ActivityController<Activity> unbind = open(mSetting, R.id.layout_wx_bind);
        // The WeChat name loads after the screen opens, so the wait ends once it is non-empty.
        StandIn.await(() -> text(unbind.get(), R.id.text_view_wx_user_name).length() > 0);
        assertEquals("张三", text(unbind.get(), R.id.text_view_user_name));
        assertEquals("微信张三", text(unbind.get(), R.id.text_view_wx_user_name));
        unbind.get().findViewById(R.id.text_view_un_binding_wx).performClick();
        // The unbinding runs only after 确定解绑 is tapped in the confirmation dialog.
        MeFragmentTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定解绑");
        StandIn.await(() -> unbind.get().isFinishing());
        back(unbind, mSetting);
        assertEquals("绑定后可直接用微信登录", text(mSetting.get(), R.id.text_view_wx_bind));

        // Once unbound, the row tries to bind instead, and with no WeChat installed under
        // Robolectric that ends in the toast.
        mSetting.get().findViewById(R.id.layout_wx_bind).performClick();
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionChecksForAnUpdateAndOpensTheAgreements() {
        Activity login = Robolectric.buildActivity(LoginOrBindingWxActivity.class).setup().get();
        StandIn.login(login);
        mSetting = settingsOf(login);
        ActivityController<Activity> about = open(mSetting, R.id.layout_about_us);
        // The version label joins "version" and the app's version name with a full-width colon.
        assertEquals("version：" + AppUtil.getVersionName(), text(about.get(), R.id.text_view_version));
        about.get().findViewById(R.id.text_view_check_update).performClick();
        StandIn.await(() -> "当前APP已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        about.get().findViewById(R.id.layout_privacy_policy).performClick();
        // getNextStartedActivity returns the intent without starting H5Activity, so only its
        // target and url extra are checked.
        Intent policy = shadowOf(about.get()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), policy.getComponent().getClassName());
        assertEquals(AppUtil.getPrivacyPolicy(), policy.getStringExtra("url"));
    }
}
