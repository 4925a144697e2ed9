/*
 * Provides many unrelated callbacks, factories and helpers from one class, each instance serving
 * only the role its constructor set up in payload. Payload can be a menu presenter, an LED
 * fragment, a share activity, a ContentInfo, a CoordinatorLayout, a Context for the Lottie network
 * cache, a light-stick fragment or an array of ViewModel initializers. Every method casts payload
 * to the type it needs, so calling a method meant for another role throws ClassCastException. Only
 * construct() and toString() read kind. The companion object holds the cache file naming used by
 * the cache methods and a Room schema check for three tables.
 */
package app.dispatch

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
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorUpdateListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.app.Activity
import app.frequent.LedData
import app.frequent.LedFragment
import app.frequent.LightStickFragment
import app.frequent.PageSelectionListener
import app.util.AppUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.airbnb.lottie.network.FileExtension
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import androidx.appcompat.view.menu.BaseMenuPresenter
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import mobile.led.banner.display.LightStickActivity
import mobile.led.banner.display.ShareActivity
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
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
public class PermissionCallback(@JvmField public val kind: Int, @JvmField public var payload: Any?) :
	OnRangeChangedListener, ViewModelProvider.Factory, MenuBuilder.Callback, ViewPropertyAnimatorUpdateListener, MenuItemHoverListener,
	MenuPresenter.Callback, ObjectConstructor<Any>, PageSelectionListener,
	OnApplyWindowInsetsListener {

	/**
	 * Kind 2 matches only the else branch of construct(), which needs a Constructor in payload;
	 * until payload is set, every casting method fails.
	 */
	public constructor() : this(2, null)

	/**
	 * Uses kind 9, which the WindowInsetsController constructor also uses, so kind alone does not
	 * tell which controller payload holds.
	 */
	public constructor(view: View) : this(9, null) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			payload = SoftwareKeyboardControllerCompat(view)
		} else {
			payload = SoftwareKeyboardControllerCompat(view)
		}
	}

	/**
	 * Payload ends up as the compat wrapper, not the platform controller passed in.
	 */
	public constructor(insetsController: WindowInsetsController) : this(9, null) {
		payload = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(insetsController)
	}

	/**
	 * Payload keeps the array itself; create() builds a new factory from it on each call.
	 */
	public constructor(initializers: Array<ViewModelInitializer<*>>) : this(7, null) {
		payload = initializers
	}

	/**
	 * checkNotNull throws with the given message before any helper is made, so payload only ever
	 * holds a helper for a real field.
	 */
	public constructor(view: EditText) : this(5, null) {
		androidx.core.util.Preconditions.checkNotNull(view, "editText cannot be null")
		payload = EmojiEditTextHelper(view)
	}

	/**
	 * Kind 8 is what toString() checks; getClip, getFlags, getSource and getWrapped all read this
	 * payload.
	 */
	public constructor(payload: ContentInfo) : this(8, null) {
		this.payload = payload
	}

	/**
	 * When a submenu closes, its root menu is closed too, with false passed to close(). The
	 * presenter's own callback, if set, then gets the original menu and flag.
	 */
	public override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
		if (menu is SubMenuBuilder) {
			menu.getRootMenu().close(false)
		}
		val callback = (payload as BaseMenuPresenter).callback
		callback?.onCloseMenu(menu, allMenusAreClosing)
	}

	/**
	 * Only a SubMenuBuilder is forwarded; a plain MenuBuilder gets false at once. Otherwise the
	 * result is the presenter callback's answer, or false when the presenter has no callback.
	 */
	public override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
		val presenter = payload as BaseMenuPresenter
		if (menu !is SubMenuBuilder) {
			return false
		}
		val item = menu.item
		item.javaClass
		val callback = presenter.callback
		return if (callback != null) callback.onOpenSubMenu(menu) else false
	}

	public override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
		// Scheduling the submenu needs CascadingMenuPopup's handler and showing menus, which
		// appcompat keeps package-private, so hovering does nothing here.
	}

	/**
	 * Choosing a gradient first clears any plain colour selection in the fragment's selector, then
	 * writes the index into the shared LED style LiveData. If the LiveData holds null, null is set
	 * again, so observers still receive a value. Example: with a current style and gradientIndex
	 * 3, fontGradient becomes 3 and the same object is set back. setValue must run on the main
	 * thread.
	 */
	public override fun onPageSelected(gradientIndex: Int) {
		val fontColorSelectorView = (payload as LedFragment).fontColorSelectorView
		fontColorSelectorView.clearSelection()
		val styleData = AppUtils.getInstance().getLedLiveData().ledDataLive
		var style: LedData? = null
		val current = styleData.value as LedData?
		if (current != null) {
			current.fontGradient = gradientIndex
			style = current
		}
		styleData.setValue(style)
	}

	/**
	 * Marks the share activity as holding its permissions before it refreshes its Bluetooth state;
	 * onPanelHidden does the same with false.
	 */
	public fun onPanelShown() {
		val shareActivity = payload as ShareActivity
		shareActivity.hasPermissions = true
		shareActivity.refreshBluetoothState()
	}

	public fun getClip(): ClipData {
		return (payload as ContentInfo).clip
	}

	public override fun onMenuModeChange(menu: MenuBuilder) {
		// Reporting the panel needs ToolbarActionBar's toolbar and window callback, which appcompat
		// keeps package-private, so a mode change does nothing here.
	}

	public override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
		return false
	}

	public override fun onItemHoverExit(menu: MenuBuilder, menuItem: MenuItem) {
	}

	public fun getFlags(): Int {
		return (payload as ContentInfo).flags
	}

	public override fun onRangeChanged(rangeSeekBar: RangeSeekBar, leftValue: Float) {
	}

	public fun onPanelHidden() {
		val shareActivity = payload as ShareActivity
		shareActivity.hasPermissions = false
		shareActivity.refreshBluetoothState()
	}

	public fun getWrapped(): ContentInfo {
		return payload as ContentInfo
	}

	public fun getSource(): Int {
		return (payload as ContentInfo).source
	}

	/**
	 * Payload must be an Activity here.
	 */
	public fun onClose() {
		(payload as Activity).finish()
	}

	public override fun construct(): Any {
		when (kind) {
			// Kind 17 allocates an instance of the class in payload without running any
			// constructor, so its fields keep their default values. Any failure is wrapped with a
			// hint about registering a creator.
			17 -> {
				val cls = payload as Class<*>
				return try {
					UnsafeAllocator.INSTANCE.newInstance(cls)
				} catch (e: Exception) {
					throw RuntimeException("Unable to create instance of $cls. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
						e
					)
				}
			}

			// Kind 18 needs payload to be a parameterized type whose first argument is a class, as
			// in EnumMap<Day, String>. A raw EnumMap or a type-variable key throws
			// JsonIOException.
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
				// Any other kind calls the stored no-args constructor. An exception thrown inside
				// that constructor is unwrapped, so the RuntimeException's cause is the original
				// error and not the InvocationTargetException.
				val ctor = payload as Constructor<*>
				return try {
					ctor.newInstance()
				} catch (e: InstantiationException) {
					throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.constructorToString(
						ctor
					)}' with no args", e)
				} catch (e: InvocationTargetException) {
					throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.constructorToString(
						ctor
					)}' with no args", e.cause)
				} catch (e: IllegalAccessException) {
					throw RuntimeException(
						"Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
						e
					)
				}
			}
		}
	}

	public override fun onAnimationUpdate(view: View) {
		// The animated view is the action bar container, whose parent is redrawn.
		(view
			.getParent() as View).invalidate()
	}

	/**
	 * Delegates to lifecycle's factory built over the stored initializers, so no lookup state is
	 * kept between calls.
	 */
	public override fun <T : ViewModel> create(
		clazz: Class<T>,
		context: CreationExtras
	): T {
		var viewModel: ViewModel? = null
		// ViewModelInitializer keeps its class and function internal, so lifecycle's own factory
		// over the same initializers picks the entry for the class.
		@Suppress("UNCHECKED_CAST")
		viewModel = ViewModelProvider.Factory.from(*(payload as Array<ViewModelInitializer<*>>)).create(clazz, context)
		@Suppress("UNCHECKED_CAST")
		return (viewModel ?: throw IllegalArgumentException("No initializer set for given class ${clazz.name}")) as T
	}

	public override fun onApplyWindowInsets(
		view: View,
		origInsets: WindowInsetsCompat
	): WindowInsetsCompat {
		// Applies new window insets to the CoordinatorLayout in payload and returns what is left
		// after its children's behaviours have used them.
		val coordinatorLayout = payload as CoordinatorLayout

		var insets: WindowInsetsCompat = origInsets
		// Equal insets arriving again return at once, with no redraw flag change or layout
		// request.
		// CoordinatorLayout keeps its stored insets and status-bar flag private, so they are read
		// here but not written.
		if (!Objects.equals(coordinatorLayout.lastWindowInsets, insets)) {
			// Only the top system-window inset affects drawing. The layout skips drawing when that
			// inset is 0 and it has no background. Example: top 0 with a background keeps drawing
			// on, and top 24 keeps it on regardless of background.
			val systemInset: Int = insets.getSystemWindowInsetTop()
			var hasInset = false
			if (systemInset > 0) {
				hasInset = true
			}
			coordinatorLayout.setWillNotDraw(!hasInset && coordinatorLayout.getBackground() == null)
			// Insets that are already consumed are not offered to any child, but a layout pass is
			// still requested.
			if (!insets.isConsumed()) {
				val childCount = coordinatorLayout.getChildCount()
				var index = 0
				while (true) {
					if (index >= childCount) {
						break
					}
					val child = coordinatorLayout.getChildAt(index)
					// Only children with fitsSystemWindows and a behaviour are offered the insets,
					// in child order. Each one gets the result left by the previous one, and the
					// loop stops once insets.isConsumed() reports true.
					if (child.getFitsSystemWindows()) {
						// The behaviour comes from the child's CoordinatorLayout.LayoutParams; a
						// child without one is skipped.
						val behavior = (child.getLayoutParams() as CoordinatorLayout.LayoutParams).behavior as CoordinatorLayout.Behavior<View>?
						if (behavior != null) {
							insets = behavior.onApplyWindowInsets(coordinatorLayout, child, insets)
							if (insets.isConsumed()) {
								break
							}
						}
					}
					index++
				}
			}
			// Runs whenever the insets differ from the stored ones, even if a behaviour consumed
			// them.
			coordinatorLayout.requestLayout()
		}
		// This is the result of the last behaviour that ran, or the original insets if none ran.
		return insets
	}

	public override fun toString(): String {
		// Kind 8 prints the wrapped ContentInfo inside ContentInfoCompat{...}; other kinds print
		// Any's class-name-and-hash form.
		return if (kind != 8) super.toString() else "ContentInfoCompat{${payload}}"
	}

	public override fun onStopTrackingTouch(view: RangeSeekBar) {
		// The float value is truncated toward zero, so 7.9 becomes speed 7. requireActivity throws
		// if the fragment is no longer attached.
		val speed: Int = view.getLeftSeekBar().getProgress().toInt()
		val fragment: Fragment = payload as LightStickFragment
		(fragment.requireActivity() as LightStickActivity).getLightStickView().setSpeed(speed)
		(fragment.requireActivity() as LightStickActivity).startAnimation()
	}

	/**
	 * Looks for a finished download in the fixed order JSON, ZIP, GZIP and returns the first that
	 * exists. Names are built with isTemp false, so files from writeTempCacheFile are never
	 * returned. Each parentDir() call may create the directory.
	 */
	public fun getCachedFile(url: String): File? {
		val jsonFile = File(parentDir(), cacheFileName(url, FileExtension.JSON, false))
		if (jsonFile.exists()) {
			return jsonFile
		}
		val zipFile = File(parentDir(), cacheFileName(url, FileExtension.ZIP, false))
		if (zipFile.exists()) {
			return zipFile
		}
		val gzipFile = File(parentDir(), cacheFileName(url, FileExtension.GZIP, false))
		if (gzipFile.exists()) {
			return gzipFile
		}
		return null
	}

	/**
	 * Payload must be a Context. A plain file with the directory's name is deleted first so that
	 * mkdirs can create the directory in its place.
	 */
	public fun parentDir(): File {
		val context = payload as Context
		val dir = File(context.cacheDir, "lottie_network_cache")
		if (dir.isFile) {
			dir.delete()
		}
		if (!dir.exists()) {
			dir.mkdirs()
		}
		return dir
	}

	@Throws(IOException::class)
	public fun writeTempCacheFile(url: String, stream: InputStream, format: FileExtension): File {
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
		public fun cacheFileName(name: String, format: FileExtension, isTemp: Boolean): String {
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
						// %02x on a Byte prints its unsigned value, so each byte gives exactly two
						// hex digits, even a negative one.
						sb.append(String.format("%02x", b))
					}
					safe = sb.toString()
				} catch (ignored: NoSuchAlgorithmException) {
					safe = safe.substring(0, maxLength)
				}
			}
			return "lottie_cache_${safe}${ext}"
		}

		@JvmStatic
		public fun validateDatabase(db: SupportSQLiteDatabase): ValidationResult {
			// Holds 22 entries, one per column. animationSpeed is the only REAL column, and
			// ledText, fontFamily and backgroundCustomImage are TEXT.
			val ledDataColumns = HashMap<String, Column>(22)
			ledDataColumns["id"] = Column("id", "INTEGER", true, 1, null, 1)
			ledDataColumns["ledText"] = Column("ledText", "TEXT", true, 0, null, 1)
			ledDataColumns["fontSize"] = Column("fontSize", "INTEGER", true, 0, null, 1)
			ledDataColumns["fontFamily"] = Column("fontFamily", "TEXT", true, 0, null, 1)
			ledDataColumns["fontFamilyIndex"] = Column("fontFamilyIndex", "INTEGER", true, 0, null, 1)
			ledDataColumns["fontColor"] = Column("fontColor", "INTEGER", true, 0, null, 1)
			ledDataColumns["fontGradient"] = Column("fontGradient", "INTEGER", true, 0, null, 1)
			ledDataColumns["strokeColor"] = Column("strokeColor", "INTEGER", true, 0, null, 1)
			ledDataColumns["strokeWidth"] = Column("strokeWidth", "INTEGER", true, 0, null, 1)
			ledDataColumns["shadowColor"] = Column("shadowColor", "INTEGER", true, 0, null, 1)
			ledDataColumns["shadowRadius"] = Column("shadowRadius", "INTEGER", true, 0, null, 1)
			ledDataColumns["animationSpeed"] = Column("animationSpeed", "REAL", true, 0, null, 1)
			ledDataColumns["direction"] = Column("direction", "INTEGER", true, 0, null, 1)
			ledDataColumns["shineEnable"] = Column("shineEnable", "INTEGER", true, 0, null, 1)
			ledDataColumns["sparkleEnable"] = Column("sparkleEnable", "INTEGER", true, 0, null, 1)
			ledDataColumns["backgroundType"] = Column("backgroundType", "INTEGER", true, 0, null, 1)
			ledDataColumns["backgroundColor"] = Column("backgroundColor", "INTEGER", true, 0, null, 1)
			ledDataColumns["backgroundGradient"] = Column("backgroundGradient", "INTEGER", true, 0, null, 1)
			ledDataColumns["backgroundDefaultImage"] = Column("backgroundDefaultImage", "INTEGER", true, 0, null, 1)
			ledDataColumns["backgroundCustomImage"] = Column("backgroundCustomImage", "TEXT", true, 0, null, 1)
			ledDataColumns["backgroundDynamicImage"] = Column("backgroundDynamicImage", "INTEGER", true, 0, null, 1)
			ledDataColumns["updateTimestamp"] = Column("updateTimestamp", "INTEGER", true, 0, null, 1)
			val expected = TableInfo("led_data", ledDataColumns, HashSet(0), HashSet(0))
			val found = TableInfo.read(db, "led_data")
			if (expected != found) {
				return ValidationResult(
					false,
					"led_data(mobile.led.banner.display.LedData).\n Expected:\n$expected\n Found:\n$found"
				)
			}
			val colorColumns = HashMap<String, Column>(2)
			colorColumns["id"] = Column("id", "INTEGER", true, 1, null, 1)
			colorColumns["color"] = Column("color", "INTEGER", true, 0, null, 1)
			val expectedColor = TableInfo("custom_color", colorColumns, HashSet(0), HashSet(0))
			val foundColor = TableInfo.read(db, "custom_color")
			if (expectedColor != foundColor) {
				return ValidationResult(
					false,
					"custom_color(mobile.led.banner.display.CustomColorValue).\n Expected:\n$expectedColor\n Found:\n$foundColor"
				)
			}
			val frequentColumns = HashMap<String, Column>(2)
			frequentColumns["id"] = Column("id", "INTEGER", true, 1, null, 1)
			frequentColumns["text"] = Column("text", "TEXT", true, 0, null, 1)
			val expectedFrequent = TableInfo("custom_frequent", frequentColumns, HashSet(0), HashSet(0))
			val foundFrequent = TableInfo.read(db, "custom_frequent")
			if (expectedFrequent != foundFrequent) {
				return ValidationResult(
					false,
					"custom_frequent(mobile.led.banner.display.CustomFrequent).\n Expected:\n$expectedFrequent\n Found:\n$foundFrequent"
				)
			}
			// Reached only when all three tables match.
			return ValidationResult(true, null)
		}
	}
}
