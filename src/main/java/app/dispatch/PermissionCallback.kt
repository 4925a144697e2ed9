package app.dispatch

import actionbar.DecorActionBar
import actionbar.ToolbarMenuCallback
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.A_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorUpdateListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.e_2
import androidx.core.view.l0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.X_2
import base.BaseActivity
import base.ContextHolder
import color.ColorViewModel
import com.jaygoo.widget.RangeSeekBar
import construct.ObjectConstructor
import construct.UnsafeAllocator
import coordinator.CoordinatorParams
import data.LedDataManager
import insets.LegacyInsetsController
import json.JsonIOException
import menu.CascadingMenuInfo
import menu.CascadingMenuPopup
import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuItemImpl
import menu.MenuPresenterCallback
import menu.SubMenuBuilder
import mobile.led.banner.display.LedPadApplication
import mobile.led.banner.display.LightStickActivity
import mobile.led.banner.display.ShareActivity
import navigation.CloseListener
import reflection.ReflectionHelper
import room.ValidationResult
import schema.Column
import schema.TableInfo
import seekbar.RangeListener
import share.SharePanelListener
import sqlite.Database
import ui.EditorListener
import ui.LedStyle
import ui.SpeedFragment
import ui.TextStyleFragment
import viewmodel.CreationExtras
import viewmodel.ViewModelInitializer
import widget.ActionMenuPresenter
import widget.MenuItemHoverListener
import widget.PopupCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.TimeUnit

