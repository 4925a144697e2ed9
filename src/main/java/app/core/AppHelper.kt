/*
 * Collects unrelated callbacks in one class, and the constructor mode picks how each shared
 * interface method behaves. Slider releases and color-page selections read the current LedData
 * from the app-wide live data, change one field chosen by mode, and hand the same object back to
 * setValue. construct supplies empty collections for Gson's object construction, chosen by mode.
 * Logging goes to stdout in mode 18 and to Android's log otherwise. getDatabase lazily creates the
 * Room database kept in AppDatabase.instance.
 */
package app.core

import android.content.Context
import android.util.Log
import androidx.room.Room
import app.frequent.LedData
import app.frequent.PageSelectionListener
import app.util.AppUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.logging.Level
import mobile.led.banner.display.AppDatabase
import com.airbnb.lottie.value.Keyframe
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor

/**
 * 按模式区分的通用回调：数据库创建、日志输出、拖动条与颜色选择监听等
 */
class AppHelper(@JvmField val mode: Int) : PageSelectionListener, OnRangeChangedListener, ObjectConstructor<Any> {
    private fun onRangeStart(view: RangeSeekBar, leftValue: Float) {
    }

    private fun onRangeMoved(view: RangeSeekBar, leftValue: Float) {
    }

    private fun onRangeEnd(view: RangeSeekBar, leftValue: Float) {
    }

