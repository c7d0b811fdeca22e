/*
 * Matches the broadcast's _id against the fragment's houses, copies the _like and _collected
 * extras onto the first match, then redraws the list.
 */
package cn.dravato.fang.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dravato.fang.bean.House;

/**
 * 收到 HouseInfoActivity 里点赞、收藏操作成功之后的广播，更新列表里的点赞、收藏状态
 */
class HouseStateReceiver extends BroadcastReceiver {
  /**
   * Its houses list and its adapter field are what get updated.
   */
  final HomeFragment fragment;
  
  HouseStateReceiver(HomeFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    // A missing _id reads as -1, so no row changes unless a house has that id.
    long houseId = intent.getLongExtra("_id", -1l);
    boolean like = intent.getBooleanExtra("_like", false);
    boolean collection = intent.getBooleanExtra("_collected", false);
    
    for (House house: fragment.houses) {
      if (house.houseId == houseId) {
        // Any change of the like flag raises zanNum by one, in either direction.
        if (house.isZan != like) {
          house.zanNum ++;
          house.isZan = like;
        }
        // The favorite count follows the flag and never drops below zero.
        if (house.isCollected != collection) {
          if (collection) {
            house.collectedTotal++;
          } else if (house.collectedTotal > 0) {
            house.collectedTotal--;
          }
          house.isCollected = collection;
        }
        
        fragment.adapter.notifyDataSetChanged();
        // Only the first house with this id is updated.
        break;
      }
    }
  }
}
