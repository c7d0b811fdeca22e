/*
 * Gives the straight-line distance from the app's current location to a coordinate, in kilometres
 * rounded half-up to two decimals. For example, 1234.5 m gives "1.23km". Any exception gives an
 * empty string.
 */
package cn.dravato.fang.util;

import cn.dravato.fang.App;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;

/**
 * 距离格式化
 */
public class DistanceFormatter {
	public static String formatDistance(Double lat, Double lon) {
		String ret = "";
		try {
			float distance = AMapUtils.calculateLineDistance(
					new LatLng(App.instance.location.getLatitude(), App.instance.location.getLongitude()),
					new LatLng(lat, lon)
					);
			BigDecimal b = new BigDecimal(distance / 1000);
			float distanceKm = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			ret = distanceKm + "km";
		} catch (Exception ignore) {}
		return ret;
	}
}
