package com.zalvarel.Job365;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's start (README): launches WelcomeActivity as Android would, with the stand-in backend running, and goes
 * the way a first-time user taps: through the introduction to MainActivity, its user agreement and announcement,
 * then the company tab and, logged out, the login screen behind the messages tab. Each screen's text is printed and
 * a PNG of it saved under target/screens/ (real pixels with -Drobolectric.graphicsMode=NATIVE, on x86).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    private int mShots;

    @Test
    public void start() {
        StandIn.SERVER.url();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        show(welcome.get());

        ActivityController<Activity> introduce = StandIn.next(welcome);
        show(introduce.get());
        ViewPager pager = introduce.get().findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.view_experience_it_now).performClick();

        ActivityController<Activity> main = StandIn.next(introduce);
        Activity mainActivity = main.get();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        show(mainActivity);
        Dialog agreement = ShadowDialog.getLatestDialog();
        show(agreement);
        agreement.findViewById(R.id.text_view_agree).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != agreement);
        show(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();

        mainActivity.findViewById(R.id.tab_enterprise).performClick();
        show(mainActivity);
        mainActivity.findViewById(R.id.tab_news).performClick();
        show(StandIn.next(main).get());
    }

    private void show(Activity activity) {
        StandIn.idle(1000);
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private void show(Dialog dialog) {
        print("Dialog", dialog.getWindow().getDecorView());
    }

    /** Prints the texts that a screen shows, top to bottom, and saves a PNG of it. */
    private void print(String name, View root) {
        System.out.println("== " + name + ":" + shownTexts(root));
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++mShots, name));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that a screen shows on it, top to bottom, with the hints of empty fields. */
    public static String shownTexts(View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.append(" | ").append(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
