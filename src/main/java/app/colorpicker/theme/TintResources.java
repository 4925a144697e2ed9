package app.colorpicker.theme;

import D.c_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import k.G0_2;
import k.L0_2;
import k.s_2;

import mobile.led.banner.display.R;

// The fields hold either the picker layout views or groups of drawable ids, depending on the constructor.
public final class TintResources {

    /**
     * With the id constructor, getTintList reads only this group, `brightnessSlideBar` and
     * `space`. The other groups are never read there.
     */
    public final Object alphaSlideBarFrame;
    public final Object brightnessSlideBarFrame;
    public final Object space;
    public final Object colorPickerViewFrame;
    public final Object root;
    public final Object brightnessSlideBar;

    public TintResources(ScrollView scrollView, AlphaSlideBar alphaSlideBar, FrameLayout frameLayout, BrightnessSlideBar brightnessSlideBar, FrameLayout frameLayout2, ColorPickerView colorPickerView, FrameLayout frameLayout3, Space space) {
        this.root = scrollView;
        this.alphaSlideBarFrame = frameLayout;
        this.brightnessSlideBar = brightnessSlideBar;
        this.brightnessSlideBarFrame = frameLayout2;
        this.colorPickerViewFrame = frameLayout3;
        this.space = space;
    }

    /**
     * This works only on an instance built by the no-arg constructor. Otherwise the int[] casts
     * below throw ClassCastException. Checks run in order, so the first match wins. An id that
     * matches nothing gives null.
     */
    public ColorStateList getTintList(Context context, int resId) {
        if (resId == R.id.searchIcon) {
            return android.support.v4.media.session.a_2.w(context, R.color.abc_tint_spinner);
        }
        if (resId == R.id.textSize) {
            return android.support.v4.media.session.a_2.w(context, R.color.abc_tint_edittext);
        }
        if (resId == R.id.settingIcon) {
            // ColorStateList uses the first state set that fits, so the three entries must stay in
            // this order.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList normalColors = L0_2.d(context, R.attr.colorControlNormal);
            // If the attribute yields no list, or a non-stateful one, every color is read from
            // theme attributes. Otherwise entries 0 and 2 come from the list itself.
            if (normalColors == null || !normalColors.isStateful()) {
                int[] disabledState = L0_2.b;
                states[0] = disabledState;
                colors[0] = L0_2.b(context, R.attr.colorControlNormal);
                int[] focusedState = L0_2.e_3;
                states[1] = focusedState;
                colors[1] = L0_2.c(context, R.attr.colorControlActivated);
                int[] pressedState = L0_2.f;
                states[2] = pressedState;
                colors[2] = L0_2.c(context, R.attr.colorControlNormal);
            } else {
                int[] disabledState = L0_2.b;
                states[0] = disabledState;
                colors[0] = normalColors.getColorForState(disabledState, 0);
                int[] focusedState = L0_2.e_3;
                states[1] = focusedState;
                colors[1] = L0_2.c(context, R.attr.colorControlActivated);
                int[] pressedState = L0_2.f;
                states[2] = pressedState;
                colors[2] = normalColors.getDefaultColor();
            }
            return new ColorStateList(states, colors);
        } else if (resId == R.id.bottomNav) {
            return createColorStateList(context, L0_2.c(context, R.attr.colorControlHighlight));
        } else {
            if (resId == R.id.radioButton) {
                // With a base color of 0, the last entry is fully transparent, and the blended
                // entries carry only the overlay.
                return createColorStateList(context, 0);
            }
            if (resId == R.id.fab) {
                return createColorStateList(context, L0_2.c(context, R.attr.backgroundColor));
            }
            if (resId == R.id.switchWidget || resId == R.id.switch_thumb) {
                return android.support.v4.media.session.a_2.w(context, R.color.material_slider_thumb);
            }
            if (containsId((int[]) this.alphaSlideBarFrame, resId)) {
                return L0_2.d(context, R.attr.colorOnBackground);
            }
            if (containsId((int[]) this.brightnessSlideBar, resId)) {
                return android.support.v4.media.session.a_2.w(context, R.color.material_slider_active_track);
            }
            if (containsId((int[]) this.space, resId)) {
                return android.support.v4.media.session.a_2.w(context, R.color.material_slider_halo);
            }
            if (resId == 2131230822) {
                return android.support.v4.media.session.a_2.w(context, R.color.material_slider_inactive_tick_marks_color);
            }
        }
        return null;
    }

