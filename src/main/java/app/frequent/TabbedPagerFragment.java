package app.frequent;

import android.content.res.Resources;
import android.database.DataSetObservable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;

import java.util.ArrayList;

import C.ColorLoader;
import C.DrawableLoader;
import C.ResourceCache;
import D0.TabModelBuilder;
import P0.TabModel;

/**
 * Fragment with a ViewPager driven by a four-tab NavigationTabBar.
 */
public final class TabbedPagerFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492930, viewGroup, false);
        ViewPager viewPager = (ViewPager) inflate.findViewById(2131296679);
        // The adapter is set before the tab bar is bound to the pager, since setViewPager reads
        // the pager's adapter.
        FrequentPagerAdapter frequentPagerAdapter = new FrequentPagerAdapter();
        new DataSetObservable();
        viewPager.setAdapter(frequentPagerAdapter);
        NavigationTabBar navigationTabBar = (NavigationTabBar) inflate.findViewById(2131296677);
        ArrayList<TabModel> arrayList = new ArrayList<>();
        Resources resources = getResources();
        ThreadLocal tempValue = ResourceCache.tempValue;
        Drawable drawable = DrawableLoader.getDrawable(resources, 2131230969, null);
        int color = ColorLoader.getColor(getResources(), 2131100498, null);
        // Each tab gets its own icon but shares one color resource; the four models must stay in
        // the same order as the pager pages.
        arrayList.add(new TabModel(new TabModelBuilder(drawable, color)));
        Drawable drawable1 = DrawableLoader.getDrawable(getResources(), 2131231010, null);
        int color1 = ColorLoader.getColor(getResources(), 2131100498, null);
        arrayList.add(new TabModel(new TabModelBuilder(drawable1, color1)));
        Drawable drawable2 = DrawableLoader.getDrawable(getResources(), 2131231007, null);
        int color2 = ColorLoader.getColor(getResources(), 2131100498, null);
        arrayList.add(new TabModel(new TabModelBuilder(drawable2, color2)));
        Drawable drawable3 = DrawableLoader.getDrawable(getResources(), 2131230958, null);
        int color3 = ColorLoader.getColor(getResources(), 2131100498, null);
        arrayList.add(new TabModel(new TabModelBuilder(drawable3, color3)));
        navigationTabBar.setModels(arrayList);
        navigationTabBar.setViewPager(viewPager);
        // Selects the second tab at start; when the o0 flag is set, the pager is also moved there.
        navigationTabBar.c0 = 1;
        if (navigationTabBar.o0) {
            navigationTabBar.H.x(1, true);
        }
        navigationTabBar.postInvalidate();
        // A 50 ms duration keeps tab switches nearly instant.
        navigationTabBar.setAnimationDuration(50);
        navigationTabBar.setOnPageChangeListener(new FragmentPageListener(this));
        ((ImageView) inflate.findViewById(2131296678))
                .setOnClickListener(new com.google.android.material.datepicker.o_2(10, this));
        return inflate;
    }
}
