/*
 * Wraps any subclass screen in a navigation drawer that holds a fixed menu of app actions. A
 * subclass calls setContentView as usual; the override inflates the drawer shell, puts the
 * subclass layout into its content frame, and then builds the menu. The menu comes from two
 * parallel lists, one of labels and one of icons, matched by index; "line" entries become
 * separator rows in MenuAdapter. A click closes the drawer and picks an action by its label:
 * feedback mail, share, rating, store page, info screens, or an exit dialog. The menu fields are
 * filled only in setContentView, so clicks and adapter calls depend on it running first.
 */
package com.teldanix.hollywoodwallpapers.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import app.ads.AdsManager as NetworkUtils
import com.teldanix.hollywoodwallpapers.R

/**
 * The annotation silences the lint warning about an activity missing from the manifest, since this
 * open class serves as a base.
 */
@SuppressLint("Registered")
open class DrawerActivity : AppCompatActivity(), AdapterView.OnItemClickListener {

    /**
     * Labels and icon ids share indexes: the row at position i shows label i and icon i, so both
     * lists must stay the same length and order.
     */
    private lateinit var arrDrawerItem: ArrayList<String>
    private lateinit var arrDrawerImg: ArrayList<Int>
    /**
     * Assigned in setContentView and public, so subclasses can open or close the drawer.
     */
    lateinit var drawerLayout: DrawerLayout
    private lateinit var listOfMenuItem: ListView
    lateinit var menuAdapter: DrawerActivity.MenuAdapter
    private lateinit var alertDialogExit: AlertDialog.Builder
    /**
     * Holds this activity, set in setContentView before setupMenu because MenuAdapter.getView
     * inflates rows with it.
     */
    private lateinit var context: Context


    // Sizes the list so that every row is shown without scrolling
    private fun adjustListViewHeight(view: ListView): Boolean {
        // Without an adapter the height is left as it is and false is returned.
        val adapter = view.adapter

        if (adapter != null) {

            val count = adapter.count
            var totalHeight = 0

            for (i in 0 until count) {
                // Each row is inflated fresh with no recycled view, just to measure it.
                val item = adapter.getView(i, null, view)
                // measure(0, 0) passes MeasureSpec UNSPECIFIED for width and height, so each row
                // reports its natural height.
                item.measure(0, 0)
                totalHeight += item.measuredHeight
            }

            val params = view.layoutParams

            // Dividers sit only between rows, hence count - 1; for example, 10 rows of 48px with a
            // 1px divider give 480 + 9 = 489px.
            params.height = totalHeight + (view.dividerHeight * (count - 1))
            view.layoutParams = params
            view.requestLayout()
            return true

        } else {
            return false
        }
    }

    private fun sendFeedback() {

        // The first attempt targets one mail app package; if it is not installed, startActivity
        // throws and the catch block takes over.
        try {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "plain/text"
            emailIntent.setPackage("com.google.android.gm")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))

