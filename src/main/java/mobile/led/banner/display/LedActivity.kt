/*
 * Full-screen LED editor and player. An LedView sits under a tabbed tool bar fragment and four
 * tool panels, all sharing one container and toggled with slide animations. onCreate adds the
 * tagged tool bar and all panels, the panels hidden, then observes the shared LED live data and
 * reads the "action" extra. The actions "copy" and "create" mark the entry as edited, and "play"
 * hides the tool bar and the system bars. Back first closes an open panel and then asks before
 * leaving with edits. Custom colours are loaded in onStart and saved in onStop.
 */
package mobile.led.banner.display

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialogx.dialogs.MessageDialog

import app.frequent.BackgroundSelectorFragment
import app.frequent.DialogClickListener
import app.frequent.FrequentUsedFragment
import app.frequent.LedFragment
import app.frequent.LedImageResultCallback
import app.frequent.LedObserverCallback
import app.frequent.MenuFragment
import app.frequent.NavigationClickListener
import app.frequent.ObserverWrapper
import app.frequent.PermissionContract
import app.frequent.TabbedPagerFragment

import app.util.AppUtils

import ui.UiUtils

class LedActivity : AppCompatActivity() {

    /**
     * When true, the back key shows the save dialog instead of finishing. The "copy" and "create"
     * launches set it to true.
     */
    @JvmField
    var hasEdits = false
    lateinit var ledView: LedView
    private lateinit var backBtn: ImageButton
    private lateinit var ledToolNaviBarFragment: TabbedPagerFragment
    private lateinit var textStylePanel: LedFragment
    private var currentFragment: Fragment? = null
    private lateinit var frequentTextPanel: FrequentUsedFragment
    private lateinit var effectsPanel: MenuFragment
    lateinit var backgroundPanel: BackgroundSelectorFragment
    /**
     * This tag is how the back handler finds the tool bar again and how setToolBarHidden picks its
     * exit animation.
     */
    private val naviBarTag = "NaviBar_NaNoDa"


