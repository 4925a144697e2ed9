package mobile.led.banner.display

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.kongzue.dialogx.dialogs.MessageDialog

import app.animation2.AnimationUpdateDispatcher
import app.frequent.DialogButtonClickListener
import app.frequent.GuideAnimatorListener
import app.frequent.LedData

/**
 * First-launch guide, started by HomeActivity while `firstLaunched` is set. Next fades the title,
 * description and LED view out; GuideAnimatorListener then shows the other step (the LED shows the
 * step title) and fades them back in. Get started asks to accept the terms: accept clears
 * `firstLaunched` and closes the guide, decline closes the app (DialogButtonClickListener 1 / 0).
 */
class GuideActivity : AppCompatActivity() {

    /** Set while a step change runs, so Next does nothing until it ends. */
    @JvmField
    var animating = false
    /** Number of step changes so far; the step shown is stepIndex % 2. */
    @JvmField
    var stepIndex = 0
    /** String resources of the step titles and descriptions, one of each per step. */
    @JvmField
    val titles = listOf(R.string.guide_title_1, R.string.guide_title_2)
    @JvmField
    val descriptions = listOf(R.string.guide_desc_1, R.string.guide_desc_2)
    @JvmField
    val ledData = LedData()
    lateinit var titleView: TextView
    lateinit var descView: TextView
    lateinit var ledView: LedView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guide_activity)

        titleView = findViewById(R.id.guideTitle)
        descView = findViewById(R.id.guideDesc)
        ledView = findViewById(R.id.guideLedView)

        titleView.setText(titles[0])
        descView.setText(descriptions[0])
        ledData.ledText = titleView.text.toString()
        // The colour background is left transparent, so the LED text shows on the guide's own.
        ledView.guideBackground = true
        ledView.applyConfig(ledData)

        findViewById<View>(R.id.guideNext).setOnClickListener { nextStep() }
        findViewById<View>(R.id.guideStart).setOnClickListener {
            MessageDialog.show(
                getString(R.string.guide_terms_title), getString(R.string.guide_terms_message),
                getString(R.string.guide_agree), getString(R.string.guide_disagree)
            )
                .setOkButton(DialogButtonClickListener(this, 1))
                .setCancelButton(DialogButtonClickListener(this, 0))
        }
    }

    private fun nextStep() {
        if (animating) return
        // Step 1 marks the guide as animating when the fade-out starts; step 0 shows the next
        // step and fades it in when the fade-out ends.
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 500
            addUpdateListener(AnimationUpdateDispatcher(3, this@GuideActivity))
            addListener(GuideAnimatorListener(this@GuideActivity, 1))
            addListener(GuideAnimatorListener(this@GuideActivity, 0))
            start()
        }
    }
}
