/*
 * Drives the lock-screen settings activity under Robolectric and checks, control by control, what
 * it writes to shared preferences, which toggle icons it shows and which activities, services,
 * toasts and dialogs it starts. The helpers open the activity, click a view and take the intent it
 * started, read the resource id behind a drawable, and type PINs on the keypad. Activity results
 * are never delivered on their own: each test hands the result back to the settings activity
 * through its shadow, and only then do the flags and icons change.
 */
package com.quarira.eiffeltowerlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarira.eiffeltowerlocker.service.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit builds a new instance for each test, so these fields point at that test's application
     * and its default preferences.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    LockSettingPreference open() {
        return Robolectric.buildActivity(LockSettingPreference.class).setup().get();
    }

    /**
     * Returns the drawable resource the image was inflated from, so assertions compare R.drawable
     * ids rather than drawable objects.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Pops the next intent this activity started, or null if the click started none.
     */
    Intent click(LockSettingPreference settings, int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * Only digits 0 to 4 map to a key, because c - '0' indexes a five-entry table; any higher
     * digit throws ArrayIndexOutOfBoundsException. Idling the main looper for 350 ms runs any work
     * the PIN screen posted with a delay of up to that long before the caller asserts.
     */
    static void type(Activity activity, String pin) {
        for (char c : pin.toCharArray()) {
            // For example, "2403" clicks two, four, zero and three.
            int id = new int[]{R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four}[c - '0'];
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    @Test
    public void iconsFollowStoredPrefsAndServiceStartsWithPermission() {
        LockSettingPreference settings = open();
        assertEquals(R.drawable.of, icon(settings.lockPinToggle));
        assertEquals(R.drawable.on, icon(settings.soundToggle));
        // With default preferences and no overlay permission granted, opening settings starts no
        // service.
        assertEquals(null, shadowOf(app).getNextStartedService());
        prefs.edit().putBoolean("PinCodeLockScreen", true).putBoolean("_Sound", false).commit();
        // Both the lock flag and the overlay permission must be in place before the second open(),
        // because the new activity reads them at creation.
        ShadowSettings.setCanDrawOverlays(true);
        settings = open();
        assertEquals(R.drawable.on, icon(settings.lockPinToggle));
        assertEquals(R.drawable.of, icon(settings.soundToggle));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void turningLockOnSetsPinAndStartsService() {
        LockSettingPreference settings = open();
        // With the lock off, clicking the bar opens the PIN screen and leaves the flags unchanged
        // until a result arrives.
        Intent pinIntent = click(settings, R.id.screenLockPinBar);
        assertEquals(SetPinCodeActivity.class.getName(), pinIntent.getComponent().getClassName());
        SetPinCodeActivity setPin = Robolectric.buildActivity(SetPinCodeActivity.class, pinIntent).setup().get();
        type(setPin, "1234");
        type(setPin, "4321");
        assertEquals("Wrong passcode try again", ((TextView) setPin.findViewById(R.id.tv_passcode)).getText().toString());
        type(setPin, "2403");
        type(setPin, "2403");
        assertEquals("2403", prefs.getString("_PinCode", null));
        assertTrue(setPin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setPin).getResultCode());
        // Robolectric does not route the finished PIN screen's result back, so it is delivered by
        // hand. RESULT_OK turns on both lock flags and the icon, and starts the service.
        shadowOf(settings).receiveResult(pinIntent, Activity.RESULT_OK, null);
        assertTrue(prefs.getBoolean("PinCodeLockScreen", false));
        assertTrue(prefs.getBoolean("LockScreenUnlock", false));
        assertEquals(R.drawable.on, icon(settings.lockPinToggle));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void leavingWithoutPinOrChangingPinToasts() {
        LockSettingPreference settings = open();
        // A cancelled PIN result toasts and leaves the lock flag off.
        shadowOf(settings).receiveResult(click(settings, R.id.screenLockPinBar), Activity.RESULT_CANCELED, null);
        assertEquals("No Pin Selected.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("PinCodeLockScreen", false));
        // With the lock flag set, the change-PIN bar opens the PIN screen, and an OK result gives
        // the change toast.
        prefs.edit().putBoolean("PinCodeLockScreen", true).commit();
        Intent change = click(settings, R.id.changePinKeyBar);
        assertEquals(SetPinCodeActivity.class.getName(), change.getComponent().getClassName());
        shadowOf(settings).receiveResult(change, Activity.RESULT_OK, null);
        assertEquals("You Pin Code Changed Now..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningLockOffClearsFlagsAndStopsService() {
        // Both flags are preset, so the click turns the lock off directly instead of opening the
        // PIN screen.
        prefs.edit().putBoolean("PinCodeLockScreen", true).putBoolean("LockScreenUnlock", true).commit();
        LockSettingPreference settings = open();
        settings.findViewById(R.id.screenLockPinBar).performClick();
        assertFalse(prefs.getBoolean("PinCodeLockScreen", true));
        assertFalse(prefs.getBoolean("LockScreenUnlock", true));
        assertEquals(R.drawable.of, icon(settings.lockPinToggle));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void soundToggles() {
        LockSettingPreference settings = open();
        settings.findViewById(R.id.soundBar).performClick();
        assertFalse(prefs.getBoolean("_Sound", true));
        assertEquals(R.drawable.of, icon(settings.soundToggle));
        settings.findViewById(R.id.soundBar).performClick();
        assertTrue(prefs.getBoolean("_Sound", false));
        assertEquals(R.drawable.on, icon(settings.soundToggle));
    }

    @Test
    public void wallpaperPickIsStored() {
        Intent intent = click(open(), R.id.changeback);
        WallpaperActivity wallpaper = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        LinearLayout list = wallpaper.findViewById(R.id.wallpaperList);
        // The list holds one more child than the nine choices asserted here. Clicking child 5
        // stores 5 as selecttheme in the separate SettingPreference file, not in the default
        // preferences, and finishes the picker.
        assertEquals(9, list.getChildCount() - 1);
        list.getChildAt(5).performClick();
        assertEquals(5, app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).getInt("selecttheme", 0));
        assertTrue(wallpaper.isFinishing());
    }

    @Test
    public void passwordShareAndPrivacyActions() {
        LockSettingPreference settings = open();
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, click(settings, R.id.default_lock).getAction());
        Intent share = click(settings, R.id.shareApp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.quarira.eiffeltowerlocker"));
        assertEquals(Intent.ACTION_VIEW, click(settings, R.id.privacy).getAction());
        // From here on, Robolectric makes startActivity throw ActivityNotFoundException for any
        // intent nothing resolves, so the share click reaches its error toast.
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.shareApp).performClick();
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryPanelAndWhitelistBroadcast() {
        LockSettingPreference settings = open();
        // The battery panel starts hidden; the bar shows it, and both deny and allow hide it
        // again.
        assertEquals(View.GONE, settings.batteryLayout.getVisibility());
        settings.findViewById(R.id.batteryOptiBar).performClick();
        assertEquals(View.VISIBLE, settings.batteryLayout.getVisibility());
        settings.findViewById(R.id.denyBtn).performClick();
        assertEquals(View.GONE, settings.batteryLayout.getVisibility());
        settings.findViewById(R.id.batteryOptiBar).performClick();
        Intent allow = click(settings, R.id.allowBtn);
        assertEquals(View.GONE, settings.batteryLayout.getVisibility());
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, allow.getAction());
        assertEquals("package:com.quarira.eiffeltowerlocker", allow.getDataString());
        // The checkbox stays unchecked while the package is not ignoring battery optimizations.
        assertEquals(R.drawable.uncheck_box, shadowOf(settings.optimizeCheckBox.getBackground()).getCreatedFromResId());
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The result is RESULT_CANCELED, yet the flag and checkbox follow PowerManager, so the
        // activity rechecks the real state instead of trusting the result code.
        shadowOf(settings).receiveResult(allow, Activity.RESULT_CANCELED, null);
        assertTrue(prefs.getBoolean("batteryStu", false));
        assertEquals(R.drawable.check_box, shadowOf(settings.optimizeCheckBox.getBackground()).getCreatedFromResId());
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        // The receiver runs on the main looper, so idle() is needed before the cleared flag and
        // unchecked box can be seen.
        app.sendBroadcast(new Intent("android.os.action.POWER_SAVE_WHITELIST_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("batteryStu", true));
        assertEquals(R.drawable.uncheck_box, shadowOf(settings.optimizeCheckBox.getBackground()).getCreatedFromResId());
    }

    @Test
    public void leavingSettingsUnregistersWhitelistReceiver() {
        // After a full create-to-destroy cycle, no receiver is left registered for the whitelist
        // action.
        Robolectric.buildActivity(LockSettingPreference.class).setup().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("android.os.action.POWER_SAVE_WHITELIST_CHANGED")).isEmpty());
    }

    @Test
    public void backAsksBeforeLeaving() {
        LockSettingPreference settings = open();
        // Back shows a confirm dialog instead of finishing: "No" closes only the dialog, while
        // "Yes" finishes the activity.
        settings.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.unSaveNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());
        settings.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes).performClick();
        assertTrue(settings.isFinishing());
    }
}
