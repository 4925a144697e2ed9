package app.frequent

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref
import mobile.led.banner.display.LightStickActivity

/** 颜色变化监听
 */
class ColorEvaluatorListener(
  evaluator: ArgbEvaluator,
  lastColor: Ref.IntRef,
  currentColor: Ref.IntRef,
  activity: LightStickActivity
) : ValueAnimator.AnimatorUpdateListener {
  @JvmField val evaluator: ArgbEvaluator
  @JvmField val lastColor: Ref.IntRef
  @JvmField val currentColor: Ref.IntRef
  @JvmField val activity: LightStickActivity

  init {
    this.evaluator = evaluator
    this.lastColor = lastColor
    this.currentColor = currentColor
    this.activity = activity
  }

  /**
   * The animated value must be a Float fraction; it blends from lastColor to currentColor, both read
   * on every frame so later changes to the holders apply immediately.
   */
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val fraction = animation.getAnimatedValue() as Float
    val color = evaluator.evaluate(
      fraction, lastColor.element,
      currentColor.element
    ) as Int
    activity.getLightStickView().setColorNotSave(color)
  }
}
