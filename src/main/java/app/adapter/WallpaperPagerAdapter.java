package app.adapter;

import android.content.Context;
import android.support.v4.app.F;
import android.support.v4.app.l;
import android.support.v4.app.s;

import java.util.ArrayList;

/**
 * Pages come back in the order addFragment was called. A position must be below the number added
 * so far.
 */
public final class WallpaperPagerAdapter extends F {
   private final Context context;
   private ArrayList<l> fragments;

   public WallpaperPagerAdapter(Context context, s fm) {
      super(fm);
      this.context = context;
      this.fragments = new ArrayList<>();
   }

   @Override
   public int a() {
      return this.fragments.size();
   }

   public final void addFragment(l fragment) {
      this.fragments.add(fragment);
   }

   @Override
   public l c(int position) {
      Object fragment = this.fragments.get(position);
      return (l)fragment;
   }
}
