/*
 * Shows wallpapers full screen in a swipeable pager and lets the user favourite, download, share
 * or set the current one as wallpaper. The intent extras choose a list from AppState, which is
 * flattened into wallpapers, and the starting page is stored in AppState.columnCount, which the
 * favourite, delete and loader code read as the current page. Download, share and set-wallpaper
 * each set three mode flags and then run FullActivityLoader, which fetches the bitmap off the main
 * thread and posts WallpaperLoadRunnable back to the UI thread. More pages come through the
 * ResultListener callbacks, which update hasRecord, pageToken and isRefreshing before new items
 * are appended.
 */
package com.teldanix.hollywoodwallpapers.activity

import android.app.Activity
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.teldanix.hollywoodwallpapers.R

import app.ads.AdsManager
import app.database.FavoriteDatabase
import app.listener.ItemActionListener
import app.listener.ResultListener
import app.model.WallpaperGroup
import app.model.WallpaperItem
import app.network.WallpaperRepository.companion as WallpaperRepository
import app.state.AppState.INSTANCE as AppState

import kotlinx.android.synthetic.main.activity_full.*

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

class FullActivity : AppCompatActivity(), ResultListener, ItemActionListener {
    lateinit var progressDialog: ProgressDialog
    /**
     * Group index from the caller; each group takes three consecutive pages when the start page is
     * computed.
     */
    private var itemPosition = 0
    /**
     * Slot inside the group (0, 1 or 2) from the caller; any other value leaves position at 0.
     */
    private var nestedPosition = 0
    private var position = 0
    lateinit var viewType: String
    private lateinit var imageViewPagerAdapter: ImagePagerAdapter
    private var isRefreshing = false

    lateinit var databaseHelper: FavoriteDatabase
    lateinit var context: Context
    var imageUri: Uri ?= null
    private var isSetWallpaper = false
    private var isShare = false
    private var isDownload = false

