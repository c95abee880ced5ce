/*
 * Supplies a one-page pager holding a PIN pad built without a LockHost, so the pad is usable only
 * while the lock is not showing. The page is created once and reused. instantiateItem attaches it
 * and returns the view itself as the page key, so isViewFromObject compares by identity and
 * destroyItem only detaches the view.
 */
package ui.pinlock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import pager.ViewPagesAdapter;

import java.util.ArrayList;

public final class SinglePagePagerAdapter extends ViewPagesAdapter {
    public final ArrayList<RelativeLayout> pages = new ArrayList<>();

    public SinglePagePagerAdapter(final Context context) {
        pages.add(new PinEntryView(context));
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
