package com.zalvarel.Job365;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalvarel.Job365.entity.LoginRegisterEntity;
import com.zalvarel.Job365.network.PasswordLoginNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.FastClick;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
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

    /**
     * Every test starts from the backend's seed data; Robolectric gives each test a new application but keeps static
     * fields: forget what AppUtil keeps in memory and the last tap.
     */
    public static void reset() {
        SERVER.reset();
        try {
            // a tap within 800 ms of the last one, in any test, is dropped as a double tap
            java.lang.reflect.Field lastClick = FastClick.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Constants.TOKEN = null;
        Constants.userInfoEntity = null;
        Constants.errorCodesJsonData = null;
        Constants.devHash = "";
        Constants.totalParamsEntity = null;
        Constants.systemConfigEntity = null;
        Constants.listProvinceEntity = null;
    }

    /**
     * Runs the main looper, its clock moving with the real one, until done holds: the stand-in answers on OkHttp's
     * threads and the callbacks come back on the main thread.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", ok);
    }

    /** Logs in the seeded account 13800000001 the way the login screen does, and waits until the app holds it. */
    public static void login(Activity activity) {
        new PasswordLoginNetwork() {
            @Override
            public void onOK(LoginRegisterEntity entity) {
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        }.request(activity, "13800000001", "abc123", null, null, null, null);
        await(AppUtil::isLogin);
    }

    /** Runs the main looper for a while, for the answers of requests that nothing waits for. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }

    /** Waits for the screen that from opens and moves to it as Android would: from pauses, the new one resumes, from stops. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> next(ActivityController<? extends Activity> from) {
        final Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(from.get()).getNextStartedActivity()) != null);
        from.pause();
        Class<? extends Activity> screen;
        try {
            screen = (Class<? extends Activity>) Class.forName(intent[0].getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<Activity> to = Robolectric.buildActivity((Class<Activity>) screen, intent[0]).setup();
        from.stop();
        return to;
    }
}
