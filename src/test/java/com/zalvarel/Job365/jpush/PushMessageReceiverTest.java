/*
 * Sends JPush receive intents as broadcasts to the receiver declared in the manifest, then
 * collects the activities the app started in response. setUp resets StandIn and looks up
 * PushService in the package manager, which throws NameNotFoundException if the service is not
 * declared. It then builds MainActivity and logs in, so every push arrives with the app open and a
 * user logged in. The tests check the popup for invitations, which MainActivity tab or list a push
 * opens, push clicks counted at StandIn.SERVER, and the NoticeCheckTimer polling.
 */
package com.zalvarel.Job365.jpush;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.activity.FragmentInActivity;
import com.zalvarel.Job365.activity.InterviewInvitationDialogActivity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.activity.NoticeJobsTest;
import com.zalvarel.Job365.wrapperclass.NoticeCheckTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes reach the manifest's receiver as the JPush stand-in delivers them, and lead where their types say. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PushMessageReceiverTest {

    /**
     * Used to send broadcasts and to read what the app started and broadcast.
     */
    private Application mApp;
    /**
     * Receives opened pushes through newIntent so its ViewPager tab can be checked.
     */
    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() throws PackageManager.NameNotFoundException {
        StandIn.reset();
        mApp = RuntimeEnvironment.getApplication();
        mApp.getPackageManager().getServiceInfo(new ComponentName(mApp, PushService.class), 0);
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.login(mMain.get());
    }

    /** A push as the JPush stand-in broadcasts it to the receiver declared in the manifest. */
    private List<Intent> push(String kind, String alert, String extras) {
        // The package and category restrict delivery to this app's receiver; extras carry the push
        // kind, alert and JSON payload.
        Intent push = new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(mApp.getPackageName())
                .addCategory(mApp.getPackageName())
                .putExtra(JPushInterface.EXTRA_KIND, kind)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_ALERT, alert)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
        mApp.sendBroadcast(push);
        // Idling the main looper lets the receiver run before its started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        // Inserting each one at the front reverses the order in which getNextStartedActivity hands
        // them out.
        for (Intent next; (next = shadowOf(mApp).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        return started;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void anInvitationPushedWhileTheAppIsOpenPopsUpAndLeadsToTheInvitations() {
        // An arrived push with ispopup "1" is expected to start only the invitation dialog
        // activity.
        List<Intent> started = push(JPushInterface.KIND_NOTIFICATION_ARRIVED, "蓝湾酒店邀请您参加面试",
                "{\"push_type\":12,\"apply_type\":1,\"push_id\":\"p12\",\"click\":\"1\",\"ispopup\":\"1\"}");
        assertEquals(1, started.size());
        assertEquals(InterviewInvitationDialogActivity.class.getName(), screen(started.get(0)));
        Activity popup = Robolectric.buildActivity(InterviewInvitationDialogActivity.class, started.get(0)).setup().get();
        popup.findViewById(R.id.positiveButton).performClick();
        Intent list = shadowOf(popup).getNextStartedActivity();
        assertEquals(FragmentInActivity.class.getName(), screen(list));
        // fragment_in_type carries the push's apply_type, here 1; the second test checks 2.
        assertEquals(1, list.getIntExtra("fragment_in_type", 0));
        // With click "1", the tap is counted for push_id p12.
        StandIn.await(() -> StandIn.SERVER.pushClicks("p12") == 1);
        assertTrue(shadowOf(mApp).getBroadcastIntents().stream().anyMatch(i -> "action_news_update".equals(i.getAction())));
    }

    @Test
    public void openedPushesOpenTheTabOrListTheirTypeNames() {
        // 2 messages, 3 mine: MainActivity's tabs are home, company, messages, resume, me
        int[][] tabs = {{2, 2}, {3, 4}};
        for (int[] tab : tabs) {
            List<Intent> started = push(JPushInterface.KIND_NOTIFICATION_OPENED, "", "{\"push_type\":" + tab[0] + "}");
            // Two activities are started, and the one at index 1 is MainActivity; delivering it
            // through newIntent must select the tab.
            assertEquals(2, started.size());
            assertEquals(MainActivity.class.getName(), screen(started.get(1)));
            mMain.newIntent(started.get(1));
            assertEquals(tab[1], ((ViewPager) mMain.get().findViewById(R.id.id_viewpager)).getCurrentItem());
        }
        // 12 opens the list of its apply_type and counts the tap
        List<Intent> started = push(JPushInterface.KIND_NOTIFICATION_OPENED, "",
                "{\"push_type\":12,\"apply_type\":2,\"push_id\":\"p2\",\"click\":\"1\"}");
        assertEquals(FragmentInActivity.class.getName(), screen(started.get(1)));
        assertEquals(2, started.get(1).getIntExtra("fragment_in_type", 0));
        StandIn.await(() -> StandIn.SERVER.pushClicks("p2") == 1);
    }

    @Test
    public void aPushWithoutPopupOnlyRefreshesTheNoticesAndBadExtrasAreDropped() {
        // With ispopup "0", nothing is started but the news-update broadcast still goes out.
        assertTrue(push(JPushInterface.KIND_NOTIFICATION_ARRIVED, "您的简历被查看了",
                "{\"push_type\":12,\"apply_type\":3,\"ispopup\":\"0\"}").isEmpty());
        assertTrue(shadowOf(mApp).getBroadcastIntents().stream().anyMatch(i -> "action_news_update".equals(i.getAction())));
        // Extras that are not JSON start nothing and leave no activity queued.
        assertTrue(push(JPushInterface.KIND_NOTIFICATION_OPENED, "", "not json").isEmpty());
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void theNoticePollRunsAtItsIntervalOnlyWhileLoggedIn() {
        int[] polls = new int[1];
        // The overridden updateData counts each poll; true starts the timer as logged in.
        NoticeCheckTimer timer = new NoticeCheckTimer(true, 100) {
            @Override
            public void updateData() {
                polls[0]++;
            }
        };
        // After at least two polls, logging out must stop them: the count stays unchanged through
        // the idle.
        StandIn.await(() -> polls[0] >= 2);
        timer.setLogin(false);
        int seen = polls[0];
        StandIn.idle(400);
        assertEquals(seen, polls[0]);
    }
}
