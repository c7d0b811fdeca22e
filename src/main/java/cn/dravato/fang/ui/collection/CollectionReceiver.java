/*
 * Listens for house-change broadcasts and marks CollectionFragment for reload only when the
 * "_collection" extra is true. The reload itself waits for the fragment's next onResume.
 */
package cn.dravato.fang.ui.collection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CollectionReceiver extends BroadcastReceiver {

    final CollectionFragment fragment;

    CollectionReceiver(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("_collection", false)) {
            fragment.needReload = true;
        }
    }
}