    private var bitmap: Bitmap ?= null
    private var isCategoryViewVisible = false
    private var downloadedBytes = 0L
    private var totalBytes = 0
    private var tempFilePath = ""
    private var wallpaperGroups = arrayListOf<WallpaperGroup>()
    /**
     * Flat list backing the pager; pages index straight into it, and more pages are only ever
     * appended.
     */
    val wallpapers = arrayListOf<WallpaperItem>()
    /**
     * Paging cursor sent to the repository, replaced by each onMessage callback.
     */
    private var pageToken = "0"
    /**
     * Set from the intent and from onQuerySubmitted; more pages load only while it equals "Yes".
     */
    private var hasRecord = ""
    companion object {
        /**
         * Static entry points so other classes can reach these private methods through an activity
         * instance.
         */
        @JvmStatic fun updateInfo(activity: FullActivity) = activity.updateFavouriteIcon()

        @JvmStatic fun loadMore(activity: FullActivity) = activity.loadWallpapers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full)
        val actionBar = supportActionBar
        actionBar!!.hide()
        // context must be set before initData, because setupViewPager and the adapter use it.
        context = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.navigationBarColor = resources.getColor(R.color.colorBG)
        }
        // initData also builds the pager and the favourite database, so it has to run before
        // anything reads wallpapers or databaseHelper.
        initData()
        initProgressDialog()
        setupAds()
    }

    /**
     * Empty results are ignored so the adapter is not refreshed when nothing arrived.
     */
    private fun addWallpapers(arrOfWallpaper: java.util.ArrayList<WallpaperItem>) {
        if (arrOfWallpaper.size > 0) {
            wallpapers.addAll(arrOfWallpaper)
            imageViewPagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Stores the start page in AppState.columnCount as well as on the pager, so code that reads
     * the shared index sees the right page before any swipe.
     */
    private fun setupViewPager(currentPosition: Int) {
        databaseHelper = FavoriteDatabase(context)
        val intent = intent
        AppState.columnCount = currentPosition
        imageViewPagerAdapter = ImagePagerAdapter()
        viewPager.adapter = imageViewPagerAdapter
        viewPager.currentItem = AppState.columnCount
        viewPager.addOnPageChangeListener(FullPageChangeListener(this))

    }

    /**
     * Picks the repository call from viewType, passing this activity as the listener so results
     * come back through onWallpapersLoaded and onMessage; favourites and unknown types never page.
     */
    private fun loadWallpapers() {
        if (hasRecord == "Yes") {
            if (viewType == AppState.cateWiseTypeKey) {
                val id = intent.getStringExtra("cate_id")
                val name = intent.getStringExtra("cate_name")
                WallpaperRepository.loadWallpapersByCategory(context, id, name, pageToken, this, true)
            } else if (viewType == AppState.recentTypeKey) {
                WallpaperRepository.loadRecent(context, pageToken, this, true)
            } else if (viewType == AppState.popularTypeKey) {
                WallpaperRepository.loadPopular(context, pageToken, this, true)
            }
        }
    }

    private fun initData() {
        val extras = intent
        itemPosition = extras.getIntExtra(AppState.itemPositionKey, 0)
        nestedPosition = extras.getIntExtra(AppState.nestedPositionKey, 0)
        hasRecord = extras.getStringExtra("has_record")
        pageToken = extras.getStringExtra("pagi_return")
        viewType = extras.getStringExtra(AppState.viewTypeKey)

        // Any other viewType keeps the empty list, so the pager opens with no pages.
        wallpaperGroups = when (viewType) {
            AppState.popularTypeKey -> {
                AppState.recentWallpapers
            }
            AppState.recentTypeKey -> {
                AppState.popularWallpapers
            }
            AppState.favoriteTypeKey -> {
                AppState.favoriteWallpapers
            }
            AppState.cateWiseTypeKey -> {
                AppState.cateWiseWallpapers
            }
            else -> {
                wallpaperGroups
            }
        }

        // Each group holds up to three items, and only those with a non-empty image URL are added,
        // in popular, recent, category order.
        val size = wallpaperGroups.size
        for (i in 0 until size) {
            if (wallpaperGroups[i].popular.image != "") {
                wallpapers.add(wallpaperGroups[i].popular)
            }
            if (wallpaperGroups[i].recent.image != "") {
                wallpapers.add(wallpaperGroups[i].recent)
            }
            if (wallpaperGroups[i].category.image != "") {
                wallpapers.add(wallpaperGroups[i].category)
            }
        }

        // The start page is itemPosition * 3 + nestedPosition; for example group 4, slot 2 gives
        // page 14.
        position = when (nestedPosition) {
            0 -> {
                itemPosition * 3 + 0
            }
            1 -> {
                itemPosition * 3 + 1
            }
            2 -> {
                itemPosition * 3 + 2
            }
            else -> {
                position
            }
        }
        setupViewPager(position)
    }

    private fun setupAds() {
        val extras = Bundle()
        // The AdMob network extras bundle carries the under-age-of-consent tag with this ad
        // request.
        extras.putBoolean("tag_for_under_age_of_consent", true)
        val builder = AdRequest.Builder()
        builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        val adRequest = builder.build()
        adView.loadAd(adRequest)
    }

    /**
     * Sends the saved image through a plain ACTION_SEND with the app's store page link as text,
     * letting the system choose the target.
     */
    private fun shareImage() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.packageName)
        shareIntent.putExtra(Intent.EXTRA_TITLE, "https://play.google.com/store/apps/details?id=" + context.packageName)
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        context.startActivity(shareIntent)
    }

    /**
     * Swaps the heart icon according to whether the current page's image URL is stored in the
     * favourite database.
     */
    private fun updateFavouriteIcon() {
        val wallpaper = wallpapers[AppState.columnCount]
        if (databaseHelper.isFavorite(wallpaper.image)) {
            imgFavourite.setImageResource(R.drawable.ic_fav_sel)
        } else {
            imgFavourite.setImageResource(R.drawable.ic_fav)
        }
    }

    /**
     * Configures a horizontal 0 to 100 dialog that the user can cancel; it is separate from the
     * spinner the loader shows.
     */
    private fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Downloading...")
        progressDialog.isIndeterminate = false
        progressDialog.max = 100
        progressDialog.progress = 0
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.setCancelable(true)
    }

    /**
     * Share mode uses the generic send; download mode targets WhatsApp and shows a toast when it
     * cannot be launched.
     */
    private fun shareWallpaper() {
        if (isShare) {
            shareImage()
        } else if (isDownload) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.setPackage("com.whatsapp")
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.packageName)
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            shareIntent.type = "image/jpeg"
            // The read grant lets the receiving app open the FileProvider URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                startActivity(shareIntent)
            } catch (e: Exception) {
                Toast.makeText(context, "WhatsApp Not Installed", Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Results are appended only while a refresh is flagged through onRefreshChanged.
     */
    override fun onWallpapersLoaded(arrOfWallpaper: java.util.ArrayList<WallpaperItem>) {
        if (isRefreshing) {
            addWallpapers(arrOfWallpaper)
        }
    }

    override fun onQuerySubmitted(query: String) {
        hasRecord = query
    }

    override fun onRefreshChanged(refreshing: Boolean) {
        isRefreshing = refreshing
    }

    override fun onMessage(nextPageToken: String) {
        pageToken = nextPageToken
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so Calligraphy can apply its fonts to this activity's views.
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase))
    }

    /**
     * Click, long click and selection all start a download of the current page, whatever position
     * is passed.
     */
    override fun onItemClick(view : View, position: Int) {
        onItemLongClick(view, position)
    }

    override fun onItemLongClick(view : View, position: Int) {
        isShare = false
        isSetWallpaper = false
        isDownload = true
        FullActivityLoader().execute()
    }

    override fun onItemSelected(view : View, position: Int) {
        onItemLongClick(view, position)
    }

    fun saveImage(fileName: String) {
        val appName = context.resources.getString(R.string.app_name)
        val folder = AdsManager.createDownloadDir(context, appName)
        // An empty name falls back to the current time in milliseconds plus ".jpg".
        var name = if (fileName == "") System.currentTimeMillis().toString() + ".jpg" else fileName
        val savePath = File(folder.absolutePath + File.separator + name)
        // The FileProvider URI is built before the file is written; its authority is the package
        // name plus ".provider".
        imageUri = FileProvider.getUriForFile(context, packageName + ".provider", savePath)
        try {
            val fos = FileOutputStream(savePath)
            // With no bitmap, an empty file is still created and inserted into the gallery.
            if (bitmap != null) {
                this.bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            }
            fos.close()
            AdsManager.insertImageToGallery(context, savePath)
            // The mode flags decide the follow-up: share takes priority, then the download toast,
            // then setting the wallpaper.
            if (isShare) {
                shareWallpaper()
            } else if (isDownload) {
                Toast.makeText(context, "Download Successfully", Toast.LENGTH_SHORT).show()
            } else {
                if (isSetWallpaper) {
                    applyWallpaper(savePath)
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * First offers an ACTION_ATTACH_DATA chooser titled "Set As"; if that throws, the file is
     * streamed straight to WallpaperManager and an IOException there is ignored.
     */
    private fun applyWallpaper(file: File) {
        try {
            val attachTo = AdsManager.getImageUri(context, file)
            val applyIntent = Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(attachTo, "image/*")
            applyIntent.putExtra("mimeType", "image/*")
            // Request code 86 is the value onActivityResult checks for.
            startActivityForResult(Intent.createChooser(applyIntent, "Set As"),86)
        } catch (e: Exception) {
            // No app can take the image, so set it directly
            try {
                FileInputStream(File(file.absolutePath)).use { WallpaperManager.getInstance(context).setStream(it) }
                Toast.makeText(context, "Wallpaper successfully changed.", Toast.LENGTH_SHORT).show()
            } catch (e2: IOException) {
            }

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The success toast shows only when the chooser flow came back with RESULT_OK.
        if (requestCode === 86 && resultCode === Activity.RESULT_OK) {
            Toast.makeText(context, "Wallpaper Successfully Changed", Toast.LENGTH_SHORT).show()
        }
    }

    inner class ImagePagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return wallpapers.size
        }

        /**
         * Each page is inflated fresh and its image loaded by Glide with full disk caching, a
         * loading placeholder and an error image.
         */
        override fun instantiateItem(collection: ViewGroup, screenPosition: Int): Any {
            val screenLayoutId = R.layout.row_of_viewpager
            val inflater = LayoutInflater.from(context)
            val layoutForScreen = inflater.inflate(screenLayoutId, collection, false)
            val imageView = layoutForScreen.findViewById<View>(R.id.cellOfViewPagerImage) as ImageView
            val wallpaper = wallpapers[screenPosition]
            Glide.with(context).load(wallpaper.image).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_loading_large).error(R.drawable.ic_error_large)).into(imageView)
            (collection as ViewPager).addView(layoutForScreen)
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return layoutForScreen
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * Removes exactly the view that instantiateItem returned for this page.
         */
        override fun destroyItem(view: ViewGroup, position: Int, `object`: Any) {
            (view as ViewPager).removeView(`object` as View)
        }
    }

    override fun onBackPressed() {
        if (downloadedBytes > 0 ) {
            val downloadProgress = (downloadedBytes * 100 / totalBytes).toInt()
            if (downloadProgress < 100 && tempFilePath != "") {
                val tempFile = File(tempFilePath)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
            }
        }
        super.onBackPressed()
    }

    fun onClickCategory(view: View) {
        // Guards against a current page beyond the list before reading the wallpaper's category
        // data.
        if (wallpapers.size > viewPager.currentItem) {
            val wallpaper = wallpapers[viewPager.currentItem]
            val intent = Intent(context, WallpaperByCategoryActivity::class.java)
            // The category screen is opened at paging parameter "0".
            intent.putExtra("pagi_perameter", "0")
            intent.putExtra("cate_id", wallpaper.cateId)
            intent.putExtra("cate_name", wallpaper.cateName)
            intent.putExtra("PDF", wallpaper.pdf)
            context.startActivity(intent)
        }
    }

    fun onClickCategoryView(view: View) {
        // Toggles the category panel and keeps isCategoryViewVisible in step with its visibility.
        if (rltViewCategory!!.visibility == View.GONE) {
            rltViewCategory.visibility = View.VISIBLE
            isCategoryViewVisible = true
        } else {
            rltViewCategory.visibility = View.GONE
            isCategoryViewVisible = false
        }
    }

    /**
     * Only hides the panel; it does nothing when the panel is already gone.
     */
    fun onClickClose(view: View) {
        if (rltViewCategory!!.visibility == View.VISIBLE) {
            rltViewCategory.visibility = View.GONE
            isCategoryViewVisible = false
        }
    }

    /**
     * Asks for confirmation; the positive button runs SetWallpaperClickListener with the current
     * page's wallpaper.
     */
    fun onClickDelete(view: View) {
        val wallpaper = wallpapers[AppState.columnCount]
        val alertDialog = android.app.AlertDialog.Builder(context).create()
        alertDialog.setTitle("Sure To Delete")
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", SetWallpaperClickListener(this, wallpaper))
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", CloseDialogListener.instance)
        alertDialog.show()
    }

    /**
     * Nothing happens unless the storage permission check passes.
     */
    fun onClickDownload(view: View) {
        if (AdsManager.checkStoragePermission(context))
            AdsManager.showAd(context, this, view, 0)
    }

    fun onClickFavourite(view: View) {
        try {
            // Returns early when the shared index is past the list end, for example before any
            // wallpapers are loaded.
            if (wallpapers.size <= AppState.columnCount) return
            val wallpaper = wallpapers[AppState.columnCount]
            // Membership is checked by image URL, adding stores the whole item and removing uses
            // wId; the icon is updated before the database call.
            if (!databaseHelper.isFavorite(wallpaper.image)) {
                imgFavourite!!.setImageResource(R.drawable.ic_fav_sel)
                val wallpaper1 = wallpapers[AppState.columnCount]
                databaseHelper.addFavorite(wallpaper1)
            } else {
                imgFavourite!!.setImageResource(R.drawable.ic_fav)
                databaseHelper.removeFavorite(wallpaper.wId)
            }
        } catch (exception: IndexOutOfBoundsException) {
            exception.printStackTrace()
        }

    }

    /**
     * Each action button clears the other two flags so saveImage follows exactly one branch.
     */
    fun onClickSetWallpaper(view: View) {
        if (AdsManager.checkStoragePermission(context)) {
            isSetWallpaper = true
            isShare = false
            isDownload = false
            FullActivityLoader().execute()
        }
    }

    fun onClickShare(view: View) {
        if (AdsManager.checkStoragePermission(context)) {
            isShare = true
            isDownload = false
            isSetWallpaper = false
            FullActivityLoader().execute()
        }
    }

    /**
     * Constructing the loader shows a spinner that cannot be cancelled, so it must be created on
     * the UI thread; execute then downloads the current page's image in the background.
     */
    inner class FullActivityLoader : AsyncTask<String, Void, Void>() {
        @JvmField val fullActivity = this@FullActivity
        private val progressDialog = ProgressDialog(context, R.style.AppCompatAlertDialogStyle)

        init {
            progressDialog.setMessage("Please Wait...")
            progressDialog.isIndeterminate = false
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog.setCancelable(false)
            progressDialog.show()
        }

        override fun doInBackground(vararg strings: String): Void? {
            try {
                val wallpaper = wallpapers[AppState.columnCount]
                // Spaces in the image URL are encoded as %20 before the URL is built.
                val imageUrl = URL(wallpaper.image.replace(" ", "%20"))
                // The bitmap is cleared first, so a failed download leaves it null instead of
                // holding the previous page's image.
                bitmap = null
                bitmap = imageUrl.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                runOnUiThread(WallpaperLoadRunnable(this@FullActivityLoader, wallpaper))
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (exception: IndexOutOfBoundsException) {
                exception.printStackTrace()
            }

            // The spinner is dismissed after success and after each caught failure; on failure
            // nothing is posted to the UI thread.
            progressDialog.dismiss()
            return null
        }
    }
}
