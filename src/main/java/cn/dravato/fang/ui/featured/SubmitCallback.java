/*
 * Handles the result of a demand submission. On success it shows a confirmation, broadcasts
 * "featured_change" so FeaturedFragment reloads, saves the submitted strings through saveDemand
 * and closes the activity. On failure it shows the server message and leaves the screen open. A
 * null result does nothing.
 */
package cn.dravato.fang.ui.featured;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.dravato.fang.R;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;

class SubmitCallback extends ResultCallback<Result<Integer>> {

	final SetDemandActivity activity;
	final String regionIds;
	final String roomIds;
	final String maxPrice;
	final String minPrice;
	final String featureIds;

	SubmitCallback(SetDemandActivity activity, String regionIds, String roomIds, String maxPrice, String minPrice,
			String featureIds) {
		this.activity = activity;
		this.regionIds = regionIds;
		this.roomIds = roomIds;
		this.maxPrice = maxPrice;
		this.minPrice = minPrice;
		this.featureIds = featureIds;
	}

	@Override
	public void onResult(Result<Integer> result) {
		if (result != null && result.isSuccess()) {
			Toast.makeText(activity.activity, R.string.set_demand_ok, Toast.LENGTH_SHORT).show();
			LocalBroadcastManager.getInstance(activity.activity).sendBroadcast(new Intent("featured_change"));
			// Choices are saved only after the server accepts them, so a failed submit keeps the
			// choices saved before.
			activity.saveDemand(regionIds, roomIds, maxPrice, minPrice, featureIds);
			activity.finish();
		} else if (result != null) {
			Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
		}
	}
}
