/*
 * A serializable record of one LED banner: its text, font, stroke, shadow, animation and
 * background settings, plus a database id and an update time in milliseconds. Rows read from the
 * database use the full constructor. New banners use the bit-mask defaults constructor or the
 * no-argument one, and copies take id 0 and the current time. equals and hashCode cover every
 * field, including id and updateTimestamp. All fields except id are public and mutable, and other
 * code edits them in place. Because the hash depends on those fields, an instance edited while
 * inside a hash-based collection can no longer be found there.
 */
package app.frequent;

import android.graphics.Color;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class LedData implements Serializable {

    /**
     * The three string arguments must not be null, or checkNotNullParameter throws.
     * LedDataQueryCallable passes null when a column is NULL, so such a row fails here.
     */
    public LedData(int id, String ledText, int fontSize, String fontFamily, int fontFamilyIndex, int fontColor, int fontGradient, int strokeColor, int strokeWidth, int shadowColor, int shadowRadius, float animationSpeed, int direction, boolean shineEnable, int sparkleEnable, int backgroundType, int backgroundColor, int backgroundGradient, int backgroundDefaultImage, String backgroundCustomImage, int backgroundDynamicImage, long updateTimestamp) {
        Intrinsics.checkNotNullParameter(ledText, "ledText");
        Intrinsics.checkNotNullParameter(fontFamily, "fontFamily");
        Intrinsics.checkNotNullParameter(backgroundCustomImage, "backgroundCustomImage");
        this.id = id;
        this.ledText = ledText;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.fontFamilyIndex = fontFamilyIndex;
        this.fontColor = fontColor;
        this.fontGradient = fontGradient;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.animationSpeed = animationSpeed;
        this.direction = direction;
        this.shineEnable = shineEnable;
        this.sparkleEnable = sparkleEnable;
        this.backgroundType = backgroundType;
        this.backgroundColor = backgroundColor;
        this.backgroundGradient = backgroundGradient;
        this.backgroundDefaultImage = backgroundDefaultImage;
        this.backgroundCustomImage = backgroundCustomImage;
        this.backgroundDynamicImage = backgroundDynamicImage;
        this.updateTimestamp = updateTimestamp;
    }

    /**
     * Defaults constructor: each set bit in defaultsMask replaces the matching argument with a default, bit
     * 2 for ledText up to bit 2097152 for updateTimestamp. The id is always 0. Example: defaultsMask = 4
     * keeps all arguments but sets fontSize to half the screen width.
     */
    public LedData(String ledText, int fontSize, String fontFamily, int fontFamilyIndex, int fontColor, int fontGradient, int strokeColor, int strokeWidth, int shadowColor, int shadowRadius, float animationSpeed, int direction, boolean shineEnable, int sparkleEnable, int backgroundType, int backgroundColor, int backgroundGradient, int backgroundDefaultImage, String backgroundCustomImage, int backgroundDynamicImage, long updateTimestamp, int defaultsMask) {
        // Bit value 1 is not tested, so a mask of 1 keeps every argument. The fontSize default
        // uses integer division: a screen width of 1080 gives 540. Both gradient defaults are -1
        // and backgroundDefaultImage defaults to 1.
        this(0, (defaultsMask & 2) != 0 ? "Preview" : ledText, (defaultsMask & 4) != 0 ? AppInfo.getScreenWidth() / 2 : fontSize, (defaultsMask & 8) != 0 ? "DEFAULT" : fontFamily, (defaultsMask & 16) != 0 ? 0 : fontFamilyIndex, (defaultsMask & 32) != 0 ? Color.parseColor("#F8F8F8") : fontColor, (defaultsMask & 64) != 0 ? -1 : fontGradient, (defaultsMask & 128) != 0 ? Color.parseColor("#F8F8F8") : strokeColor, (defaultsMask & 256) != 0 ? 0 : strokeWidth, (defaultsMask & 512) != 0 ? Color.parseColor("#F8F8F8") : shadowColor, (defaultsMask & 1024) != 0 ? 0 : shadowRadius, (defaultsMask & 2048) != 0 ? 1.0f : animationSpeed, (defaultsMask & 4096) != 0 ? 0 : direction, (defaultsMask & 8192) != 0 ? false : shineEnable, (defaultsMask & 16384) != 0 ? 0 : sparkleEnable, (defaultsMask & 32768) != 0 ? 0 : backgroundType, (defaultsMask & 65536) != 0 ? Color.parseColor("#000000") : backgroundColor, (defaultsMask & 131072) != 0 ? -1 : backgroundGradient, (defaultsMask & 262144) != 0 ? 1 : backgroundDefaultImage, (defaultsMask & 524288) != 0 ? "" : backgroundCustomImage, (defaultsMask & 1048576) != 0 ? 0 : backgroundDynamicImage, (defaultsMask & 2097152) != 0 ? System.currentTimeMillis() : updateTimestamp);
    }

    /**
     * All defaults (every default bit of the defaults constructor set).
     */
    public LedData() {
        // 4194303 has bits 0 through 21 set, so every tested bit from 2 to 2097152 is on. Each
        // null and zero passed here is replaced before reaching the full constructor's non-null
        // checks. The result has text "Preview" and the current time.
        this(null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, false, 0, 0, 0, 0, 0, null, 0, 0L, 4194303);
    }

    public LedData(LedData other) {
        // Mask 1 keeps every copied value, and the id becomes 0 and the timestamp the current
        // time. The copy is therefore never equal to its source, and the string fields share the
        // source's references.
        this(other.ledText, other.fontSize, other.fontFamily, other.fontFamilyIndex, other.fontColor, other.fontGradient, other.strokeColor, other.strokeWidth, other.shadowColor, other.shadowRadius, other.animationSpeed, other.direction, other.shineEnable, other.sparkleEnable, other.backgroundType, other.backgroundColor, other.backgroundGradient, other.backgroundDefaultImage, other.backgroundCustomImage, other.backgroundDynamicImage, System.currentTimeMillis(), 1);
        Intrinsics.checkNotNullParameter(other, "other");
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits the field-by-field comparison.
        if (this == other) {
            return true;
        }
        if (!(other instanceof LedData)) {
            return false;
        }
        LedData ledData = (LedData) other;
        // The id is compared first. A copy (id 0) and its saved source (a non-zero id) differ
        // here, whatever their other fields hold.
        if (this.id != ledData.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ledText, ledData.ledText)) {
            return false;
        }
        if (this.fontSize != ledData.fontSize) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fontFamily, ledData.fontFamily)) {
            return false;
        }
        if (this.fontFamilyIndex != ledData.fontFamilyIndex) {
            return false;
        }
        if (this.fontColor != ledData.fontColor) {
            return false;
        }
        if (this.fontGradient != ledData.fontGradient) {
            return false;
        }
        if (this.strokeColor != ledData.strokeColor) {
            return false;
        }
        if (this.strokeWidth != ledData.strokeWidth) {
            return false;
        }
        if (this.shadowColor != ledData.shadowColor) {
            return false;
        }
        if (this.shadowRadius != ledData.shadowRadius) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches
        // Float.hashCode, so equal objects keep equal hashes.
        if (Float.compare(this.animationSpeed, ledData.animationSpeed) != 0) {
            return false;
        }
        if (this.direction != ledData.direction) {
            return false;
        }
        if (this.shineEnable != ledData.shineEnable) {
            return false;
        }
        if (this.sparkleEnable != ledData.sparkleEnable) {
            return false;
        }
        if (this.backgroundType != ledData.backgroundType) {
            return false;
        }
        if (this.backgroundColor != ledData.backgroundColor) {
            return false;
        }
        if (this.backgroundGradient != ledData.backgroundGradient) {
            return false;
        }
        if (this.backgroundDefaultImage != ledData.backgroundDefaultImage) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backgroundCustomImage, ledData.backgroundCustomImage)) {
            return false;
        }
        if (this.backgroundDynamicImage != ledData.backgroundDynamicImage) {
            return false;
        }
        // The timestamp takes part in equality, so re-saving identical settings at a new time
        // gives an unequal object.
        return this.updateTimestamp == ledData.updateTimestamp;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order from id to updateTimestamp, multiplying
        // by 31 at each step. It calls hashCode directly on the three strings, so it relies on
        // them being non-null.
        return Long.hashCode(this.updateTimestamp) + ((Integer.hashCode(this.backgroundDynamicImage) + ((this.backgroundCustomImage.hashCode() + ((Integer.hashCode(this.backgroundDefaultImage) + ((Integer.hashCode(this.backgroundGradient) + ((Integer.hashCode(this.backgroundColor) + ((Integer.hashCode(this.backgroundType) + ((Integer.hashCode(this.sparkleEnable) + ((Boolean.hashCode(this.shineEnable) + ((Integer.hashCode(this.direction) + ((Float.hashCode(this.animationSpeed) + ((Integer.hashCode(this.shadowRadius) + ((Integer.hashCode(this.shadowColor) + ((Integer.hashCode(this.strokeWidth) + ((Integer.hashCode(this.strokeColor) + ((Integer.hashCode(this.fontGradient) + ((Integer.hashCode(this.fontColor) + ((Integer.hashCode(this.fontFamilyIndex) + ((this.fontFamily.hashCode() + ((Integer.hashCode(this.fontSize) + ((this.ledText.hashCode() + (Integer.hashCode(this.id) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LedData(id=" + this.id + ", ledText=" + this.ledText + ", fontSize=" + this.fontSize + ", fontFamily=" + this.fontFamily + ", fontFamilyIndex=" + this.fontFamilyIndex + ", fontColor=" + this.fontColor + ", fontGradient=" + this.fontGradient + ", strokeColor=" + this.strokeColor + ", strokeWidth=" + this.strokeWidth + ", shadowColor=" + this.shadowColor + ", shadowRadius=" + this.shadowRadius + ", animationSpeed=" + this.animationSpeed + ", direction=" + this.direction + ", shineEnable=" + this.shineEnable + ", sparkleEnable=" + this.sparkleEnable + ", backgroundType=" + this.backgroundType + ", backgroundColor=" + this.backgroundColor + ", backgroundGradient=" + this.backgroundGradient + ", backgroundDefaultImage=" + this.backgroundDefaultImage + ", backgroundCustomImage=" + this.backgroundCustomImage + ", backgroundDynamicImage=" + this.backgroundDynamicImage + ", updateTimestamp=" + this.updateTimestamp + ")";
    }

    /**
     * Read when backgroundType is 0.
     */
    public int backgroundColor;
    public int backgroundDefaultImage;
    public int backgroundDynamicImage;
    /**
     * Read when backgroundType is 1.
     */
    public int backgroundGradient;
    /**
     * 0 selects backgroundColor and 1 selects backgroundGradient, as the background picker writes
     * them.
     */
    public int backgroundType;
    public float animationSpeed;
    public int direction;
    public int fontColor;
    public int fontFamilyIndex;
    public int fontGradient;
    public int fontSize;
    /**
     * The only final field. It is set from the database row, or is 0 for objects built by the
     * defaults and copy constructors.
     */
    public final int id;
    public String ledText;
    public boolean shineEnable;
    public int shadowColor;
    public int shadowRadius;
    public int sparkleEnable;
    public String backgroundCustomImage;
    public int strokeColor;
    public String fontFamily;
    public int strokeWidth;
    /**
     * Milliseconds since the epoch. It is formatted for display by the banner indicator.
     */
    public long updateTimestamp;
}
