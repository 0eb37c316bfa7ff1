/*
 * Backs a list whose rows each show up to three wallpaper thumbnails (the popular, recent and
 * category entries of a WallpaperGroup) and, on some rows, a banner ad. getView inflates a fresh
 * row on every call, stores its views in the shared viewHolder field, loads the thumbnails with
 * Glide and attaches the three debounced tile listeners. Those listeners pass this adapter, as an
 * ItemActionListener, to AdsManager.showAdWithLimit. The click, long-click and selection callbacks
 * all open FullActivity through onItemLongClick. When the last row is bound and hashNext is "Yes",
 * paginationCallback.onRetry asks for more data, and setPagination later updates the paging
 * markers.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdView;
import com.teldanix.hollywoodwallpapers.R;
import com.teldanix.hollywoodwallpapers.activity.FullActivity;
import com.teldanix.hollywoodwallpapers.customclass.NewImageView;
import com.teldanix.hollywoodwallpapers.customclass.RoundImageView;

import app.ads.AdsManager;
import app.listener.ItemActionListener;
import app.listener.RetryListener;
import app.model.WallpaperGroup;
import app.state.AppState;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class WallpaperGridAdapter extends BaseAdapter implements ItemActionListener {
   /**
    * Used to inflate rows, to build Glide requests and to start FullActivity; the tile listeners
    * also hand it to AdsManager.
    */
   private Context context;
   /**
    * cateId and cateName are sent to FullActivity only when viewType equals AppState's
    * category-wise key.
    */
   private String cateId;
   private String cateName;
   /**
    * Feed type sent with every FullActivity launch and compared with the category-wise key to
    * decide whether category extras are added.
    */
   private String viewType;
    /**
     * Holds one WallpaperGroup per row and is kept by reference exactly as passed to the
     * constructor, so rows the caller adds to that list become visible to getCount and getView.
     */
    private ArrayList<WallpaperGroup> wallpapers;
    /**
     * Compared with "Yes" in getView to decide whether reaching the last row asks for another
     * page; it is also sent to FullActivity as has_record.
     */
    private String hashNext;
    /**
     * Sent to FullActivity as pagi_return; replaced through setPagination.
     */
    private String pageNo;
   /**
    * Its onRetry is the only way this adapter requests more rows.
    */
   private RetryListener paginationCallback;
   /**
    * Holds the views of the row most recently built by getView and is overwritten on every call;
    * the tile listeners and getViewHolder read whichever row it holds at click time.
    */
   public WallpaperGridAdapter.ViewHolder  viewHolder;

    public WallpaperGridAdapter(Context context, String cateId, String cateName, String viewType, ArrayList<WallpaperGroup> arrOfWallpaper, String hashNext, String pageNo, RetryListener paginationCallback) {
      super();
      this.context = context;
      this.cateId = cateId;
      this.cateName = cateName;
      this.viewType = viewType;
      this.wallpapers = arrOfWallpaper;
      this.hashNext = hashNext;
      this.pageNo = pageNo;
      this.paginationCallback = paginationCallback;
   }

   public final Context getContext() {
      return this.context;
   }

   @Override
   public void onItemClick(View view, int position) {
      // Plain clicks and selections both open the same FullActivity screen as a long click.
      this.onItemLongClick(view, position);
   }

   /**
    * Updates only the paging markers; the row list is shared with the caller, which adds the new
    * rows itself.
    */
   public final void setPagination(String hashNext, String indexNo) {
      this.hashNext = hashNext;
      this.pageNo = indexNo;
   }

   public final ViewHolder getViewHolder() {
      ViewHolder view = this.viewHolder;
      // Throws before the first getView call, because only getView assigns the holder.
      if(this.viewHolder != null) {
         return view;
      } else {
          Intrinsics.throwUninitializedPropertyAccessException("viewHolder");
          throw null;
      }
   }

   @Override
   public void onItemLongClick(View view, int position) {
      // The intent carries the row position, the tile index, the feed type and the paging markers,
      // plus the category id and name for the category-wise feed.
      Intent intent = new Intent(this.context, FullActivity.class);
      intent.putExtra(AppState.INSTANCE.getItemPositionKey(), position);
      // The tapped view's id sets the nested position: rltOne gives 0, rltTwo gives 1 and rltThree
      // gives 2. Any other id leaves that extra out, so no tile index is sent.
      Integer manage_id = view.getId();
      if (manage_id == R.id.rltOne)
         intent.putExtra(AppState.INSTANCE.getNestedPositionKey(), 0);
      else if (manage_id == R.id.rltTwo)
         intent.putExtra(AppState.INSTANCE.getNestedPositionKey(), 1);
      else if (manage_id == R.id.rltThree)
         intent.putExtra(AppState.INSTANCE.getNestedPositionKey(), 2);
      intent.putExtra(AppState.INSTANCE.getViewTypeKey(), viewType);
      intent.putExtra("has_record", hashNext);
      intent.putExtra("pagi_return", pageNo);
      // Category extras are added only for the category-wise feed; other feeds send none.
      if (Intrinsics.areEqual(viewType, AppState.INSTANCE.getCateWiseTypeKey())) {
         intent.putExtra("cate_id", cateId);
         intent.putExtra("cate_name", cateName);
      }
      this.context.startActivity(intent);
   }

   @Override
   public void onItemSelected(View view, int position) {
      this.onItemLongClick(view, position);
   }

   @Override
   public int getCount() {
      return this.wallpapers.size();
   }

   @Override
   public WallpaperGroup getItem(int position) {
      // Throws IndexOutOfBoundsException for positions outside 0 to getCount() - 1.
      Object wallpaper = this.wallpapers.get(position);
      return (WallpaperGroup)wallpaper;
   }

   @Override
   public long getItemId(int position) {
      // The position serves as the id, so an id follows the slot rather than the WallpaperGroup in
      // it.
      return (long)position;
   }

   // 1 marks a row that carries a banner ad (every tenth position), 2 a plain row
   @Override
   public int getItemViewType(int position) {
      // For example, positions 0, 10 and 20 give 1, position 7 gives 2, and any negative position
      // gives 2.
      return position >= 0 && position % 10 == 0 ? 1 : 2;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      // A new row is inflated on every call and convertView is never reused. Every bind therefore
      // repeats all view lookups, image requests and listener setup from scratch.
      View view = LayoutInflater.from(this.context).inflate(R.layout.cell_of_three_wallpaper, (ViewGroup)null);
      // From this point the adapter-wide holder refers to this row until the next getView call,
      // which is what the tile listeners later read.
      this.viewHolder = new WallpaperGridAdapter.ViewHolder();
      this.viewHolder.setRltOne((RelativeLayout)view.findViewById(R.id.rltOne));
      this.viewHolder.setRltTwo((RelativeLayout)view.findViewById(R.id.rltTwo));
      this.viewHolder.setRltThree((RelativeLayout)view.findViewById(R.id.rltThree));
      this.viewHolder.setIvOne((RoundImageView)view.findViewById(R.id.ivOne));
      this.viewHolder.setIvTwo((RoundImageView)view.findViewById(R.id.ivTwo));
      this.viewHolder.setIvThree((RoundImageView)view.findViewById(R.id.ivThree));
      this.viewHolder.setIvNewOne((NewImageView)view.findViewById(R.id.ivNewOne));
      this.viewHolder.setIvNewTwo((NewImageView)view.findViewById(R.id.ivNewTwo));
      this.viewHolder.setIvNewThree((NewImageView)view.findViewById(R.id.ivNewThree));
      this.viewHolder.setAdViewRecycle((AdView)view.findViewById(R.id.adViewRecycle));
      this.viewHolder.setTvOne((TextView)view.findViewById(R.id.tvOne));
      this.viewHolder.setTvTwo((TextView)view.findViewById(R.id.tvTwo));
      this.viewHolder.setTvThree((TextView)view.findViewById(R.id.tvThree));
      view.setTag(this.viewHolder);
      // The titles are filled in below but stay hidden, because nothing in this method makes them
      // visible again.
      this.viewHolder.getTvOne().setVisibility(View.GONE);
      this.viewHolder.getTvTwo().setVisibility(View.GONE);
      this.viewHolder.getTvThree().setVisibility(View.GONE);
      if(this.getItemViewType(position) == 1) {
         this.viewHolder.getAdViewRecycle().setVisibility(View.VISIBLE);
         AdsManager.Companion.loadAd(this.viewHolder.getAdViewRecycle());
      } else {
         this.viewHolder.getAdViewRecycle().setVisibility(View.GONE);
      }

      // Position 0 passes the every-tenth test, so its ad is requested above and then hidden here.
      // The first visible banner is therefore on position 10, then 20, and so on.
      if(position == 0) {
         this.viewHolder.getAdViewRecycle().setVisibility(View.GONE);
      }

      Object wallpaper = this.wallpapers.get(position);
      WallpaperGroup group = (WallpaperGroup)wallpaper;
      int errorDrawable;
      RequestBuilder<Drawable> request;
      // An empty image string hides the whole first tile. Otherwise the title is set and Glide
      // loads the thumbnail with a loading placeholder, an error image and DiskCacheStrategy.ALL,
      // which caches both the fetched data and the decoded result.
      if(Intrinsics.areEqual(group.getPopular().getImage(), "")) {
         this.viewHolder.getRltOne().setVisibility(View.GONE);
      } else {
         this.viewHolder.getTvOne().setText(group.getPopular().getImageName());
         errorDrawable = R.drawable.ic_error;
         request = Glide.with(this.context).load(group.getPopular().getThumbImage())
                 .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_loading).error(errorDrawable));
         request.into(this.viewHolder.getIvOne());
      }

      // The first tile's new badge is set whether or not the tile was hidden above; the second and
      // third tiles set theirs only when shown.
      if(Intrinsics.areEqual(group.getPopular().getIsNew(), "1")) {
         this.viewHolder.getIvNewOne().setVisibility(View.VISIBLE);
      } else {
         this.viewHolder.getIvNewOne().setVisibility(View.GONE);
      }

      // The second tile shows the recent entry with the same empty-image rule and Glide options.
      if(Intrinsics.areEqual(group.getRecent().getImage(), "")) {
         this.viewHolder.getRltTwo().setVisibility(View.GONE);
      } else {
         this.viewHolder.getTvTwo().setText(group.getRecent().getImageName());
         errorDrawable = R.drawable.ic_error;
         request = Glide.with(this.context).load(group.getRecent().getThumbImage())
                 .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_loading).error(errorDrawable));
         request.into(this.viewHolder.getIvTwo());
         if(Intrinsics.areEqual(group.getRecent().getIsNew(), "1")) {
            this.viewHolder.getIvNewTwo().setVisibility(View.VISIBLE);
         } else {
            this.viewHolder.getIvNewTwo().setVisibility(View.GONE);
         }
      }

      // The third tile shows the category entry the same way.
      if(Intrinsics.areEqual(group.getCategory().getImage(), "")) {
         this.viewHolder.getRltThree().setVisibility(View.GONE);
      } else {
         this.viewHolder.getTvThree().setText(group.getCategory().getImageName());
         errorDrawable = R.drawable.ic_error;
         request = Glide.with(this.context).load(group.getCategory().getThumbImage())
                 .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_loading).error(errorDrawable));
         request.into(this.viewHolder.getIvThree());
         if(Intrinsics.areEqual(group.getCategory().getIsNew(), "1")) {
            this.viewHolder.getIvNewThree().setVisibility(View.VISIBLE);
         } else {
            this.viewHolder.getIvNewThree().setVisibility(View.GONE);
         }
      }

      // Each tile gets its own timestamp holder starting at 0. The one-second debounce therefore
      // applies per tile and restarts whenever getView rebuilds the row.
      Ref.LongRef lastClickOne = new Ref.LongRef();
      lastClickOne.element = 0L;
      this.viewHolder.getRltOne().setOnClickListener(new RowOneClickListener(this, lastClickOne, position));
      Ref.LongRef lastClickTwo = new Ref.LongRef();
      lastClickTwo.element = 0L;
      this.viewHolder.getRltTwo().setOnClickListener(new RowTwoClickListener(this, lastClickTwo, position));
      Ref.LongRef lastClickThree = new Ref.LongRef();
      lastClickThree.element = 0L;
      this.viewHolder.getRltThree().setOnClickListener(new RowThreeClickListener(this, lastClickThree, position));
      // reaching the last row asks for the next page while the server reports more
      if(position >= this.getCount() - 1 && Intrinsics.areEqual(this.hashNext, "Yes")) {
         this.paginationCallback.onRetry();
      }

      return view;
   }

   /**
    * Holds the views of one inflated row. Each getter throws UninitializedPropertyAccessException,
    * naming its field, if that field is still null, and each setter rejects null through
    * checkParameterIsNotNull. Every view must therefore be assigned, as getView does right after
    * inflating, before its getter is used.
    */
   public final class ViewHolder {
      public RelativeLayout rltOne;
      public RelativeLayout rltThree;
      public RelativeLayout rltTwo;
      public RoundImageView ivOne;
      public RoundImageView ivTwo;
      public RoundImageView ivThree;
      public NewImageView ivNewOne;
      public NewImageView ivNewTwo;
      public  NewImageView ivNewThree;
      public  TextView tvOne;
      public TextView tvTwo;
      public TextView tvThree;
      public  AdView adViewRecycle;

      public final RelativeLayout getRltOne() {
         RelativeLayout layout = this.rltOne;
         if(this.rltOne == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rltOne");
            throw null;
         }

         return layout;
      }

      public final RelativeLayout getRltThree() {
         RelativeLayout layout = this.rltThree;
         if(this.rltThree == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rltThree");
            throw null;
         }

         return layout;
      }

      public final RelativeLayout getRltTwo() {
         RelativeLayout layout = this.rltTwo;
         if(this.rltTwo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rltTwo");
            throw null;
         }

         return layout;
      }

      public final RoundImageView getIvOne() {
         RoundImageView image = this.ivOne;
         if(this.ivOne == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivOne");
            throw null;
         }

         return image;
      }

      public final RoundImageView getIvThree() {
         RoundImageView image = this.ivThree;
         if(this.ivThree == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivThree");
            throw null;
         }

         return image;
      }

      public final RoundImageView getIvTwo() {
         RoundImageView image = this.ivTwo;
         if(this.ivTwo == null) {
           Intrinsics.throwUninitializedPropertyAccessException("ivTwo");
           throw null;
         }

         return image;
      }

      /**
       * Because the setters reject null, a view id missing from the row layout fails here during
       * getView rather than at a later getter call.
       */
      public final void setRltOne(RelativeLayout rltOne) {
         Intrinsics.checkParameterIsNotNull(rltOne, "<set-?>");
         this.rltOne = rltOne;
      }

      public final TextView getTvOne() {
         TextView text = this.tvOne;
         if(this.tvOne == null) {
           Intrinsics.throwUninitializedPropertyAccessException("tvOne");
           throw null;
         }

         return text;
      }

      public final void setTvOne(TextView tvOne) {
         Intrinsics.checkParameterIsNotNull(tvOne, "<set-?>");
         this.tvOne = tvOne;
      }

      public final void setAdViewRecycle(AdView adViewRecycle) {
         Intrinsics.checkParameterIsNotNull(adViewRecycle, "<set-?>");
         this.adViewRecycle = adViewRecycle;
      }

      public final NewImageView getIvNewOne() {
         NewImageView image = this.ivNewOne;
         if(this.ivNewOne == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivNewOne");
            throw null;
         }

         return image;
      }

      public final void setIvOne(RoundImageView ivOne) {
         Intrinsics.checkParameterIsNotNull(ivOne, "<set-?>");
         this.ivOne = ivOne;
      }

      public final void setIvNewOne(NewImageView ivNewOne) {
         Intrinsics.checkParameterIsNotNull(ivNewOne, "<set-?>");
         this.ivNewOne = ivNewOne;
      }

      public final void setRltThree(RelativeLayout rltThree) {
         Intrinsics.checkParameterIsNotNull(rltThree, "<set-?>");
         this.rltThree = rltThree;
      }

      public final TextView getTvThree() {
         TextView text = this.tvThree;
         if(this.tvThree == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvThree");
            throw null;
         }

         return text;
      }

      public final void setTvThree(TextView tvThree) {
         Intrinsics.checkParameterIsNotNull(tvThree, "<set-?>");
         this.tvThree = tvThree;
      }

      public final NewImageView getIvNewThree() {
         NewImageView image = this.ivNewThree;
         if(this.ivNewThree == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivNewThree");
            throw null;
         }

         return image;
      }

      public final void setIvNewThree(NewImageView ivNewThree) {
         Intrinsics.checkParameterIsNotNull(ivNewThree, "<set-?>");
         this.ivNewThree = ivNewThree;
      }

      public final void setIvThree(RoundImageView ivThree) {
         Intrinsics.checkParameterIsNotNull(ivThree, "<set-?>");
         this.ivThree = ivThree;
      }

      public final void setRltTwo(RelativeLayout rltTwo) {
         Intrinsics.checkParameterIsNotNull(rltTwo, "<set-?>");
         this.rltTwo = rltTwo;
      }

      public final TextView getTvTwo() {
         TextView text = this.tvTwo;
         if(this.tvTwo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTwo");
            throw null;
         }

         return text;
      }

      public final void setTvTwo(TextView tvTwo) {
         Intrinsics.checkParameterIsNotNull(tvTwo, "<set-?>");
         this.tvTwo = tvTwo;
      }

      public final NewImageView getIvNewTwo() {
         NewImageView image = this.ivNewTwo;
         if(this.ivNewTwo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivNewTwo");
            throw null;
         }

         return image;
      }

      public final void setIvNewTwo(NewImageView ivNewTwo) {
         Intrinsics.checkParameterIsNotNull(ivNewTwo, "<set-?>");
         this.ivNewTwo = ivNewTwo;
      }

      public final void setIvTwo(RoundImageView ivTwo) {
         Intrinsics.checkParameterIsNotNull(ivTwo, "<set-?>");
         this.ivTwo = ivTwo;
      }

      /**
       * getView sets this right after inflating and reads it on every bind, both to show or hide
       * the banner and to load the ad.
       */
      public final AdView getAdViewRecycle() {
         AdView adView = this.adViewRecycle;
         if(this.adViewRecycle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adViewRecycle");
            throw null;
         }

         return adView;
      }
   }
}
