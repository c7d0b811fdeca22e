/*
 * Callable that sends the chosen regions, rooms, prices and features as one demand request and
 * returns the server Result for SubmitCallback. It holds the strings built in
 * SetDemandActivity.onClick. Prices arrive as decimal strings of the activity's int values, such
 * as "1000" for no upper limit.
 */
package cn.dravato.fang.ui.featured;

import java.util.concurrent.Callable;

import cn.dravato.fang.api.DemandService;
import cn.dravato.fang.network.Result;

class SubmitTask implements Callable {

	final SetDemandActivity activity;
	final String regionIds;
	final String roomIds;
	final String maxPrice;
	final String minPrice;
	final String featureIds;

	SubmitTask(SetDemandActivity activity, String regionIds, String roomIds, String maxPrice, String minPrice,
			String featureIds) {
		this.activity = activity;
		this.regionIds = regionIds;
		this.roomIds = roomIds;
		this.maxPrice = maxPrice;
		this.minPrice = minPrice;
		this.featureIds = featureIds;
	}

	@Override
	public Object call() {
		return sendDemand();
	}

	public Result<Integer> sendDemand() {
		// The argument order is max before min, so it must match the order that
		// DemandService.recommend expects.
		return DemandService.recommend(regionIds, roomIds, maxPrice, minPrice, featureIds);
	}
}
