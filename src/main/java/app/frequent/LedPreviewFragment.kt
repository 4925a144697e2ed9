/*
 * Shows a mirrored, reduced-size LedView preview over a Lottie background, with both sized from
 * the screen width. showLedData fades the whole view in and cross-fades the card, applying the new
 * config at the invisible midpoint. onDestroyView stops the card's animation and drops its
 * reference.
 */
package app.frequent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import mobile.led.banner.display.LedView
import mobile.led.banner.display.R

class LedPreviewFragment : Fragment() {

    private var card: CardView? = null
    fun showLedData(ledData: LedData) {
        view?.animate()?.alpha(1f)?.setDuration(500)
        val ledView = view?.findViewById<LedView>(R.id.ledView)
        // card is assigned here rather than in onCreateView, so onDestroyView has a card to clean
        // up only after showLedData has run.
        card = view?.findViewById<CardView>(R.id.ledViewContainer)
        card?.animate()?.alpha(0f)?.setDuration(250)
            ?.withEndAction {
                ledView?.applyConfig(ledData)
                card?.animate()?.alpha(1f)?.setDuration(250)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_led_preview, container, false)
        // Starts dimmed, and showLedData later raises it to full opacity.
        view.alpha = 0.57f

        // split background
        val bg = view.findViewById<LottieAnimationView>(R.id.led_runway)
        val w = AppInfo.getScreenWidth()
        (bg.layoutParams as FrameLayout.LayoutParams).apply {
            // A square twice the screen width, shifted up by one width: on a 1080 px screen it is
            // 2160 by 2160 with its top at -1080.
            topMargin = -w
            width = w * 2
            height = w * 2
        }.also { bg.layoutParams = it }

        // split frame
        val ledView = view.findViewById<LedView>(R.id.ledView)
        val cardView = view.findViewById<CardView>(R.id.ledViewContainer)
        val w1 = AppInfo.getScreenWidth()
        val h = AppInfo.getCropHeight()
        (cardView.layoutParams as FrameLayout.LayoutParams).apply {
            width = w1 / 2
            // Keeps the crop aspect ratio: a screen width of 1080 and a crop height of 1920 give a
            // card 540 px wide and 960 px tall.
            height = (width * (h / w1.toFloat())).toInt()
            topMargin = -(w1 * 0.25f).toInt()
        }.also { cardView.layoutParams = it }
        // Negative scales on both axes turn the card 180 degrees.
        cardView.scaleY = -1f; cardView.scaleX = -1f
        // Shows a default LedData until showLedData supplies one.
        ledView.applyConfig(LedData())

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        card?.clearAnimation()
        card?.animate()?.cancel()
        card?.removeAllViews()
        card = null
    }
}
