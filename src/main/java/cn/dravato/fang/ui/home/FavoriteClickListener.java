/*
 * Handles taps on a row's favorite area; the House comes from the tapped view's tag, which
 * HouseListAdapter sets while binding.
 */
package cn.dravato.fang.ui.home;

import android.view.View;

import cn.dravato.fang.App;
import cn.dravato.fang.R;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.ui.my.LoginActivity;

class FavoriteClickListener implements View.OnClickListener {
  final HouseListAdapter adapter;
    
    FavoriteClickListener(HouseListAdapter adapter) {
      this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
      House house = (House) v.getTag();
      
      // Without a signed-in user the login screen opens and no request is made.
      if (App.instance.user == null) {  // 检查用户是否登陆
        LoginActivity.start(adapter.activity);
        return;
      }
      
      // TaskRunner gets the request, the callback that applies its Result to the same House, and a
      // connecting-message resource.
      new TaskRunner<Result<Integer>>(adapter.activity).execute(
          new FavoriteCallable(this, house), 
          new FavoriteCallback(this, house), 
          R.string.http_connecting);
    }
}
