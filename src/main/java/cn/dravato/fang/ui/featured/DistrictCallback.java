/*
 * Handles the district list result for SetDemandActivity. On success it appends the districts to
 * the activity's shared list, marks those whose id is in the saved comma-separated "regionIds"
 * preference, and refreshes the grid. On failure it shows the server message, if there is one, and
 * closes the activity.
 */
package cn.dravato.fang.ui.featured;

import android.widget.Toast;

import cn.dravato.fang.App;
import cn.dravato.fang.bean.District;
import cn.dravato.fang.network.Result;
import cn.dravato.fang.network.ResultCallback;
import cn.dravato.fang.util.PrefsUtil;

import java.util.List;

class DistrictCallback extends ResultCallback<Result<List<District>>> {

	final SetDemandActivity activity;

	DistrictCallback(SetDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result<List<District>> result) {
		if (result != null && result.isSuccess()) {
			activity.districts.addAll(result.data);

			// Example: a saved value of "3,7" marks the districts with ids 3 and 7, and ids with
			// no match are skipped; the inner break stops at the first district matching each id.
			String regionIds = PrefsUtil.getString(App.instance, "regionIds");
			if (regionIds != null) {
				try {
					String[] regionIdArray = regionIds.split(",");
					for (String regionId : regionIdArray) {
						for (District d : activity.districts) {
							if (regionId.equals(String.valueOf(d.id))) {
								d.select = true;
								break;
							}
						}
					}
				} catch (Exception e) {
				}
			}

			activity.adapter.notifyDataSetChanged();
		} else {
			if (result != null) {
				Toast.makeText(activity.activity, result.message, Toast.LENGTH_SHORT).show();
			}
			// A null result closes the screen with no message.
			activity.finish();
		}
	}
}
