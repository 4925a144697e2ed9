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
import mobile.led.banner.display.R;

/**
 * Fragment with a ViewPager driven by a four-tab NavigationTabBar.
 */
public final class TabbedPagerFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_led_tool_bar, viewGroup, false);
        ViewPager viewPager = (ViewPager) inflate.findViewById(R.id.tool_tab_pager);
        // The adapter is set before the tab bar is bound to the pager, since setViewPager reads
        // the pager's adapter.
        FrequentPagerAdapter frequentPagerAdapter = new FrequentPagerAdapter();
        new DataSetObservable();
        viewPager.setAdapter(frequentPagerAdapter);
        NavigationTabBar navigationTabBar = (NavigationTabBar) inflate.findViewById(R.id.tool_tab_bar);
        ArrayList<NavigationTabBar.Model> arrayList = new ArrayList<>();
        Resources resources = getResources();
        Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_tab_font, null);
        int color = ResourcesCompat.getColor(getResources(), R.color.tool_tab_pointer, null);
        // Each tab gets its own icon but shares one color resource; the four models must stay in
        // the same order as the pager pages.
        arrayList.add(new NavigationTabBar.Model.Builder(drawable, color).build());
        Drawable drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tab_text, null);
        int color1 = ResourcesCompat.getColor(getResources(), R.color.tool_tab_pointer, null);
        arrayList.add(new NavigationTabBar.Model.Builder(drawable1, color1).build());
        Drawable drawable2 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tab_effects, null);
        int color2 = ResourcesCompat.getColor(getResources(), R.color.tool_tab_pointer, null);
        arrayList.add(new NavigationTabBar.Model.Builder(drawable2, color2).build());
        Drawable drawable3 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tab_background, null);
        int color3 = ResourcesCompat.getColor(getResources(), R.color.tool_tab_pointer, null);
        arrayList.add(new NavigationTabBar.Model.Builder(drawable3, color3).build());
        navigationTabBar.setModels(arrayList);
        navigationTabBar.setViewPager(viewPager);
        // Selects the second tab at start, and moves the pager there.
        navigationTabBar.setViewPager(viewPager, 1);
        navigationTabBar.postInvalidate();
        // A 50 ms duration keeps tab switches nearly instant.
        navigationTabBar.setAnimationDuration(50);
        navigationTabBar.setOnPageChangeListener(new FragmentPageListener(this));
        ((ImageView) inflate.findViewById(R.id.tool_tab_action))
                .setOnClickListener(new ActionClickListener(10, this));
        return inflate;
    }
}
