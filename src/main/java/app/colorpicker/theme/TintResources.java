/*
 * Picks tint color lists for AppCompat drawable resource ids, builds pressed/focused/disabled tint
 * lists for buttons, applies a PorterDuff color filter to a drawable, and builds a three-layer
 * tiled star drawable for a progress widget. The no-argument constructor fills the fields with
 * groups of drawable ids, and getTintList tests those groups with containsId. The view constructor
 * stores layout views in the same fields, so getTintList works only on an instance built with no
 * arguments. Theme colors are resolved against the given Context through ThemeUtils and
 * AppCompatResources.
 */
package app.colorpicker.theme;

import androidx.core.graphics.ColorUtils;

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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.ThemeUtils;

import mobile.led.banner.display.R;

// The fields hold either the picker layout views or groups of drawable ids, depending on the constructor.
public final class TintResources {

    public final Object alphaSlideBarFrame;
    public final Object brightnessSlideBarFrame;
    public final Object space;
    public final Object colorPickerViewFrame;
    public final Object root;
    public final Object brightnessSlideBar;

    /**
     * Each final field receives the matching view, with root holding the scroll view. An instance
     * built here must not be passed to getTintList, because its int[] casts of these fields would
     * throw ClassCastException.
     */
    public TintResources(ScrollView scrollView, AlphaSlideBar alphaSlideBar, FrameLayout alphaSlideBarFrame, BrightnessSlideBar brightnessSlideBar, FrameLayout brightnessSlideBarFrame, ColorPickerView colorPickerView, FrameLayout colorPickerViewFrame, Space space) {
        this.root = scrollView;
        this.alphaSlideBarFrame = alphaSlideBarFrame;
        this.brightnessSlideBar = brightnessSlideBar;
        this.brightnessSlideBarFrame = brightnessSlideBarFrame;
        this.colorPickerViewFrame = colorPickerViewFrame;
        this.space = space;
    }

