/*
 * Settings screen for the lock screen. Each row sends its click to a LockSettingClickListener
 * built with its own number code, a banner ad sits in adLayoutSetting, and the stored pin and
 * sound toggles are shown as on/off images. From Android M it registers batteryReceiver for the
 * power-save whitelist broadcast and calls updateBatteryOptimizationIcon, which copies the
 * system's battery-optimization exemption into the "batteryStu" preference and the check box;
 * onDestroy unregisters the receiver under the same version test. Opening the screen also starts
 * LockScreenService when the permission is granted and its isRunning flag is false. Pressing back
 * opens a confirmation dialog instead of leaving.
 */
package com.quarira.eiffeltowerlocker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;

import ads.AdListenerWrapper;
import ads.BannerSize;
import ads.BannerView;

import base.BatteryReceiver;

import callbacks.AdEventHandler;

import com.quarira.eiffeltowerlocker.service.LockScreenService;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.Objects;

import app.lock.LockSettingClickListener;
import app.lock.PermissionClickListener;
import app.lock.PinCodeResultCallback;

import permission.PermissionUtils;

public class LockSettingPreference extends ComponentActivity {
    /**
     * Code passed to pinCodeLauncher's callback and to the back dialog's "no" listener.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * Built with code 3 and this activity; registered in onCreate only from M and unregistered in
     * onDestroy under the same test, so the two calls always pair.
     */
    public final BatteryReceiver batteryReceiver = new BatteryReceiver(3, LockSettingPreference.this);
    // Launchers are registered with the inherited result registry under sequential request keys.
    public final ActivityResultLauncher pinCodeLauncher = registerForActivityResult(
            new StartActivityForResult(), new PinCodeResultCallback(this, DEFAULT_CODE));
    /**
     * Differs from pinCodeLauncher only in the code passed to its callback (1 instead of
     * DEFAULT_CODE).
     */
    public final ActivityResultLauncher batteryLauncher = registerForActivityResult(
            new StartActivityForResult(), new PinCodeResultCallback(this, 1));
    /**
     * Set to this activity in onCreate, so it refers to the same object as this once creation has
     * run.
     */
    public LockSettingPreference self;
    public boolean awaitingBatterySettings;
    public ImageView lockPinToggle;
    public ImageView soundToggle;
    /**
     * batteryLayout and optimizeCheckBox are looked up only from M and stay null below it;
     * updateBatteryOptimizationIcon touches optimizeCheckBox only under the same version check.
     */
    public LinearLayout batteryLayout;
    public ImageView optimizeCheckBox;
    public BannerView adView;

