/*
 * Gates user actions behind interstitial ads and groups assorted helpers for storage, MediaStore,
 * preferences, network state and cursor styling. showAd and showAdWithLimit each step a call
 * counter and either run the listener's onItemLongClick at once or hand off to showInterstitial.
 * showInterstitial opens a blocking loading dialog, loads an ad, and runs the same listener call
 * from the ad callbacks. All state sits in the companion object: the current ad, the current
 * dialog and both counters. Every caller in the process shares that state for as long as the
 * process lives.
 */
package app.ads

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import app.listener.ItemActionListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.teldanix.hollywoodwallpapers.R
import java.io.File

class AdsManager {
    companion object Companion {

        /**
         * Replaced by each showInterstitial call; the ad listener reads this field, not a local,
         * when it shows the ad.
         */
        private var interstitialAd: InterstitialAd? = null
        /**
         * Holds the dialog from the most recent showLoadingDialog; the ad callbacks dismiss
         * whatever dialog this holds when they fire.
         */
        var dialog: Dialog? = null
        /**
         * Sent with the storage permission request, so the Activity's permission result callback
         * can tell which request is answered by this code.
         */
        val requestCode = 111
        /**
         * Call count for showAdWithLimit; it starts at 1, not 0, and is shared by every caller in
         * the process.
         */
        var counter = 1
        /**
         * Call count for showAd, cycling through 0, 1, 2 and 3.
         */
        var limit = 0

        /**
         * apply() writes to the default shared preferences in the background; reads in the same
         * process see the new value at once.
         */
        fun savePreference(context: Context, key: String, value: String) {
            val preference = PreferenceManager.getDefaultSharedPreferences(context)
            preference.edit().putString(key, value).apply()
        }

        // Recolours the EditText cursor through TextView's private fields.
        fun tintCursor(editText: EditText, color: Int) {
            // Any reflection failure, such as a field that does not exist on the running platform,
            // is swallowed by the catch, and the cursor keeps its default look.
            try {
                val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                field.isAccessible = true
                val drawableResId = field.getInt(editText)

                val editorField = TextView::class.java.getDeclaredField("mEditor")
                editorField.isAccessible = true
                val editor = editorField.get(editText)

                val drawableField = editor.javaClass.getDeclaredField("mCursorDrawable")
                drawableField.isAccessible = true

                // Two separate drawables are loaded from the same resource, so each one carries
                // its own colour filter before both are written into the editor's field.
                val drawables = arrayOf<Drawable>(
                        editText.context.resources.getDrawable(drawableResId),
                        editText.context.resources.getDrawable(drawableResId)
                )
                drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN)
                drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN)

                drawableField.set(editor, drawables)
            } catch (ignored: Throwable) {
            }
        }

        /**
         * Builds the path under the external storage root. mkdir creates only the last level of
         * the path, and the File is returned whether or not that succeeds. The absolute path is
         * saved under "download_path" on every call.
         */
        fun createDownloadDir(context: Context, dirName: String): File {
            val path = Environment.getExternalStorageDirectory().toString() + File.separator + dirName
            val directory = File(path)
            if (!directory.exists()) {
                directory.mkdir()
            }
            savePreference(context, "download_path", directory.absolutePath)
            return directory
        }

        private fun hasReadPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }

        private fun hasWritePermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Returns true below Lollipop, or when both read and write are already granted. Otherwise
         * it asks for both and returns false, and the answer comes later through the Activity.
         */
        fun checkStoragePermission(context: Context): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                return true

            if (hasReadPermission(context) && hasWritePermission(context))
                return true

            // The context must be an Activity, or this cast throws.
            ActivityCompat.requestPermissions((context as Activity),
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    requestCode)

            return false
        }

        fun loadAd(adView: AdView) {
            adView.loadAd(AdRequest.Builder().build())
        }

        fun insertImageToGallery(context: Context, file: File) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DATA, file.absolutePath)
                put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*")
            }
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }

        /**
         * Not cancelable, so the user can't dismiss it; it stays up until one of the ad callbacks
         * dismisses it.
         */
        private fun showLoadingDialog(context: Context) {
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(R.layout.ads_dialog)
            dialog!!.setCancelable(false)
            dialog!!.show()
        }

        /**
         * Creates a fresh ad on each call, using the unit id from the INTERSTITIAL string, and
         * starts loading it. The user's action is deferred to the listener, so it runs only after
         * the ad loads or fails, not when this method returns.
         */
        private fun showInterstitial(context: Context, adsCallback: ItemActionListener, v: View?, position: Int) {
            showLoadingDialog(context)
            interstitialAd = InterstitialAd(context)
            interstitialAd!!.setAdUnitId(context.getString(R.string.INTERSTITIAL))

            val adRequest = AdRequest.Builder().build()
            interstitialAd!!.loadAd(adRequest)

            interstitialAd!!.setAdListener(object : AdListener() {
                // The order is dismiss the dialog, run the callback, then show the ad over whatever
                // the callback opened.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    dialog?.dismiss()
                    adsCallback.onItemLongClick(v, position)
                    interstitialAd?.show()
                }

                // On failure the dialog closes and the callback still runs, so the user's action
                // is not lost.
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    dialog?.dismiss()
                    adsCallback.onItemLongClick(v, position)
                }
            })
        }

        // Shows an interstitial on the 5th, 15th and 25th call, then starts the count over.
        fun showAdWithLimit(context: Context, adsCallback: ItemActionListener, v: View?, position: Int) {
            // Trace: counters 1 to 4 take the else branch, and the fifth call shows an ad at 5.
            // The count then passes 15 and 25, and 25 resets it to 0. From 0 the next ad comes at
            // 5 again, which is the sixth call after the reset.
            when (counter) {
                5 -> {
                    showInterstitial(context, adsCallback, v, position)
                    counter++
                }
                15 -> {
                    showInterstitial(context, adsCallback, v, position)
                    counter++
                }
                25 -> {
                    showInterstitial(context, adsCallback, v, position)
                    counter = 0
                }
                else -> {
                    counter++
                    adsCallback.onItemLongClick(v, position)
                }
            }
        }

        // Shows an interstitial on every fourth call.
        fun showAd(context: Context, adsCallback: ItemActionListener, v: View?, position: Int) {
            // Trace: with limit at 0, 1 and 2, the action runs at once and limit goes up. The call
            // that finds 3 shows the ad and resets to 0.
            if (limit == 3) {
                showInterstitial(context, adsCallback, v, position)
                limit = 0
            } else {
                limit++
                adsCallback.onItemLongClick(v, position)
            }
        }

        /**
         * Scans every network the manager reports, logging each index, and returns true at the
         * first one in CONNECTED state. A null list or no connected entry gives false.
         */
        fun isNetworkConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.allNetworkInfo?.forEachIndexed { index, info ->
                Log.w("INTERNET:", index.toString())
                if (info.state == NetworkInfo.State.CONNECTED) {
                    Log.w("INTERNET:", "connected!")
                    return true
                }
            }
            return false
        }

        fun isTablet(context: Context): Boolean {
            // Masks out the size bits of screenLayout; LARGE and XLARGE give true, while SMALL and
            // NORMAL give false.
            return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }

        /**
         * Looks up an existing MediaStore row by exact file path. If none is found and the file
         * exists on disk, it inserts a new row. It returns null when there is no row and no file.
         */
        fun getImageUri(context: Context, imageFile: File): Uri? {
            val filePath = imageFile.absolutePath
            val cursor = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.Media._ID),
                    MediaStore.Images.Media.DATA + "=? ",
                    arrayOf(filePath), null)
            if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                cursor.close()
                val baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // For example, a row with _ID 42 yields the external images content URI with "/42"
                // appended.
                return Uri.withAppendedPath(baseUri, "" + id)
            } else {
                cursor?.close()
                if (imageFile.exists()) {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, filePath)
                    // The URI comes straight from insert and may itself be null if the insert is
                    // refused.
                    return context.contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                } else {
                    return null
                }
            }
        }
    }
}