    // ThemeUtils keeps its state sets package-private, so the same sets are built here.
    private static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    private static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    private static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    /**
     * An empty state set matches every state, and a ColorStateList returns the color of the first
     * entry that matches, so this set must stay last in each list or it would hide the entries
     * after it.
     */
    private static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * Checks single ids first, then the id groups set up by the no-argument constructor, and
     * returns null when no rule matches the id.
     */
    public ColorStateList getTintList(Context context, int resId) {
        if (resId == R.drawable.abc_edit_text_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            // The order is disabled, checked, then default; since the first match wins, a disabled
            // thumb that is also checked gets the disabled color.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList normalColors = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            // When the theme's colorSwitchThumbNormal is missing or is one plain color, the
            // disabled color is derived from it by ThemeUtils; otherwise the disabled and default
            // colors come from the theme's own state list.
            if (normalColors == null || !normalColors.isStateful()) {
                states[0] = DISABLED_STATE_SET;
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                states[2] = EMPTY_STATE_SET;
                colors[2] = ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
            } else {
                int[] disabledState = DISABLED_STATE_SET;
                states[0] = disabledState;
                // The fallback 0 is fully transparent, used only when the theme list has no entry
                // that matches the disabled state.
                colors[0] = normalColors.getColorForState(disabledState, 0);
                states[1] = CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                states[2] = EMPTY_STATE_SET;
                colors[2] = normalColors.getDefaultColor();
            }
            return new ColorStateList(states, colors);
        } else if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createColorStateList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal));
        } else {
            if (resId == R.drawable.abc_btn_borderless_material) {
                // With a base color of 0, compositing the highlight over transparent gives the
                // highlight color itself, so a borderless button is transparent at rest and shows
                // only colorControlHighlight when pressed or focused.
                return createColorStateList(context, 0);
            }
            if (resId == R.drawable.abc_btn_colored_material) {
                return createColorStateList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent));
            }
            if (resId == R.drawable.abc_spinner_mtrl_am_alpha || resId == R.drawable.abc_spinner_textfield_background_material) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner);
            }
            // These casts need the int[] groups from the no-argument constructor; this group gets
            // the theme's colorControlNormal list.
            if (containsId((int[]) this.alphaSlideBarFrame, resId)) {
                return ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
            }
            if (containsId((int[]) this.brightnessSlideBar, resId)) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_default);
            }
            if (containsId((int[]) this.space, resId)) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
            }
            if (resId == R.drawable.abc_seekbar_thumb_material) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
            }
        }
        return null;
    }

    /**
     * Fills all six fields with drawable id groups; the field names say nothing about what the
     * groups hold. getTintList reads the groups in alphaSlideBarFrame, brightnessSlideBar and
     * space.
     */
    public TintResources() {
        this.colorPickerViewFrame = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
        this.brightnessSlideBarFrame = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
        this.space = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
        this.brightnessSlideBar = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
        this.alphaSlideBarFrame = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
        this.root = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
    }

    /**
     * Pressed and focused both get colorControlHighlight composited over the given color, the
     * default state gets the color itself, and disabled always uses the disabled
     * colorButtonNormal, whatever color is passed in.
     */
    public static ColorStateList createColorStateList(Context context, int color) {
        int overlayColor = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight);
        return new ColorStateList(new int[][]{DISABLED_STATE_SET, PRESSED_STATE_SET, FOCUSED_STATE_SET, EMPTY_STATE_SET}, new int[]{ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal), ColorUtils.compositeColors(overlayColor, color), ColorUtils.compositeColors(overlayColor, color), color});
    }

    /**
     * Linear scan that stops at the first match; an empty array gives false, and a null array
     * throws NullPointerException from the enhanced for loop.
     */
    public static boolean containsId(int[] ids, int resId) {
        for (int id : ids) {
            if (id == resId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mutating first gives the drawable its own state, so the filter does not reach other
     * drawables that share the same loaded constant state. The filter comes from
     * ResourceManagerInternal, keyed by color and mode.
     */
    public static void tintDrawable(Drawable drawable, int color, PorterDuff.Mode mode) {
        Drawable mutated = drawable.mutate();
        // A null mode falls back to SRC_IN, AppCompatDrawableManager's default mode.
        if (mode == null) {
            mode = PorterDuff.Mode.SRC_IN;
        }
        PorterDuffColorFilter filter;
        // The filter is fetched while holding the AppCompatDrawableManager class lock.
        synchronized (AppCompatDrawableManager.class) {
            filter = ResourceManagerInternal.getPorterDuffColorFilter(color, mode);
        }
        mutated.setColorFilter(filter);
    }

    /**
     * Builds the star layers at a square size read from dimenId, using the full and half star
     * drawables loaded through the given manager.
     */
    public static LayerDrawable createTiledDrawable(ResourceManagerInternal drawableManager, Context context, int dimenId) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(dimenId);
        Drawable trackDrawable = drawableManager.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable secondaryDrawable = drawableManager.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable backgroundLayer;
        BitmapDrawable progressLayer;
        // An existing BitmapDrawable is reused only if it is already exactly the target size on
        // both sides. For example, a 48-pixel star with a 16-pixel dimen is instead drawn scaled
        // into a new 16x16 ARGB_8888 bitmap.
        if (trackDrawable instanceof BitmapDrawable && trackDrawable.getIntrinsicWidth() == dimensionPixelSize
                && trackDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            backgroundLayer = (BitmapDrawable) trackDrawable;
            // The progress layer wraps the same bitmap in a new BitmapDrawable, so setting its
            // tile mode leaves the background layer unchanged.
            progressLayer = new BitmapDrawable(backgroundLayer.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            trackDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            trackDrawable.draw(canvas);
            backgroundLayer = new BitmapDrawable(bitmap);
            progressLayer = new BitmapDrawable(bitmap);
        }
        // Only the progress layer repeats along X; the background and secondary layers keep the
        // default tile mode.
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
        // The ids below are set by index, so this array order fixes which layer becomes
        // background, secondaryProgress and progress.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundLayer, secondaryLayer, progressLayer});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }
}
