/*
 * Callable that sends the content captured at construction to UserApi.sendFeedback when call()
 * runs, returning that Result untyped through the raw Callable.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.api.UserApi;

import java.util.concurrent.Callable;

class FeedBackLoader implements Callable{

	final FeedBackActivity activity;
	final String content;
	FeedBackLoader(FeedBackActivity activity,String content){
		this.activity=activity;
		this.content=content;
	}
	
	public Result<Integer> submitFeedback(){
		
		return UserApi.sendFeedback(content);
		
	}
	
	@Override
	public Object call() {
		
		return submitFeedback();
	}

	
	
}
