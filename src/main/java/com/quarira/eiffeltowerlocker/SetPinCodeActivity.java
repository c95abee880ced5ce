/*
 * Hosts the PIN setup screen: loads activity_changepin, colors the navigation bar black from
 * Lollipop, sets the shared Constant.isLockShowing flag to false, and shows a ViewPager driven by
 * SinglePagePagerAdapter that opens at page index 1.
 */
package com.quarira.eiffeltowerlocker;

import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.viewpager.widget.ViewPager;

import ui.pinlock.SinglePagePagerAdapter;

public class SetPinCodeActivity extends ComponentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_changepin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        Constant.isLockShowing = false;
        SinglePagePagerAdapter pagerAdapter = new SinglePagePagerAdapter(this);
        ViewPager viewPager = findViewById(R.id.myViewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
    }
}
