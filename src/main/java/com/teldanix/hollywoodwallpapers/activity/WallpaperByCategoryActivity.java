/*
 * Shows one category's wallpapers as a list of rows of up to three, loaded page by page from
 * WallpaperRepository. initViews reads the category id, name, page number and PDF path from the
 * launching intent. It then empties the shared AppState category cache and either starts a load or
 * shows the no-internet layout. The repository reports back through the listener methods:
 * onQuerySubmitted and onMessage store the next page token and number, and onRefreshChanged stores
 * its flag and toggles the error layout. onWallpapersLoaded groups the items into the cache and
 * builds or refreshes the adapter.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldanix.hollywoodwallpapers.R;

import java.util.ArrayList;
import java.util.HashMap;

import com.teldanix.hollywoodwallpapers.R;
import app.adapter.WallpaperGridAdapter;
import app.ads.AdsManager;
import app.listener.ResultListener;
import app.listener.RetryListener;
import app.model.WallpaperGroup;
import app.model.WallpaperItem;
import app.network.WallpaperRepository;
import app.state.AppState;

public final class WallpaperByCategoryActivity extends android.support.v7.app.AppCompatActivity implements ResultListener, RetryListener {
    /**
     * Lazily created map from view id to the view found for it, filled by _$_findCachedViewById.
     */
    private HashMap viewCache;

    /**
     * Set to this activity in onCreate before initViews runs; the static getContext accessor
     * throws rather than return null if it is read earlier.
     */
    private Context context;
    private ListView categoryListView;
    private LinearLayout noInternetLayout;
    private TextView retryText;

    private WallpaperGridAdapter wallpaperAdapter;
    private boolean loading;
    /**
     * Set by onRefreshChanged; onWallpapersLoaded adds items to the cache only while it is true.
     */
    private boolean loadSuccess;

    private String categoryId="";
    private String categoryName="";
    private String pdfPath="";

    /**
     * Page number and token sent with the next request. initViews takes the number from the
     * intent, and onMessage and onQuerySubmitted replace both with the values the repository
     * reports.
     */
    private String pageNo="0";
    private String pageToken="";

    /**
     * The static accessors let the listener classes in this package read private fields; the view
     * and context accessors throw instead of returning null when their field was never set.
     */
    public static final String getCategoryId(WallpaperByCategoryActivity activity) {
        return activity.categoryId;
    }

    public static final String getCategoryName(WallpaperByCategoryActivity activity) {
        return activity.categoryName;
    }

    public static final Context getContext(WallpaperByCategoryActivity activity) {
        Context context = activity.context;
        if (context == null) {
            d.c.b.c_2.b("context");
            throw null;
        }
        return context;
    }

    public static final String getPageNo(WallpaperByCategoryActivity activity) {
        return activity.pageNo;
    }

    public static final LinearLayout getNoInternetLayout(WallpaperByCategoryActivity activity) {
        LinearLayout linearLayout = activity.noInternetLayout;
        if (linearLayout == null) {
            d.c.b.c_2.b("llNoInternet");
            throw null;
        }
        return linearLayout;
    }

    public static final ListView getCategoryListView(WallpaperByCategoryActivity activity) {
        ListView listView = activity.categoryListView;
        if (listView == null) {
            d.c.b.c_2.b("lvCategoryImage");
            throw null;
        }
        return listView;
    }

    public static final String getPdfPath(WallpaperByCategoryActivity activity) {
        return activity.pdfPath;
    }

    // groups the loaded wallpapers into rows of up to three and appends them to the cache
    private final void addWallpapersToCache(ArrayList<WallpaperItem> arrOfWallpaper) {
        // An empty list adds nothing, because the do-while would otherwise read element 0.
        if (arrOfWallpaper.size() > 0) {
            int mCount = 0;
            // The first item of each group goes to setPopular, the second to setRecent and the
            // third to setCategory. Example: 7 items give groups (0,1,2), (3,4,5) and (6), the
            // last with only its first slot set, so the cache grows by 3 rows.
            do {
                WallpaperGroup group = new WallpaperGroup();
                WallpaperItem first = arrOfWallpaper.get(mCount);
                d.c.b.c_2.a(first, "arrOfWallpaper[mCount]");
                group.setPopular(first);
                mCount++;
                if (mCount < arrOfWallpaper.size()) {
                    WallpaperItem second = arrOfWallpaper.get(mCount);
                    d.c.b.c_2.a(second, "arrOfWallpaper[mCount]");
                    group.setRecent(second);
                    mCount++;
                    if (mCount < arrOfWallpaper.size()) {
                        WallpaperItem third = arrOfWallpaper.get(mCount);
                        d.c.b.c_2.a(third, "arrOfWallpaper[mCount]");
                        group.setCategory(third);
                        mCount++;
                    }
                }
                // Groups are appended, so rows from earlier pages stay in the cache and new rows
                // follow them.
                AppState.INSTANCE.getCateWiseWallpapers().add(group);
            } while (mCount < arrOfWallpaper.size());
        }
    }

    /**
     * Binds the views, reads the intent extras and chooses between a network load and the offline
     * layout. onCreate calls it after setContentView, so the lookups find this layout's views.
     */
    private final void initViews() {
        View view = findViewById(R.id.lvCategoryImage);
        d.c.b.c_2.a(view, "findViewById(R.id.lvCategoryImage)");
        this.categoryListView = (ListView) view;
        View view2 = findViewById(R.id.llNoInternet);
        d.c.b.c_2.a(view2, "findViewById(R.id.llNoInternet)");
        this.noInternetLayout = (LinearLayout) view2;
        View view3 = findViewById(R.id.txtRetry);
        d.c.b.c_2.a(view3, "findViewById(R.id.txtRetry)");
        this.retryText = (TextView) view3;

        // get values from intent
        Intent intent = getIntent();
        String valueOfIndex = intent.getStringExtra("pagi_perameter");
        d.c.b.c_2.a(valueOfIndex, "intent.getStringExtra(Constant.INDEX_NO)");
        this.pageNo = valueOfIndex;
        String cateId = intent.getStringExtra("cate_id");
        d.c.b.c_2.a(cateId, "intent.getStringExtra(Constant.CATE_ID)");
        this.categoryId = cateId;
        String cateName = intent.getStringExtra("cate_name");
        d.c.b.c_2.a(cateName, "intent.getStringExtra(Constant.CATE_NAME)");
        this.categoryName = cateName;
        String pdf = intent.getStringExtra("PDF");
        d.c.b.c_2.a(pdf, "intent.getStringExtra(Constant.PDF)");
        this.pdfPath = pdf;
        // With no PDF path (length 0) the info icon becomes INVISIBLE (4), keeping its space in
        // the layout; any other path makes it VISIBLE (0).
        if (this.pdfPath.length() == 0) {
            ImageView ivInfo = (ImageView) _$_findCachedViewById(R.id.ivInfo);
            d.c.b.c_2.a(ivInfo, "ivInfo");
            ivInfo.setVisibility(4);
        } else {
            ImageView ivInfo2 = (ImageView) _$_findCachedViewById(R.id.ivInfo);
            d.c.b.c_2.a(ivInfo2, "ivInfo");
            ivInfo2.setVisibility(0);
        }

        TextView tvCateName = (TextView) _$_findCachedViewById(R.id.tvCateName);
        d.c.b.c_2.a(tvCateName, "tvCateName");
        tvCateName.setText(this.categoryName);

        // reset the category wallpaper cache
        AppState.INSTANCE.setCateWiseWallpapers(new ArrayList<WallpaperGroup>());
        if (!AppState.INSTANCE.getCateWiseWallpapers().isEmpty()) {
            this.wallpaperAdapter = new WallpaperGridAdapter(this.context, this.categoryId, this.categoryName, AppState.INSTANCE.getCateWiseTypeKey(), AppState.INSTANCE.getCateWiseWallpapers(), this.pageToken, this.pageNo, this);
            ListView listView = this.categoryListView;
            WallpaperGridAdapter wallpaperGridAdapter = this.wallpaperAdapter;
            if (wallpaperGridAdapter != null) {
                listView.setAdapter(wallpaperGridAdapter);
            } else {
                d.c.b.c_2.b("threeWallpaperAdapter");
                throw null;
            }
        } else if (AdsManager.Companion.isNetworkConnected(this.context)) {
            WallpaperRepository.Companion companion = WallpaperRepository.companion;
            Context context = this.context;
            String catId = this.categoryId;
            String catName = this.categoryName;
            String str = catName;
            // A connected device requests the page named in the intent with the final flag true,
            // and the results come back through this activity's listener methods.
            companion.loadWallpapersByCategory(context, catId, str, this.pageNo, this, true);
        } else {
            // Offline: the no-internet layout replaces the list (VISIBLE 0, GONE 8) and a short
            // toast gives the reason; the retry text can then start a new load.
            LinearLayout linearLayout = this.noInternetLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(0);
                ListView listView2 = this.categoryListView;
                if (listView2 != null) {
                    listView2.setVisibility(8);
                    Toast.makeText(this.context, this.context.getResources().getString(R.string.str_no_internet), 0).show();
                } else {
                    d.c.b.c_2.b("lvCategoryImage");
                    throw null;
                }
            } else {
                d.c.b.c_2.b("llNoInternet");
                throw null;
            }
        }
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            d.c.b.c_2.a(window, "window");
            window.setNavigationBarColor(getResources().getColor(R.color.colorBG));
        }
    }

    /**
     * Stores the page token the repository reports; it is read when onWallpapersLoaded builds or
     * updates the adapter.
     */
    @Override
    public void onQuerySubmitted(String newPageToken) {
        d.c.b.c_2.b(newPageToken, "value");
        this.pageToken = newPageToken;
    }

    @Override
    public void onWallpapersLoaded(ArrayList<WallpaperItem> arrOfWallpaper) {
        d.c.b.c_2.b(arrOfWallpaper, "arrOfWallpaper");
        // After a failed load the items are dropped. An empty cache shows the no-internet layout,
        // while a non-empty one keeps the rows already on screen.
        if (!this.loadSuccess) {
            if (AppState.INSTANCE.getCateWiseWallpapers().isEmpty()) {
                LinearLayout linearLayout = this.noInternetLayout;
                if (linearLayout != null) {
                    linearLayout.setVisibility(0);
                    ListView listView = this.categoryListView;
                    if (listView != null) {
                        listView.setVisibility(8);
                        return;
                    } else {
                        d.c.b.c_2.b("lvCategoryImage");
                        throw null;
                    }
                } else {
                    d.c.b.c_2.b("llNoInternet");
                    throw null;
                }
            } else {
                return;
            }
        }

        // The first successful page creates the adapter over the shared cache list. Later pages
        // are appended to that same list, and the adapter is told to redraw. Example: a first page
        // of 9 items makes 3 rows, and a second page of 4 items adds 2 more.
        if (AppState.INSTANCE.getCateWiseWallpapers().isEmpty()) {
            addWallpapersToCache(arrOfWallpaper);
            this.wallpaperAdapter = new WallpaperGridAdapter(this.context, this.categoryId, this.categoryName, AppState.INSTANCE.getCateWiseTypeKey(), AppState.INSTANCE.getCateWiseWallpapers(), this.pageToken, this.pageNo, this);
            ListView listView2 = this.categoryListView;
            WallpaperGridAdapter wallpaperGridAdapter = this.wallpaperAdapter;
            if (wallpaperGridAdapter != null) {
                listView2.setAdapter(wallpaperGridAdapter);
                return;
            } else {
                d.c.b.c_2.b("threeWallpaperAdapter");
                throw null;
            }
        } else {
            addWallpapersToCache(arrOfWallpaper);
            WallpaperGridAdapter wallpaperGridAdapter2 = this.wallpaperAdapter;
            if (wallpaperGridAdapter2 != null) {
                // setPagination passes the latest token and page number to the adapter before
                // notifyDataSetChanged redraws with the appended rows.
                wallpaperGridAdapter2.setPagination(this.pageToken, this.pageNo);
                WallpaperGridAdapter wallpaperGridAdapter3 = this.wallpaperAdapter;
                if (wallpaperGridAdapter3 != null) {
                    wallpaperGridAdapter3.notifyDataSetChanged();
                    return;
                } else {
                    d.c.b.c_2.b("threeWallpaperAdapter");
                    throw null;
                }
            } else {
                d.c.b.c_2.b("threeWallpaperAdapter");
                throw null;
            }
        }
    }

    @Override
    public void onRefreshChanged(boolean isRefreshing) {
        RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rltLoader);
        d.c.b.c_2.a(relativeLayout, "rltLoader");
        relativeLayout.setVisibility(8);
        this.loading = false;
        this.loadSuccess = isRefreshing;

        if (!this.loadSuccess) {
            if (AppState.INSTANCE.getCateWiseWallpapers().isEmpty()) {
                LinearLayout linearLayout = this.noInternetLayout;
                if (linearLayout != null) {
                    linearLayout.setVisibility(0);
                    ListView listView = this.categoryListView;
                    if (listView == null) {
                        d.c.b.c_2.b("lvCategoryImage");
                        throw null;
                    } else {
                        listView.setVisibility(8);
                        return;
                    }
                } else {
                    d.c.b.c_2.b("llNoInternet");
                    throw null;
                }
            } else {
                return;
            }
        }
        // On success the error layout is hidden and the list shown again, undoing the offline
        // state set by a failed load or by initViews.
        LinearLayout linearLayout2 = this.noInternetLayout;
        if (linearLayout2 == null) {
            d.c.b.c_2.b("llNoInternet");
            throw null;
        }
        linearLayout2.setVisibility(8);
        ListView listView2 = this.categoryListView;
        if (listView2 != null) {
            listView2.setVisibility(0);
        } else {
            d.c.b.c_2.b("lvCategoryImage");
            throw null;
        }
    }

    @Override
    public void onMessage(String newPageNo) {
        d.c.b.c_2.b(newPageNo, "value");
        this.pageNo = newPageNo;
    }

    @Override
    public void onRetry() {
        RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rltLoader);
        d.c.b.c_2.a(relativeLayout, "rltLoader");
        relativeLayout.setVisibility(0);
        WallpaperRepository.Companion companion = WallpaperRepository.companion;
        Context context = this.context;
        if (context == null) {
            d.c.b.c_2.b("context");
            throw null;
        }
        String str = this.categoryId;
        String str2 = this.categoryName;
        String str3 = str2;
        companion.loadWallpapersByCategory(context, str, str3, this.pageNo, this, false);
    }

    // caches views looked up by id
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A lookup that returns null is stored, but because the map then yields null it is looked
        // up again on the next call; found views come from the map after their first lookup.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set and context assigned before initViews, because initViews looks up
        // views and passes context to the repository and adapter.
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper_by_category);
        this.context = this;
        android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
        // initViews and setClickListeners run only when the activity has a support action bar;
        // without one the method throws.
        if (supportActionBar != null) {
            supportActionBar.hide();
            initViews();
            setClickListeners();
            return;
        }
        d.c.b.c_2.a();
        throw null;
    }

    /**
     * Wires the back, retry and info controls to their listener classes. It relies on initViews
     * having set retryText and throws if that field is null.
     */
    private void setClickListeners() {
        ((ImageView) _$_findCachedViewById(R.id.ivBack)).setOnClickListener(new BackClickListener(this));
        TextView textView = this.retryText;
        if (textView != null) {
            textView.setOnClickListener(new RetryClickListener(this));
            ((ImageView) _$_findCachedViewById(R.id.ivInfo)).setOnClickListener(new OpenPdfClickListener(this));
            return;
        }
        d.c.b.c_2.b("txtRetry");
        throw null;
    }
}
