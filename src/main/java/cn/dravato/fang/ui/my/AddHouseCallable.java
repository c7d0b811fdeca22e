/*
 * Wraps the publish-house request in a Callable whose call only delegates to addHouse and returns
 * its Result as an Object.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.network.Result;

import java.util.concurrent.Callable;

class AddHouseCallable implements Callable {
    final SaleHouseActivity activity;
    final String area;
    final String price;
    final String phone;
    final String code;

    AddHouseCallable(SaleHouseActivity activity, String area, String price, String phone, String code) {
        this.activity = activity;
        this.area = area;
        this.price = price;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public Object call() {
        return addHouse();
    }

    /**
     * area, price, phone and code are fixed at construction, but selectedBuild, hallNum, roomNum
     * and toiletNum are read from the activity when this runs, so later changes to them still
     * reach the request.
     */
    public Result<Integer> addHouse() {
        return HouseApi.publishHouse(
                activity.selectedBuild,
                area,
                activity.hallNum,
                activity.roomNum,
                activity.toiletNum,
                price,
                phone,
                code);
    }
}
