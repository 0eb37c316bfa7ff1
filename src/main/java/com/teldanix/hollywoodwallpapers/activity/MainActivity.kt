/*
 * Main screen: a pager of four tabbed fragments, a search box that filters only the Categories
 * tab, a one-time daily alarm, and a double-press back to exit. onCreate stores the application
 * context first, then builds the tabs and system bar styling. It schedules the alarm only on the
 * first launch, recorded in preferences. Page changes write the selected index into
 * AppState.scrollPosition. Query changes read that index to decide whether to pass the text to the
 * CategoryFragment, and leaving that tab clears its filter.
 */
package com.teldanix.hollywoodwallpapers.activity

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.support.v4.view.ViewPager
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.ads.AdsManager
import app.adapter.WallpaperPagerAdapter
import app.fragment.CategoryFragment
import app.fragment.FavoriteFragment
import app.fragment.PopularFragment
import app.fragment.RecentFragment
import app.state.AppState.INSTANCE as AppState
import com.google.firebase.iid.FirebaseInstanceId
import com.teldanix.hollywoodwallpapers.R
import com.teldanix.hollywoodwallpapers.notification.AlarmReceiver
import kotlinx.android.synthetic.main.activity_main.*
import java.util.Calendar

/**
 * The tab order set up in initViews is fixed: index 2 must stay CategoryFragment for the
 * casts below.
 */
class MainActivity : DrawerActivity(), SearchView.OnQueryTextListener, ViewPager.OnPageChangeListener {
    /**
     * Assigned in initViews; onQueryTextChange and onPageSelected read it, so neither may run
     * before initViews.
     */
    lateinit var viewPagerAdapter: WallpaperPagerAdapter
    /**
     * Set by the first back press; a back press that finds it true leaves the activity.
     */
    var exitPressed: Boolean = false

    companion object {
        /**
         * Static entry point so code holding a MainActivity can reach the private collapseSearch.
         */
        @JvmStatic fun collapseSearchOf(activity: MainActivity) = activity.collapseSearch()

        /**
         * Holds the application context, set in onCreate; scheduleAlarm reads it, so it throws if
         * called before onCreate.
         */
        lateinit var context: Context

        /**
         * Sets a single exact RTC_WAKEUP broadcast to AlarmReceiver; nothing in this method
         * repeats it.
         */
        fun scheduleAlarm() {
            // Targets the next 11:00:00 local time: today's, or tomorrow's once that hour has
            // passed.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 11)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            // Example: at 14:30 the 11:00:00 target is already past, so one day is added and it
            // fires tomorrow at 11:00. Milliseconds are not reset and keep the current value.
            if (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DATE, 1)

            val intent = Intent(context, AlarmReceiver::class.java)
            // Request code 0 and no flags give a matching PendingIntent on every call, so a new
            // setExact with it replaces the pending alarm rather than adding a second one.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0)

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must precede the scheduleAlarm call below, which reads this field.
        context = applicationContext
        // Throws if the theme provides no support action bar.
        supportActionBar!!.hide()

        initViews()

        val instanceID = FirebaseInstanceId.getInstance()
        instanceID.instanceId.addOnCompleteListener(TokenCompleteListener.instance)

        val preference = PreferenceManager.getDefaultSharedPreferences(this)
        // The default is false, so the first launch schedules the alarm and stores true; later
        // launches skip it.
        if (!preference.getBoolean("firstTime", false)) {
            scheduleAlarm()
            val editor = preference.edit()
            editor.putBoolean("firstTime", true)
            editor.apply()
        }

        // Search history is reset to an empty list on each onCreate.
        AppState.setSearchHistory(ArrayList())

        setupSystemBars()
    }

    private fun initViews() {
        ivMenu.setOnClickListener(DrawerToggleListener(this))

        // Lets the expanded search box take the full toolbar width.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.setOnQueryTextListener(this)

        // search_src_text is the text field inside SearchView, looked up so its cursor can be
        // tinted white.
        val searchAutoCompleteTextView = searchView
                .findViewById<View>(R.id.search_src_text) as EditText
        AdsManager.tintCursor(searchAutoCompleteTextView, resources.getColor(R.color.colorWhite))

        viewPagerTab.addOnPageChangeListener(this)
        viewPagerAdapter = WallpaperPagerAdapter(this, supportFragmentManager)
        viewPagerAdapter.addFragment(PopularFragment())
        viewPagerAdapter.addFragment(RecentFragment())
        viewPagerAdapter.addFragment(CategoryFragment())
        viewPagerAdapter.addFragment(FavoriteFragment())
        viewPagerTab.adapter = viewPagerAdapter
        // With four pages, a limit of 3 keeps every page's fragment alive whichever tab is shown.
        viewPagerTab.offscreenPageLimit = 3

        // Reopens the tab recorded in AppState; onBackPressed resets it to 0 on exit.
        viewPagerTab.currentItem = AppState.scrollPosition

        tabLayout.setupWithViewPager(viewPagerTab)

        // Icons and titles are paired by index; the loop runs over icons.indices, so titles needs
        // at least as many entries.
        val icons = intArrayOf(
                R.drawable.baseline_whatshot_white_24,
                R.drawable.round_watch_later_white_24,
                R.drawable.round_list_alt_white_24,
                R.drawable.round_favorite_white_24)
        val titles = ArrayList<String>()
        titles.add("Popular")
        titles.add("Recent")
        titles.add("Categories")
        titles.add("Favorite")

        for (i in icons.indices) {
            val customView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            customView.text = titles[i]
            customView.setTextColor(resources.getColor(R.color.colorWhite))
            customView.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0)
            customView.compoundDrawablePadding = 8
            // The tabs exist only after setupWithViewPager above, so this must follow it or
            // getTabAt returns null.
            tabLayout.getTabAt(i)!!.setCustomView(customView)
            tabLayout.getTabAt(i)!!.setIcon(icons[i])
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false leaves submit handling to the SearchView; filtering happens only as the
        // text changes.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        if (AppState.scrollPosition == 2) {
            val categoryFragment = viewPagerAdapter.getItem(2) as CategoryFragment
            // The adapter may return a fragment that is not attached yet; the isAdded check skips
            // filtering in that case.
            if (categoryFragment.isAdded)
                categoryFragment.filterCategories(newText)
        }
        return false
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        AppState.scrollPosition = position
        // Collapses any open search on every page change, before the visibility switch below.
        collapseSearch()
        if (AppState.scrollPosition == 2) {
            searchView.visibility = View.VISIBLE
        } else {
            searchView.visibility = View.INVISIBLE
            (viewPagerAdapter.getItem(2) as CategoryFragment).filterCategories("")
        }
    }

