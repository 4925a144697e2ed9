package app.animation

import android.animation.ValueAnimator
import mobile.led.banner.display.GuideActivity
import app.animation.k_2
import r0.a_2
import r0.v_2

/**
 * 动画更新监听器，根据类型随动画进度更新视图透明度或绘制进度
 */
class FadeUpdateListener(@JvmField val type: Int, @JvmField val target: Any) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Type 0 fades the view held by k_2, type 1 drives the v_2 drawable, and any other type fades
     * the three guide views together.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> (target as k_2).d.setAlpha(animation.animatedValue as Float)
            1 -> {
                val drawable = target as v_2
                // 开启异步更新时只重绘，否则把动画进度同步给图层
                if ((drawable.Q ?: a_2.AUTOMATIC) == a_2.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    drawable.t?.r(drawable.g_2.a())
                }
            }
            else -> {
                // 引导界面
                val activity = target as GuideActivity
                // The animated value is cast to Float, so the animator must be built with float
                // values or this cast throws.
                val value = animation.animatedValue as Float
                activity.titleView.alpha = value
                activity.descView.alpha = value
                activity.ledView.alpha = value
            }
        }
    }
}
