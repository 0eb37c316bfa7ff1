/*
 * Shows each category as a grid cell with a Glide-loaded thumbnail, its name and a badge, and
 * opens WallpaperByCategoryActivity for a chosen cell. onBindViewHolder stores the row index as
 * the container's tag. The holder's click handler reads that tag back, drops taps closer than a
 * second to the last one, and passes the index to AdsManager.showAdWithLimit with the adapter as
 * listener. All three listener callbacks lead to the same activity start in onItemLongClick.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdsManager
import app.listener.ItemActionListener
import app.model.CategoryItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.teldanix.hollywoodwallpapers.R
import com.teldanix.hollywoodwallpapers.activity.WallpaperByCategoryActivity
import com.teldanix.hollywoodwallpapers.customclass.RoundedRelativeLayout

class CategoryAdapter(val context: Context, private val categories: ArrayList<CategoryItem>) : RecyclerView.Adapter<CategoryAdapter.CategoryHolder>(), ItemActionListener {
    /**
     * Shared by every holder, so the one-second gap applies across all cells, not per cell; it
     * holds SystemClock.elapsedRealtime milliseconds.
     */
    var lastClickTime: Long = 0

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onItemSelected(itemView: View, position: Int) {
        onItemLongClick(itemView, position)
    }

    override fun onItemClick(itemView: View, position: Int) {
        onItemLongClick(itemView, position)
    }

    /**
     * Copies the category's id, name and pdf value at this position into the extras; position must
     * be a valid index into categories.
     */
    override fun onItemLongClick(itemView: View, position: Int) {
        val intent = Intent(context, WallpaperByCategoryActivity::class.java)
        intent.putExtra("pagi_perameter", "0")
        intent.putExtra("cate_id", categories[position].cateId)
        intent.putExtra("cate_name", categories[position].cateName)
        intent.putExtra("PDF", categories[position].pdf)
        context.startActivity(intent)
    }

    inner class CategoryHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

        val container: RoundedRelativeLayout
        val thumbnail: ImageView
        val newBadge: ImageView
        val nameText: TextView

        init {
            container = v.findViewById(R.id.rltCategory)
            thumbnail = v.findViewById(R.id.sivCellCategory)
            newBadge = v.findViewById(R.id.ivNew)
            nameText = v.findViewById(R.id.tvCellCateName)

            container.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.rltCategory -> {
                    // Ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return
                    }
                    // Only an accepted tap resets the timer: with one accepted at 5000 ms, a tap
                    // at 5600 ms is dropped and one at 6000 ms passes.
                    lastClickTime = SystemClock.elapsedRealtime()
                    // onBindViewHolder set this tag to the bound index, so it names the item shown
                    // when this cell was last bound.
                    val itemPosition  =  v.tag as Int
                    AdsManager.showAdWithLimit(context, this@CategoryAdapter, v, itemPosition)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: CategoryHolder, i: Int) {

        Glide.with(context).load(categories[i].cateImage)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_loading).error(R.drawable.ic_error))
                .into(holder.thumbnail)
        holder.nameText.text = categories[i].cateName
        // Only the exact string "1" shows the badge; any other value hides it with GONE, so it
        // takes no space.
        holder.newBadge.visibility = if (categories[i].isNew == "1") View.VISIBLE else View.GONE
        holder.container.tag = i
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CategoryHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_of_category, viewGroup, false)
        return CategoryHolder(itemView)
    }
}