    /**
     * Nothing happens here in any mode, so font size and the other slider fields change only when
     * the touch stops.
     */
    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float) {
        when(mode){
            11->{

            }
        }
    }

    /**
     * Together with getStartDelayProgress this gives a fixed progress window of 0 to 1 in every
     * mode.
     */
    fun getEndProgress(): Float {
        return 1.0F
    }

    fun isCachedValueEnabled(progress: Float): Boolean {
        // Calling isCachedValueEnabled or getCurrentKeyframe throws IllegalStateException in every mode.
        error("not implemented")
    }

    fun getStartDelayProgress(): Float {
        return 0F
    }

    fun getCurrentKeyframe(): Keyframe<Any> {
        error("not implemented")
    }

    override fun onPageSelected(color: Int) {
        when(mode){
            12->{
                val ledLiveData = AppUtils.getInstance().getLedLiveData().ledDataLive
                // When the live data holds null, apply is skipped and null is passed to setValue
                // unchanged.
                ledLiveData.setValue((ledLiveData.value as LedData?)?.apply {
                    // 阴影颜色
                    shadowColor = color
                })
            }
            else->{
                // Every mode other than 12, including 11 and 13, lands here and writes the stroke
                // color.
                val ledLiveData = AppUtils.getInstance().getLedLiveData().ledDataLive
                ledLiveData.setValue((ledLiveData.value as LedData?)?.apply {
                    // 描边颜色
                    strokeColor = color
                })
            }
        }
    }

    /**
     * Returns false for any progress, and isEmpty below returns true, whatever the mode.
     */
    fun isValueChanged(progress: Float): Boolean {
        return false
    }

    fun isEmpty(): Boolean {
        return true
    }

    override fun onStopTrackingTouch(view: RangeSeekBar) {
        when (mode) {
            // Float progress is truncated toward zero by toInt, so a slider left at 24.9 stores
            // font size 24.
            11->{
                // 拖拽条改变字体大小
                val fontSize = view.leftSeekBar.progress.toInt()
                val ledLiveData = AppUtils.getInstance().getLedLiveData().ledDataLive
                ledLiveData.setValue((ledLiveData.value as LedData?)?.apply {
                    this.fontSize = fontSize
                })
            }
            13->{
                // 阴影半径
                val shadowSize = view.leftSeekBar.progress.toInt()
                val ledLiveData = AppUtils.getInstance().getLedLiveData().ledDataLive
                ledLiveData.setValue((ledLiveData.value as LedData?)?.apply {
                    this.shadowRadius = shadowSize
                })
            }
            else->{
                // Any mode other than 11 and 13 writes the stroke width, using the same
                // truncation.
                val strokeWidth = view.leftSeekBar.progress.toInt()
                val ledLiveData = AppUtils.getInstance().getLedLiveData().ledDataLive
                ledLiveData.setValue((ledLiveData.value as LedData?)?.apply {
                    // 文字描边
                    this.strokeWidth = strokeWidth
                })
            }
        }
    }

    /**
     * Modes 0 to 5 each return a new empty collection, and any other mode returns LinkedTreeMap(true).
     */
    override fun construct(): Any = when (mode) {
        0->{ArrayDeque<Any>()}
        1->{ArrayList<Any>()}
        2->{ConcurrentSkipListMap<Any, Any>()}
        3->{ConcurrentHashMap<Any, Any>()}
        4->{TreeMap<Any, Any>()}
        5->{LinkedHashMap<Any, Any>()}
        else ->{ LinkedTreeMap<Any, Any>(true) }
    }

    /** 检查是否被中断*/
    @Throws(InterruptedIOException::class)
    fun checkInterrupted() {
        // Thread.interrupted() clears the flag as it reads it, so interrupt() sets it again before
        // throwing and callers further up still see the thread as interrupted.
        if (Thread.interrupted()) {
            // 清除标志位，重新设置
            Thread.currentThread().interrupt()
            throw InterruptedIOException("interrupted")
        }
    }

    fun logMessage(level: Level, msg: String) {
        when(mode){
           // Mode 18 prints every level, including Level.OFF, which the Android branch drops.
           18 -> {
                println("[$level] $msg")
            }
            else -> if (level != Level.OFF) {
                // Every message uses the fixed tag "EventBus", and its priority comes from
                // toAndroidLogLevel.
                Log.println(
                    toAndroidLogLevel(level),
                    "EventBus", msg
                )
            }
        }
    }

    fun logError(level: Level, msg: String, e: Throwable) {
        when(mode){
            18 -> {
                println("[$level] $msg")
                e.printStackTrace(System.out)
            }
            else -> if (level != Level.OFF) {
                // The stack trace goes after a newline in the same log entry, so message and trace
                // stay together.
                Log.println(
                    toAndroidLogLevel(level),
                    "EventBus",
                    "$msg\n${Log.getStackTraceString(e)}"
                )
            }
        }
    }

    /**
     * 获取数据库
     */
    @Synchronized
    fun getDatabase(context: Context): AppDatabase {
        // The check and the assignment run under this object's lock, and later calls return the
        // cached database.
        if (AppDatabase.instance == null) {
            AppDatabase.instance = buildDatabase(context)
        }
        return AppDatabase.instance!!
    }

    companion object {
        @JvmStatic
        fun toAndroidLogLevel(javaLevel: Level): Int {
            // Example: CONFIG is 700, which is below INFO (800) but not below FINE (500), so it
            // maps to DEBUG. FINEST (300) maps to VERBOSE, and WARNING (900) maps to WARN.
            val value = javaLevel.intValue()
            if (value < Level.INFO.intValue()) {
                return if (value < Level.FINE.intValue()) {
                    // 日志级别：VERBOSE
                    Log.VERBOSE
                } else {
                    // 日志级别：DEBUG
                    Log.DEBUG
                }
            }
            if (value < Level.WARNING.intValue()) {
                return Log.INFO
            }
            // SEVERE and anything above it, including OFF, map to ERROR, though both loggers above
            // skip OFF before calling this.
            return if (value < Level.SEVERE.intValue()) {
                Log.WARN
            } else {
                Log.ERROR
            }
        }

        @Volatile
        @JvmField
        var instance: AppHelper? = null

        /**
         * 构建数据库：允许主线程查询，迁移缺失时重建
         */
        @JvmStatic
        fun buildDatabase(context: Context): AppDatabase {
            // Each build uses the same file name and so opens the same on-disk database. The
            // callback is registered before build(), so Room runs it when the database is created
            // or opened.
            return Room.databaseBuilder(context, AppDatabase::class.java, "ledPad_app_database.db")
                .addCallback(AppDatabase.databaseCallback)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
