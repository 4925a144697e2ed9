package app.wrapper

import L.v_2

import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.V_2
import androidx.fragment.app.P_2
import androidx.profileinstaller.ProfileInstallReceiver

import com.google.android.material.behavior.SwipeDismissBehavior
import com.skydoves.colorpickerview.ColorPickerView

import app.dispatch.PermissionCallback
import app.frequent.LedData
import app.frequent.LedFragment
import app.frequent.LightStickFragment
import app.frequent.PageSelectionListener
import app.util.AppUtils
import app.purchase.BasePurchaseActivity

import f.I_2

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import mobile.led.banner.display.LedPadApplication
import mobile.led.banner.display.LightStickActivity
import mobile.led.banner.display.ShareActivity

import q1.q_2

import t0.t_2

/**
 * Each instance plays one role chosen by kind, and payload holds the object that role works on.
 * Every method casts payload to the type it expects, so calling a method meant for another kind
 * throws ClassCastException.
 */
class ActionCallback(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
) : PermissionCallback, v_2, W1.d_2, androidx.core.view.c_2, androidx.emoji2.text.h,
    b0.e_2, j.j_2, s1.o_2, PageSelectionListener, G0.i_2, x0.f_2 {

    // Kinds 13, 17 and 19 start with an empty collection as payload.
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            13 -> LinkedHashMap<Any?, Any?>()
            17 -> HashSet<Any?>()
            19 -> ArrayList<Any?>()
            else -> null
        }
    )

    /**
     * Kind 11 keeps the application context. Every other kind stores the private SharedPreferences
     * named after the package.
     */
    constructor(context: Context, kind: Int) : this(
        kind,
        when (kind) {
            11 -> context.applicationContext
            else -> context.getSharedPreferences(context.packageName, 0)
        }
    )

    constructor(view: TextView?) : this(7, null) {
        // The null check runs before payload is replaced.
        android.support.v4.media.session.a_2.k(view, "textView cannot be null")
        payload = V.g(view)
    }

    constructor(contentInfo: Any?) : this(4, contentInfo as InputContentInfo?)

    constructor(clip: ClipData?, source: Int) : this(9, D0.h.g(clip, source))

    override fun n(): List<*> =
        payload as List<*>

    // Slides the view out towards the swipe direction and hides it.
    override fun perform(view: View?, arguments: L.n?): Boolean {
        val swipeBehavior = payload as SwipeDismissBehavior<*>
        return if (swipeBehavior.v(view)) {
            val animatorMap = V_2.a
            // 1 is the right-to-left layout direction. Swipe 0 under RTL, or swipe 1 under LTR,
            // moves the view left by its width, otherwise right. For example, width 300, LTR and
            // swipe 1 give an offset of -300.
            val direction = if (view!!.layoutDirection == 1) 1 else 0
            val swipe = swipeBehavior.d
            view.offsetLeftAndRight(
                if (
                    swipe == 0 && direction != 0 ||
                    swipe == 1 && direction == 0
                )
                    -view.width
                else
                    view.width
            )
            view.alpha = 0.0f
            true
        } else {
            false
        }
    }

    override fun o(): Boolean {
        val list = payload as List<*>
        // Only a list with exactly one keyframe can pass. An empty list returns false rather than
        // throwing.
        return list.size == 1 && (list[0] as E0.a_2).c()
    }

    override fun j(): u0.e_2 {
        val keyframes = payload as List<*>
        // Only the first keyframe is checked, so an empty list throws here.
        if ((keyframes[0] as E0.a_2).c()) {
            return u0.j_2(1, keyframes)
        }
        return u0.m_2(keyframes)
    }

    override fun a(): androidx.core.view.f_2 =
        androidx.core.view.f_2(
            A0.c_2(
                (payload as ContentInfo.Builder).build()
            )
        )

    override fun b(bundle: Bundle?) {
        D0.h.n(payload as ContentInfo.Builder, bundle)
    }

    override fun g(n: Int, m: Any?) {
        val message = when (n) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Results 6, 7 and 8 are failures and are logged as errors with the throwable. An unknown
        // code logs an empty message, but its code is still set on the receiver.
        if (n == 6 || n == 7 || n == 8) {
            Log.e("ProfileInstaller", message, m as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
        (payload as ProfileInstallReceiver).setResultCode(n)
    }

    override fun r(n: Int) {
        D0.h.l(payload as ContentInfo.Builder, n)
    }

    override fun c() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onPageSelected(color: Int) {
        when (kind) {
            20 -> {
                val fragment = payload as LedFragment
                fragment.fontGradientSelectorView.clearSelection()

                val application = LedPadApplication.instance

                val fontColorLiveData = AppUtils.getInstance().getLedStore().ledLiveData
                // If no LedData has been set yet, the null value is written back unchanged.
                val fontColorData = fontColorLiveData.d() as LedData?
                fontColorData?.fontColor = color
                fontColorLiveData.i(fontColorData)

                val gradientLiveData = AppUtils.getInstance().getLedStore().ledLiveData
                val gradientData = gradientLiveData.d() as LedData?
                gradientData?.fontGradient = -1
                gradientLiveData.i(gradientData)
            }

            else -> {
                val fragment = payload as LightStickFragment
                val activity = fragment.requireActivity() as LightStickActivity
                activity.lightStickView.setColor(color)
            }
        }
    }

    override fun i(
        menu: j.l_2?,
        item: MenuItem?
    ): Boolean =
        when (kind) {
            15 -> {
                val menuView = payload as ActionMenuView
                // Returns false when there is no F, when toolbar.L does not handle the item, or
                // when there is no N.
                menuView.F?.let {
                    ((it as A0.c_2).g as Toolbar)
                        .let { toolbar ->
                            toolbar.L.a(item) ||
                                toolbar.N?.let { listener ->
                                    (listener as I_2).a.b.onMenuItemSelected(0, item)
                                } ?: false
                        }
                } ?: false
            }

            else -> {
                val toolbar = payload as Toolbar
                toolbar.T?.i(menu, item) ?: false
            }
        }

    override fun h(menu: j.l_2?) {
        when (kind) {
            15 -> {
                val menuView = payload as ActionMenuView
                menuView.A?.h(menu)
            }

            else -> {
                val toolbar = payload as Toolbar

                // A null y counts as not true, so the listeners are notified in that case too.
                if (toolbar.f.y?.k() != true) {
                    val listeners =
                        toolbar.L.b as CopyOnWriteArrayList<*>

                    for (listener in listeners) {
                        val provider =
                            (listener as P_2).a
                        provider.s(menu)
                    }
                }

                toolbar.T?.h(menu)
            }
        }
    }

    override fun enableShare() {
        val activity = payload as ShareActivity
        activity.hasPermissions = true
        activity.refreshBluetoothState()
    }

    override fun disableShare() {
        val activity = payload as ShareActivity
        activity.hasPermissions = false
        activity.refreshBluetoothState()
    }

    override fun finishActivity() {
        (payload as BasePurchaseActivity).finish()
    }

    override fun l(loaderCallback: x2.k_2?) {
        val threadFactory = androidx.emoji2.text.a_2("EmojiCompatInitializer")

        // At most one thread runs, and extra tasks wait in the unbounded queue. The thread ends
        // after 15 seconds idle, so no thread stays alive once loading finishes.
        val executor = ThreadPoolExecutor(
            0,
            1,
            15L,
            TimeUnit.SECONDS,
            LinkedBlockingDeque<Runnable>(),
            threadFactory
        ).apply {
            allowCoreThreadTimeOut(true)
        }

        // The executor is handed to the task so later steps can run on the same thread.
        executor.execute(androidx.emoji2.text.j_2(this, loaderCallback, executor, 0))
    }

    fun focusView() {
        val view = payload as View? ?: return
        val focus =
            if (view.isInEditMode || view.onCheckIsTextEditor())
                view.apply { requestFocus() }
            else
                view.rootView.findFocus()

        val target =
            focus ?: view.rootView.findViewById<View>(android.R.id.content)

        // Nothing is posted unless the target holds window focus.
        if (target?.hasWindowFocus() == true) {
            target.post(H1.h(7, target))
        }
    }

    override fun k(canvas: Canvas) {
        val drawer = payload as W1.a_2?
            ?: throw UninitializedPropertyAccessException("lateinit property mIDrawer has not been initialized")

        drawer.k(canvas)
    }

    override fun q(): Any {
        val type = payload as Type
        // A raw EnumSet type, or an argument that is not a class (such as a wildcard), throws q_2.
        val elementType =
            if (type is ParameterizedType)
                type.actualTypeArguments[0]
            else
                throw q_2("Invalid EnumSet type: $type")

        @Suppress("UNCHECKED_CAST")
        val enumClass =
            (elementType as? Class<Nothing>)
                ?: throw q_2("Invalid EnumSet type: $type")

        return EnumSet.noneOf(enumClass)
    }

    override fun d(uri: Uri?) {
        D0.h.m(payload as ContentInfo.Builder, uri)
    }

    fun createIndicator(indicatorOptions: X1.a_2) {
        // Option 2 maps to W1.c_2 with 0 and option 4 to W1.c_2 with 1. Any other value maps to
        // W1.b_2.
        payload = when (indicatorOptions.b) {
            2 -> W1.c_2(indicatorOptions, 0)
            4 -> W1.c_2(indicatorOptions, 1)
            else -> W1.b_2(indicatorOptions)
        }
    }

    constructor(indicatorOptions: X1.a_2) : this(8, null) {
        createIndicator(indicatorOptions)
    }

    fun transformPath(path: Path) {
        val list = payload as ArrayList<*>

        // Entries are visited from last to first. Null entries and entries whose a is set are
        // skipped. d and e are divided by 100 and f by 360, so 50 becomes 0.5 and 180 becomes 0.5.
        for (index in list.size - 1 downTo 0) {
            val content = list[index] as t_2?
            val matrix: Matrix = D0.l_2.a

            if (content != null && !content.a) {
                D0.l_2.a(
                    path,
                    content.d.l() / 100.0f,
                    content.e.l() / 100.0f,
                    content.f.l() / 360.0f
                )
            }
        }
    }

    companion object {
        @JvmField
        var sSpare: ActionCallback? = null

        @JvmField
        var sInstance: ActionCallback? = null

        @JvmStatic
        fun getActionCallbackWithCache(
            context: Context
        ): ActionCallback? {
            // The first context passed decides the preferences file, and later calls reuse this
            // instance.
            if (sInstance == null) {
                sInstance =
                    ActionCallback(context, 3)
            }
            return sInstance
        }
    }

    fun requestPermission() {
        (payload as InputContentInfo).requestPermission()
    }

    fun saveColorPickerData(view: ColorPickerView?) {
        // Nothing is saved without a preference name. Keys are the name plus a suffix, so "picker"
        // gives "picker_COLOR", "picker_SELECTOR_X" and so on.
        if (view != null && view.preferenceName != null) {
            val preferenceName = view.preferenceName
            val color = view.color
            val preferences = payload as SharedPreferences
            preferences.edit().putInt(preferenceName + "_COLOR", color).apply()

            val selectedPoint = view.selectedPoint
            preferences.edit().putInt(C0.c_2.l(preferenceName, "_SELECTOR_X"), selectedPoint.x).apply()
            preferences.edit().putInt(C0.c_2.l(preferenceName, "_SELECTOR_Y"), selectedPoint.y).apply()

            // Slider positions are stored only for sliders attached to the view.
            if (view.alphaSlideBar != null) {
                val selectedX = view.alphaSlideBar.selectedX
                preferences.edit().putInt(preferenceName + "_SLIDER_ALPHA", selectedX).apply()
            }
            if (view.brightnessSlider != null) {
                val selectedX = view.brightnessSlider.selectedX
                preferences.edit().putInt(preferenceName + "_SLIDER_BRIGHTNESS", selectedX).apply()
            }
        }
    }
}
