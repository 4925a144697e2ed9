/*
 * Holds arrays of custom attribute resource ids, grouped per styled component. Code that reads
 * attributes by their position in an array depends on the order kept here.
 */
package app.frequent;

import mobile.led.banner.display.R;

public abstract class StyleAttrIds {
    public static final int[] bannerAttrs = {R.attr.banner_indicator_checked_color, R.attr.banner_indicator_interval, R.attr.banner_indicator_normal_color};
    public static final int[] indicatorAttrs = {R.attr.banner_compat_padding_middle};
    public static final int[] textAttrs = {R.attr.time_text_color, R.attr.setting_row_type};
    public static final int[] dialogAttrs = {R.attr.app_color_common_blue};
    public static final int[] pickerAttrs = {R.attr.time_pic_second};
    public static final int[] shareAttrs = {R.attr.share_text_switch, R.attr.share_text_switch_focus};
}
