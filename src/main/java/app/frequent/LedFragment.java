package app.frequent;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.jaygoo.widget.RangeSeekBar;

import app.core.AppHelper;
import app.dispatch.PermissionCallback;
import app.util.AppUtils;
import app.wrapper.ActionCallback;
import mobile.led.banner.display.LedPadApplication;
import mobile.led.banner.display.LedToolColorSelectorView;
import mobile.led.banner.display.LedToolGradientSelectorView;
import mobile.led.banner.display.R;

/**
 * Text-style panel of the LED editor: font size, font colour or gradient, outline width and
 * colour, shadow radius and colour. Every change is written into the LedData being edited, and
 * the editor's observer redraws the LED.
 */
public final class LedFragment extends Fragment {

    /**
     * The font families of the font list, in list order (fontFamilyIndex): DEFAULT is the system
     * font, the others are font files in the assets that LedView loads by this name.
     */
    public static final String[] FONT_FAMILIES = {"DEFAULT", "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSerif.ttf"};

    /**
     * These are set in onCreateView and stay null before it, so addColor needs the view to exist.
     */
    public LedToolColorSelectorView fontColorSelectorView;
    public LedToolGradientSelectorView fontGradientSelectorView;
    public LedToolColorSelectorView strokeColorSelectorView;
    public LedToolColorSelectorView shadowColorSelectorView;

    /**
     * Adds a custom colour to the font, stroke and shadow strips alike, so one index means the same
     * colour in all three.
     */
    public static void addColor(LedFragment ledFragment, int color) {
        // All three strips get the same call, so their custom colour lists stay in step.
        ledFragment.fontColorSelectorView.selectColor(color);
        ledFragment.strokeColorSelectorView.selectColor(color);
        ledFragment.shadowColorSelectorView.selectColor(color);
    }

    /**
     * The typefaces of FONT_FAMILIES; asset fonts are loaded once into the application's typeface
     * cache (typefaceCache), which LedView reads too.
     */
    public static List<Typeface> fontTypefaces() {
        // This is a raw Map keyed by FONT_FAMILIES names that holds Typeface values.
        Map cache = LedPadApplication.instance.typefaceCache;
        List<Typeface> typefaces = new ArrayList<>();
        // The output keeps FONT_FAMILIES order, so a list position equals fontFamilyIndex.
        for (String name : FONT_FAMILIES) {
            if (name.equals("DEFAULT")) {
                typefaces.add(Typeface.DEFAULT);
                continue;
            }
            // createFromAsset runs only on the first call for each name and throws if the asset
            // file is missing.
            if (!cache.containsKey(name)) {
                cache.put(name, Typeface.createFromAsset(LedPadApplication.instance.getAssets(), name));
            }
            typefaces.add((Typeface) cache.get(name));
        }
        return typefaces;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_led_text_style, container, false);
        fontColorSelectorView = view.findViewById(R.id.text_style_font_color);
        fontGradientSelectorView = view.findViewById(R.id.text_style_font_gradient);
        strokeColorSelectorView = view.findViewById(R.id.text_style_stroke_color);
        shadowColorSelectorView = view.findViewById(R.id.text_style_shadow_color);
        // Read once here; when it is null the seek bars keep their layout defaults (see the end).
        LedData ledData = (LedData) AppUtils.getInstance().getLedLiveData().ledDataLive.getValue();

        // Custom colours added or removed elsewhere reach all three colour strips (observer kind 3).
        AppUtils.getInstance().getCustomColorLiveData().colors.observe(
                getViewLifecycleOwner(), new ObserverWrapper(new LedObserverCallback(3, this), 3));

        // Font size runs up to the size that fills the LED width (LedView measures against it).
        RangeSeekBar fontSizeSeekBar = view.findViewById(R.id.text_style_font_size);
        // For example, a 1080-pixel-wide screen gives a font size range of 1 to 1080.
        fontSizeSeekBar.setRange(1f, AppInfo.maxFontSize(), fontSizeSeekBar.getMinInterval());
        fontSizeSeekBar.setOnRangeChangedListener(new AppHelper(11));

        // Font family: a tapped card is highlighted and its family and index go into the LedData.
        RecyclerView fontList = view.findViewById(R.id.text_style_font_family);
        fontList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        SelectableCardAdapter fontAdapter = new SelectableCardAdapter();
        fontAdapter.submitList(fontTypefaces());
        // position indexes FONT_FAMILIES, which holds because the list came from fontTypefaces in
        // the same order.
        fontAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            fontAdapter.select((CardView) itemView.findViewById(R.id.fontCard), (TextView) itemView.findViewById(R.id.fontText));
            MutableLiveData liveData = AppUtils.getInstance().getLedLiveData().ledDataLive;
            LedData current = (LedData) liveData.getValue();
            if (current != null) {
                current.fontFamily = FONT_FAMILIES[position];
                current.fontFamilyIndex = position;
            }
            // setValue runs even when current is null and must be called on the main thread.
            liveData.setValue(current);
        });
        fontList.setAdapter(fontAdapter);

        // A solid font colour clears the gradient and the other way round.
        fontColorSelectorView.setListener(new ActionCallback(20, this));
        fontGradientSelectorView.setListener(new PermissionCallback(20, this));

        // Outline: width on release and colour on pick (AppHelper's default branches).
        RangeSeekBar strokeWidthSeekBar = view.findViewById(R.id.text_style_stroke_width);
        // The range starts at 0 so an outline width of zero can be chosen.
        strokeWidthSeekBar.setRange(0f, 20f, strokeWidthSeekBar.getMinInterval());
        // One AppHelper instance serves both the outline seek bar and the outline colour strip.
        AppHelper strokeListener = new AppHelper(14);
        strokeWidthSeekBar.setOnRangeChangedListener(strokeListener);
        strokeColorSelectorView.setListener(strokeListener);

        // Shadow: radius on release (mode 13) and colour on pick (mode 12).
        RangeSeekBar shadowRadiusSeekBar = view.findViewById(R.id.text_style_shadow_radius);
        // Shadow radius can be set from 0 to 25.
        shadowRadiusSeekBar.setRange(0f, 25f, shadowRadiusSeekBar.getMinInterval());
        shadowRadiusSeekBar.setOnRangeChangedListener(new AppHelper(13));
        shadowColorSelectorView.setListener(new AppHelper(12));

        if (ledData != null) {
            // A stored font size above the current screen width falls outside the range set above.
            fontSizeSeekBar.setProgress(ledData.fontSize);
            strokeWidthSeekBar.setProgress(ledData.strokeWidth);
            shadowRadiusSeekBar.setProgress(ledData.shadowRadius);
        }
        return view;
    }
}
