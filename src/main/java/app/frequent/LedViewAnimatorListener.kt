package app.frequent

import android.animation.ValueAnimator

import mobile.led.banner.display.LedView

class LedViewAnimatorListener(
	private val ledView: LedView,
	private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

	/**
	 * Mode 0 expects an Int animator (alpha); other modes a Float animator (scroll offset); the
	 * wrong type throws.
	 */
	override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
		when(mode) {
			0 -> ledView.run {
				paintAlpha = valueAnimator.animatedValue as Int
				// Redraws so the blink shows even when the text is not scrolling.
				invalidate()
			}
			else -> ledView.run {
				scrollOffset = valueAnimator.animatedValue as Float
				// Redraws so the new offset shows each frame.
				invalidate()
			}
		}
	}
}