// kind selects which of the merged behaviours an instance provides; payload is the object it works on.
public class PermissionCallback(@JvmField public val kind: Int, @JvmField public var payload: Any?) : CloseListener,
	RangeListener, X_2, e_2, MenuBuilderCallback, ViewPropertyAnimatorUpdateListener, MenuItemHoverListener,
	MenuPresenterCallback, PopupCallback, ObjectConstructor, EditorListener, SharePanelListener, ColorViewModel,
	OnApplyWindowInsetsListener {

	public constructor() : this(2, null)

	/**
	 * Both branches produce kind 9; only the payload type depends on the API level, with 30 and
	 * later taking the first.
	 */
	public constructor(view: View) : this(9, null) {
		if (Build.VERSION.SDK_INT >= 30) {
			val controller = A_2(10, view)
			controller.j = view
			payload = controller
		} else {
			payload = LegacyInsetsController(10, view)
		}
	}

	public constructor(obj: WindowInsetsController) : this(9, null) {
		val controller = A_2(10, null)
		controller.k = obj
		payload = controller
	}

	public constructor(ts: Array<ViewModelInitializer<*>>) : this(7, null) {
		payload = ts
	}

	public constructor(view: EditText) : this(5, null) {
		android.support.v4.media.session.a_2.k(view, "editText cannot be null")
		payload = EditTextHelper(view)
	}

	public constructor(payload: ContentInfo) : this(8, null) {
		this.payload = payload
	}

	public override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
		if (menu is SubMenuBuilder) {
			// Closing a submenu closes its whole root menu as well.
			menu.parentMenu.getRootMenu().close(false)
		}
		val callback = (payload as ActionMenuPresenter).callback
		callback?.onCloseMenu(menu, allMenusAreClosing)
	}

	public override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
		val presenter = payload as ActionMenuPresenter
		// The presenter's own menu is not a submenu and is never forwarded.
		if (menu === presenter.menu) {
			return false
		}
		// Any other menu reaching here must be a SubMenuBuilder, or the cast throws.
		val item = (menu as SubMenuBuilder).item
		item.javaClass
		val callback = presenter.callback
		return if (callback != null) callback.onOpenSubMenu(menu) else false
	}

	public override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl) {
		val popup = payload as CascadingMenuPopup
		// A new hover cancels every pending submenu action, whichever menu posted it.
		popup.subMenuHoverHandler.removeCallbacksAndMessages(null)
		val showingMenus = popup.showingMenus
		val size = showingMenus.size
		var i = 0
		while (true) {
			if (i >= size) {
				i = -1
				break
			}
			if (menu === (showingMenus.get(i) as CascadingMenuInfo).menu) {
				break
			}
			i++
		}
		// A menu that is not among the showing menus schedules nothing.
		if (i == -1) {
			return
		}
		i++
		val nextMenuInfo: CascadingMenuInfo? = if (i < showingMenus.size) showingMenus.get(i) as CascadingMenuInfo else null
		val runnable = l0_2(
			this, nextMenuInfo, item, menu
		)
		// The submenu switch waits 200 ms. It is posted with the hovered menu as its token, so
		// onItemHoverExit can cancel just this menu's pending work.
		val uptimeMillis = SystemClock.uptimeMillis() + 200L
		val mHandler = popup.subMenuHoverHandler
		mHandler.postAtTime(runnable, menu, uptimeMillis)
	}

	public override fun onColorSelected(color: Int) {
		val fontColorSelectorView = (payload as TextStyleFragment).fontColorSelectorView
		fontColorSelectorView.resetSelection()
		LedPadApplication.instance
		val styleData = LedDataManager.getInstance().getEditorState().style
		// When no style is current, null is passed on instead of a style.
		var style: LedStyle? = null
		val current = styleData.d() as LedStyle?
		if (current != null) {
			current.fontColor = color
			style = current
		}
		styleData.i(style)
	}

	public override fun onPanelShown() {
		val shareActivity = payload as ShareActivity
		shareActivity.panelVisible = true
		shareActivity.updatePanel()
	}

	public override fun g(): ClipData {
		return (payload as ContentInfo).clip
	}

	public override fun onMenuModeChange(menu: MenuBuilder) {
		val menuCallback = payload as ToolbarMenuCallback
		if (menuCallback.actionBar.toolbar.isOverflowMenuShowing()) {
			menuCallback.windowCallback.onPanelClosed(108, menu)
		} else {
			val callback = menuCallback.windowCallback
			// The menu is reported open only when the window callback agrees to prepare the panel.
			if (callback.onPreparePanel(0, null, menu)) {
				callback.onMenuOpened(108, menu)
			}
		}
	}

	public override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
		return false
	}

	public override fun onItemHoverExit(menu: MenuBuilder, menuItem: MenuItem) {
		(payload as CascadingMenuPopup).subMenuHoverHandler.removeCallbacksAndMessages(menu)
	}

	public override fun k(): Int {
		return (payload as ContentInfo).flags
	}

	public override fun onRangeChanged(rangeSeekBar: RangeSeekBar, v: Float) {
	}

	public override fun onPanelHidden() {
		val shareActivity = payload as ShareActivity
		shareActivity.panelVisible = false
		shareActivity.updatePanel()
	}

	public override fun n(): ContentInfo {
		return payload as ContentInfo
	}

	public override fun o(): Int {
		return (payload as ContentInfo).source
	}

	public override fun onClose() {
		(payload as BaseActivity).finish()
	}

	public override fun construct(): Any {
		// Kind 17 allocates without calling any constructor. Kind 18 builds an EnumMap from a
		// parameterized type whose first argument is a Class. Every other kind invokes a no-arg
		// Constructor held in payload.
		when (kind) {
			17 -> {
				val cls = payload as Class<*>
				return try {
					UnsafeAllocator.INSTANCE.newInstance(cls)
				} catch (e2: Exception) {
					throw RuntimeException("Unable to create instance of $cls. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
						e2
					)
				}
			}

			18 -> {
				val type = payload as Type
				if (type !is ParameterizedType) {
					throw JsonIOException("Invalid EnumMap type: " + type.toString())
				}
				val keyType = type.actualTypeArguments[0]
				if (keyType !is Class<*>) {
					throw JsonIOException("Invalid EnumMap type: " + type.toString())
				}
				// The key type is erased at runtime; the enum type argument only satisfies the compiler.
				@Suppress("UNCHECKED_CAST")
				return EnumMap<TimeUnit, Any?>(keyType as Class<TimeUnit>)
			}

			else -> {
				val ctor2 = payload as Constructor<*>
				return try {
					ctor2.newInstance()
				} catch (e3: InstantiationException) {
					throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.constructorToString(
						ctor2
					)}' with no args", e3)
				} catch (e4: InvocationTargetException) {
					throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.constructorToString(
						ctor2
					)}' with no args", e4.cause)
				} catch (e5: IllegalAccessException) {
					ReflectionHelper.RECORD_HELPER
					throw RuntimeException(
						"Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
						e5
					)
				}
			}
		}
	}

	public override fun onAnimationUpdate(view: View) {
		((payload as DecorActionBar).containerView
			.getParent() as View).invalidate()
	}

	public override fun s(
		clazz: Class<*>,
		context: CreationExtras
	): ViewModel {
		var viewModel: ViewModel? = null
		// The loop does not stop at a match, so a later entry for the same class overrides an
		// earlier one. An initializer whose result is not a ViewModel counts as no match and ends
		// in the exception below.
		for (entry: ViewModelInitializer<*> in payload as Array<ViewModelInitializer<*>>) {
			if (entry.clazz == clazz) {
				val obj = entry.initializer.invoke(context)
				viewModel = if (obj is ViewModel) obj else null
			}
		}
		return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${clazz.name}")
	}

	public override fun onApplyWindowInsets(
		`object`: View,
		origInsets: WindowInsetsCompat
	): WindowInsetsCompat {
		val coordinatorLayout = payload as CoordinatorLayout

		var insets: WindowInsetsCompat = origInsets
		// Equal insets arriving again return at once, with no redraw flag change or layout
		// request.
		if (!Objects.equals(coordinatorLayout.s, insets)) {
			coordinatorLayout.s = insets
			val systemInset: Int = insets.d()
			var hasInset = false
			if (systemInset > 0) {
				hasInset = true
			}
			coordinatorLayout.t = hasInset
			// The layout draws itself only if there is an inset or a background.
			coordinatorLayout.setWillNotDraw(!hasInset && coordinatorLayout.getBackground() == null)
			if (!insets.a.m()) {
				val childCount = coordinatorLayout.getChildCount()
				var index = 0
				while (true) {
					if (index >= childCount) {
						break
					}
					val childAt = coordinatorLayout.getChildAt(index)
					ViewCompat.a
					// Only children with fitsSystemWindows and a behaviour are offered the insets,
					// in child order. Each one gets the result left by the previous one, and the
					// loop stops once insets.a.m() reports true.
					if (childAt.getFitsSystemWindows()) {
						val behavior = (childAt.getLayoutParams() as CoordinatorParams).behavior
						if (behavior != null) {
							insets = behavior.applyInsets(insets)
							if (insets.a.m()) {
								break
							}
						}
					}
					index++
				}
			}
			coordinatorLayout.requestLayout()
		}
		return insets
	}

	public override fun toString(): String {
		// Only the ContentInfo kind has its own text form.
		return if (kind != 8) super.toString() else "ContentInfoCompat{${payload}}"
	}

	public override fun onStopTrackingTouch(view: RangeSeekBar) {
		// The speed is truncated toward zero, so 2.9 becomes 2.
		val speed: Int = view.getLeftSeekBar().d().toInt()
		val fragment: Fragment = payload as SpeedFragment
		val activity: FragmentActivity = fragment.requireActivity()
		(activity as LightStickActivity).getStickView().setSpeed(speed)
		val activity2: FragmentActivity = fragment.requireActivity()
		(activity2 as LightStickActivity).applyChanges()
	}

	/**
	 * Formats are tried in the order JSON, ZIP, GZIP, and the first existing file wins. Temp names
	 * are never matched.
	 */
	public fun getCachedFile(url: String): File? {
		val jsonFile = File(parentDir(), cacheFileName(url, CacheFormat.JSON, false))
		if (jsonFile.exists()) {
			return jsonFile
		}
		val zipFile = File(parentDir(), cacheFileName(url, CacheFormat.ZIP, false))
		if (zipFile.exists()) {
			return zipFile
		}
		val gzipFile = File(parentDir(), cacheFileName(url, CacheFormat.GZIP, false))
		if (gzipFile.exists()) {
			return gzipFile
		}
		return null
	}

	/**
	 * This runs on every lookup, so a plain file at the directory path is deleted and the
	 * directory is recreated if it was removed meanwhile.
	 */
	public fun parentDir(): File {
		val holder = payload as ContextHolder
		val dir = File((holder.context as Context).cacheDir, "lottie_network_cache")
		if (dir.isFile) {
			dir.delete()
		}
		if (!dir.exists()) {
			dir.mkdirs()
		}
		return dir
	}

	@Throws(IOException::class)
	public fun writeTempCacheFile(url: String, stream: InputStream, format: CacheFormat): File {
		val fileName = cacheFileName(url, format, true)
		val file = File(parentDir(), fileName)
		try {
			val output: OutputStream = FileOutputStream(file)
			try {
				val buffer = ByteArray(1024)
				while (true) {
					val read = stream.read(buffer)
					if (read == -1) {
						break
					}
					output.write(buffer, 0, read)
				}
				output.flush()
			} finally {
				output.close()
			}
		} finally {
			stream.close()
		}
		return file
	}

	public companion object {
		@JvmStatic
		public fun cacheFileName(name: String, format: CacheFormat, isTemp: Boolean): String {
			var ext = format.extension
			if (isTemp) {
				ext = ".temp${ext}"
			}
			var safe = "[\\W]+".toRegex().replace(name, "")
			val maxLength = 242 - ext.length
			if (safe.length > maxLength) {
				try {
					val digest = MessageDigest.getInstance("MD5")
					val sb = StringBuilder()
					for (b in digest.digest(safe.toByteArray())) {
						sb.append(String.format("%02x", b))
					}
					safe = sb.toString()
				} catch (ignored: NoSuchAlgorithmException) {
					// This path runs only when MD5 is unavailable; it keeps the first maxLength
					// characters instead of hashing.
					safe = safe.substring(0, maxLength)
				}
			}
			return "lottie_cache_${safe}${ext}"
		}

		@JvmStatic
		public fun validateDatabase(db: Database): ValidationResult {
			val hashMap = HashMap<String, Column>(22)
			hashMap["id"] = Column("id", "INTEGER", true, 1, null, 1)
			hashMap["ledText"] = Column("ledText", "TEXT", true, 0, null, 1)
			hashMap["fontSize"] = Column("fontSize", "INTEGER", true, 0, null, 1)
			hashMap["fontFamily"] = Column("fontFamily", "TEXT", true, 0, null, 1)
			hashMap["fontFamilyIndex"] = Column("fontFamilyIndex", "INTEGER", true, 0, null, 1)
			hashMap["fontColor"] = Column("fontColor", "INTEGER", true, 0, null, 1)
			hashMap["fontGradient"] = Column("fontGradient", "INTEGER", true, 0, null, 1)
			hashMap["strokeColor"] = Column("strokeColor", "INTEGER", true, 0, null, 1)
			hashMap["strokeWidth"] = Column("strokeWidth", "INTEGER", true, 0, null, 1)
			hashMap["shadowColor"] = Column("shadowColor", "INTEGER", true, 0, null, 1)
			hashMap["shadowRadius"] = Column("shadowRadius", "INTEGER", true, 0, null, 1)
			hashMap["animationSpeed"] = Column("animationSpeed", "REAL", true, 0, null, 1)
			hashMap["direction"] = Column("direction", "INTEGER", true, 0, null, 1)
			hashMap["shineEnable"] = Column("shineEnable", "INTEGER", true, 0, null, 1)
			hashMap["sparkleEnable"] = Column("sparkleEnable", "INTEGER", true, 0, null, 1)
			hashMap["backgroundType"] = Column("backgroundType", "INTEGER", true, 0, null, 1)
			hashMap["backgroundColor"] = Column("backgroundColor", "INTEGER", true, 0, null, 1)
			hashMap["backgroundGradient"] = Column("backgroundGradient", "INTEGER", true, 0, null, 1)
			hashMap["backgroundDefaultImage"] = Column("backgroundDefaultImage", "INTEGER", true, 0, null, 1)
			hashMap["backgroundCustomImage"] = Column("backgroundCustomImage", "TEXT", true, 0, null, 1)
			hashMap["backgroundDynamicImage"] = Column("backgroundDynamicImage", "INTEGER", true, 0, null, 1)
			hashMap["updateTimestamp"] = Column("updateTimestamp", "INTEGER", true, 0, null, 1)
			val expected = TableInfo("led_data", hashMap, HashSet(0), HashSet(0))
			val found = TableInfo.read(db, "led_data")
			if (expected != found) {
				return ValidationResult(
					false,
					"led_data(mobile.led.banner.display.LedData).\n Expected:\n$expected\n Found:\n$found"
				)
			}
			val hashMap2 = HashMap<String, Column>(2)
			hashMap2["id"] = Column("id", "INTEGER", true, 1, null, 1)
			hashMap2["color"] = Column("color", "INTEGER", true, 0, null, 1)
			val expectedColor = TableInfo("custom_color", hashMap2, HashSet(0), HashSet(0))
			val foundColor = TableInfo.read(db, "custom_color")
			if (expectedColor != foundColor) {
				return ValidationResult(
					false,
					"custom_color(mobile.led.banner.display.CustomColorValue).\n Expected:\n$expectedColor\n Found:\n$foundColor"
				)
			}
			val hashMap3 = HashMap<String, Column>(2)
			hashMap3["id"] = Column("id", "INTEGER", true, 1, null, 1)
			hashMap3["text"] = Column("text", "TEXT", true, 0, null, 1)
			val expectedFrequent = TableInfo("custom_frequent", hashMap3, HashSet(0), HashSet(0))
			val foundFrequent = TableInfo.read(db, "custom_frequent")
			if (expectedFrequent != foundFrequent) {
				return ValidationResult(
					false,
					"custom_frequent(mobile.led.banner.display.CustomFrequent).\n Expected:\n$expectedFrequent\n Found:\n$foundFrequent"
				)
			}
			return ValidationResult(true, null)
		}
	}
}
