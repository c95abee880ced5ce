/*
 * Robolectric tests of the lock. They cover screen-off starting the PIN screen only when the lock
 * preference is on, the foreground service, and the receiver that restarts the service after this
 * package is replaced. They also check the lock screen's theme, clock, pages, banner sizing and
 * back key, PIN entry with and without a saved code, and the listener flag. Broadcasts sent to the
 * application arrive only once the main looper is idled, so each send is followed by an idle.
 */
package com.quarira.eiffeltowerlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quarira.eiffeltowerlocker.service.LockNotificationListening;
import com.quarira.eiffeltowerlocker.service.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    final Application app = RuntimeEnvironment.getApplication();

    void screenOff() {
        // Sent through the application so the receiver registered at runtime gets it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(PinLockScreenActivity lock, int... ids) {
        for (int id : ids) {
            // Each key is looked up in the lock screen's root layout and clicked in order, as a
            // user would tap.
            lock.rootLayout.findViewById(id).performClick();
        }
    }

    @Test
    public void screenOffShowsLockOnlyWhenOn() {
        // LockScreenUnlock is unset, so the default false applies and nothing starts.
        screenOff();
        assertNull(shadowOf(app).getNextStartedActivity());
        // commit rather than apply, so the value is written before the next broadcast reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LockScreenUnlock", true).commit();
        screenOff();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PinLockScreenActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from a context that is not an activity, which requires a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void serviceRunsInForegroundAndRestartsAfterUpdate() {
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        assertTrue(LockScreenService.isRunning);
        // onCreate calls startForeground itself, so a notification exists right after create.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        service.destroy();
        assertFalse(LockScreenService.isRunning);
        // The receiver the manifest registers for this package's update.
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.quarira.eiffeltowerlocker"));
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(replaced).get(0);
        receiver.onReceive(app, replaced);
        // Without overlay permission the receiver starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        // Even with permission, a replacement of another package is ignored.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:other.app")));
        assertNull(shadowOf(app).getNextStartedService());
        receiver.onReceive(app, replaced);
        // Only this package's replacement, with overlay permission, starts the service again.
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w392dp-h800dp")
    public void lockScreenShowsThemeClockPagesAndBanner() {
        // Saved theme 3 must show bg3, matching the 1-based numbering WallpaperActivity saves.
        app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).edit().putInt("selecttheme", 3).commit();
        ActivityController<PinLockScreenActivity> controller = Robolectric.buildActivity(PinLockScreenActivity.class).setup();
        PinLockScreenActivity lock = controller.get();
        assertEquals(R.drawable.bg3, shadowOf(lock.backgroundView.getDrawable()).getCreatedFromResId());
        TextView time = lock.rootLayout.findViewById(R.id.tvTime);
        assertNotEquals("", time.getText().toString());
        // Blanked so that the tick's rewrite can be seen.
        time.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("", time.getText().toString());
        ViewPager pager = lock.rootLayout.findViewById(R.id.myViewPager);
        // The pager opens on the clock page at index 1, and a 600 px drag to the right moves it to
        // index 0.
        assertEquals(1, pager.getCurrentItem());
        pager.beginFakeDrag();
        pager.fakeDragBy(600);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        // A layout pass sizes the adaptive banner to the configured 392 dp width, and the test
        // expects a height of 61 dp.
        lock.adContainer.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(392, lock.adView.adSize.width);
        assertEquals(61, lock.adView.adSize.height);
        assertTrue(lock.adView.adSize.adaptive);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pager.getHeight() > lock.rootLayout.getHeight() / 2);
        // The banner height in pixels, rounded; at density 2.0 it would be 122 px.
        assertEquals(Math.round(61 * app.getResources().getDisplayMetrics().density), lock.adContainer.getHeight());
        assertFalse(lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        controller.pause();
        // Pausing unregisters the clock page's tick receiver and drops the reference. With no PIN
        // entered, the app stays flagged as locked through stop and destroy.
        assertNull(lock.pagerAdapter.slideView.receiver);
        assertTrue(MyApplication.isLocked);
        controller.stop().destroy();
        assertTrue(MyApplication.isLocked);
    }

    @Test
    public void pinEntryUnlocksClearsAndCancels() {
        PinLockScreenActivity lock = Robolectric.buildActivity(PinLockScreenActivity.class).setup().get();
        EditText box2 = lock.rootLayout.findViewById(R.id.password02);
        // Cancel removes only the last digit: after 1, 2 and cancel, the first box keeps 1 and the
        // second is empty.
        type(lock, R.id.one, R.id.two, R.id.cancel);
        assertEquals("", box2.getText().toString());
        assertEquals("1", ((EditText) lock.rootLayout.findViewById(R.id.password01)).getText().toString());
        // The entry then reads 1111, which is not accepted, so the boxes clear and the lock stays;
        // 1234 is accepted with no saved PIN.
        type(lock, R.id.one, R.id.one, R.id.one);
        assertEquals("", box2.getText().toString());
        assertFalse(lock.isFinishing());
        type(lock, R.id.one, R.id.two, R.id.three, R.id.four);
        // Acceptance hides the keypad and finishes the activity.
        assertEquals(View.GONE, lock.rootLayout.findViewById(R.id.numberlayout).getVisibility());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void savedPinUnlocksWithSound() {
        // Robolectric's media player needs info registered for the sound's URI, here 250 ms long,
        // before it can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.quarira.eiffeltowerlocker/" + R.raw.unlock_sound),
                new ShadowMediaPlayer.MediaInfo(250, 0));
        // A saved _PinCode replaces the code that is accepted: 1234 now fails and 3333 unlocks.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("_PinCode", "3333").commit();
        ActivityController<PinLockScreenActivity> controller = Robolectric.buildActivity(PinLockScreenActivity.class).setup();
        PinLockScreenActivity lock = controller.get();
        type(lock, R.id.one, R.id.two, R.id.three, R.id.four);
        assertFalse(lock.isFinishing());
        type(lock, R.id.three, R.id.three, R.id.three, R.id.three);
        assertTrue(lock.unlockSound.isPlaying());
        assertTrue(lock.isFinishing());
        controller.pause().stop().destroy();
        // After a successful unlock the locked flag is cleared by the end of the lifecycle, unlike
        // the case with no PIN entered.
        assertFalse(MyApplication.isLocked);
    }

    @Test
    public void notificationListenerKeepsFlag() {
        LockNotificationListening listener = Robolectric.buildService(LockNotificationListening.class).create().get();
        // The callbacks are called directly instead of by the system, and the static flag follows
        // each one.
        listener.onListenerConnected();
        assertTrue(LockNotificationListening.isListening);
        listener.onListenerDisconnected();
        assertFalse(LockNotificationListening.isListening);
    }
}
