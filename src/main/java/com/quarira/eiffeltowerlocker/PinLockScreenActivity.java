/*
 * Shows the lock screen as an overlay window added through WindowManager, not as the activity's
 * own content. onCreate picks window parameters by Android version, inflates activity_main into
 * rootLayout, adds it as the overlay, sets Constant.isLockShowing, loads the chosen background,
 * and fills a ViewPager from LockPagerAdapter. The static current points to the live instance.
 * onResume registers a TIME_TICK receiver kept on the adapter's SlideView and onPause unregisters
 * it, so the clock updates only while the screen is in front. onDestroy removes the overlay,
 * releases the unlock sound and sets MyApplication.isLocked from unlockCount.
 */
package com.quarira.eiffeltowerlocker;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.viewpager.widget.ViewPager;

import ads.BannerView;

import com.quarira.eiffeltowerlocker.service.LockNotificationListening;

import app.lock.AdLayoutListener;
import app.lock.WindowUtils;

import lockscreen.ClockUpdater;
import host.LockHost;

import ui.pinlock.LockPagerAdapter;
import ui.pinlock.SlideView;

import receivers.SlideViewReceiver;

public class PinLockScreenActivity extends ComponentActivity {
    public final LockHost lockHost = new LockHost(this);
    public WindowManager windowManager;
    public static PinLockScreenActivity current;
    public ImageView backgroundView;
    public RelativeLayout rootLayout;
    public LockPagerAdapter pagerAdapter;
    public BannerView adView;
    public FrameLayout adContainer;
    public int unlockCount = 0;
    public boolean adRequested = false;
    public SharedPreferences prefs;
    public MediaPlayer unlockSound;

    @Override
    public void onCreate(Bundle bundle) {
        WindowManager.LayoutParams layoutParams;
        super.onCreate(bundle);
        int sdkVersion = Build.VERSION.SDK_INT;
        // M through N use TYPE_TOAST with keyguard flags. O uses TYPE_APPLICATION_OVERLAY, the
        // overlay type apps use from O. From O_MR1 FLAG_SHOW_WHEN_LOCKED is dropped, as that flag
        // is deprecated there. Below M, TYPE_SYSTEM_ERROR is used. For example, SDK 27 takes the
        // third branch, with only FLAG_LAYOUT_IN_SCREEN.
        if (sdkVersion <= Build.VERSION_CODES.N && sdkVersion >= Build.VERSION_CODES.M) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        } else if (sdkVersion == Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        } else if (sdkVersion >= Build.VERSION_CODES.O_MR1) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        }
        // layoutInDisplayCutoutMode exists from P. Short-edges mode lets the overlay extend into a
        // display cutout on the short screen edges.
        if (sdkVersion >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = layoutParams.layoutInDisplayCutoutMode |
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        rootLayout = new RelativeLayout(this.getBaseContext());
        // The activity's own window gets the same parameters as the overlay added below.
        this.getWindow().setAttributes(layoutParams);
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            WindowUtils.setNavigationBarBlack(this.getWindow());
        }
        View.inflate(this, R.layout.activity_main, rootLayout);
        // This overlay, not setContentView, is what the user sees; it stays on screen until
        // removeView in onDestroy.
        windowManager.addView(rootLayout, layoutParams);
        Constant.isLockShowing = true;
        this.backgroundView = rootLayout.findViewById(R.id.zipImageView1);
        prefs = this.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        // With no stored value "selecttheme" reads as 1 and shows bg1. Values 2 to 9 map to bg2 to
        // bg9, for example 4 gives bg4. Any other value leaves the image that the layout sets.
        if (prefs.getInt("selecttheme", 1) == 1) {
            backgroundView.setImageResource(R.drawable.bg1);
        } else {
            if (prefs.getInt("selecttheme", 1) == 2) {
                backgroundView.setImageResource(R.drawable.bg2);
            } else {
                if (prefs.getInt("selecttheme", 1) == 3) {
                    backgroundView.setImageResource(R.drawable.bg3);
                } else {
                    if (prefs.getInt("selecttheme", 1) == 4) {
                        backgroundView.setImageResource(R.drawable.bg4);
                    } else {
                        if (prefs.getInt("selecttheme", 1) == 5) {
                            backgroundView.setImageResource(R.drawable.bg5);
                        } else {
                            if (prefs.getInt("selecttheme", 1) == 6) {
                                backgroundView.setImageResource(R.drawable.bg6);
                            } else {
                                if (prefs.getInt("selecttheme", 1) == 7) {
                                    backgroundView.setImageResource(R.drawable.bg7);
                                } else {
                                    if (prefs.getInt("selecttheme", 1) == 8) {
                                        backgroundView.setImageResource(R.drawable.bg8);
                                    } else {
                                        if (prefs.getInt("selecttheme", 1) == 9) {
                                            backgroundView.setImageResource(R.drawable.bg9);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // onDestroy clears current only if it still points to this instance, so an older instance
        // being destroyed cannot erase a newer one's reference.
        current = PinLockScreenActivity.this;
        unlockCount = 0;

        pagerAdapter = new LockPagerAdapter(this, lockHost);
        final ViewPager viewPager = rootLayout.findViewById(R.id.myViewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);

        // The player is created only when "_Sound", default true, is on. Otherwise unlockSound
        // stays null, which onDestroy checks before release.
        boolean soundStatus = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("_Sound", true);
        if (soundStatus) {
            unlockSound = MediaPlayer.create(this, R.raw.unlock_sound);
        }

        adContainer = rootLayout.findViewById(R.id.ad_view_container);
        adView = new BannerView(this);
        adContainer.addView(adView);
        // The listener gets this activity and is called on each global layout pass of the ad
        // container.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(this));

        // Hides the navigation bar; in sticky immersive mode a swipe shows it only for a short
        // time.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
        if (adView != null) {
            adView.destroy();
        }
        try {
            // unlockCount is set to 0 in onCreate. If it is still 0 when the activity is
            // destroyed, isLocked becomes true; any other value sets it false.
            if (unlockCount == 0) {
                MyApplication.isLocked = true;
            } else {
                MyApplication.isLocked = false;
            }
            // removeView throws if rootLayout is not attached; the catch prints the error so the
            // rest of destruction still runs.
            windowManager.removeView(rootLayout);
            rootLayout.removeAllViews();
            if (unlockSound != null) {
                unlockSound.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.isLocked = true;
        SlideView slideView = pagerAdapter.slideView;
        // The null check and the reset prevent unregistering the same receiver twice, which would
        // throw.
        if (slideView.receiver != null) {
            slideView.getContext().unregisterReceiver(slideView.receiver);
            slideView.receiver = null;
        }
        // While LockNotificationListening.isListening is false, the task is brought back to the
        // front each time the screen pauses.
        if(!LockNotificationListening.isListening){
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), 0);
        }

        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        // Each resume creates a new receiver and stores it in slideView.receiver for onPause to
        // unregister. TIME_TICK arrives only once a minute, so ClockUpdater, built with code 12,
        // refreshes the time and date views at once.
        MyApplication.isLocked = true;
        SlideView slideView = this.pagerAdapter.slideView;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_TICK");
        SlideViewReceiver receiver = slideView.receiver = new SlideViewReceiver(slideView.timeView, slideView.dateView);
        slideView.context.registerReceiver(receiver, intentFilter);
        new ClockUpdater(slideView.timeView, slideView.dateView, 12).update();
        if (this.adView != null) {
            this.adView.resume();
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // For back, super is not called and false is returned, so Activity's default back tracking
        // never starts and the back key does not close the lock screen.
        if (i == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }
}
