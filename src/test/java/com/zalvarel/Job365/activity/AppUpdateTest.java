/*
 * Drives the app-update flow under Robolectric. With an older installed version, WelcomeActivity
 * starts the update prompt for a result at its first resume. The prompt's update button queues the
 * APK with the DownloadManager and then finishes. A forced prompt, built with update type 1 and an
 * empty URL, hides its close icon, swallows Back and stays open when the update fails.
 * AboutUsActivity runs at the manifest's version, so a check there only toasts and starts nothing.
 * Each test starts from StandIn.reset() and a cleared Constants.appVersionName, so a version read
 * by one test does not carry into the next.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check at Main's first resume and in About, the update prompt and its download. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Before
    public void setUp() {
        StandIn.reset();
        // Cleared before each test as well as after, so a version already held in Constants cannot
        // hide the one installedVersion sets.
        Constants.appVersionName = null;
    }

    @After
    public void tearDown() {
        // AppUtil keeps the version it read; the next tests run the version of the manifest
        Constants.appVersionName = null;
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAtMainsFirstResumeAndDownloadsItThroughTheDownloadManager() {
        // 3.0.9 compares below 3.0.41, the version About reports as current, segment by segment (9
        // < 41), so Main finds an update to offer.
        installedVersion("3.0.9");
        AppUtil.isFirstOpen();
        ActivityController<Activity> main = StandIn.next(Robolectric.buildActivity(WelcomeActivity.class).setup());
        // The prompt is started for a result, so the wait polls the for-result queue rather than
        // getNextStartedActivity.
        StandIn.await(() -> shadowOf(main.get()).peekNextStartedActivityForResult() != null);
        // Kept so the prompt's result can later be delivered back against this same request.
        Intent asked = shadowOf(main.get()).peekNextStartedActivityForResult().intent;
        ActivityController<Activity> prompt = StandIn.next(main);
        Activity p = prompt.get();
        assertEquals("1. 修复已知问题\n2. 优化使用体验", ((TextView) p.findViewById(R.id.text_view_update_text)).getText().toString());
        assertEquals(View.VISIBLE, p.findViewById(R.id.icon_text_view_close).getVisibility());

        p.findViewById(R.id.text_view_update).performClick();
        assertEquals("正在后台下载新版本…", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) p.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(StandIn.SERVER.url() + "/download/job365.apk", request.getUri().toString());
        // The download must land at AppUtil.getApkPath(), given as a file URI.
        assertEquals(Uri.fromFile(new File(AppUtil.getApkPath())), request.getDestination());

        // the prompt closes with its result, and Main goes on to the user agreement
        assertTrue(p.isFinishing());
        // Robolectric does not hand results back by itself; passing the prompt's result code and
        // intent to Main is what lets Main carry on with its start-up.
        shadowOf(main.get()).receiveResult(asked, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        // The agreement dialog is recognised by its agree button, since another dialog may be the
        // latest one first.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_view_agree) != null);
    }

    @Test
    public void aForcedUpdateCannotBeClosedAnUpdateWithoutUrlFailsAndAboutTellsTheAppAsBuiltThatItIsCurrent() {
        // Type 1 and an empty URL build the forced case directly, without going through Main.
        Intent forced = new Intent(RuntimeEnvironment.getApplication(), AppUpdateDialogActivity.class)
                .putExtra("app_update_dialog_update_text", "必须更新").putExtra("app_update_dialog_update_url", "")
                .putExtra("app_update_dialog_update_type", 1);
        Activity prompt = Robolectric.buildActivity(AppUpdateDialogActivity.class, forced).setup().get();
        assertEquals(View.GONE, prompt.findViewById(R.id.icon_text_view_close).getVisibility());
        // onKeyDown returning true means Back was consumed, and the prompt must still not be
        // finishing.
        assertTrue(prompt.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(!prompt.isFinishing());
        prompt.findViewById(R.id.text_view_update).performClick();
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!prompt.isFinishing());

        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // No installedVersion call in this test, so About shows the manifest's version name.
        assertEquals("version：3.0.41", ((TextView) about.findViewById(R.id.text_view_version)).getText().toString());
        about.findViewById(R.id.text_view_check_update).performClick();
        StandIn.await(() -> "当前APP已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // An app that is already current must start no prompt activity.
        assertTrue(shadowOf(about).getNextStartedActivity() == null);
    }

    /** The version name the installed app reports, in place of the manifest's. */
    private static void installedVersion(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Edits Robolectric's PackageInfo for the app's own package, so later version lookups for
        // this package report the given name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }
}
