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

import androidx.core.content.res.ResourcesCompat;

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
        ArrayList<NavigationTabBar.Model> arrayList = new ArrayList<>();
        Resources resources = getResources();
        Drawable drawable = ResourcesCompat.getDrawable(resources, 2131230969, null);
        int color = ResourcesCompat.getColor(getResources(), 2131100498, null);
        // Each tab gets its own icon but shares one color resource; the four models must stay in
        // the same order as the pager pages.
        arrayList.add(new NavigationTabBar.Model.Builder(drawable, color).build());
        Drawable drawable1 = ResourcesCompat.getDrawable(getResources(), 2131231010, null);
        int color1 = ResourcesCompat.getColor(getResources(), 2131100498, null);
        arrayList.add(new NavigationTabBar.Model.Builder(drawable1, color1).build());
        Drawable drawable2 = ResourcesCompat.getDrawable(getResources(), 2131231007, null);
        int color2 = ResourcesCompat.getColor(getResources(), 2131100498, null);
        arrayList.add(new NavigationTabBar.Model.Builder(drawable2, color2).build());
        Drawable drawable3 = ResourcesCompat.getDrawable(getResources(), 2131230958, null);
        int color3 = ResourcesCompat.getColor(getResources(), 2131100498, null);
        arrayList.add(new NavigationTabBar.Model.Builder(drawable3, color3).build());
        navigationTabBar.setModels(arrayList);
        navigationTabBar.setViewPager(viewPager);
        // Selects the second tab at start, and moves the pager there.
        navigationTabBar.setViewPager(viewPager, 1);
        navigationTabBar.postInvalidate();
        // A 50 ms duration keeps tab switches nearly instant.
        navigationTabBar.setAnimationDuration(50);
        navigationTabBar.setOnPageChangeListener(new FragmentPageListener(this));
        ((ImageView) inflate.findViewById(2131296678))
                .setOnClickListener(new ActionClickListener(10, this));
        return inflate;
    }
}
