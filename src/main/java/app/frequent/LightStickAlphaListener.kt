/*
 * Sets the light stick's alpha from an integer animation value. Mode 0 switches it fully off at 20
 * or less and fully on above that. Other modes fade it in step by step, so 70 gives 0.01 × 50 =
 * 0.5.
 */
package app.frequent

import android.animation.ValueAnimator
import mobile.led.banner.display.LightStickActivity

class LightStickAlphaListener(@JvmField val activity: LightStickActivity, @JvmField val mode: Int) :
  ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (mode) {
      0 -> {
        val progress = animation.getAnimatedValue() as Int
        activity.getLightStickView().setAlpha(if (progress > 20) 1.0f else 0.0f)
      }

      else -> {
        val progress = animation.getAnimatedValue() as Int
        activity.getLightStickView().setAlpha(if (progress > 20) 0.01f * (progress - 20) else 0.0f)
      }
    }
  }
}
