/*
 * Starts all four start-up checks at once against the server behind StandIn, waits until every
 * onFinish has run, then reads back through AppUtil what they stored: the dev hash, the total
 * params, the system config and the error-code messages.
 */
package com.zalvarel.Job365.util;

import android.content.Context;

import com.zalvarel.Job365.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartPathChecksTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void theFourChecksFetchFromTheBackendAndKeepWhatTheAppReads() {
        Context context = RuntimeEnvironment.getApplication();
        // One flag per check, in call order: DevHashCheck, TotalParamsCheck, SystemConfigCheck,
        // ErrorCodesCheck.
        final boolean[] finished = new boolean[4];
        new DevHashCheck() {
            @Override
            public void onFinish() {
                finished[0] = true;
            }
        }.check(context);
        new TotalParamsCheck() {
            @Override
            public void onFinish() {
                finished[1] = true;
            }
        }.check(context, true);
        new SystemConfigCheck() {
            @Override
            public void onFinish() {
                finished[2] = true;
            }
        }.check(true);
        new ErrorCodesCheck() {
            @Override
            public void onFinish() {
                finished[3] = true;
            }
        }.check(context, true);
        // The four requests run together, so the wait ends only when all four flags are set.
        StandIn.await(() -> finished[0] && finished[1] && finished[2] && finished[3]);

        StandIn.reset();
        String devHash = AppUtil.sharedPreferencesGetString(Constants.PREFERENCES_KEY_DEV_HASH, "");
        // The stored dev hash must be 32 characters long.
        assertEquals(32, devHash.length());
        assertEquals("男", AppUtil.getTotalParams().getSex().get(0));
        assertEquals("400-000-0000", AppUtil.getCustomerServicePhone());
        assertTrue(AppUtil.isOpenAnnounce());
        // The error-code table maps code "20104" to the login failure message.
        assertEquals("账号或密码错误", AppUtil.getNetworkErrorMessage("20104"));
    }
}
