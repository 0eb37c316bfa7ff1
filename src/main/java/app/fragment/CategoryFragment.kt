/*
 * Fetches the category list with Retrofit and shows it in a grid of CategoryAdapter cells, or a
 * no-internet panel when the device is offline or the request fails. onCreateView inflates the
 * layout and calls bindViews, which either reuses a list the fragment already holds or starts
 * loadCategories. The load callback stores the answer and calls setupRecyclerView.
 * filterCategories swaps in an adapter over a filtered copy. The companion object lets outside
 * code run a load, rebuild the grid, reach the dialog or replace the list.
 */
package app.fragment

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.ads.AdsManager
import app.adapter.CategoryAdapter
import app.model.CategoryItem
import app.network.ApiClient
import app.network.ApiInterface
import com.teldanix.hollywoodwallpapers.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryFragment : Fragment() {

    /**
     * Kept on the fragment instance, so a view rebuilt later shows it without another request.
     */
    private var categories = ArrayList<CategoryItem>()
    private var filteredCategories = ArrayList<CategoryItem>()
    lateinit var rvCategory: RecyclerView
    lateinit var contextCategory: Context
    /**
     * Java callers see this getter as getNoInternetLayout.
     */
    @get:JvmName("getNoInternetLayout") lateinit var llNoInternet: LinearLayout
    lateinit var txtRetry: TextView
    private lateinit var viewCategory: View
    private lateinit var apiInterface: ApiInterface
    private lateinit var call: Call<ArrayList<CategoryItem>>
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var progressDialog: ProgressDialog
    private lateinit var categoryAdapter: CategoryAdapter

    companion object {
        @JvmStatic fun loadCategoriesFrom(fragment: CategoryFragment) = fragment.loadCategories()

        @JvmStatic fun setupRecyclerViewFrom(fragment: CategoryFragment) = fragment.setupRecyclerView()

        @JvmStatic fun getProgressDialog(fragment: CategoryFragment) = fragment.progressDialog

        @JvmStatic fun setCategories(fragment: CategoryFragment, categories: ArrayList<CategoryItem>) {
            fragment.categories = categories
        }
    }

    private fun bindViews() {
        rvCategory = viewCategory.findViewById(R.id.rvCategory)
        llNoInternet = viewCategory.findViewById(R.id.llNoInternet)
        txtRetry = viewCategory.findViewById(R.id.txtRetry)
        // An empty list means nothing has loaded yet; a filled one, from an earlier load or from
        // setCategories, is shown right away.
        if (categories.isEmpty()) {
            if (AdsManager.isNetworkConnected(context!!)) {
                loadCategories()
            } else {
                llNoInternet.visibility = View.VISIBLE
                rvCategory.visibility = View.GONE
                Toast.makeText(context, context!!.resources.getString(R.string.str_no_internet), Toast.LENGTH_SHORT).show()
            }
        } else {
            setupRecyclerView()
        }
        txtRetry.setOnClickListener(RetryClickListener(this))

    }

    private fun loadCategories() {
        val apiClient = ApiClient()
        // The !! makes a null client throw here rather than later.
        apiInterface = apiClient.getClient()!!.create(ApiInterface::class.java)
        showProgressDialog()
        // The Call is kept in a field so onDestroyView can cancel it.
        call = apiInterface.categoryList
        call.enqueue(object : Callback<ArrayList<CategoryItem>> {
            override fun onResponse(call: Call<ArrayList<CategoryItem>>, response: Response<ArrayList<CategoryItem>>) {
                progressDialog.dismiss()
                val cateArray: ArrayList<CategoryItem>
                // An answer with no list, such as an HTTP error, shows retry as a failure does.
                cateArray = response.body() ?: return onFailure(call, Throwable(response.message()))
                // Replaces the list rather than adding to it, so a second load does not duplicate
                // entries.
                categories = cateArray
                setupRecyclerView()
            }

            override fun onFailure(call: Call<ArrayList<CategoryItem>>, t: Throwable) {
                progressDialog.dismiss()
                llNoInternet.visibility = View.VISIBLE
                rvCategory.visibility = View.GONE
                // No toast once the fragment is detached, as when the request was cancelled.
                context?.let { Toast.makeText(it, "Something Went Wrong!", Toast.LENGTH_LONG).show() }
            }
        })
    }

    /**
     * Relies on rvCategory, llNoInternet and contextCategory, which onCreateView and bindViews
     * set; called before that, it throws for an uninitialized lateinit.
     */
    private fun setupRecyclerView() {
        llNoInternet.visibility = View.GONE
        rvCategory.visibility = View.VISIBLE

        // Tablets show three columns, phones two
        if (context != null) {
            gridLayoutManager = if (AdsManager.isTablet(context!!))
                GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)
            else
                GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
        } else
            gridLayoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
        rvCategory.layoutManager = gridLayoutManager

        // Builds a fresh adapter on the current full list each time, so it also undoes any filter.
        categoryAdapter = CategoryAdapter(contextCategory, categories)
        rvCategory.adapter = categoryAdapter
    }

    private fun showProgressDialog() {
        try {
            // A failure to build or show the dialog is printed, and the request below is still
            // sent.
            progressDialog = ProgressDialog(context, R.style.AppCompatAlertDialogStyle)
            progressDialog.setMessage("Please Wait...")
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog.setCancelable(false)
            progressDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // A load in flight is cancelled and its dialog closed; a new view loads again.
    override fun onDestroyView() {
        if (::call.isInitialized) call.cancel()
        if (::progressDialog.isInitialized) progressDialog.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewCategory = inflater.inflate(R.layout.fragment_category, container, false)
        contextCategory = viewCategory.context
        bindViews()
        return viewCategory
    }

    /**
     * A category is kept when its lower-cased name starts with or contains the lower-cased query,
     * in the list's order. For example, "Act" becomes "act" and matches "Action" by prefix and
     * "Fact" by containment. A null or empty query restores the full list. The filter reads
     * categories, so it finds nothing before a load fills it, and errors such as unbound views are
     * caught and printed.
     */
    fun filterCategories(query: String?) {
        try {
            filteredCategories = ArrayList()
            if (query != null && query.isNotEmpty()) {
                val text = query.toLowerCase()
                for (category in categories.indices) {
                    val cateName = categories[category].cateName
                    val name = cateName.toLowerCase()
                    if (name.startsWith(text)) {
                        filteredCategories.add(categories[category])
                    } else if (name.contains(text)) {
                        filteredCategories.add(categories[category])
                    }
                }
                // The grid keeps its layout manager; only the adapter changes.
                categoryAdapter = CategoryAdapter(contextCategory, filteredCategories)
            } else {
                categoryAdapter = CategoryAdapter(contextCategory, categories)
            }
            rvCategory.adapter = categoryAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
