package app.animation2

import android.animation.ValueAnimator
import com.gigamole.navigationtabbar.ntb.NavigationTabBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import mobile.led.banner.display.GuideActivity
import panel.AnimatedPanel

class AnimationUpdateDispatcher(val type: Int, val target:Any) : ValueAnimator.AnimatorUpdateListener {

    // type selects which kind of target receives the animated value
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Every branch casts animatedValue to Float and target to a fixed class, so type and
        // target must match or a ClassCastException is thrown.
        when (type){
            0->{
                animation.apply {
                 val y =  animatedValue as Float
                (target as NavigationTabBar).i(y)
                }
            }
            1->{
                animation.apply {
                    val y =  animatedValue as Float
                    val drawable = (target as BottomSheetBehavior<*>).i
                    if (drawable != null) {
                        val shapeState = drawable.shapeState
                        // Writes and redraws only when the value changed; a null drawable skips
                        // the frame.
                        if (shapeState.progress != y) {
                            shapeState.progress = y
                            drawable.dirty = true
                            drawable.invalidateSelf()
                        }
                    }
                }
            }
            2->{
                animation.apply {
                    var y =  animatedValue
                    (target as TextInputLayout).A0.k(y as Float)
                }
            }
            3->{
                animation.apply {
                    val y =  animatedValue as Float
                    (target as GuideActivity).titleView.alpha =(y)
                    // The cast above smart-casts target, so these lines reach GuideActivity
                    // members directly.
                    target.descView.alpha =y
                    target.ledView.alpha =y
                }
            }
            else->{
                // Any type other than 0 to 3 is treated as an AnimatedPanel.
                animation.apply {
                    val y =  animatedValue as Float
                    val animatedPanel = target as AnimatedPanel
                    animatedPanel.progress = y
                    // No redraw is requested while targetView is null, though progress is still
                    // stored.
                    animatedPanel.targetView?.invalidate()
                }
            }


        }
    }
}
