/*
 * Ends a feedback submission for FeedBackActivity. Success toasts feed_back_ok and finishes the
 * activity, failure toasts the returned message and leaves the screen open, and a null result is
 * dropped.
 */
package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class FeedBackCallback extends ResultCallback<Result<Integer>> {
	
	final FeedBackActivity activity;
	
	FeedBackCallback(FeedBackActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onResult(Result<Integer> result){
		
		if(result==null||!result.isSuccess()){
			if(result!=null)
				Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity.activity, R.string.feed_back_ok, Toast.LENGTH_SHORT).show();
		activity.finish();	
	}	

}
