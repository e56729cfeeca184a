/*
 * Robolectric tests for password reset, logout and session answers from the backend that StandIn
 * runs. Each drives MainActivity and the screens it opens. Every test starts with StandIn.reset()
 * and a newly set-up MainActivity. Screen changes go through StandIn.next, and asynchronous
 * results are awaited with StandIn.await. The helper shown() finds a displayed dialog by its text.
 * answer() feeds a raw backend body straight into a response callback. register() creates an
 * account with direct HTTP calls, using the captcha text and SMS code read from the server.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.im.IMCache;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import static com.zalvarel.Job365.activity.LoginTest.http;
import static com.zalvarel.Job365.activity.LoginTest.tap;
import static com.zalvarel.Job365.activity.LoginTest.type;
import static com.zalvarel.Job365.activity.LoginTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resetting a forgotten password, logging out, and the forced logout and update prompt. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The main screen for the current test; setUp builds a new one for each test.
     */
    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() {
        // The reset comes first so the seed data and static login state are cleared before
        // MainActivity is built.
        StandIn.reset();
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void aForgottenPasswordIsResetFromTheLoginScreenAndThenLogsIn() throws IOException {
        // A new number is registered before the UI is touched, so the forgotten-password flow has
        // an account to reset.
        String phone = LoginTest.newPhone();
        register(phone);
        tap(mMain.get().findViewById(R.id.tab_me));
        // While logged out, tapping the Me tab opens the login screen, and StandIn.next moves to
        // it.
        ActivityController<Activity> login = StandIn.next(mMain);
        tap(login.get().findViewById(R.id.text_view_to_login_password));
        tap(login.get().findViewById(R.id.text_view_forget_the_password));
        ActivityController<Activity> forget = StandIn.next(login);
        assertNotNull(withText(forget.get().getWindow().getDecorView(), "验证手机"));
        type(forget.get(), R.id.edit_text_phone, phone);
        type(forget.get(), R.id.edit_text_verification_code,
                LoginTest.smsCodeAfterCaptcha(forget.get().findViewById(R.id.text_view_verification_code), phone));
        tap(forget.get().findViewById(R.id.text_view_ok));

        ActivityController<Activity> reset = StandIn.next(forget);
        type(reset.get(), R.id.edit_text_new_password, "abcdefg");
        tap(reset.get().findViewById(R.id.text_view_ok));
        // A letters-only password is refused with this toast and the screen stays open, so the
        // second attempt below runs on the same screen.
        assertEquals(reset.get().getString(R.string.enter_combination_cipher), ShadowToast.getTextOfLatestToast());
        type(reset.get(), R.id.edit_text_new_password, "new2024pw");
        tap(reset.get().findViewById(R.id.text_view_ok));
        withText(shown("修改成功").getWindow().getDecorView(), "确定").performClick();
        assertTrue(reset.get().isFinishing());
        // Robolectric does not deliver a finished activity's result by itself, so the reset
        // screen's result is handed to the forget screen here; that result is what finishes it.
        shadowOf(forget.get()).receiveResult(reset.get().getIntent(), shadowOf(reset.get()).getResultCode(), shadowOf(reset.get()).getResultIntent());
        assertTrue(forget.get().isFinishing());

        // The login screen is still open beneath the finished screens, and the new password must
        // now log in from it.
        type(login.get(), R.id.edit_text_phone_login_password, phone);
        type(login.get(), R.id.edit_text_new_password, "new2024pw");
        tap(login.get().findViewById(R.id.icon_text_view_select));
        tap(login.get().findViewById(R.id.text_view_login_password));
        // The login screen finishes once login completes; the stored user's phone shows that the
        // reset account is the one logged in.
        StandIn.await(login.get()::isFinishing);
        assertEquals(phone, AppUtil.getUserInfo().getPhone());
    }

    @Test
    public void settingsLogsOutAndMainGoesHomeWithMeAskingForALogin() {
        StandIn.login(mMain.get());
        // Waits until the IM account is set, so the logout below has an IM session to end, which
        // is then checked through the NIMClient status.
        StandIn.await(() -> IMCache.getAccount() != null);
        tap(mMain.get().findViewById(R.id.tab_me));
        View loginOnMe = mMain.get().findViewById(R.id.login_or_binding_wx_view);
        // The Me page hides its login prompt once it shows the logged-in user; waiting for that
        // keeps the settings tap from coming too early.
        StandIn.await(() -> loginOnMe.getVisibility() != View.VISIBLE);
        mMain.get().findViewById(R.id.icon_text_view_setting).performClick();
        ActivityController<Activity> setting = StandIn.next(mMain);
        tap(setting.get().findViewById(R.id.layout_exit));

        ViewPager pages = mMain.get().findViewById(R.id.id_viewpager);
        // After logout the main pager must return to its first page. Then settings is finished,
        // the app and IM are logged out, and the Me tab asks for a login again.
        StandIn.await(() -> pages.getCurrentItem() == 0);
        assertTrue(setting.get().isFinishing());
        assertFalse(AppUtil.isLogin());
        assertEquals(StatusCode.UNLOGIN, com.netease.nimlib.sdk.NIMClient.getStatus());
        tap(mMain.get().findViewById(R.id.tab_me));
        assertEquals(LoginOrBindingWxActivity.class.getName(), shadowOf(mMain.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginElsewhereEndsThisOneWithADialogThatBackCannotClose() throws IOException {
        StandIn.login(mMain.get());
        StandIn.await(() -> IMCache.getAccount() != null);
        // the same account logs in on another device: its token replaces this one
        http("/jobseeker/api/v1/user/password_login_submit",
                new FormBody.Builder().add("account", "13800000001").add("password", "abc123").build());
        tap(mMain.get().findViewById(R.id.tab_me));
        mMain.get().findViewById(R.id.icon_text_view_setting).performClick();
        StandIn.next(mMain);

        // The lost-login dialog is awaited after moving to settings, and the login state is
        // already cleared when it shows.
        Dialog dialog = shown("登录已失效，请重新登录");
        assertFalse(AppUtil.isLogin());
        // A full back press, key down and then key up, must leave the dialog showing, so its
        // confirm button is the only way out.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        Intent home = shadowOf(mMain.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Confirming restarts MainActivity with select_tab 0, the first tab.
        assertEquals(0, home.getIntExtra("select_tab", -1));
    }

    @Test
    public void code91010PromptsTheUpdateOnlyWhileLoggedIn() {
        // With code 91010 while logged out, none of the dialogs shown may carry the upgrade text.
        answer("{\"code\":\"91010\",\"message\":\"\",\"data\":\"\"}");
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> withText(d.getWindow().getDecorView(), "当前版本过低，请升级") != null));
        StandIn.login(mMain.get());
        // The same answer after login shows the upgrade prompt. Confirming it opens
        // AboutUsActivity and leaves the user logged in.
        answer("{\"code\":\"91010\",\"message\":\"\",\"data\":\"\"}");
        Dialog dialog = shown("当前版本过低，请升级");
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(mMain.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppUtil.isLogin());
    }

    /** Waits for a dialog showing this text. */
    private static Dialog shown(String text) {
        Dialog[] found = new Dialog[1];
        // Polls until some dialog is both showing and contains the text; getShownDialogs also
        // keeps dismissed dialogs, hence the isShowing check. peek stores each match as findFirst
        // reaches it, so found holds the first match when the wait ends.
        StandIn.await(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && withText(d.getWindow().getDecorView(), text) != null)
                .peek(d -> found[0] = d).findFirst().isPresent());
        return found[0];
    }

    /** A backend answer as every request's callback gets it. */
    private void answer(String body) {
        // No request is made. The body goes directly into onSuccess with a null Call and Response,
        // so only the callback's handling of the code runs.
        new OKHttpStringCallback(mMain.get()) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
            }
        }.onSuccess(body, null, null);
        // Runs the main looper for 100 ms so any dialog or navigation that the callback posts
        // takes effect.
        StandIn.idle(100);
    }

    /** A new account, registered by SMS code at the stand-in the way the login screen asks. */
    private static void register(String phone) throws IOException {
        // One nanoTime value ties the captcha request to the code request: the server's captcha
        // text for that dt is sent back as pic_captcha.
        String dt = String.valueOf(System.nanoTime());
        http("/jobseeker/admin/user/pic_captcha?type=1&dt=" + dt, null);
        http("/jobseeker/api/v1/user/send_register_login_code?mode=1&phone=" + phone + "&dt=" + dt
                + "&pic_captcha=" + StandIn.SERVER.captchaText(dt), null);
        // Registers with the SMS code the server last issued for this phone, so the two requests
        // above must come first.
        http("/jobseeker/api/v1/user/new_login_register",
                new FormBody.Builder().add("phone", phone).add("verify_code", StandIn.SERVER.lastSmsCode(phone)).build());
    }
}
