/*
 * Follows the app's start path. A first run goes from welcome through the introduction pager to
 * the main screen. A later run goes straight to main and shows the home job feed loaded from the
 * StandIn server. While logged out, the messages, resume and me tabs each start the login screen.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void aFirstRunGoesFromWelcomeThroughTheIntroductionToMain() {
        // After StandIn.reset, and with no isFirstOpen call made, welcome hands over to the
        // introduction.
        ActivityController<Activity> introduce = StandIn.next(Robolectric.buildActivity(WelcomeActivity.class).setup());
        assertTrue(introduce.get() instanceof IntroduceActivity);
        androidx.viewpager.widget.ViewPager pager = introduce.get().findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // The second page's button is reached through the pager's child at index 1 after moving to
        // that page.
        pager.getChildAt(1).findViewById(R.id.view_experience_it_now).performClick();
        assertTrue(StandIn.next(introduce).get() instanceof MainActivity);
    }

    @Test
    public void aLaterRunGoesFromWelcomeToMainWithTheHomeFeedOfTheBackend() {
        // Calling isFirstOpen once makes the following welcome screen skip the introduction.
        AppUtil.isFirstOpen();
        Activity main = StandIn.next(Robolectric.buildActivity(WelcomeActivity.class).setup()).get();
        assertTrue(main instanceof MainActivity);
        RecyclerView jobs = main.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        StandIn.await(() -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() > 0);
        // measure(0, 0) passes UNSPECIFIED specs; the layout that follows creates the rows, so the
        // first child can be read.
        jobs.measure(0, 0);
        jobs.layout(0, 0, 1000, 3000);
        TextView title = jobs.getChildAt(0).findViewById(R.id.text_view_appointment);
        assertEquals("服务员", title.getText().toString());
    }

    @Test
    public void theMessagesResumeAndMeTabsOpenTheLoginScreenWhileLoggedOut() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (int tab : new int[]{R.id.tab_news, R.id.tab_resume, R.id.tab_me}) {
            StandIn.idle(800);
            main.get().findViewById(tab).performClick();
            // getNextStartedActivity removes the intent it returns, so each tab is checked against
            // its own start.
            assertEquals(LoginOrBindingWxActivity.class.getName(),
                    shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
