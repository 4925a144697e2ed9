/*
 * Forwards each frame of a ValueAnimator to one kind of target, picked by the integer type given
 * at construction. Every branch casts the animated value to Float and writes it into the target.
 * The target must match its type, because the casts happen on every frame.
 */
package app.animation2

import android.animation.ValueAnimator
import com.gigamole.navigationtabbar.ntb.NavigationTabBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.textfield.TextInputLayout
import com.jaygoo.widget.SeekBar
import mobile.led.banner.display.GuideActivity

class AnimationUpdateDispatcher(val type: Int, val target:Any) : ValueAnimator.AnimatorUpdateListener {

    // type selects which kind of target receives the animated value
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // A type paired with a target of the wrong class is not caught at construction; it throws
        // ClassCastException on the first frame.
        when (type){
            0->{
                animation.apply {
                 val value =  animatedValue as Float
                (target as NavigationTabBar).updateIndicatorPosition(value)
                }
            }
            1->{
                animation.apply {
                    val value =  animatedValue as Float
                    // The nullable cast lets a null target pass without effect, but a non-null
                    // target of another class still throws.
                    val drawable = target as MaterialShapeDrawable?
                    if (drawable != null) {
                        // Skipping equal values avoids invalidating the drawable when consecutive
                        // frames carry the same fraction.
                        if (drawable.interpolation != value) {
                            drawable.interpolation = value
                            drawable.invalidateSelf()
                        }
                    }
                }
            }
            2->{
                animation.apply {
                    var value =  animatedValue
                    (target as CollapsingTextHelper).setExpansionFraction(value as Float)
                }
            }
            3->{
                animation.apply {
                    val value =  animatedValue as Float
                    (target as GuideActivity).titleView.alpha =(value)
                    target.descView.alpha =value
                    target.ledView.alpha =value
                }
            }
            else->{
                // Any type other than 0 to 3 is treated as a RangeSeekBar thumb.
                animation.apply {
                    val value =  animatedValue as Float
                    val seekBar = target as SeekBar
                    seekBar.animatedValue = value
                    // If targetView is null, the value is stored but nothing is redrawn until
                    // something else invalidates the view.
                    seekBar.targetView?.invalidate()
                }
            }


        }
    }
}
