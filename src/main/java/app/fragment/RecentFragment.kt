/*
 * Shows a paged list of wallpapers in a ListView, three per row, with the rows kept in the shared
 * AppState.popularWallpapers list and the adapter keyed by AppState.recentTypeKey. initViews
 * empties that list and either starts WallpaperRepository.loadRecent for pageNumber or shows the
 * no-internet layout. The repository's callbacks drive the view in turn: onRefreshChanged records
 * whether loading goes on, onMessage stores the next page number, and onWallpapersLoaded appends
 * grouped rows and builds or refreshes the adapter. The retry text leads to onRetry, which shows
 * the loader and requests the stored page again.
 */
package app.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import app.adapter.WallpaperGridAdapter
import app.listener.ResultListener
import app.listener.RetryListener
import app.model.WallpaperGroup
import app.model.WallpaperItem
import app.network.WallpaperRepository.companion as WallpaperRepository
import app.state.AppState.INSTANCE as AppState
import app.ads.AdsManager as NetworkUtils
import com.teldanix.hollywoodwallpapers.R

class RecentFragment : Fragment(), ResultListener, RetryListener {

    lateinit var recentList: ListView
    lateinit var adapter: WallpaperGridAdapter
    lateinit var noInternetLayout: LinearLayout
    lateinit var retryText: TextView
    lateinit var loaderLayout: RelativeLayout

    /**
     * Holds whatever onMessage last delivered and is sent unchanged to loadRecent and
     * setPagination.
     */
    var pageNumber = "0"
    private var filter = ""
    /**
     * onWallpapersLoaded ignores batches unless onRefreshChanged set this to true first.
     */
    private var loading = false

    private lateinit var recentView: View
    private lateinit var viewContext: Context
    private var cache: HashMap<*, *>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recentView = inflater.inflate(R.layout.fragment_recent, container, false)
        // Must be set before initViews, since setupAdapter passes it to the adapter.
        viewContext = recentView.context
        initViews()
        return recentView
    }

    override fun onQuerySubmitted(value: String) {
        filter = value
    }

    override fun onWallpapersLoaded(arrOfWallpaper: ArrayList<WallpaperItem>) {
        if (loading) {
            // The first batch finds the shared list empty, so it is grouped and then the adapter
            // is created over that list. Later batches grow the same list in place, and the
            // adapter is only told the new filter and page before notifyDataSetChanged.
            if (AppState.popularWallpapers.isEmpty()) {
                groupWallpapers(arrOfWallpaper)
                setupAdapter()
            } else {
                groupWallpapers(arrOfWallpaper)
                adapter.setPagination(filter, pageNumber)
                adapter.notifyDataSetChanged()
            }
        } else {
            // With loading off and no rows yet, the batch is discarded and the no-internet layout
            // is shown.
            if (AppState.popularWallpapers.isEmpty()) {
                noInternetLayout.visibility = View.VISIBLE
                recentList.visibility = View.GONE
            }
        }
    }

    override fun onRefreshChanged(loading: Boolean) {
        // Hides the loader on every status, including the one that follows onRetry.
        loaderLayout.visibility = View.GONE
        this.loading = loading
        if (!this@RecentFragment.loading) {
            if (AppState.popularWallpapers.isEmpty()) {
                noInternetLayout.visibility = View.VISIBLE
                recentList.visibility = View.GONE
            }
        } else {
            noInternetLayout.visibility = View.GONE
            recentList.visibility = View.VISIBLE
        }
    }

    override fun onMessage(value: String) {
        pageNumber = value
    }

    override fun onRetry() {
        loaderLayout.visibility = View.VISIBLE
        // context!! throws if the fragment has been detached before the tap.
        WallpaperRepository.loadRecent(context!!, pageNumber, this, false)
    }

    fun clearCache() {
        cache?.clear()
    }

    // Packs the wallpapers into rows of up to three
    private fun groupWallpapers(wallpapers: ArrayList<WallpaperItem>) {
        // A batch of 4 gives groups (0,1,2) and (3); the second group has only its popular slot
        // filled, and the recent and category slots stay unset.
        if (wallpapers.size > 0) {
            var i = 0
            while (i < wallpapers.size) {
                val group = WallpaperGroup()
                group.popular = wallpapers[i]
                i++
                if (i < wallpapers.size) {
                    group.recent = wallpapers[i]
                    i++
                    if (i < wallpapers.size) {
                        group.category = wallpapers[i]
                        i++
                    }
                }
                AppState.popularWallpapers.add(group)
            }
        }
    }

    private fun initViews() {
        recentList = recentView.findViewById(R.id.lvRecentWall)
        noInternetLayout = recentView.findViewById(R.id.llNoInternet)
        retryText = recentView.findViewById(R.id.txtRetry)
        loaderLayout = recentView.findViewById(R.id.rltLoader)

        // Each new view starts from a fresh empty list, so earlier rows never carry over.
        AppState.popularWallpapers = ArrayList()

        if (AppState.popularWallpapers.isEmpty()) {
            // No request is made without a connection; the list is hidden and the retry text stays
            // reachable.
            if (NetworkUtils.isNetworkConnected(context!!)) {
                WallpaperRepository.loadRecent(context!!, pageNumber, this, true)
            } else {
                noInternetLayout.visibility = View.VISIBLE
                recentList.visibility = View.GONE
            }
        } else {
            setupAdapter()
        }

        retryText.setOnClickListener(RetryLoadClickListener(this))
    }

    private fun setupAdapter() {
        adapter = WallpaperGridAdapter(viewContext, "", "", AppState.recentTypeKey, AppState.popularWallpapers, filter, pageNumber, this)
        recentList.adapter = adapter
    }

}
