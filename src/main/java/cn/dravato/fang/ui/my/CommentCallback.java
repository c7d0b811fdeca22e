/*
 * Handles a comment submission reply for CommentActivity. Success toasts comment_ok and finishes
 * the activity, a failed result toasts the server's message and leaves the screen open, and null
 * does nothing.
 */
package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class CommentCallback extends ResultCallback<Result<Integer>> {
	
	final CommentActivity activity;
	
	CommentCallback(CommentActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onResult(Result<Integer> result){
		if(result==null||!result.isSuccess()){
			if(result!=null)
				Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity.activity, R.string.comment_ok, Toast.LENGTH_SHORT).show();
		activity.finish();
	}

}
