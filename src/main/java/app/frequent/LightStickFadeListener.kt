/*
 * Updates the light stick each frame, chosen by mode. Modes 0 and 1 hide the stick while the value
 * is 20 or less and set the next color from activity.colors in a cycle. Above 20, mode 0 fades it
 * in step by step and mode 1 shows it fully. Other modes pass the extra view on to a wrapped
 * ViewPropertyAnimatorUpdateListener.
 */
package app.frequent

import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.ViewPropertyAnimatorUpdateListener
import kotlin.jvm.internal.Ref
import mobile.led.banner.display.LightStickActivity

class LightStickFadeListener(
    @JvmField val target: Any,
    @JvmField val mode: Int,
    @JvmField val extra: Any
  ) :
  ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (mode) {
      0 -> {
        val activity = target as LightStickActivity
        val lightColorIndex = extra as Ref.IntRef
        val animatedValue = animation.getAnimatedValue() as Int
        if (animatedValue <= 20) {
          activity.getLightStickView().setAlpha(0.0f)
          activity.getLightStickView().setColorNotSave(
            (activity.colors!!).get(
              lightColorIndex.element++ % activity.colors!!.size
            )
          )
        } else {
          // The alpha rises by 0.01 per step above 20, so a value of 120 gives 1.0.
          activity.getLightStickView().setAlpha(0.01f * (animatedValue - 20))
        }
      }
      1 -> {
        val activity = target as LightStickActivity
        val lightColorIndex = extra as Ref.IntRef
        val progress = animation.getAnimatedValue() as Int
        if (progress <= 20) {
          activity.getLightStickView().setAlpha(0.0f)
          activity.getLightStickView().setColorNotSave(
            (activity.colors!!).get(
              lightColorIndex.element++ % activity.colors!!.size
            )
          )
        } else {
          activity.getLightStickView().setAlpha(1.0f)
        }
      }
      else -> {
        (target as ViewPropertyAnimatorUpdateListener).onAnimationUpdate(extra as View)
      }
    }
  }
}