    /**
     * super is not called, so back never finishes the activity directly. "Yes" goes to
     * LockSettingClickListener code 10 and "no" to PermissionClickListener with DEFAULT_CODE and
     * the dialog.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With this and setCanceledOnTouchOutside(false), neither the back key nor a tap outside
        // dismisses the dialog, so the choice goes through its two buttons.
        dialog.setCancelable(false);
        View yes = dialog.findViewById(R.id.unSaveYes);
        yes.setOnClickListener(new LockSettingClickListener(this, 10));
        View no = dialog.findViewById(R.id.unSaveNo);
        no.setOnClickListener(new PermissionClickListener(DEFAULT_CODE, dialog));
        // Runs after setContentView so the layout applies to the popup window: full screen width,
        // height wrapping the content.
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        self = LockSettingPreference.this;
        setContentView(R.layout.lock_prefs);
        // Window.setNavigationBarColor exists from Lollipop, so older versions keep the default
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        // The banner is created in code, and onPause, onResume and onDestroy forward pause, resume
        // and destroy to it.
        adView = new BannerView(this);
        adView.setAdSize(BannerSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        LinearLayout adLayoutSetting = findViewById(R.id.adLayoutSetting);
        adLayoutSetting.addView(adView);
        adView.setListener(new AdListenerWrapper(new AdEventHandler(13)));
        RelativeLayout screenLockPinBar = findViewById(R.id.screenLockPinBar);
        lockPinToggle = findViewById(R.id.lock_off_on_pin);
        // Codes 1 to 7 go in turn to the pin toggle, sound toggle, change-pin, background, reset,
        // share and privacy rows. Codes 8, 9 and 0 are set only from M, and code 10 is used by the
        // back dialog.
        screenLockPinBar.setOnClickListener(new LockSettingClickListener(this, 1));
        RelativeLayout soundBar = findViewById(R.id.soundBar);
        soundToggle = findViewById(R.id.sound_off_on);
        soundBar.setOnClickListener(new LockSettingClickListener(this, 2));
        LinearLayoutCompat lockPinKeyBar = findViewById(R.id.changePinKeyBar);
        lockPinKeyBar.setOnClickListener(new LockSettingClickListener(this, 3));
        LinearLayoutCompat lockBackWallBar = findViewById(R.id.changeback);
        lockBackWallBar.setOnClickListener(new LockSettingClickListener(this, 4));
        LinearLayoutCompat lockResetDefaultBar = findViewById(R.id.default_lock);
        lockResetDefaultBar.setOnClickListener(new LockSettingClickListener(this, 5));
        LinearLayoutCompat shareApp = findViewById(R.id.shareApp);
        shareApp.setOnClickListener(new LockSettingClickListener(this, 6));
        LinearLayoutCompat privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new LockSettingClickListener(this, 7));
        // PowerManager.isIgnoringBatteryOptimizations exists from M, so below M the battery row is
        // hidden and none of the battery views or the receiver are set up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batteryLayout = findViewById(R.id.batteryInfoTips);
            optimizeCheckBox = findViewById(R.id.optimizeCheckBox);
            Button denyBtn = findViewById(R.id.denyBtn);
            Button allowBtn = findViewById(R.id.allowBtn);
            denyBtn.setOnClickListener(new LockSettingClickListener(this, 8));
            allowBtn.setOnClickListener(new LockSettingClickListener(this, 9));
            RelativeLayout batteryOptiBar = findViewById(R.id.batteryOptiBar);
            batteryOptiBar.setOnClickListener(new LockSettingClickListener(this, 0));
            // Lets batteryReceiver hear changes to the power-save whitelist, such as the user
            // changing the exemption in system settings, while this screen exists. The icon is
            // also set once right away.
            IntentFilter intentFilter = new IntentFilter("android.os.action.POWER_SAVE_WHITELIST_CHANGED");
            registerReceiver(batteryReceiver, intentFilter);
            updateBatteryOptimizationIcon();
        } else {
            RelativeLayout batteryOptiBar = findViewById(R.id.batteryOptiBar);
            batteryOptiBar.setVisibility(View.GONE);
        }

        // The isRunning check avoids a second start request when the service already reports
        // itself running.
        if (PermissionUtils.isPermissionGranted(this) && !LockScreenService.isRunning) {
            Intent intent = new Intent(this, LockScreenService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }
        }

        lockPinToggle.setImageResource(R.drawable.on);
        // "PinCodeLockScreen" defaults to false, so with no stored value the pin toggle shows off.
        // "_Sound" below defaults to true, so sound shows on.
        boolean lockOn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PinCodeLockScreen", false);
        if (lockOn) {
            lockPinToggle.setImageResource(R.drawable.on);
        } else {
            lockPinToggle.setImageResource(R.drawable.of);
        }

        boolean soundStatus = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("_Sound", true);
        if (soundStatus) {
            soundToggle.setImageResource(R.drawable.on);
        } else {
            soundToggle.setImageResource(R.drawable.of);
        }
    }

    /**
     * Reads the exemption on every call and writes "batteryStu" to match, true when exempt and
     * false otherwise, then sets the check box image to the same state. Below M it changes
     * nothing.
     */
    public void updateBatteryOptimizationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putBoolean("batteryStu", true);
                editor.apply();
                optimizeCheckBox.setBackgroundResource(R.drawable.check_box);
            } else {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putBoolean("batteryStu", false);
                editor.apply();
                optimizeCheckBox.setBackgroundResource(R.drawable.uncheck_box);
            }
        }
    }

    @Override
    public void onDestroy() {
        // adView is assigned in onCreate; the null checks here and in onPause and onResume cover a
        // lifecycle call made before it is set.
        if (adView != null) {
            adView.destroy();
        }
        // The whitelist receiver is registered in onCreate only from M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            unregisterReceiver(batteryReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
