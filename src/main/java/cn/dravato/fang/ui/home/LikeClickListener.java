/*
 * Starts a like request for the House held in the tapped view's tag.
 */
package cn.dravato.fang.ui.home;

import android.view.View;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;

class LikeClickListener implements View.OnClickListener {
  final HouseListAdapter adapter;
    
    LikeClickListener(HouseListAdapter adapter) {
      this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
      House house = (House) v.getTag();
      // A house already liked returns here without a request. No login check is made, unlike the
      // favorite tap.
      if (house != null && house.isZan) {
        return;
      }
      
      new TaskRunner<Result<Integer>>(adapter.activity).execute(
          new LikeCallable(this, house), 
          new LikeCallback(this, house), 
          R.string.http_connecting);
    }
}
