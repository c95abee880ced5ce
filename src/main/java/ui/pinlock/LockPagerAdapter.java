/*
 * Supplies a two-page pager: position 0 is a PIN pad tied to the LockHost and position 1 is the
 * slide page. Both pages are built once in the constructor and reused. instantiateItem attaches
 * the stored view and returns it as the page key, which is why isViewFromObject compares by
 * identity and destroyItem only detaches the view.
 */
package ui.pinlock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import host.LockHost;

import pager.ViewPagesAdapter;

import java.util.ArrayList;

public final class LockPagerAdapter extends ViewPagesAdapter {
    public final SlideView slideView;
    public final ArrayList<RelativeLayout> pages;

    public LockPagerAdapter(final Context context, final LockHost lockHost) {
        this.slideView = new SlideView(context);
        pages = new ArrayList<>();
        pages.add(new PinEntryView(context, lockHost));
        pages.add(this.slideView);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object o) {
        return view == o;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final void destroyItem(final ViewGroup container, final Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public final View instantiateItem(final ViewGroup container, final int position) {
        final RelativeLayout layout = pages.get(position);
        container.addView(layout);
        return layout;
    }
}
