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
   * Named "adapter" but holds the fragment; its houses list and its adapter field are what get
   * updated.
   */
  final HomeFragment adapter;
  
  HouseStateReceiver(HomeFragment adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    // -1 means the broadcast had no id, so no house matches unless one has id -1.
    long houseId = intent.getLongExtra("_id", -1l);
    boolean like = intent.getBooleanExtra("_like", false);
    boolean collection = intent.getBooleanExtra("_collected", false);
    
    // Only the first house with a matching id is updated, then the loop stops.
    for (House persist: adapter.houses) {
      if (persist.houseId == houseId) {
        // The like count only goes up here; turning a like off still adds one.
        if (persist.isZan != like) {
          persist.zanNum ++;
          persist.isZan = like;
        }
        if (persist.isCollected != collection) {
          if (collection) {
            persist.collectedTotal++;
          } else if (persist.collectedTotal > 0) {
            persist.collectedTotal--;
          }
          persist.isCollected = collection;
        }
        
        adapter.adapter.notifyDataSetChanged();
        break;
      }
    }
  }
}
