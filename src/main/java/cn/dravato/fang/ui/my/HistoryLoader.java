/*
 * Callable that loads the browse-history page given by HistoryActivity's page field. The field is
 * read when call() runs, so a change to page before then takes effect.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.House;

import java.util.List;
import java.util.concurrent.Callable;

class HistoryLoader implements Callable{

	final HistoryActivity activity;
	
	HistoryLoader(HistoryActivity activity){
		this.activity=activity;
	}
	
	public Result<List<House>> loadHistory(){
		
		return HouseApi.getBrowseHistory(activity.page);
		
	}
	
	@Override
	public Object call() {
		
		return loadHistory();
	}

}
