package app.frequent;

import androidx.viewpager.widget.ViewPager;

import mobile.led.banner.display.LedActivity;

/**
 * Tab listener of the LED editor's tool bar: choosing tab i hides the tool bar and shows tool
 * panel i of the LedActivity, which becomes its current fragment.
 */
public final class FragmentPageListener implements ViewPager.OnPageChangeListener {

    public final TabbedPagerFragment fragment;

    public FragmentPageListener(TabbedPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // requireActivity throws while the fragment is detached, and the cast assumes LedActivity
        // hosts it.
        LedActivity activity = (LedActivity) fragment.requireActivity();
        activity.setToolBarHidden(true);
        activity.showPanel(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
