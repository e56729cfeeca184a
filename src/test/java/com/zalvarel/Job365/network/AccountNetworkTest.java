/*
 * Runs the login and phone-code network calls under Robolectric against the server behind StandIn,
 * and checks what their callbacks hand back and what AppUtil keeps afterwards. setUp resets
 * StandIn, builds a LoginOrBindingWxActivity and blocks until ErrorCodesCheck has finished, so
 * every test starts after that check. login() fires PasswordLoginNetwork and waits until either
 * callback has filled mResult. The tests then compare mResult with AppUtil's stored token and uid.
 */
package com.zalvarel.Job365.network;

import android.app.Activity;

import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.activity.LoginOrBindingWxActivity;
import com.zalvarel.Job365.entity.LoginRegisterEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ErrorCodesCheck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AccountNetworkTest {

    private Activity mActivity;
    /**
     * Slot 0 holds the uid, or "fail" from onFail; slot 1 holds the token or the failure message.
     * It stays null until a callback runs, which is what the awaits poll on; JUnit builds a new
     * instance per test, so it starts empty each time.
     */
    private final String[] mResult = new String[2];

    @Before
    public void setUp() {
        StandIn.reset();
        mActivity = Robolectric.buildActivity(LoginOrBindingWxActivity.class).setup().get();
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        final boolean[] loaded = new boolean[1];
        new ErrorCodesCheck() {
            @Override
            public void onFinish() {
                loaded[0] = true;
            }
        }.check(mActivity, true);
        StandIn.await(() -> loaded[0]);
    }

    private void login(String password) {
        new PasswordLoginNetwork() {
            @Override
            public void onOK(LoginRegisterEntity entity) {
                mResult[0] = entity.getUid();
                mResult[1] = entity.getToken();
            }

            @Override
            public void onFail(String message) {
                mResult[0] = "fail";
                mResult[1] = message;
            }
        }.request(mActivity, "13800000001", password, null, null, null, null);
        // Either callback sets slot 0, so this returns on success and on failure alike.
        StandIn.await(() -> mResult[0] != null);
    }

    @Test
    public void aSeededAccountLogsInWithItsTokenAndUid() {
        login("abc123");
        assertEquals("10001", mResult[0]);
        // The token from the callback must equal the one AppUtil now holds, so a successful login
        // also stores it.
        assertEquals(mResult[1], AppUtil.getToken());
        assertEquals("10001", AppUtil.getUid());
    }

    @Test
    public void aWrongPasswordFailsWithTheServersMessage() {
        login("wrong1");
        assertEquals("fail", mResult[0]);
        assertEquals("账号或密码错误", mResult[1]);
        // After the failed login no token is held.
        assertNull(AppUtil.getToken());
    }

    @Test
    public void aServerErrorCodeReachesOnBaseFailWithItsMessage() {
        new UserPhoneCodeNetwork() {
            @Override
            public void onOK(String action) {
                mResult[0] = action;
            }

            @Override
            public void onFail(String errMsg, String code) {
                mResult[0] = "fail";
                mResult[1] = errMsg;
            }
        }.request("13800000001", "no-such-dt", "abcd");
        // onFail records only errMsg; the code argument is not checked.
        StandIn.await(() -> mResult[0] != null);
        assertEquals("fail", mResult[0]);
        assertEquals("图形验证码错误", mResult[1]);
    }
}
