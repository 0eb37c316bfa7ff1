/*
 * Shows a paged list of wallpapers in a ListView, three per row, and keeps the rows in the shared
 * AppState.recentWallpapers list. onCreateView inflates the layout, and initViews resets that list
 * and then either asks WallpaperRepository.loadPopular for pageNumber or shows the no-internet
 * layout when NetworkUtils reports no connection. The repository answers through the
 * ResultListener callbacks: onRefreshChanged sets the loading flag and the visibility, onMessage
 * stores the page number, and onWallpapersLoaded groups the batch and then creates or refreshes
 * the adapter. Tapping the retry text goes through onRetry, which repeats the load with the stored
 * page number.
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

class PopularFragment : Fragment(), ResultListener, RetryListener {

    lateinit var popularList: ListView
    lateinit var adapter: WallpaperGridAdapter
    lateinit var noInternetLayout: LinearLayout
    lateinit var retryText: TextView
    lateinit var loaderLayout: RelativeLayout

    /**
     * Kept as a string because it goes unchanged to the repository and to the adapter's
     * pagination; onMessage replaces it.
     */
    var pageNumber = "0"
    private var filter = ""
    /**
     * Set only by onRefreshChanged; onWallpapersLoaded uses a batch only while this is true.
     */
    private var loading = false

    private lateinit var popularView: View
    private lateinit var viewContext: Context
    private var cache: HashMap<*, *>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        popularView = inflater.inflate(R.layout.fragment_popular, container, false)
        // Captured before initViews because setupAdapter and onWallpapersLoaded build the adapter
        // with this context.
        viewContext = popularView.context
        initViews()
        return popularView
    }

    override fun onQuerySubmitted(value: String) {
        filter = value
    }

    override fun onWallpapersLoaded(arrOfWallpaper: ArrayList<WallpaperItem>) {
        // A batch reaches the list only if the last onRefreshChanged reported true; otherwise the
        // batch is dropped, and the no-internet layout appears if no rows are shown yet.
        if (loading) {
            // An empty shared list means this is the first batch, so the adapter is created here.
            // Later batches are appended to the same list the adapter already holds, so the
            // adapter only needs the current filter and page number before it redraws.
            if (AppState.recentWallpapers.isEmpty()) {
                groupWallpapers(arrOfWallpaper)
                adapter = WallpaperGridAdapter(viewContext, "", "", AppState.popularTypeKey,
                        AppState.recentWallpapers, filter, pageNumber, this)
                popularList.adapter = adapter
            } else {
                groupWallpapers(arrOfWallpaper)
                adapter.setPagination(filter, pageNumber)
                adapter.notifyDataSetChanged()
            }
        } else {
            if (AppState.recentWallpapers.isEmpty()) {
                noInternetLayout.visibility = View.VISIBLE
                popularList.visibility = View.GONE
            }
        }
    }

    override fun onRefreshChanged(loading: Boolean) {
        // Every status hides the loader that onRetry showed, whether the load went on or stopped.
        loaderLayout.visibility = View.GONE
        this.loading = loading
        if (!this@PopularFragment.loading) {
            if (AppState.recentWallpapers.isEmpty()) {
                noInternetLayout.visibility = View.VISIBLE
                popularList.visibility = View.GONE
            }
        } else {
            noInternetLayout.visibility = View.GONE
            popularList.visibility = View.VISIBLE
        }
    }

    override fun onMessage(value: String) {
        pageNumber = value
    }

    override fun onRetry() {
        loaderLayout.visibility = View.VISIBLE
        // context!! throws if the fragment is detached when retry is tapped.
        WallpaperRepository.loadPopular(context!!, pageNumber, this, false)
    }

    fun clearCache() {
        // Does nothing while cache is null.
        cache?.clear()
    }

    // Packs the wallpapers into rows of up to three
    private fun groupWallpapers(wallpapers: ArrayList<WallpaperItem>) {
        // For 7 items the loop builds groups (0,1,2), (3,4,5) and (6); the last group has only its
        // popular slot set. An empty batch adds nothing.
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
                AppState.recentWallpapers.add(group)
            }
        }
    }

    private fun initViews() {
        popularList = popularView.findViewById(R.id.lvPopularWall)
        noInternetLayout = popularView.findViewById(R.id.llNoInternet)
        retryText = popularView.findViewById(R.id.txtRetry)
        loaderLayout = popularView.findViewById(R.id.rltLoader)

        // The shared list is replaced with an empty one each time the view is created, so rows
        // from an earlier view are dropped before the first load.
        AppState.recentWallpapers = ArrayList()

        if (AppState.recentWallpapers.isEmpty()) {
            // With no connection nothing is requested, and the no-internet layout with its retry
            // text replaces the list.
            if (NetworkUtils.isNetworkConnected(context!!)) {
                WallpaperRepository.loadPopular(context!!, pageNumber, this, true)
            } else {
                noInternetLayout.visibility = View.VISIBLE
                popularList.visibility = View.GONE
            }
        } else {
            setupAdapter()
        }

        retryText.setOnClickListener(ReloadClickListener(this))
    }

    private fun setupAdapter() {
        adapter = WallpaperGridAdapter(viewContext, "", "", AppState.popularTypeKey,
                AppState.recentWallpapers, filter, pageNumber, this)
        popularList.adapter = adapter
    }

}
