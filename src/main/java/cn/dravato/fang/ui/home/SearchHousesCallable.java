/*
 * Fetches one page of search results when TaskRunner runs it. It uses the activity's filters from
 * the intent, the city id from App.instance and the activity's page, all read at call time.
 */
package cn.dravato.fang.ui.home;

import cn.dravato.fang.App;
import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.House;
import cn.dravato.fang.network.Result;

import java.util.List;
import java.util.concurrent.Callable;

class SearchHousesCallable implements Callable {

    final SearchResultActivity activity;

    SearchHousesCallable(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        return fetchPage();
    }

    public Result<List<House>> fetchPage() {
        // Every argument is a string except page; the city id is converted to a string here.
        return HouseApi.searchHouses(activity.keyword, String.valueOf(App.instance.cityId), activity.room, activity.maxPrice, activity.minPrice, activity.tags, activity.page);
    }
}
