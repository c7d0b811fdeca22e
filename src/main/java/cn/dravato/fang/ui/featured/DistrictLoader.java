/*
 * Callable run by TaskRunner that fetches the district list for the app's current city and returns
 * the raw Result, which DistrictCallback then receives.
 */
package cn.dravato.fang.ui.featured;

import cn.dravato.fang.App;
import cn.dravato.fang.api.DistrictService;
import cn.dravato.fang.bean.District;
import cn.dravato.fang.network.Result;

import java.util.List;
import java.util.concurrent.Callable;

class DistrictLoader implements Callable {

	final SetDemandActivity activity;

	DistrictLoader(SetDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object call() {
		return loadDistricts();
	}

	public Result<List<District>> loadDistricts() {
		return DistrictService.listDistricts(App.instance.cityId);
	}
}
