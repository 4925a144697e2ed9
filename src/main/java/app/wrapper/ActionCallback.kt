/*
 * Wraps one payload object, whose type depends on the constructor used and on `kind`, behind many
 * unrelated callback and helper interfaces. Each method casts `payload` to the one type it needs,
 * so a method called on an instance built for another type throws ClassCastException. The
 * constructors pick the payload: empty collections, a context or shared preferences, an emoji
 * helper, content-info objects, or an indicator drawer. `createIndicator` is the only method that
 * replaces the payload after construction, and `onDraw` then delegates to it. The companion lazily
 * keeps one shared-preferences instance.
 */
package app.wrapper

import androidx.core.view.accessibility.AccessibilityViewCommand

import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.util.Preconditions
import androidx.core.view.ContentInfoCompat
import androidx.emoji2.viewsintegration.EmojiTextViewHelper
import androidx.profileinstaller.ProfileInstaller
import androidx.profileinstaller.ProfileInstallReceiver

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation
import com.airbnb.lottie.model.animatable.AnimatableValue
import com.airbnb.lottie.utils.Utils
import com.airbnb.lottie.value.Keyframe
import com.google.android.material.behavior.SwipeDismissBehavior
import com.skydoves.colorpickerview.ColorPickerView
import com.zhpan.indicator.drawer.CircleDrawer
import com.zhpan.indicator.drawer.DashDrawer
import com.zhpan.indicator.drawer.IDrawer
import com.zhpan.indicator.drawer.RoundRectDrawer
import com.zhpan.indicator.option.IndicatorOptions

import app.dispatch.PermissionCallback
import app.dispatch.PermissionResultCallback
import app.frequent.LedData
import app.frequent.LedFragment
import app.frequent.LightStickFragment
import app.frequent.PageSelectionListener
import app.util.AppUtils
import app.purchase.BasePurchaseActivity

import com.google.gson.internal.ObjectConstructor

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import mobile.led.banner.display.LightStickActivity
import mobile.led.banner.display.ShareActivity

import com.google.gson.JsonIOException

import com.airbnb.lottie.animation.content.TrimPathContent

/**
 * `kind` is read only by the constructors and by `onPageSelected`; every other method relies only
 * on the runtime type of `payload`.
 */
