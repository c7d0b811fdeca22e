/*
 * Forwards every broadcast it receives to FeaturedFragment.onRefresh, which reloads from page 1;
 * the fragment registers it for "featured_change".
 */
package cn.dravato.fang.ui.featured;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final FeaturedFragment fragment;

	RefreshReceiver(FeaturedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.onRefresh();
	}
}
