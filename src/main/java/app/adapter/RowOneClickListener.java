/*
 * Handles taps on the first tile of a grid row. It first applies a one-second debounce, using a
 * timestamp holder that WallpaperGridAdapter.getView creates for each tile. It then calls
 * AdsManager.showAdWithLimit with the adapter's context, the adapter as listener, the first tile
 * layout from the adapter's current viewHolder, and the row position.
 */
package app.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.AdsManager;

import kotlin.jvm.internal.Ref;

final class RowOneClickListener implements View.OnClickListener {
   final WallpaperGridAdapter adapter;
   final Ref.LongRef lastClickRef;
   final int position;

   RowOneClickListener(WallpaperGridAdapter adapter, Ref.LongRef lastClickRef, int position) {
      this.adapter = adapter;
      this.lastClickRef = lastClickRef;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      // taps within a second of the last accepted one are ignored
      if(SystemClock.elapsedRealtime() - this.lastClickRef.element >= 1000L) {
         // The time is recorded before the ad call, so later taps are measured from this accepted
         // one.
         this.lastClickRef.element = SystemClock.elapsedRealtime();
         AdsManager.Companion companion = AdsManager.Companion;
         Context context = this.adapter.getContext();
         WallpaperGridAdapter listener = this.adapter;
         RelativeLayout rltOne = this.adapter.getViewHolder().getRltOne();
         companion.showAdWithLimit(context, listener, rltOne, this.position);
      }

   }
}
