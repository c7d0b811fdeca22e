/*
 * Click handler shared by all bid done buttons. It reads the Bid from the clicked view's tag and
 * has a TaskRunner on the adapter's activity run CompleteDealCallable, passing
 * CompleteDealCallback and a string resource.
 */
package cn.dravato.fang.ui.my;

import android.view.View;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.TaskRunner;
import cn.dravato.fang.bean.Bid;

class CompleteDealClickListener implements View.OnClickListener{
	
	final BidListAdapter adapter;
	
	CompleteDealClickListener(BidListAdapter adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void onClick(View v){
		
		Bid bid = (Bid) v.getTag();
		new TaskRunner<Result<Integer>>(adapter.activity).execute(
				new CompleteDealCallable(this,bid), 
				new CompleteDealCallback(this), R.string.http_connecting);
	}
	
}
