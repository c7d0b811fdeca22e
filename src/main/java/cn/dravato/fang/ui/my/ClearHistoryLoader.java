/*
 * Callable that clears browse history: call() returns the Result of UserApi.clearBrowseHistory(),
 * typed as Object by the raw Callable.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.api.UserApi;

import java.util.concurrent.Callable;

class ClearHistoryLoader implements Callable{

	final HistoryActivity activity;
	ClearHistoryLoader(HistoryActivity activity){
		this.activity=activity;
	}
	
	public Result<Integer> clearHistory(){
		
		return UserApi.clearBrowseHistory();
		
	}
	
	@Override
	public Object call() {
		return clearHistory();
	}

}
