/*
 * Fragment that inflates the tool bar layout, fills its view pager with four empty pages and links
 * a four-tab navigation bar to it. Each tab gets its own icon with the same pointer colour, and
 * the bar starts on the second tab. Page changes go to a FragmentPageListener and the action
 * button goes to an ActionClickListener, both bound to this fragment.
 */
package app.frequent;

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

public final class TabbedPagerFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned root itself.
        View root = inflater.inflate(R.layout.fragment_led_tool_bar, container, false);
        ViewPager viewPager = root.findViewById(R.id.tool_tab_pager);
        // The adapter's four pages must match the four tab models added below, one page per tab.
        FrequentPagerAdapter frequentPagerAdapter = new FrequentPagerAdapter();
        viewPager.setAdapter(frequentPagerAdapter);
        NavigationTabBar navigationTabBar = root.findViewById(R.id.tool_tab_bar);
        // Tabs appear in the order their models are added to this list.
        ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        Drawable fontTabIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tab_font, null);
        int fontTabColor = ResourcesCompat.getColor(getResources(), R.color.tool_tab_pointer, null);
        models.add(new NavigationTabBar.Model.Builder(fontTabIcon, fontTabColor).build());
        Drawable textTabIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tab_text, null);
        int textTabColor = ResourcesCompat.getColor(getResources(), R.color.tool_tab_pointer, null);
        models.add(new NavigationTabBar.Model.Builder(textTabIcon, textTabColor).build());
        Drawable effectsTabIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tab_effects, null);
        int effectsTabColor = ResourcesCompat.getColor(getResources(), R.color.tool_tab_pointer, null);
        models.add(new NavigationTabBar.Model.Builder(effectsTabIcon, effectsTabColor).build());
        Drawable backgroundTabIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tab_background, null);
        int backgroundTabColor = ResourcesCompat.getColor(getResources(), R.color.tool_tab_pointer, null);
        models.add(new NavigationTabBar.Model.Builder(backgroundTabIcon, backgroundTabColor).build());
        navigationTabBar.setModels(models);
        navigationTabBar.setViewPager(viewPager);
        // Selects the second tab at start, and moves the pager there.
        navigationTabBar.setViewPager(viewPager, 1);
        // postInvalidate requests a redraw after the models and pager are set.
        navigationTabBar.postInvalidate();
        // Tab switches animate over 50 ms.
        navigationTabBar.setAnimationDuration(50);
        // Page change events reach this fragment's listener through the tab bar, which is attached
        // to the pager.
        navigationTabBar.setOnPageChangeListener(new FragmentPageListener(this));
        ((ImageView) root.findViewById(R.id.tool_tab_action))
                .setOnClickListener(new ActionClickListener(10, this));
        // The action button's listener gets code 10 together with this fragment.
        return root;
    }
}
