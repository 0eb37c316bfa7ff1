package app.adapter;

import android.os.SystemClock;
import android.view.View;

import app.ads.AdsManager;

/**
 * Works like RowOneClickListener but for the third slot. Passing rltThree makes onItemLongClick
 * send nested position 2.
 */
final class RowThreeClickListener implements View.OnClickListener {

   final WallpaperGridAdapter adapter;
   final d.c.b.e_2 lastClickRef;
   final int position;

   RowThreeClickListener(WallpaperGridAdapter adapter, d.c.b.e_2 lastClickRef, int position) {
      this.adapter = adapter;
      this.lastClickRef = lastClickRef;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      // taps within a second of the last accepted one are ignored
      if(SystemClock.elapsedRealtime() - this.lastClickRef.a >= (long)1000) {
         this.lastClickRef.a = SystemClock.elapsedRealtime();
         AdsManager.Companion.showAdWithLimit(this.adapter.getContext(), this.adapter, this.adapter.getViewHolder().getRltThree(), this.position);
      }

   }
}
