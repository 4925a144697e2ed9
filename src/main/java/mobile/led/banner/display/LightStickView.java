/*
 * Draws a glowing rounded bar centred in the view and keeps the stick settings it was last given.
 * onSizeChanged builds four outer blur filters and one inner blur, all scaled to the width. onDraw
 * uses them to paint glow layers, a pale fill and an inner-blurred outline, and draws nothing
 * before the first size change. setColor and setColorNotSave recolour the paints and redraw, while
 * the other setters only record values in data.
 */
package mobile.led.banner.display;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.frequent.LightStickData;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import ui.UiUtils;

public final class LightStickView extends LinearLayout {
    /**
     * Inner blur of half the width for the outline; null until the first onSizeChanged.
     */
    public BlurMaskFilter innerMaskFilter;
    /**
     * The view's own settings object, separate from any object passed to setup, which copies
     * fields into it.
     */
    public final LightStickData data = new LightStickData();
    /**
     * 4 dp in pixels. Glow layer i extends the bar by i times this value.
     */
    public final int glowSpacing = UiUtils.dpToPx(4.0f);
    public final Paint fillPaint = new Paint();
    public final RectF bounds = new RectF();
    public final Paint glowPaint = new Paint();
    /**
     * Holds exactly four filters after the first size change, and onDraw reads them by index 0 to
     * 3.
     */
    public final ArrayList glowFilters = new ArrayList();
    public final Paint strokePaint = new Paint();

    public LightStickView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Setting a background, even a transparent one, makes the LinearLayout run onDraw.
        setBackgroundColor(Color.TRANSPARENT);
        Paint fill = this.fillPaint;
        fill.setColor(Color.parseColor("#FFFB72"));
        fill.setStyle(Paint.Style.FILL);
        fill.setAntiAlias(true);
        Paint glow = this.glowPaint;
        glow.setColor(Color.parseColor("#F5CC39"));
        glow.setStyle(Paint.Style.FILL);
        glow.setAntiAlias(true);
        Paint stroke = this.strokePaint;
        stroke.setColor(Color.parseColor("#FFFFFF"));
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        ArrayList filters = this.glowFilters;
        if (filters.isEmpty()) {
            return;
        }
        // The bar spans the middle fifth of the width and 80% of the height. In a 500 by 1000 view
        // it runs from x 200 to 300 and y 100 to 900, with a corner radius of 50.
        float left = getWidth() * 0.4f;
        float top = getHeight() * 0.1f;
        float right = getWidth() * 0.6f;
        float bottom = getHeight() * 0.9f;
        RectF rectF = this.bounds;
        rectF.set(left, top, right, bottom);
        // Glow layers, each one wider and more blurred than the last
        for (int i = 1; i < 5; i++) {
            Paint glow = this.glowPaint;
            glow.setMaskFilter((MaskFilter) filters.get(i - 1));
            // Layer 1 grows by 4 dp per side and layer 4 by 16 dp. The corner radius grows by the
            // same amount, so the curves stay concentric.
            float spread = this.glowSpacing * i;
            canvas.drawRoundRect(left - spread, top - spread, right + spread, bottom + spread, (getWidth() * 0.1f) + spread, (getWidth() * 0.1f) + spread, glow);
        }
        canvas.drawRoundRect(rectF, getWidth() * 0.1f, getWidth() * 0.1f, this.fillPaint);
        Paint stroke = this.strokePaint;
        // A stroke straddles its path, so insetting by half the stroke width keeps the outline
        // inside the bar's edge.
        float strokeInset = stroke.getStrokeWidth() / 2;
        stroke.setMaskFilter(this.innerMaskFilter);
        canvas.drawRoundRect(left + strokeInset, top + strokeInset, right - strokeInset, bottom - strokeInset, getWidth() * 0.1f, getWidth() * 0.1f, stroke);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ArrayList filters = this.glowFilters;
        filters.clear();
        float width = w;
        // Radii scale with width: at 500 px the blurs are 10, 20, 30 and 120 px, the stroke is 5
        // px and the inner blur is 250 px.
        filters.add(new BlurMaskFilter(0.02f * width, BlurMaskFilter.Blur.NORMAL));
        filters.add(new BlurMaskFilter(0.04f * width, BlurMaskFilter.Blur.NORMAL));
        filters.add(new BlurMaskFilter(0.06f * width, BlurMaskFilter.Blur.NORMAL));
        filters.add(new BlurMaskFilter(0.24f * width, BlurMaskFilter.Blur.NORMAL));
        this.strokePaint.setStrokeWidth(width * 0.01f);
        this.innerMaskFilter = new BlurMaskFilter(width * 0.5f, BlurMaskFilter.Blur.INNER);
    }

    /**
     * Only records the value; nothing here draws with it and no redraw is requested.
     */
    public final void setBrightness(float brightness) {
        this.data.intensity = brightness;
    }

    /**
     * The fill keeps hue and brightness but drops saturation to 0.3, so pure red becomes a pale
     * red. The glow uses the colour unchanged.
     */
    public final void setColor(int color) {
        this.data.color = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = 0.3f;
        this.fillPaint.setColor(Color.HSVToColor(hsv));
        this.glowPaint.setColor(color);
        invalidate();
    }

    /**
     * Same recolouring, but data.color is left alone, so the saved base colour stays as it was.
     */
    public final void setColorNotSave(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = 0.3f;
        this.fillPaint.setColor(Color.HSVToColor(hsv));
        this.glowPaint.setColor(color);
        invalidate();
    }

    public final void setMode(int mode) {
        this.data.mode = mode;
    }

    public final void setSpeed(int speed) {
        this.data.speed = speed;
    }

    /**
     * Goes through setColor, so the paints update and the view redraws.
     */
    public final void setup(LightStickData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        setColor(data.color);
        setMode(data.mode);
        setSpeed(data.speed);
        setBrightness(data.intensity);
    }
}