    override fun onBackPressed() {
        // An expanded search view takes the first press. Otherwise, the first press sets
        // exitPressed, shows a toast and posts MainRefreshRunnable for 2000 ms. A press while
        // exitPressed is still true resets scrollPosition to 0 and leaves.
        if (searchView.isIconified) {
            if (exitPressed) {
                AppState.scrollPosition = 0
                super.onBackPressed()
            } else {
                exitPressed = true
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
                Handler().postDelayed(MainRefreshRunnable(this), 2000)
            }
        } else {
            // Otherwise the press collapses the search view instead of leaving.
            collapseSearch()
        }
    }

    private fun collapseSearch() {
        // Errors while collapsing are caught and printed, so a failure here never ends the caller.
        try {
            if (searchView != null) {
                if (!searchView.isIconified) {
                    searchView.setIconified(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupSystemBars() {
        try {
            // On API 19 and 20 the status bar is made translucent.
            if (Build.VERSION.SDK_INT in 19..20) {
                setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
            }

            if (Build.VERSION.SDK_INT >= 19) {
                window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }

            if (Build.VERSION.SDK_INT >= 21) {
                setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
                window.statusBarColor = resources.getColor(R.color.colorBG)
                window.navigationBarColor = resources.getColor(R.color.colorBG)

                // On API 21 and above this clears the layout flags set just before, so they stay
                // in effect only on 19 and 20.
                window.decorView.systemUiVisibility = 0
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets bit mask i when b is true and clears it when b is false. Example: flags 0x0C with i
     * 0x04 and b false gives 0x08. Assigning attributes back is what applies the change.
     */
    private fun setWindowFlag(activity: Activity, i: Int, b: Boolean) {
        try {
            val window = activity.window
            val winParams = window.attributes
            if (b) {
                winParams.flags = winParams.flags or i
            } else {
                winParams.flags = winParams.flags and i.inv()
            }
            window.attributes = winParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
