/*
 * Supplies ViewPager pages from a list filled through addFragment. getCount and getItem read that
 * list directly, so fragments are shown in the order they were added. getItem throws for positions
 * beyond the added fragments.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public final class WallpaperPagerAdapter extends FragmentPagerAdapter {
   private final Context context;
   private ArrayList<Fragment> fragments;

   public WallpaperPagerAdapter(Context context, FragmentManager fm) {
      super(fm);
      this.context = context;
      this.fragments = new ArrayList<>();
   }

   @Override
   public int getCount() {
      return this.fragments.size();
   }

   public final void addFragment(Fragment fragment) {
      this.fragments.add(fragment);
   }

   @Override
   public Fragment getItem(int position) {
      Object fragment = this.fragments.get(position);
      return (Fragment)fragment;
   }
}
