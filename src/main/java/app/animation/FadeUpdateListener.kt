package app.animation

import android.animation.ValueAnimator
import android.view.View
import mobile.led.banner.display.GuideActivity
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable

/**
 * 动画更新监听器，根据类型随动画进度更新视图透明度或绘制进度
 */
class FadeUpdateListener(@JvmField val type: Int, @JvmField val target: Any) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Type 0 fades the end-icon view, type 1 drives the LottieDrawable, and any other type fades
     * the three guide views together.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> (target as View).setAlpha(animation.animatedValue as Float)
            1 -> {
                val drawable = target as LottieDrawable
                // 开启异步更新时只重绘（把进度同步给图层要用 LottieDrawable 的私有成员，没有公开 API）
                if (drawable.asyncUpdates == AsyncUpdates.ENABLED) {
                    drawable.invalidateSelf()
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
