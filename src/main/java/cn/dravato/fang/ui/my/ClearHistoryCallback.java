/*
 * On a successful clear-history reply, empties HistoryActivity's houses list, refreshes its
 * adapter and resets page to 1. A failed reply shows its message, and a null reply is ignored.
 */
package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class ClearHistoryCallback extends ResultCallback<Result<Integer>> {

	final HistoryActivity activity;
	
	ClearHistoryCallback(HistoryActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onResult(Result<Integer> result){
		
		if(result!=null&&result.isSuccess()){
			activity.houses.clear();
			activity.adapter.notifyDataSetChanged();
			activity.page=1;
		}else if(result!=null){
			Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
