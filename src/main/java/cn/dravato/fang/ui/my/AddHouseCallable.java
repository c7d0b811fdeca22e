package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

/**
 * Publishes a house off the UI thread, combining the typed text with the build and room counts
 * already chosen on SaleHouseActivity.
 */
class AddHouseCallable implements Callable {
    final SaleHouseActivity activity;
    final String city;
    final String district;
    final String address;
    final String area;

    AddHouseCallable(SaleHouseActivity activity, String city, String district, String address, String area) {
        this.activity = activity;
        this.city = city;
        this.district = district;
        this.address = address;
        this.area = area;
    }

    @Override
    public Object call() {
        return addHouse();
    }

    public Result<Integer> addHouse() {
        // The argument order is hall, room, then toilet, which differs from the order of the
        // fields' names.
        return HouseApi.publishHouse(
                activity.selectedBuild,
                city,
                activity.hallNum,
                activity.roomNum,
                activity.toiletNum,
                district,
                address,
                area);
    }
}
