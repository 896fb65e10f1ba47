/*
 * Covers the path from the launcher intent through IntroActivity's splash to StartActivity, the
 * way out by back press, and the permission requests that StartActivity makes when it starts. The
 * splash starts the next activity from a timer on another thread, so waitForStart polls with real
 * sleeps and main-looper idles. The back-press test checks the "kill" extra both ways: a plain new
 * intent leaves the splash running, the kill intent finishes it, and a finished splash starts
 * nothing when its timer runs out. Permission answers are handed back through answer() as activity
 * results.
 */
package com.ellenix.le.kr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<IntroActivity> launch() {
        // The launcher intent must resolve to IntroActivity, not to the main screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IntroActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(IntroActivity.class, launcher).setup();
    }

    /** The splash's timer runs on its own thread: wait for its message, then follow the intent. */
    private Intent waitForStart(IntroActivity intro) throws InterruptedException {
        // Fifty rounds of 100 ms give up after about five seconds and return null, which the
        // caller's assertNotNull reports.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            Host.idle();
            Intent next = shadowOf(intro).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    @Test
    public void splashOpensTheMainScreenAfterTwoSeconds() throws InterruptedException {
        long started = System.currentTimeMillis();
        IntroActivity intro = launch().get();
        // The splash hides its action bar.
        assertFalse(intro.getSupportActionBar().isShowing());

        Intent next = waitForStart(intro);
        assertNotNull(next);
        // The main screen is started no sooner than 2000 ms after launch.
        assertTrue(System.currentTimeMillis() - started >= 2000);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        // The service must be registered for binding before StartActivity is built from the
        // splash's own intent.
        Host.bindService();
        StartActivity main = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        Host.idle();
        assertFalse(main.isFinishing());
        assertEquals(app.getString(R.string.msg_infor_message), ((TextView) main.findViewById(R.id.status_text)).getText().toString());
        assertEquals("Start scan", ((TextView) main.findViewById(R.id.btn_scan)).getText().toString());
    }

    @Test
    public void backPressOnTheMainScreenLeavesTheApp() throws InterruptedException {
        ActivityController<IntroActivity> intro = launch();
        StartActivity main = Host.startMain();
        // The splash is paused and stopped, as it would be once the main screen covers it.
        intro.pause().stop();

        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The back press also starts IntroActivity, carrying the kill extra.
        Intent kill = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), kill.getComponent().getClassName());

        intro.newIntent(new Intent(app, IntroActivity.class));
        // A new intent without the extra leaves the splash running.
        assertFalse(intro.get().isFinishing());
        intro.newIntent(kill);
        assertTrue(intro.get().isFinishing());

        // The splash was left before its two seconds: it opens no main screen after that.
        shadowOf(app).clearNextStartedActivities();
        // 2500 ms passes the splash's two-second timer.
        Thread.sleep(2500);
        Host.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Answers the pending permission request as Android does: as the result of its activity. */
    private static void answer(StartActivity main, int result) {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void asksForScanThenLocationPermissions() {
        StartActivity main = Host.startMain();
        ShadowActivity.PermissionsRequest scan = shadowOf(main).getLastRequestedPermission();
        // The scan permissions are asked first, with request code 1; a denial toasts and asks for
        // nothing more here.
        assertEquals(1, scan.requestCode);
        assertArrayEquals(MainActivity.BLUETOOTH_PERMISSIONS_S, scan.requestedPermissions);
        answer(main, PackageManager.PERMISSION_DENIED);
        assertEquals("SCAN 권한이 취소 되었습니다.", ShadowToast.getTextOfLatestToast());

        // A fresh activity makes a new scan request to answer, this time with a grant.
        main = Host.startMain();
        answer(main, PackageManager.PERMISSION_GRANTED);
        assertEquals("SCAN 권한이 설정 되었습니다.", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest location = shadowOf(main).getLastRequestedPermission();
        // Granting the scan permissions leads to a second request, code 2, for the location
        // permissions.
        assertEquals(2, location.requestCode);
        assertArrayEquals(MainActivity.BLUETOOTH_PERMISSIONS_L, location.requestedPermissions);

        answer(main, PackageManager.PERMISSION_GRANTED);
        assertEquals("위치 권한이 설정 되었습니다.", ShadowToast.getTextOfLatestToast());
    }
}