    /**
     * Result launchers must be registered before the activity starts, so both are created in field
     * initializers.
     */
    val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LedImageResultCallback(this, 0))

    val cropLauncher =
        registerForActivityResult(PermissionContract(), LedImageResultCallback(this, 1))

    // 隐藏键盘
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and the event is always dispatched normally afterwards. The
        // bounds test is strict: for an EditText at (100,200) sized 300x50, the keyboard stays
        // only for rawX 101..399 and rawY 201..249, so a touch on the edge hides it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outLocation = IntArray(2)
                v.getLocationOnScreen(outLocation)
                val left = outLocation[0]
                val top = outLocation[1]
                val bottom = top + v.getHeight()
                val right = left + v.getWidth()
                if (!(ev.rawX > left && ev.rawX < right && ev.rawY > top && ev.rawY < bottom)) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus?.windowToken,0)
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Starts true. Closing a panel with back sets it true again, while the "copy" and "create"
     * launches set it false.
     */
    @JvmField
    var skipNextEditMark = true

    /**
     * Hides every fragment in the manager, each in its own transaction: the tool bar slides out
     * with slide_down_out and the panels with slide_out_down. The back button and system bars are
     * hidden only when hidden is true. With false, the fragments are still hidden and the bars are
     * left as they are.
     */
    fun setToolBarHidden(hidden: Boolean) {
        supportFragmentManager.apply {
            fragments.forEach { fragment ->
                beginTransaction().apply {
                    if (fragment.tag == naviBarTag) {
                        setCustomAnimations(0, R.anim.slide_down_out)
                    } else {
                        setCustomAnimations(0, R.anim.slide_out_down)
                    }

                    hide(fragment)
                    commit()
                }

            }
        }
        if (hidden) {
            backBtn.visibility = View.INVISIBLE
            UiUtils.setSystemBarsVisible(false, this)
        }
    }

    /**
     * Shows the last panel again only if it is hidden, and does nothing when no panel is current.
     */
    fun showCurrentFragment() {
        currentFragment?.apply {
            if (isHidden) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_down, 0)
                    .show(this)
                    .commit()
            }
        }
    }

    /**
     * Shows tool panel position (0 font, 1 text, 2 effects, 3 background: the tool bar's tab
     * order) where the tool bar sits and makes it the current fragment.
     */
    fun showPanel(position: Int) {
        // A position outside 0..3 throws IndexOutOfBoundsException.
        val panel = listOf(textStylePanel, frequentTextPanel, effectsPanel, backgroundPanel)[position]
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_in_down, 0)
            // The isAdded check avoids adding the same fragment twice, which FragmentManager
            // rejects with an exception.
            if (panel.isAdded) show(panel) else add(R.id.navifragment_container, panel)
            commit()
        }
        currentFragment = panel
    }

    fun showToolNaviBar() {
        // Returns early when the bar is already visible, so the back button and system bars are
        // restored only when the bar was hidden.
        if (!ledToolNaviBarFragment.isHidden) return

        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_in_up, 0)
            .show(ledToolNaviBarFragment)
            .commit()

        backBtn.visibility = View.VISIBLE
        UiUtils.setSystemBarsVisible(true, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        UiUtils.applyWindowStyle(this)
        UiUtils.applyScreenSettings(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.led_activity)

        enableEdgeToEdge()

        backBtn = findViewById(R.id.btnBack)
        backBtn.setOnClickListener(NavigationClickListener(this, 0))

        // Passing true enables the callback at once, so it replaces the default back behaviour for
        // this activity.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With a panel open, back hides it and restores the tool bar, back button and
                    // system bars instead of leaving; currentFragment is cleared, so the next back
                    // leaves.
                    if (currentFragment != null) {
                        skipNextEditMark = true
                        supportFragmentManager.beginTransaction()
                            .setCustomAnimations(0, R.anim.slide_out_down)
                            .hide(currentFragment!!)
                            .commit()
                        currentFragment = null
                        val naviBar =
                            supportFragmentManager.findFragmentByTag(naviBarTag)

                        // If no fragment carries the tag, nothing is shown, but the system bars
                        // and back button are still restored.
                        naviBar?.let { naviBarFragment ->
                            supportFragmentManager.beginTransaction()
                                .setCustomAnimations(
                                    R.anim.slide_in_up, 0
                                ).show(naviBarFragment).commit()
                        }
                        UiUtils.setSystemBarsVisible(true, this@LedActivity)
                        backBtn.visibility = View.VISIBLE
                        return
                    }
                    // After an edit, back asks first: yes saves and leaves, cancel leaves.
                    if (hasEdits) {
                        // Inside the callback object, this is the OnBackPressedCallback, so both
                        // listeners get the callback along with the activity.
                        MessageDialog.show(getString(R.string.led_exit_text), getString(R.string.led_exit_hint_text), getString(R.string.yes), getString(R.string.cancel))
                            .setOkButton(DialogClickListener(this@LedActivity, 0, this)).setCancelButton(DialogClickListener(this, this@LedActivity))
                        return
                    }
                    finish()
                }
            }
        )

        ledView = findViewById(R.id.ledView)

        textStylePanel = LedFragment()
        frequentTextPanel = FrequentUsedFragment()
        effectsPanel = MenuFragment()
        backgroundPanel = BackgroundSelectorFragment()

        LedPadApplication.instance.apply {
            // Mode 1 receives the entry that HomeActivity.openLed posts to this same live data.
            AppUtils.getInstance().ledLiveData.ledDataLive.observe(this@LedActivity, ObserverWrapper(
                LedObserverCallback(1, this@LedActivity), 1
            )
            )
        }

        // A tap on the LED view uses mode 1 of NavigationClickListener, and the back button uses
        // mode 0.
        ledView.setOnClickListener(NavigationClickListener(this, 1))

        ledToolNaviBarFragment = TabbedPagerFragment()

        // The tool bar is added with its tag in a transaction of its own, before the panels.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.navifragment_container, ledToolNaviBarFragment, naviBarTag)
            .commit()
        // The panels are added hidden at once, so each colour strip sees every custom-colour change
        // from the first rebuild on; showPanel then only shows them.
        supportFragmentManager.beginTransaction().apply {
            listOf(textStylePanel, frequentTextPanel, effectsPanel, backgroundPanel).forEach {
                add(R.id.navifragment_container, it)
                hide(it)
            }
            commit()
        }

        // A missing or unknown action leaves hasEdits false and the tool bar showing.
        if (intent.hasExtra("action")) {
            val action = intent.getStringExtra("action")
            if (action == "copy" || action == "create") {
                hasEdits = true
                skipNextEditMark = false
            }

            if (action == "play") {
                // Unlike setToolBarHidden, this hides only the tool bar and leaves the back button
                // visible.
                if (!ledToolNaviBarFragment.isHidden) {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(0, R.anim.slide_down_out)
                        .hide(ledToolNaviBarFragment)
                        .commit()
                }
                UiUtils.setSystemBarsVisible(false, this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The click listener holds this activity, so clearing it and detaching the view drop the
        // view's link back to the activity.
        ledView.setOnClickListener(null)
        (ledView.parent as ViewGroup).removeView(ledView)
    }

    override fun onStart() {
        super.onStart()
        LedPadApplication.instance.apply {
            // Loaded on every start and paired with the save in onStop, so colours changed on
            // another screen are picked up on return.
            AppUtils.getInstance().loadCustomColors()
        }
    }

    override fun onStop() {
        super.onStop()
        LedPadApplication.instance.apply {
            AppUtils.getInstance().saveCustomColors()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
