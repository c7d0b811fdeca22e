/*
 * Supplies one device token per install. The first call reads it from preferences under
 * "DeviceToken". If that is blank, it generates an id and stores it there. The value is cached in
 * a static field, so later calls return it without reading preferences again.
 */
package cn.dravato.fang.util;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class DeviceTokenUtil {
	private static String deviceToken = null;
	
	/**
	 * 生成UUID标识的DeviceId。
	 * @return device id
	 */
	private static String generateDeviceId() {
		// A fixed prefix followed by the last digit of each of seven Build field lengths; for
		// example, a BRAND of length 12 adds 2. Its hash supplies the UUID's most significant
		// bits.
		String buildDigits = "35" +
				Build.BOARD.length() % 10 +
				Build.BRAND.length() % 10 +
				Build.CPU_ABI.length() % 10 +
				Build.DEVICE.length() % 10 +
				Build.MANUFACTURER.length() % 10 +
				Build.MODEL.length() % 10 +
				Build.PRODUCT.length() % 10;
		String deviceId;
		try {
			deviceId = new UUID(buildDigits.hashCode(), ((Build.class.getField("SERIAL").get(null).toString()).hashCode())).toString();
		} catch (Exception ignore) {
			// If reading SERIAL by reflection fails, a random UUID's hash takes its place, so each
			// generation gives a different id.
			deviceId = new UUID(buildDigits.hashCode(), (UUID.randomUUID().toString().hashCode())).toString();
		}
		return deviceId;
	}
	
	/**
	 * 获得DeviceToken
	 * @param context
	 * @return device token
	 */
	public static String getDeviceToken(Context context) {
		if (DeviceTokenUtil.deviceToken == null) {
			DeviceTokenUtil.deviceToken = PrefsUtil.getString(context, "DeviceToken");
			if (StringUtils.isEmpty(DeviceTokenUtil.deviceToken)) {
				DeviceTokenUtil.deviceToken = generateDeviceId();
				PrefsUtil.putValue(context, "DeviceToken", DeviceTokenUtil.deviceToken);
			}
		}
    	return DeviceTokenUtil.deviceToken;
    }
}
