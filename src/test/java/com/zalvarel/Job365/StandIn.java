package com.zalvarel.Job365;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zalvarel.Job365.entity.LoginRegisterEntity;
import com.zalvarel.Job365.network.PasswordLoginNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.DoubleClick;
import com.zalvarel.Job365.util.FastClick;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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
            // a tap within 800 ms of the last one, in any test, is dropped as a double tap; one on the same tab within 2 s
            // is taken as a double tap
            for (Class<?> type : new Class<?>[]{FastClick.class, DoubleClick.class}) {
                java.lang.reflect.Field lastClick = type.getDeclaredField("lastClickTime");
                lastClick.setAccessible(true);
                lastClick.setLong(null, 0);
            }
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

    /**
     * The device gets count new pictures; in the picker that from has just opened (ImageGridActivity) the user lets it
     * read them, taps each new one, then "完成" where more than one may be picked; its result goes back to from.
     */
    public static void pickPictures(ActivityController<? extends Activity> from, int count) throws IOException {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < count; i++) {
            names.add("picture" + System.nanoTime() + ".png");
        }
        for (String name : names) {
            ContentValues picture = new ContentValues();
            picture.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = from.get().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(66, 110, 252));
            try (OutputStream out = from.get().getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        shadowOf(from.get().getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        Intent intent;
        do {
            intent = shadowOf(from.get()).getNextStartedActivityForResult().intent;
        } while (!ImageGridActivity.class.getName().equals(intent.getComponent().getClassName()));
        from.pause();
        ActivityController<ImageGridActivity> picker = Robolectric.buildActivity(ImageGridActivity.class, intent).setup();
        from.stop();
        View root = picker.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1440);
        GridView grid = (GridView) find(root, view -> view instanceof GridView);
        for (int position = ImagePicker.getInstance().isShowCamera() ? 1 : 0; position < grid.getCount() && !picker.get().isFinishing(); position++) {
            if (names.contains(((ImageItem) grid.getItemAtPosition(position)).name)) {
                grid.performItemClick(grid.getChildAt(position), position, position);
            }
        }
        if (!picker.get().isFinishing()) {
            find(root, view -> view instanceof TextView && ((TextView) view).getText().toString().startsWith("完成")).performClick();
        }
        assertTrue(picker.get().isFinishing());
        shadowOf(from.get()).receiveResult(intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
        from.restart().resume();
        idle(100);
    }

    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
