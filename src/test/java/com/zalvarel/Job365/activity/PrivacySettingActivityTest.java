/*
 * Hiding the resume from the privacy screen, reached from the Me tab, asks for confirmation first.
 * The label, the icon and a toast then report it hidden, and Me shows the change once it is back
 * in front. Making the resume public again takes one tap.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.fragment.MeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theResumeIsHiddenAfterTheWarningAndMadePublicAgainAtOnce() {
        // MeFragmentTest.openMe builds the logged-in main screen on its Me tab.
        ActivityController<MainActivity> main = MeFragmentTest.openMe();
        // Waits past FastClick's 800 ms window so that the tap on layout_if_hidden is not dropped.
        StandIn.idle(900);
        main.get().findViewById(R.id.layout_if_hidden).performClick();
        ActivityController<Activity> privacy = StandIn.next(main);
        Activity screen = privacy.get();
        assertEquals("当前简历所有企业均可查看", text(screen, R.id.text_view_if_hidden));
        screen.findViewById(R.id.image_view_resume).performClick();
        // Hiding needs a confirming tap on the warning dialog.
        MeFragmentTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StandIn.await(() -> "已隐藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前简历仅限投递的企业查看", text(screen, R.id.text_view_if_hidden));
        assertEquals(R.drawable.open, shadowOf(screen.findViewById(R.id.image_view_resume).getBackground()).getCreatedFromResId());
        // Follows Android's order on back: the top screen pauses, the one below restarts and
        // resumes, then the top one stops and is destroyed. Me updates its label only after this
        // return.
        privacy.pause();
        main.restart().start().resume();
        privacy.stop().destroy();
        StandIn.await(() -> "简历已隐藏".equals(text(main.get(), R.id.text_view_if_hidden)));
        StandIn.idle(900);
        main.get().findViewById(R.id.layout_if_hidden).performClick();
        Activity again = StandIn.next(main).get();
        again.findViewById(R.id.image_view_resume).performClick();
        StandIn.await(() -> "已公开".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前简历所有企业均可查看", text(again, R.id.text_view_if_hidden));
    }
}
