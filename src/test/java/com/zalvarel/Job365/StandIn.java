package com.zalvarel.Job365;

import android.os.Looper;

import com.zalvarel.Job365.util.Constants;

import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in backend, started once for the test JVM; UrlConstants is pointed at it before it loads.
 */
public final class StandIn {

    public static final StandInServer SERVER = start();

    private StandIn() {
    }

    private static StandInServer start() {
        StandInServer server = StandInServer.start();
        System.setProperty("job365.api.prefix", server.url());
        System.setProperty("job365.domain.prefix", server.url());
        return server;
    }

    /** Robolectric gives each test a new application but keeps static fields: forget what AppUtil keeps in memory. */
    public static void reset() {
        Constants.TOKEN = null;
        Constants.userInfoEntity = null;
        Constants.errorCodesJsonData = null;
        Constants.devHash = "";
        Constants.totalParamsEntity = null;
        Constants.systemConfigEntity = null;
        Constants.listProvinceEntity = null;
    }

    /** Runs the main looper until done holds: the stand-in answers on OkHttp's threads, callbacks come back on the main thread. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
