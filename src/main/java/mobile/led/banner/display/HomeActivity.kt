/*
 * Home screen that shows saved LED entries in a banner pager and sends its buttons to shared click
 * listeners. onCreate lays out edge to edge and opens GuideActivity on first launch. It then wires
 * the banner to an indicator that calls back into openLed and observes a Room LiveData of led_data
 * rows, newest first. openLed posts the chosen entry to the shared LED live data before it starts
 * LedActivity with action "play". LedActivity observes that same live data, so it receives the
 * entry there and not through the intent.
 */
package mobile.led.banner.display

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.room.RoomSQLiteQuery

import com.zhpan.bannerview.BannerViewPager

import app.frequent.AppInfo
import app.frequent.HomeClickListener
import app.frequent.LedBannerIndicatorView
import app.frequent.LedBannerViewListener
import app.frequent.LedData
import app.frequent.LedDataQueryCallable
import app.frequent.LedObserverCallback
import app.frequent.ObserverWrapper
import app.frequent.RecycleListenerAdapter

import app.util.AppUtils

class HomeActivity : AppCompatActivity(), LedBannerViewListener {
    private val screenFlags = AppInfo.getFlags()
    @JvmField
    var showingEmptyView = false
    /**
     * Starts at -1, which is outside any valid list index.
     */
    @JvmField
    var selectedPosition: Int = -1
    lateinit var bannerView: BannerViewPager<LedData>

    lateinit var bannerIndicator: LedBannerIndicatorView
    private lateinit var playBtn: ImageButton
    private lateinit var newLedBtn: ImageButton
    private lateinit var sendBtn: ImageButton
    private lateinit var copyBtn: ImageButton
    private lateinit var editBtn: ImageButton
    private lateinit var deleteBtn: ImageButton
    private lateinit var settingBtn: ImageView
    lateinit var titleText: TextView
    lateinit var infoText: TextView
    @JvmField
    var countText: TextView? = null


    override fun openLed(ledData: LedData?) {
        LedPadApplication.instance.apply {
            // The entry goes through the shared live data, not an intent extra; only the "play"
            // action travels in the intent.
            AppUtils.getInstance().ledLiveData.postLedData(ledData)
        }
        val gotoPlayLed = Intent(this@HomeActivity, LedActivity::class.java)
        gotoPlayLed.putExtra("action", "play")
        startActivity(gotoPlayLed)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity)

        // These three steps let the layout draw behind a transparent navigation bar. With contrast
        // enforcement left on, the system may still draw a scrim behind it.
        window.setNavigationBarContrastEnforced(false)
        window.navigationBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        val app = (application as LedPadApplication)
        val sharedPreferences = app.sharedPreferences
        // A missing key reads as true, so a fresh install counts as a first launch. This activity
        // does not finish, so it keeps building underneath the guide.
        val isFirstLaunch = sharedPreferences.getBoolean("firstLaunched", true)
        if (isFirstLaunch) {
            val goto = Intent(this , GuideActivity::class.java)
            startActivity(goto)
        }

        val titleView = findViewById<TextView>(R.id.title)
        titleView.requestFocus()

        bannerView = findViewById(R.id.bannerView)

        settingBtn = findViewById(R.id.settingBtn)
        playBtn = findViewById(R.id.btnPlay)
        newLedBtn = findViewById(R.id.newBtn)
        editBtn = findViewById(R.id.editBtn)
        copyBtn = findViewById(R.id.copyBtn)
        deleteBtn = findViewById(R.id.deleteBtn)
        sendBtn = findViewById(R.id.sendBtn)
        
        titleText = findViewById(R.id.title)
        infoText = findViewById(R.id.info)
        countText = findViewById(R.id.ledCount)

        // The indicator is built in code with this activity as its listener, which is how a banner
        // choice reaches openLed.
        bannerIndicator = LedBannerIndicatorView(this, null, 0)
        bannerIndicator.setLedBannerViewListener(this)

        // The adapter and the indicator must be set before create(), which builds the pager from
        // them.
        bannerView.setAdapter(RecycleListenerAdapter(this)).setIndicatorView(bannerIndicator).create()


        val ledDao = AppDatabase.getInstance(this).ledDao()
        // The query has no bind arguments, hence the count of 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM led_data ORDER BY updateTimestamp DESC", 0)
        // The LiveData watches the led_data table, so any write to it reruns the query. The new
        // list then goes to the observer below.
        val ledListLive = ledDao.database.invalidationTracker
            .createLiveData(arrayOf("led_data"), false, LedDataQueryCallable(ledDao, query))
        val observerCallback = LedObserverCallback(0, this)
        val ledListObserver = ObserverWrapper(observerCallback, 0)
        // The activity is the lifecycle owner, so updates arrive only while it is started and
        // observation ends when it is destroyed.
        ledListLive.observe(this, ledListObserver)

        // Every button gets a HomeClickListener on this activity, and the listeners differ only in
        // their integer argument.
        newLedBtn.setOnClickListener(HomeClickListener(this, 5))
        settingBtn.setOnClickListener(HomeClickListener(this, 0))
        sendBtn.setOnClickListener(HomeClickListener(this, 6))
        findViewById<ImageView>(R.id.moreBtn).setOnClickListener(HomeClickListener(this, 4))
        playBtn.setOnClickListener(HomeClickListener(this, 2))
        editBtn.setOnClickListener(HomeClickListener(this, 7))
        copyBtn.setOnClickListener(HomeClickListener(this, 3))
        findViewById<ImageButton>(R.id.backBtn).setOnClickListener(HomeClickListener(this, 1))
        deleteBtn.setOnClickListener(HomeClickListener(this, 8))
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
