/*
 * Draws an LED-style banner as two layers. The background is a solid colour, a vertical gradient,
 * a stretched custom image, a centre-cropped SVG, or a Lottie animation added beside this view in
 * its parent. The text is rendered once into a bitmap, which onDraw paints each frame at
 * scrollOffset with paintAlpha. applyConfig pushes a LedData through size, typeface, stroke,
 * shadow and blink, then rebuilds the background and the text bitmap. onSizeChanged repeats the
 * size-dependent steps. Scrolling and blinking are driven by LedScrollStarter and
 * LedViewAnimatorListener, which both receive this view, and hasScroll decides how much detaching
 * releases.
 */
package mobile.led.banner.display

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.caverock.androidsvg.SVG
import app.frequent.AppInfo
import app.frequent.LedData
import app.frequent.LedScrollStarter
import app.frequent.LedViewAnimatorListener
import kotlin.math.ceil
import kotlin.math.max
import ui.UiUtils

/**
 * The superclass gets the application context, so context here, including for the
 * LottieAnimationView built in updateBackground, is the application context rather than the one
 * passed in.
 */
class LedView(context: Context, attrs: AttributeSet) :
    View(context.applicationContext, attrs, 0) {

    companion object {
        /**
         * A blink mode equal to this stops blinking in setBlinkMode and restores full alpha.
         */
        const val defaultMode = 0
    }

    /**
     * Only onDraw's text pass uses alphaPaint, carrying paintAlpha; bitmapPaint draws background
     * types 0 to 2; backgroundPaint holds the gradient shader.
     */
    val alphaPaint = Paint()
    val bitmapPaint = Paint()
    val backgroundPaint = Paint()
    @JvmField
    val textPaint = Paint()

    /**
     * Text size is width * fontSize / baseSize, so a fontSize of half baseSize on a 1080 px wide
     * view gives 540 px text.
     */
    val baseSize = AppInfo.maxFontSize()
    /**
     * Filled by loadGradientColors: index n holds colour set n + 1, and valid indices are 0 to 11.
     */
    var gradientColors: ArrayList<List<Int>> = ArrayList()

    /**
     * The x position of the text bitmap in onDraw. onDraw resets it to 0 past height + textHeight,
     * and startScroll resets it for still text.
     */
    var scrollOffset = 0.0f
    /**
     * Width of the scrolling text bitmap: the text bounds plus a gap of a third of the view
     * height.
     */
    @JvmField
    var textLength = 0.0f
    var textHeight = 0.0f
    /**
     * Taken from the font metrics. The baseline used for all three text passes is textHeight -
     * fontBottom.
     */
    var fontBottom = 0f
    @JvmField
    var paintAlpha = 255
    @JvmField
    var hasScroll = false
    /**
     * onDraw draws the background only after updateBackground sets this, and the text only after
     * renderText sets textReady.
     */
    var contentReady = false
    var textReady = false
    @JvmField
    var ledConfig = LedData()
    @JvmField
    var scale = 1.0f
    @JvmField
    var scrollAnimator: ValueAnimator? = null
    var blinkAnimator: ValueAnimator? = null
    var backgroundBitmap: Bitmap? = null
    /**
     * Starts as a 1x1 bitmap, so the first renderText(true) has something to erase.
     */
    var textBitmap: Bitmap? =
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    /**
     * When true, background type 0 stays fully transparent instead of painted.
     */
    var guideBackground = false
    /**
     * Set only for background type 3, where they centre an oversize SVG bitmap.
     */
    var bgOffsetX = 0f
    var bgOffsetY = 0f

    /**
     * The twelve arrays gradient_colors_set1 to gradient_colors_set12 are looked up by name and
     * loaded only while the application's shared list is empty. Later views reuse the same list
     * object.
     */
    private fun loadGradientColors() {
        val app = LedPadApplication.instance
        val groups = app.gradientColorSets
        if (groups.isEmpty()) {
            for (row in 1..<13) {
                val name = "gradient_colors_set$row"
                val id = app.resources.getIdentifier(name, "array", app.packageName)
                val colors = app.applicationContext.resources.getIntArray(id)
                groups.add(colors.toList())
            }
        }
        @Suppress("UNCHECKED_CAST")
        gradientColors = groups as ArrayList<List<Int>>
    }

    /**
     * Width of the tight bounds of the whole text at textPaint's current size and typeface.
     */
    private fun getTextWidth(): Int {
        val bounds = Rect()
        textPaint.getTextBounds(ledConfig.ledText, 0, ledConfig.ledText.length, bounds)
        return bounds.width()
    }

    /**
     * Does nothing before layout. Each call first stops any Lottie playback, then builds
     * backgroundBitmap for the chosen type; type 4 draws through the Lottie view instead.
     */
    fun updateBackground() {
        if (width < 1 || height < 1) return
        contentReady = true

        lottieView?.cancelAnimation()
        lottieView?.clearAnimation()

        when (ledConfig.backgroundType) {
            0 -> {
                // White is painted first, so a translucent backgroundColor blends against white:
                // half-alpha black comes out mid grey.
                backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(backgroundBitmap!!)
                if (!guideBackground) {
                    canvas.drawRGB(255, 255, 255)
                    canvas.drawColor(ledConfig.backgroundColor)
                }
            }

            1 -> {
                backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(backgroundBitmap!!)

                val which = ledConfig.backgroundGradient
                val paint = backgroundPaint
                // Only indices 0 to 11 are used, matching the twelve colour sets loaded by
                // loadGradientColors. Any other value clears the shader and leaves the bitmap
                // blank.
                if (which in 0..11) {
                    // A vertical gradient from top centre to bottom centre; null positions spread
                    // the set's colours evenly.
                    paint.shader = LinearGradient(
                        (width / 2f), 0f, (width / 2f), (height).toFloat(),
                        gradientColors[ledConfig.backgroundGradient].toIntArray(), null, Shader.TileMode.CLAMP
                    )
                    // A scrolling banner fills square corners; otherwise the gradient gets 24 dp
                    // rounded corners.
                    if (hasScroll) {
                        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
                    } else {
                        val radius = UiUtils.dpToPx(24f).toFloat()
                        canvas.drawRoundRect(
                            0f, 0f, width.toFloat(), height.toFloat(),
                            radius, radius, paint
                        )
                    }
                } else {
                    paint.shader = null
                }
            }

            2 -> {
                try {
                    // The custom image is stretched to the exact view size, ignoring aspect ratio.
                    // Any failure falls back to a black bitmap.
                    backgroundBitmap =
                        Bitmap.createScaledBitmap(
                            LedPadApplication.instance.loadBitmap(ledConfig.backgroundCustomImage),
                            width, height, true
                        )
                } catch (e: Exception) {
                    backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(backgroundBitmap!!)
                    canvas.drawRGB(0, 0, 0)
                    e.printStackTrace()
                }
            }

            3 -> {
                val which = ledConfig.backgroundDefaultImage
                // Out-of-range values return with backgroundBitmap left as it was.
                if (which !in 1..13) return

                val svg = try {
                    SVG.getFromAsset(LedPadApplication.instance.assets, "bg_image/bg_" + which + ".svg")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (svg != null && svg.documentWidth > 0) {
                    val svgWidth: Float
                    val svgHeight: Float
                    // The larger ratio makes the SVG cover the view. For a 1000x500 view and a
                    // 500x500 SVG, the ratios are 2 and 1, so the scale is 2 and the document
                    // becomes 1000x1000.
                    val scale = max(width / svg.documentWidth, height / svg.documentHeight)

                    svgWidth = scale * svg.documentWidth
                    svg.documentWidth = svgWidth
                    svgHeight = scale * svg.documentHeight
                    svg.documentHeight = svgHeight

                    // Rounded up so the bitmap is never smaller than the resized document.
                    backgroundBitmap = Bitmap.createBitmap(
                        ceil(svg.documentWidth).toInt(),
                        ceil(svg.documentHeight).toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    val bitmap = backgroundBitmap

                    val canvas = Canvas(bitmap!!)
                    canvas.drawRGB(255, 255, 255)
                    svg.renderToCanvas(canvas)
                }

                // The overflow is split evenly so onDraw can draw the bitmap centred. In the
                // 1000x1000 over 1000x500 case, bgOffsetY = 250 and bgOffsetX = 0. If the SVG
                // failed to load, this uses whatever bitmap was there before; with none, nothing.
                val bgBitmap = backgroundBitmap ?: return
                bgOffsetX = (max(0f, (bgBitmap.width - width) / 2f))
                bgOffsetY = (max(0f, (bgBitmap.height - height) / 2f))
            }

            4 -> {
                // The Lottie view is created once and added full size to this view's parent, which
                // must be a ViewGroup. Negative elevation places it behind; onDraw skips the
                // bitmap for this type.
                if (lottieView == null) {
                    lottieView = LottieAnimationView(context)
                }
                if (lottieView!!.parent == null) {
                    lottieView!!.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    val parentGroup = parent as ViewGroup
                    parentGroup.addView(lottieView)
                }

                val which = ledConfig.backgroundDynamicImage
                lottieView!!.setAnimation("bgani/bgani_$which.json")
                lottieView!!.repeatCount = 100000
                lottieView!!.elevation = -10f
                lottieView!!.scaleType = ImageView.ScaleType.CENTER_CROP

                lottieView!!.playAnimation()
            }
        }
    }

    /**
     * A sibling in the parent. It is set to null when a full-screen view detaches and recreated on
     * the next type-4 update.
     */
    var lottieView: LottieAnimationView? = null
    /**
     * Called with true from applyConfig, which erases the old bitmap and posts startScroll. Called
     * with false from onSizeChanged, which calls startScroll itself.
     */
    fun renderText(needNewBitmap: Boolean) {
        if (needNewBitmap) {
            textBitmap?.eraseColor(Color.TRANSPARENT)
        }

        val metrics = textPaint.fontMetrics
        // For example, a 600 px text in a 300 px tall view gives textLength 700.
        textLength = getTextWidth() + (height / 3.0f)
        textHeight = (metrics.bottom - metrics.top)
        if ((textLength < 1) || (textHeight < 1))
            return
        // A view not laid out yet has no size for the still text's bitmap; onSizeChanged renders it.
        if (width < 1 || height < 1) return

        // A speed below 0.1 means still text and gets a bitmap the size of the view; scrolling
        // text gets a bitmap just big enough for itself.
        val newTextBitmap = if (ledConfig.animationSpeed < 0.1f) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(textLength.toInt(), textHeight.toInt(), Bitmap.Config.ARGB_8888)
        }

        textReady = true
        val canvas = Canvas(newTextBitmap)

        fontBottom = metrics.bottom
        textPaint.color = ledConfig.fontColor
        val which = ledConfig.fontGradient
        val shader: Shader? =
            if (which in 0..11) {
                // Diagonal gradient from the origin to two thirds of textLength at the baseline:
                // textLength 900 ends at x 600.
                LinearGradient(
                    0f, 0f, (textLength - textLength / 3), (textHeight - fontBottom),
                    gradientColors[ledConfig.fontGradient].toIntArray(), null, Shader.TileMode.CLAMP
                )
            } else {
                null
            }
        textPaint.shader = shader

        textPaint.style = Paint.Style.FILL
        // The copy takes textPaint's colour and shader. A SOLID blur keeps the glyph and adds a 50
        // px outer glow.
        val glowPaint = Paint(textPaint)
        canvas.drawText(ledConfig.ledText, 0f, (textHeight - fontBottom), textPaint)
        if (ledConfig.shineEnable) {
            glowPaint.let {
                it.maskFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.SOLID)
                canvas.drawText(ledConfig.ledText, 0f, (textHeight - fontBottom), it)
            }
        }

        // The outline is drawn last, over the fill, in plain strokeColor. This leaves textPaint in
        // STROKE style without a shader; the next call restores FILL and the shader.
        if (textPaint.strokeWidth > 0.1) {
            textPaint.shader = null
            textPaint.color = ledConfig.strokeColor
            textPaint.style = Paint.Style.STROKE
            canvas.drawText(ledConfig.ledText, 0f, (textHeight - fontBottom), textPaint)
        }

        textBitmap = newTextBitmap
        // The new text shows at the next draw, also when it stands still (render may run off the UI thread).
        postInvalidate()
        if (needNewBitmap) {
            post { startScroll() }
        }
    }

    /**
     * A fontSize of 0 becomes half of baseSize. The gradient sets load before any text can be
     * rendered.
     */
    init {
        setBackgroundColor(Color.TRANSPARENT)
        backgroundPaint.color = ledConfig.backgroundColor
        backgroundPaint.isAntiAlias = true
        if (ledConfig.fontColor < 0) {
            ledConfig.fontColor = Color.parseColor("#F8F8F8")
        }
        if (ledConfig.fontSize == 0) {
            ledConfig.fontSize = baseSize / 2
        }
        loadGradientColors()
        textPaint.color = ledConfig.fontColor
        textPaint.isAntiAlias = true
        if (hasScroll)
            startScroll()
    }

    fun applyConfig(newConfig: LedData) {
        ledConfig = newConfig
        hasScroll = false
        updateTextSize()
        textPaint.color = ledConfig.fontColor
        applyTypeface()
        textPaint.strokeWidth = ledConfig.strokeWidth * scale
        textPaint.setShadowLayer(textPaint.shadowLayerRadius, textPaint.shadowLayerDx, textPaint.shadowLayerDy, ledConfig.shadowColor)
        updateShadow()
        setBlinkMode(newConfig.sparkleEnable)
        // update background
        updateBackground()
        renderText(true)
    }

    /**
     * A cached typeface is used when present; otherwise it is loaded from the asset path in
     * fontFamily. This method never adds to the cache.
     */
    fun applyTypeface() {
        val app = LedPadApplication.instance
        val name = ledConfig.fontFamily
        val typeface = if (name == "DEFAULT") Typeface.DEFAULT
            else {
            val cache = app.typefaceCache
            if (!cache.containsKey(name)) {
                val fontData = Typeface.createFromAsset(app.assets, name)
                fontData ?: Typeface.DEFAULT
            } else {
                cache[name] as Typeface
            }
        }
        textPaint.typeface = typeface
    }

    /**
     * Before layout the width is 0 and the size is left unchanged; onSizeChanged sets it later.
     */
    fun updateTextSize() {
        if (width != 0) {
            textPaint.textSize = (width * (ledConfig.fontSize.toFloat() / baseSize))
        }
        updateShadow()
    }

    /**
     * The offset is 3% of fontSize on both axes (fontSize 100 gives 3 px right and down), and the
     * current shadow colour is kept.
     */
    fun updateShadow() {
        val offset = ledConfig.fontSize * 0.03f
        textPaint.setShadowLayer(ledConfig.shadowRadius.toFloat(), offset, offset, textPaint.shadowLayerColor)
    }

    fun setBlinkMode(newMode: Int) {
        // Each call with a non-default mode cancels the previous animator and starts a new one.
        // Periods: mode 1 is 1000 ms, 2 is 500 ms, 3 is 300 ms, and others use 1000 ms.
        if (newMode != defaultMode) {
            val time = when (newMode) {
                1    -> 1000L
                2    -> 500L
                3    -> 300L
                else -> 1000L
            }
            blinkAnimator?.cancel()
            // Alpha runs 255 to 20 and back to 255 within each period. The listener receives this
            // view and 0.
            blinkAnimator = ValueAnimator.ofInt(255, 20, 255).apply {
                duration = time
                interpolator = AccelerateInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                addUpdateListener(LedViewAnimatorListener(this@LedView, 0))
                start()
            }
        } else {
            val animator = blinkAnimator
            if (animator != null && animator.isRunning) {
                blinkAnimator?.cancel()
            }
            paintAlpha = 255
        }
    }

    /**
     * Needs a laid-out view and measured text. Any running scroll is cancelled before a new one is
     * started or the text is stopped.
     */
    fun startScroll() {
        if (width < 1 || (textLength < 1)) return

        val animator = scrollAnimator
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }

        val speed = ledConfig.animationSpeed
        // Still text is drawn from the left edge, not where a stopped scroll left it.
        if (speed < 0.1f) {
            scrollOffset = 0f
            invalidate()
            return
        }

        post(LedScrollStarter(this, speed))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A preview attached again (a pager's cached card) restarts what detaching stopped.
        if (!hasScroll) {
            // A null animator gives a null check result, not false, so only an existing stopped
            // animator is restarted.
            if (scrollAnimator?.isRunning == false) startScroll()
            if (blinkAnimator?.isRunning == false) setBlinkMode(ledConfig.sparkleEnable)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A preview (applyConfig clears hasScroll) may be attached again, so it keeps its bitmaps
        // and only stops its endless animators; the full-screen LED releases everything.
        if (!hasScroll) {
            scrollAnimator?.cancel()
            blinkAnimator?.cancel()
            return
        }

        // onDraw tolerates the null bitmap, because it checks for it before drawing.
        textBitmap?.recycle()
        textBitmap = null

        scrollAnimator?.cancel()
        scrollAnimator?.removeAllUpdateListeners()
        scrollAnimator = null

        blinkAnimator?.cancel()
        blinkAnimator?.removeAllUpdateListeners()
        blinkAnimator = null

        lottieView?.cancelAnimation()
        lottieView?.removeAllUpdateListeners()
        lottieView?.removeAllAnimatorListeners()
        lottieView = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Background types 0, 1 and 2 draw at the origin; type 3 is shifted by the offsets so the
        // oversize SVG appears centred.
        val bgBitmap = backgroundBitmap
        if (contentReady && bgBitmap != null) {
            when (ledConfig.backgroundType) {
                2 -> {
                    canvas.drawBitmap(bgBitmap, 0f, 0f, bitmapPaint)
                }
                3 -> {
                    canvas.drawBitmap(bgBitmap, -bgOffsetX, -bgOffsetY, null)
                }
                4 -> { // is using Lottie to show
                    // skip drawing
                }
                else -> {
                    canvas.drawBitmap(bgBitmap, 0f, 0f, bitmapPaint)
                }
            }
        }

        val bitmap = textBitmap
        if (textReady && bitmap != null) {
            if (ledConfig.direction == 0) {
                // Direction 0 turns only the text layer 90 degrees about the centre, because the
                // background has already been drawn.
                canvas.rotate(90f, (width / 2.0f), (height / 2.0f))
            }
            val top = (height / 2.0f)
            alphaPaint.alpha = paintAlpha
            // The bitmap is centred vertically: top = height / 2 - bitmap.height / 2.
            canvas.drawBitmap(bitmap, scrollOffset, (top - (bitmap.height / 2f)), alphaPaint)
            // Wraps the offset: with height 1000 and textHeight 200, the offset returns to 0 once
            // it passes 1200.
            if (scrollOffset > (height + textHeight)) scrollOffset = 0.0f
        }
    }

    /**
     * Recomputes the size-dependent values, then rebuilds background and text and restarts
     * scrolling. For example, a strokeWidth of 2 with a scale of 3 becomes 6 px.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (ledConfig.fontSize < 0)
            ledConfig.fontSize = baseSize / 2
        if (w != 0)
            textPaint.textSize = (w * (ledConfig.fontSize.toFloat() / baseSize))
        scale = w / baseSize.toFloat()
        textPaint.strokeWidth = ledConfig.strokeWidth * scale

        updateBackground()
        renderText(false)
        startScroll()
    }
}
