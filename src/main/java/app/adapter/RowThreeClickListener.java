/*
 * Handles taps on the third tile the same way as the first-tile handler. After the same one-second
 * debounce on its own timestamp, it passes the adapter's context, the adapter, the rltThree layout
 * of the adapter's current viewHolder and the row position to AdsManager.showAdWithLimit.
 */
package app.adapter;

import android.os.SystemClock;
import android.view.View;

import app.ads.AdsManager;

import kotlin.jvm.internal.Ref;

final class RowThreeClickListener implements View.OnClickListener {

   final WallpaperGridAdapter adapter;
   final Ref.LongRef lastClickRef;
   final int position;

   RowThreeClickListener(WallpaperGridAdapter adapter, Ref.LongRef lastClickRef, int position) {
      this.adapter = adapter;
      this.lastClickRef = lastClickRef;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      // taps within a second of the last accepted one are ignored
      if(SystemClock.elapsedRealtime() - this.lastClickRef.element >= 1000L) {
         this.lastClickRef.element = SystemClock.elapsedRealtime();
         AdsManager.Companion.showAdWithLimit(this.adapter.getContext(), this.adapter, this.adapter.getViewHolder().getRltThree(), this.position);
      }

   }
}
