/*
 * Fetches one page of the user's appointments through HouseApi, reading the page number from the
 * activity when call runs rather than when the callable is built.
 */
package cn.dravato.fang.ui.my;

import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.Appoint;
import cn.dravato.fang.network.Result;

import java.util.List;
import java.util.concurrent.Callable;

class AppointListCallable implements Callable {

    final AppointActivity activity;

    AppointListCallable(AppointActivity appointActivity) {
        activity = appointActivity;
    }

    @Override
    public Object call() {
        return loadAppoints();
    }

    public Result<List<Appoint>> loadAppoints() {
        return HouseApi.getAppointments(activity.page);
    }
}
