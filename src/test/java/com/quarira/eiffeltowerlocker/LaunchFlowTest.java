/*
 * Drives the launch flow under Robolectric and reads where it leads from the shadow application's
 * queue of started activities. It covers Splash's consent and interstitial handling, and the start
 * button's routing by which permissions are already granted. It also covers each permission screen
 * moving on once its grant is seen. ConsentInfo's static fields decide the consent answer, so they
 * are restored after every test.
 */
package com.quarira.eiffeltowerlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import ads.AdError;

import consent.ConsentInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * This app's notification listener in the form the secure setting stores it. Writing it grants
     * notification access for the code that checks for the package name.
     */
    static final String LISTENER = "com.quarira.eiffeltowerlocker/.service.LockNotificationListening";

    @After
    public void resetConsent() {
        // Static fields outlive a test in the same JVM, so both are set back to the allowing
        // values the other tests expect.
        ConsentInfo.adsAllowed = true;
        ConsentInfo.updateError = null;
    }

    Splash launch() {
        // The real launcher intent is used, so the manifest's launcher entry is exercised too.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Splash.class, launch).setup().get();
    }

    Intent clickStart(Splash splash) {
        splash.findViewById(R.id.startBtn).performClick();
        // Routing finishes Splash; the started intent is then taken from the shadow queue, or null
        // if nothing was started.
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launchAsksConsentAndLoadsInterstitial() {
        // With consent allowed, the load completes during setup, and the kind 0 handler has
        // already stored the ad.
        assertNotNull(launch().interstitialAd);
        ConsentInfo.adsAllowed = false;
        // Refused consent plus a failed info update: no ad is stored, and the error is logged as
        // its code and message joined by a colon.
        ConsentInfo.updateError = new AdError(3, "no network");
        assertNull(launch().interstitialAd);
        assertTrue(ShadowLog.getLogsForTag("Oscillator").stream().anyMatch(l -> l.msg.equals("3: no network")));
    }

    @Test
    public void startRoutesToFirstMissingPermission() {
        Splash splash = launch();
        // Clearing the ad makes the click take the path without an interstitial.
        splash.interstitialAd = null;
        // With nothing granted, the overlay permission is asked for first.
        assertEquals(PermissionScreen1.class.getName(), clickStart(splash).getComponent().getClassName());
        // Overlay granted but notification access still missing, so the second permission screen
        // comes next.
        ShadowSettings.setCanDrawOverlays(true);
        splash = launch();
        splash.interstitialAd = null;
        assertEquals(PermissionScreen2.class.getName(), clickStart(splash).getComponent().getClassName());
        // Both permissions granted, so the click goes straight to the settings screen.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", LISTENER);
        splash = launch();
        splash.interstitialAd = null;
        assertEquals(LockSettingPreference.class.getName(), clickStart(splash).getComponent().getClassName());
    }

    @Test
    public void loadedInterstitialRoutesWhenDismissed() {
        Splash splash = launch();
        assertNotNull(splash.interstitialAd);
        // The ad path ends at the same first screen as the path without an ad, and Splash no
        // longer holds the ad afterwards.
        assertEquals(PermissionScreen1.class.getName(), clickStart(splash).getComponent().getClassName());
        assertNull(splash.interstitialAd);
    }

    @Test
    public void overlayGrantMovesOnFromFirstScreen() {
        PermissionScreen1 screen = Robolectric.buildActivity(PermissionScreen1.class).setup().get();
        screen.findViewById(R.id.getStartedBtn).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // An errored app-op doesn't count as a grant. The flag is only stored once the mode turns
        // to allowed, with no further calls, so the screen must be watching this op.
        shadowOf(screen.appOps).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(screen.prefs.getBoolean("_first_Perm1", false));
        shadowOf(screen.appOps).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(screen.prefs.getBoolean("_first_Perm1", false));
        // The screen's own intent is relaunched through a task stack, which Robolectric doesn't record.
        Intent relaunch = screen.getIntent();
        assertTrue(relaunch.getBooleanExtra("ScreenNxt", false));
        Robolectric.buildActivity(PermissionScreen1.class, relaunch).setup();
        // Starting the relaunched screen schedules its next step. Advancing the main looper 450 ms
        // runs it, and with notification access missing it opens the second screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(PermissionScreen2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationAccessMovesOnFromSecondScreen() {
        PermissionScreen2 screen = Robolectric.buildActivity(PermissionScreen2.class).setup().get();
        screen.findViewById(R.id.getStartedBtn2).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // A change notice that comes before access is granted must leave the step unstored.
        app.getContentResolver().notifyChange(screen.listenersUri, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.prefs.getBoolean("second_Perm2", false));
        // Access is granted first, then the change is announced again, so this time the observer
        // finds the package.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", LISTENER);
        app.getContentResolver().notifyChange(screen.listenersUri, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.prefs.getBoolean("second_Perm2", false));
        // The screen's own intent is relaunched through a task stack, which Robolectric doesn't record.
        Intent relaunch = screen.getIntent();
        assertTrue(relaunch.getBooleanExtra("ScreenNxt", false));
        Robolectric.buildActivity(PermissionScreen2.class, relaunch).setup();
        // With access already granted, the delayed step of the relaunched second screen goes on to
        // settings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(LockSettingPreference.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