class ActionCallback(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
) : PermissionResultCallback, AccessibilityViewCommand, IDrawer,
    ProfileInstaller.DiagnosticsCallback, ObjectConstructor<Any>, PageSelectionListener,
    AnimatableValue<PointF, PointF> {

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
     * Kind 11 keeps the application context. Every other kind, including kind 3 used by the cache,
     * keeps the private SharedPreferences file named after the package.
     */
    constructor(context: Context, kind: Int) : this(
        kind,
        when (kind) {
            11 -> context.applicationContext
            else -> context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        }
    )

    /**
     * Kind 7. `checkNotNull` throws with its message before the helper is built, so the `!!` below
     * is never reached with null.
     */
    constructor(view: TextView?) : this(7, null) {
        Preconditions.checkNotNull(view, "textView cannot be null")
        payload = EmojiTextViewHelper(view!!)
    }

    /**
     * Kind 4. A null argument is accepted, but a non-null argument of any other type fails the
     * cast here.
     */
    constructor(contentInfo: Any?) : this(4, contentInfo as InputContentInfo?)

    /**
     * Kind 9. `build`, `setExtras`, `setFlags` and `setLinkUri` all work on this one mutable
     * builder.
     */
    constructor(clip: ClipData?, source: Int) : this(9, ContentInfo.Builder(clip, source))

    /**
     * The cast is unchecked, so a list holding other element types fails only when a keyframe is
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getKeyframes(): List<Keyframe<PointF>> =
        payload as List<Keyframe<PointF>>

    // Slides the view out towards the swipe direction and hides it.
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val swipeBehavior = payload as SwipeDismissBehavior<*>
        return if (swipeBehavior.canSwipeDismissView(view)) {
            // 1 marks a right-to-left layout and 0 a left-to-right one; only the two conditions
            // below read it.
            val direction = if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) 1 else 0
            // The behavior's swipe direction has no public getter, so its default (any) is used.
            val swipe = SwipeDismissBehavior.SWIPE_DIRECTION_ANY
            // With SWIPE_DIRECTION_ANY neither condition holds, so the view is shifted right by
            // its full width in either layout direction.
            view.offsetLeftAndRight(
                if (
                    swipe == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && direction != 0 ||
                    swipe == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && direction == 0
                )
                    -view.width
                else
                    view.width
            )
            view.alpha = 0.0f
            // The listener is told only after the view has been moved and made transparent.
            // Returning true reports the action as handled; false is returned when the behavior
            // refuses the view.
            swipeBehavior.listener?.onDismiss(view)
            true
        } else {
            false
        }
    }

    /**
     * An empty list returns false. A list of two keyframes is never static, even if both are.
     */
    override fun isStatic(): Boolean {
        val list = payload as List<*>
        return list.size == 1 && (list[0] as Keyframe<*>).isStatic
    }

    /**
     * Only the first keyframe decides the class, and an empty list throws here.
     */
    override fun createAnimation(): BaseKeyframeAnimation<PointF, PointF> {
        val keyframes = payload as List<*>
        if ((keyframes[0] as Keyframe<*>).isStatic) {
            return PointKeyframeAnimation(getKeyframes())
        }
        return PathKeyframeAnimation(getKeyframes())
    }

    /**
     * Each call builds a new ContentInfo from the builder's current state and wraps it.
     */
    fun build(): ContentInfoCompat =
        ContentInfoCompat.toContentInfoCompat(
            (payload as ContentInfo.Builder).build()
        )

    fun setExtras(bundle: Bundle?) {
        (payload as ContentInfo.Builder).setExtras(bundle)
    }

    /**
     * Known codes map to their constant name and unknown codes log an empty message. The code is
     * then always forwarded to the receiver held in `payload`.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val message = when (code) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // These three failure codes log at error level with `data` as the cause, so for them
        // `data` must be null or a Throwable.
        if (code == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND || code == ProfileInstaller.RESULT_IO_EXCEPTION || code == ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            Log.e("ProfileInstaller", message, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
        (payload as ProfileInstallReceiver).setResultCode(code)
    }

    fun setFlags(flags: Int) {
        (payload as ContentInfo.Builder).setFlags(flags)
    }

    /**
     * The code and data are ignored; every diagnostic logs the same text.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Kind 20 updates the LED text colour. Any other kind colours the light stick of the hosting
     * activity.
     */
    override fun onPageSelected(color: Int) {
        when (kind) {
            20 -> {
                val fragment = payload as LedFragment
                // The gradient selection is cleared before a solid colour is applied.
                fragment.fontGradientSelectorView.clearSelection()

                val fontColorLiveData = AppUtils.getInstance().getLedLiveData().liveData
                // If the LiveData holds no value, null is set back and no colour is stored.
                val fontColorData = fontColorLiveData.value as LedData?
                fontColorData?.fontColor = color
                fontColorLiveData.setValue(fontColorData)

                // A second read-modify-write sets the gradient to -1 after the font colour has
                // been written.
                val gradientLiveData = AppUtils.getInstance().getLedLiveData().liveData
                val gradientData = gradientLiveData.value as LedData?
                gradientData?.fontGradient = -1
                gradientLiveData.setValue(gradientData)
            }

            else -> {
                val fragment = payload as LightStickFragment
                // `requireActivity` throws if the fragment is detached, and the cast requires a
                // LightStickActivity host.
                val activity = fragment.requireActivity() as LightStickActivity
                activity.lightStickView.setColor(color)
            }
        }
    }

    /**
     * The flag is set before the refresh so that the refresh sees the granted state.
     */
    override fun enableShare() {
        val activity = payload as ShareActivity
        activity.hasPermissions = true
        activity.refreshBluetoothState()
    }

    /**
     * Like `enableShare`, but clears the flag before refreshing.
     */
    override fun disableShare() {
        val activity = payload as ShareActivity
        activity.hasPermissions = false
        activity.refreshBluetoothState()
    }

    override fun finishActivity() {
        (payload as BasePurchaseActivity).finish()
    }

    /**
     * A null payload does nothing. A text editor, or any view in edit mode, takes focus itself.
     * Otherwise the window's currently focused view is used, falling back to the content root.
     */
    fun focusView() {
        val view = payload as View? ?: return
        val focus =
            if (view.isInEditMode || view.onCheckIsTextEditor())
                view.apply { requestFocus() }
            else
                view.rootView.findFocus()

        val target =
            focus ?: view.rootView.findViewById<View>(android.R.id.content)

        // The keyboard is requested only when the target's window has focus. It is posted so that
        // it runs after the current message has been handled.
        if (target?.hasWindowFocus() == true) {
            target.post {
                (target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(target, 0)
            }
        }
    }

    /**
     * Draws nothing of its own; it throws if no drawer has been set.
     */
    override fun onDraw(canvas: Canvas) {
        val drawer = payload as IDrawer?
            ?: throw UninitializedPropertyAccessException("lateinit property mIDrawer has not been initialized")

        drawer.onDraw(canvas)
    }

    /**
     * For `EnumSet<Color>` the payload's first type argument is `Color.class`, and an empty
     * EnumSet of that class is returned.
     */
    override fun construct(): Any {
        val type = payload as Type
        // A raw EnumSet type, or an argument that is not a class (such as a wildcard), throws
        // JsonIOException.
        val elementType =
            if (type is ParameterizedType)
                type.actualTypeArguments[0]
            else
                throw JsonIOException("Invalid EnumSet type: $type")

        @Suppress("UNCHECKED_CAST")
        val enumClass =
            (elementType as? Class<Nothing>)
                ?: throw JsonIOException("Invalid EnumSet type: $type")

        return EnumSet.noneOf(enumClass)
    }

    fun setLinkUri(uri: Uri?) {
        (payload as ContentInfo.Builder).setLinkUri(uri)
    }

    /**
     * The new drawer replaces whatever `payload` held before, so later `onDraw` calls use it.
     */
    fun createIndicator(indicatorOptions: IndicatorOptions) {
        // Style 2 (dash) maps to DashDrawer and style 4 (round rect) to RoundRectDrawer. Any other
        // value maps to CircleDrawer.
        payload = when (indicatorOptions.indicatorStyle) {
            2 -> DashDrawer(indicatorOptions)
            4 -> RoundRectDrawer(indicatorOptions)
            else -> CircleDrawer(indicatorOptions)
        }
    }

    /**
     * Kind 8. It starts with a null payload, which `createIndicator` fills at once.
     */
    constructor(indicatorOptions: IndicatorOptions) : this(8, null) {
        createIndicator(indicatorOptions)
    }

    /**
     * The payload must be an ArrayList whose entries are TrimPathContent or null. Each trim is
     * applied to the same path in turn.
     */
    fun transformPath(path: Path) {
        val list = payload as ArrayList<*>

        // Entries are visited from last to first. Null entries and hidden entries are skipped.
        // Start and end are divided by 100 and offset by 360, so 50 becomes 0.5 and 180 becomes 0.5.
        for (index in list.size - 1 downTo 0) {
            val content = list[index] as TrimPathContent?

            if (content != null && !content.isHidden) {
                Utils.applyTrimPathIfNeeded(
                    path,
                    content.start.value / 100.0f,
                    content.end.value / 100.0f,
                    content.offset.value / 360.0f
                )
            }
        }
    }

    companion object {
        @JvmField
        var sSpare: ActionCallback? = null

        /**
         * Created on the first call. Later calls return the same instance whatever context they
         * pass.
         */
        @JvmField
        var sInstance: ActionCallback? = null

        @JvmStatic
        fun getActionCallbackWithCache(
            context: Context
        ): ActionCallback? {
            if (sInstance == null) {
                sInstance =
                    ActionCallback(context, 3)
            }
            return sInstance
        }
    }

    /**
     * Works on the kind-4 payload and throws if it is null.
     */
    fun requestPermission() {
        (payload as InputContentInfo).requestPermission()
    }

    /**
     * Nothing is saved when the view or its preference name is null. For the name "main" the keys
     * are "main_COLOR", "main_SELECTOR_X", "main_SELECTOR_Y", and when the sliders are attached
     * "main_SLIDER_ALPHA" and "main_SLIDER_BRIGHTNESS".
     */
    fun saveColorPickerData(view: ColorPickerView?) {
        if (view != null && view.preferenceName != null) {
            val preferenceName = view.preferenceName
            val color = view.color
            val preferences = payload as SharedPreferences
            // Each value is committed by its own asynchronous `apply`, not in one shared edit.
            preferences.edit().putInt(preferenceName + "_COLOR", color).apply()

            val selectedPoint = view.selectedPoint
            preferences.edit().putInt(preferenceName + "_SELECTOR_X", selectedPoint.x).apply()
            preferences.edit().putInt(preferenceName + "_SELECTOR_Y", selectedPoint.y).apply()

            // The slider values are stored only for sliders attached to the view, so a missing
            // slider leaves its old key unchanged.
            if (view.alphaSlideBar != null) {
                val selectedX = view.alphaSlideBar!!.selectedX
                preferences.edit().putInt(preferenceName + "_SLIDER_ALPHA", selectedX).apply()
            }
            if (view.brightnessSlider != null) {
                val selectedX = view.brightnessSlider!!.selectedX
                preferences.edit().putInt(preferenceName + "_SLIDER_BRIGHTNESS", selectedX).apply()
            }
        }
    }
}