    public TintResources() {
        this.colorPickerViewFrame = new int[]{2131230813, 2131230779, 2131230812};
        this.brightnessSlideBarFrame = new int[]{2131230837, 2131230839, 2131230781, 2131230833, 2131230834, 2131230835, 2131230836};
        this.space = new int[]{2131230767, 2131230773, 2131230768, 2131230774};
        this.brightnessSlideBar = new int[]{2131230831, 2131230841};
        this.alphaSlideBarFrame = new int[]{2131230788, 2131230823, 2131230795, 2131230790, 2131230791, 2131230794, 2131230793};
        this.root = new int[]{2131230840, 2131230838, 2131230764};
    }

    /**
     * Builds four entries. The first is taken from colorControlHighlight. The middle two combine
     * the overlay attribute color with `color`. The last is `color` unchanged.
     */
    public static ColorStateList createColorStateList(Context context, int color) {
        int overlayColor = L0_2.c(context, 2130968823);
        return new ColorStateList(new int[][]{L0_2.b, L0_2.d, L0_2.c, L0_2.f}, new int[]{L0_2.b(context, R.attr.colorControlHighlight), c_2.b(overlayColor, color), c_2.b(overlayColor, color), color});
    }

    /**
     * Linear scan. An empty array returns false, and duplicate ids do no harm.
     */
    public static boolean containsId(int[] ids, int resId) {
        for (int id : ids) {
            if (id == resId) {
                return true;
            }
        }
        return false;
    }

    public static void tintDrawable(Drawable drawable, int color, PorterDuff.Mode mode) {
        // mutate() keeps the filter off other drawables that share the same constant state.
        Drawable mutate = drawable.mutate();
        // A null mode falls back to s_2.b.
        if (mode == null) {
            mode = s_2.b;
        }
        PorterDuff.Mode defaultMode = s_2.b;
        PorterDuffColorFilter filter;
        // G0_2.g is called while holding the s_2 class lock.
        synchronized (s_2.class) {
            filter = G0_2.g(color, mode);
        }
        mutate.setColorFilter(filter);
    }

    public static LayerDrawable createTiledDrawable(G0_2 drawableManager, Context context, int dimenId) {
        // A pixel size. Both source drawables end up as square bitmaps of exactly this size.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(dimenId);
        Drawable trackDrawable = drawableManager.e(context, R.drawable.sub_screen_drawable);
        Drawable secondaryDrawable = drawableManager.e(context, R.drawable.sub_screen_secondary_drawable);
        BitmapDrawable backgroundLayer;
        BitmapDrawable progressLayer;
        // An existing BitmapDrawable is reused only if it already has exactly the target size.
        // Anything else is drawn into a new bitmap.
        if (trackDrawable instanceof BitmapDrawable && trackDrawable.getIntrinsicWidth() == dimensionPixelSize
                && trackDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            backgroundLayer = (BitmapDrawable) trackDrawable;
            // A separate drawable over the same bitmap, so the repeat tile mode below affects only
            // this layer.
            progressLayer = new BitmapDrawable(backgroundLayer.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            trackDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            trackDrawable.draw(canvas);
            backgroundLayer = new BitmapDrawable(bitmap);
            progressLayer = new BitmapDrawable(bitmap);
        }
        progressLayer.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondaryLayer;
        if (secondaryDrawable instanceof BitmapDrawable && secondaryDrawable.getIntrinsicWidth() == dimensionPixelSize
                && secondaryDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            secondaryLayer = (BitmapDrawable) secondaryDrawable;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            secondaryDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            secondaryDrawable.draw(canvas);
            secondaryLayer = new BitmapDrawable(bitmap);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundLayer, secondaryLayer, progressLayer});
        // Ids are assigned by index, so they must follow the array order built above.
        layerDrawable.setId(0, 16908288);
        layerDrawable.setId(1, 16908303);
        layerDrawable.setId(2, 16908301);
        return layerDrawable;
    }
}
