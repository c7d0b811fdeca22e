/*
 * Reports a deal completion through toasts on the adapter's activity, reached through the click
 * listener. It shows operation_successful on success and the server's message on failure, and does
 * nothing for a null result.
 */
package cn.dravato.fang.ui.my;

import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class CompleteDealCallback extends ResultCallback<Result<Integer>> {
	
	final CompleteDealClickListener listener;
	CompleteDealCallback(CompleteDealClickListener listener){
		this.listener=listener;
	}
	
	@Override
	public void onResult(Result<Integer> result){
		if(result==null||!result.isSuccess()){
			if(result!=null)
				Toast.makeText(listener.adapter.activity, result.message, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(listener.adapter.activity, R.string.operation_successful, Toast.LENGTH_SHORT).show();
	}


}
