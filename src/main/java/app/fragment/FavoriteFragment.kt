/*
 * Reads the saved favorite wallpapers from FavoriteDatabase and shows them in a ListView whose
 * rows each hold up to three wallpapers, or a no-favorites panel when there are none. The grouped
 * rows go into the shared AppState.favoriteWallpapers and are handed to WallpaperGridAdapter, with
 * this fragment as its RetryListener.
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
import app.adapter.WallpaperGridAdapter
import app.database.FavoriteDatabase
import app.listener.RetryListener
import app.model.WallpaperGroup
import app.model.WallpaperItem
import app.state.AppState.INSTANCE as AppState
import com.teldanix.hollywoodwallpapers.R

class FavoriteFragment : Fragment(), RetryListener {
    private var favorites = ArrayList<WallpaperItem>()
    private lateinit var viewFavorite: View
    lateinit var threeWallpaperAdapter: WallpaperGridAdapter
    private lateinit var viewContext: Context
    lateinit var databaseHelper: FavoriteDatabase
    lateinit var llNoFavorite: LinearLayout
    private lateinit var lvFavoriteWall: ListView
    override fun onRetry() {
    }

    /**
     * Resets AppState.favoriteWallpapers on each call, so the shared list matches only the latest
     * read. Favorites fill the popular, recent and category slots in order; for example, 7
     * favorites give rows of 3, 3 and 1, and the last row has only popular set. The do-while needs
     * at least one favorite, which the size check ensures.
     */
    private fun showFavorites(favorites: ArrayList<WallpaperItem>) {
        var favPos = 0
        AppState.favoriteWallpapers =  ArrayList()
        if (favorites.size > 0) {
            llNoFavorite.visibility = View.GONE
            lvFavoriteWall.visibility = View.VISIBLE

            // Group the favorites into rows of up to three wallpapers
            do {
                val threeWallPaperList = WallpaperGroup()
                threeWallPaperList.popular = favorites[favPos]
                favPos++
                if (favPos < favorites.size) {
                    threeWallPaperList.recent = favorites[favPos]
                    favPos++
                    if (favPos < favorites.size) {
                        threeWallPaperList.category = favorites[favPos]
                        favPos++
                    }
                }
                AppState.favoriteWallpapers.add(threeWallPaperList)
            } while (favPos < favorites.size)

            threeWallpaperAdapter =  WallpaperGridAdapter(viewContext, "", "", AppState.favoriteTypeKey, AppState.favoriteWallpapers, "No", "0", this)
            lvFavoriteWall.adapter = threeWallpaperAdapter


        } else {
            llNoFavorite.visibility = View.VISIBLE
            lvFavoriteWall.visibility = View.GONE
        }
    }

    private fun initViews() {
        // Must run after onCreateView inflates viewFavorite, since the lookups below read it.
        databaseHelper = FavoriteDatabase(context!!)
        this.lvFavoriteWall = viewFavorite.findViewById(R.id.lvFavoriteWall)
        llNoFavorite = viewFavorite.findViewById(R.id.llNoFavorite)
        loadFavorites()
    }

    private fun loadFavorites() {
        favorites = ArrayList()
        favorites = databaseHelper.favorites
        showFavorites(favorites)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads the database again on each resume, so favorites saved or removed while away show on
     * return; together with onCreateView, the first display loads twice.
     */
    override fun onResume() {
        super.onResume()
        loadFavorites()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewFavorite = inflater.inflate(R.layout.fragment_favorite, container, false)
        viewContext = viewFavorite.context
        initViews()
        return viewFavorite
    }

}
