/*
 * Builds the list of background images in code and saves the tapped image's 1-based position under
 * "selecttheme" in the SettingPreference file, then closes.
 */
package com.quarira.eiffeltowerlocker;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;

/**
 * Shows the nine lock screen backgrounds; a pick is stored as "selecttheme" 1..9.
 */
public class WallpaperActivity extends ComponentActivity {
    /**
     * Order matters: entry i is saved as i + 1, so bg1 is saved as 1 and bg9 as 9, and reordering
     * changes what saved values mean.
     */
    public static final int[] BACKGROUNDS = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9};

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper);
        LinearLayout list = findViewById(R.id.wallpaperList);
        // 160 dp converted to pixels; the cast truncates, so at density 1.33 a row is 212 px tall
        // rather than 212.8.
        int height = (int) (160 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            // A final copy of the loop index is needed because the lambda can't capture the
            // changing i.
            final int theme = i + 1;
            ImageView image = new ImageView(this);
            image.setImageResource(BACKGROUNDS[i]);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(v -> select(theme));
            list.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void select(int theme) {
        // apply writes in the background, so finish doesn't wait for the disk.
        getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).edit().putInt("selecttheme", theme).apply();
        finish();
    }
}
