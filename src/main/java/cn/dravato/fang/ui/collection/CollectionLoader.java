/*
 * Background task for CollectionFragment's loads: call fetches the collected houses for the
 * fragment's current page through HouseApi. The page is read when call runs, not when the loader
 * is built.
 */
package cn.dravato.fang.ui.collection;

import cn.dravato.fang.network.Result;
import cn.dravato.fang.api.HouseApi;
import cn.dravato.fang.bean.House;

import java.util.List;
import java.util.concurrent.Callable;

class CollectionLoader implements Callable {
    final CollectionFragment fragment;
    CollectionLoader(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call() {
        return loadCollection();
    }

    public Result<List<House>> loadCollection() {
        return HouseApi.getCollectedHouses(fragment.page);
    }
}
