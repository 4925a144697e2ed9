package app.frequent;

import p0.BasePagerAdapter;

/**
 * Pager adapter for the tab bar in TabbedPagerFragment.
 */
public final class FrequentPagerAdapter extends BasePagerAdapter {}
