/*
 * Holds one tab's drawing state: the icon bitmap and color from the builder's model, a matrix,
 * offsets, a progress value and title strings. Its own animator carries a kind-1
 * TabAnimatorListener. At each end that listener flips forward, or only clears skipToggle when it
 * is set. On a repeat with skipToggle set, it copies label into subtitleText.
 */
package app.animation2;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;

public final class TabIcon {
    public final String label;
    public float progress;
    public float offsetX;
    public float offsetY;
    public String titleText;
    public String subtitleText;
    public boolean forward;
    public boolean skipToggle;
    public final Bitmap icon;
    public final int color;
    public final ValueAnimator animator;
    public final Matrix matrix;

    public TabIcon(NavigationTabBar.Model.Builder builder) {
        this.matrix = new Matrix();
        this.titleText = "";
        this.subtitleText = "";
        this.label = "";
        this.animator = new ValueAnimator();
        this.color = builder.build().getColor();
        // The icon must be a BitmapDrawable, or this cast throws.
        this.icon = ((BitmapDrawable) builder.build().getIcon()).getBitmap();
        this.titleText = null;
        this.subtitleText = null;
        this.animator.addListener(new TabAnimatorListener(1, this));
    }
}
