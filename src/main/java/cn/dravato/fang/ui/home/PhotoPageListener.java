/*
 * Keeps the photo indicator in step with the pager: a selected page's zero-based index becomes
 * one-based over the photo count, so page 0 of 5 passes 1 and 5.
 */
package cn.dravato.fang.ui.home;

import android.support.v4.view.ViewPager;

class PhotoPageListener implements ViewPager.OnPageChangeListener {
  final HouseInfoActivity activity;
  
  PhotoPageListener(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int index) {
    activity.updatePhotoIndicator(index + 1, activity.house.photos.length);
  }
}