            if (resources.getString(R.string.app_name) != null) {
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
            }
            startActivity(emailIntent)
        } catch (e: Exception) {
            // The fallback drops the package restriction and accepts any MIME type.
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "*/*"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))

            // It launches only if some activity resolves the intent, so this path cannot throw
            // ActivityNotFoundException.
            if (emailIntent.resolveActivity(packageManager) != null) {
                startActivity(emailIntent)
            }
        }
    }

    private fun openMoreApps() {
        val uri =
            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")

        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        startActivity(goToMarket)
    }

    private fun showExitDialog() {
        // A fresh builder is made on each call, so the dialog never carries over settings.
        alertDialogExit = AlertDialog.Builder(this)
        alertDialogExit.setTitle(resources.getString(R.string.app_name))
        alertDialogExit.setMessage("Are you sure to exit ?")
        // Not cancelable: back or an outside tap will not close it, so the user has to pick a
        // button.
        alertDialogExit.setCancelable(false)
        alertDialogExit.setNegativeButton("No", DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() })
        alertDialogExit.setPositiveButton("Yes", FinishDialogListener(this))
        val alert = alertDialogExit.create()
        alert.show()
        // getButton returns the buttons only after show(), which is why the colour calls come
        // last.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
    }

    private fun rateApp() {
        val appPackageName = packageName
        // The market: URI opens the store app; when no app handles it, the web URL for the same
        // package is opened instead.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }

    }

    private fun setupMenu() {

        // The order here is the order of the rows and of the click positions.
        arrDrawerItem = ArrayList()
        arrDrawerItem.add("Home")
        arrDrawerItem.add("Send Feedback")
        arrDrawerItem.add("Share This App")
        arrDrawerItem.add("Rate This App")
        arrDrawerItem.add("More App")
        arrDrawerItem.add("line")
        arrDrawerItem.add("Disclaimer")
        arrDrawerItem.add("Privacy Policy")
        arrDrawerItem.add("line")
        arrDrawerItem.add("Exit")

        arrDrawerImg = ArrayList()
        arrDrawerImg.add(R.drawable.round_home_black_24)
        arrDrawerImg.add(R.drawable.round_perm_contact_calendar_black_24)
        arrDrawerImg.add(R.drawable.round_share_black_24)
        arrDrawerImg.add(R.drawable.round_star_black_24)
        arrDrawerImg.add(R.drawable.round_apps_black_24)
        // The 0 placeholders pair with the "line" separators; getView hides the icon for those
        // rows, so 0 is never passed to setImageResource.
        arrDrawerImg.add(0)
        arrDrawerImg.add(R.drawable.round_warning_black_24)
        arrDrawerImg.add(R.drawable.round_lock_black_24)
        arrDrawerImg.add(0)
        arrDrawerImg.add(R.drawable.round_exit_to_app_black_24)

        listOfMenuItem.setOnItemClickListener(this)
        menuAdapter = MenuAdapter()
        listOfMenuItem.adapter = menuAdapter
        // Runs after the adapter is attached, so the measurement sees every row.
        adjustListViewHeight(listOfMenuItem)
    }

    private fun shareApp() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=$packageName"
        )
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
        sharingIntent.type = "text/plain"
        startActivity(
            Intent.createChooser(
                sharingIntent, resources.getString(
                    R.string.app_name
                )
            )
        )
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, i: Int, l: Long) {
        // Every click closes the drawer first, whatever the row.
        drawerLayout.closeDrawer(Gravity.START)
        // Separator rows match no branch, so clicking one only closes the drawer.
        val itemName = arrDrawerItem[i]
        if (itemName == "Send Feedback") {
            sendFeedback()
        } else if (itemName == "Rate This App") {
            rateApp()
        } else if (itemName == "Share This App") {
            shareApp()
        } else if (itemName == "More App") {
            openMoreApps()

        } else if (itemName == "Home") {
            drawerLayout.closeDrawer(Gravity.START)

        } else if (itemName == "Privacy Policy") {

            // The screen opens only when the network check passes; otherwise a short toast is
            // shown.
            if (NetworkUtils.isNetworkConnected(context)) {
                startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            } else {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show()
            }

        } else if (itemName == "Disclaimer") {

            if (NetworkUtils.isNetworkConnected(context)) {
                startActivity(Intent(this, DisclaimerActivity::class.java))
            } else {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show()
            }

        } else if (itemName == "Exit") {
            showExitDialog()
        }
    }

    override fun setContentView(layoutResID: Int) {

        // Inflated without a parent; the drawer becomes the activity's root view below.
        drawerLayout = LayoutInflater.from(this).inflate(R.layout.activity_base, null) as DrawerLayout
        val activityContainer = drawerLayout.findViewById<View>(R.id.activity_content) as FrameLayout
        // attachToRoot true adds the subclass layout straight into the content frame.
        LayoutInflater.from(this).inflate(layoutResID, activityContainer, true)
        // Must come before findViewById, which searches the view that is set as content.
        super.setContentView(drawerLayout)
        context = this
        listOfMenuItem = findViewById(R.id.listOfMenuItem)
        setupMenu()

    }

    /**
     * An inner class, so it can read the outer label and icon lists and the context.
     */
    inner class MenuAdapter : BaseAdapter() {
        override fun getItem(i: Int): Any {
            // Returns the position itself; rows are looked up by index, not by item.
            return i
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getCount(): Int {
            return arrDrawerItem.size
        }

        override fun getView(p0: Int, convertView: View?, viewGroup: ViewGroup?): View {
            // Ignores convertView and inflates a new row on every call.
            val menuView = LayoutInflater.from(context).inflate(R.layout.cell_of_drawer_item, null)
            val imgItem = menuView.findViewById<View>(R.id.imgItem) as ImageView
            val txtItem = menuView.findViewById<View>(R.id.txtItem) as TextView
            val txtLines = menuView.findViewById<View>(R.id.txtLines) as LinearLayout
            // A "line" row shows only the separator layout; every other row shows its icon and
            // label.
            if (arrDrawerItem[p0] == "line") {
                imgItem.visibility = View.GONE
                txtItem.visibility = View.GONE
                txtLines.visibility = View.VISIBLE
            } else {
                imgItem.visibility = View.VISIBLE
                txtItem.visibility = View.VISIBLE
                txtLines.visibility = View.GONE
                imgItem.setImageResource(arrDrawerImg[p0])
                txtItem.text = arrDrawerItem[p0]
            }
            return menuView
        }
    }
}
