/*
 * Formats values for bid displays. It picks one of four colour-coded property icons by position,
 * builds a coloured HTML line from a bid's phone, price and name, and joins the non-blank strings
 * with spaces.
 */
package cn.dravato.fang.util;

import android.text.Html;
import android.text.Spanned;

import cn.dravato.fang.R;
import cn.dravato.fang.bean.Bid;

public class BidUtil {
	private static int[] propertyIcons = new int[] { 
		R.drawable.house_property_green,
		R.drawable.house_property_blue,
		R.drawable.house_property_purple,
		R.drawable.house_property_lightred };
	
	/**
	 * The index wraps modulo four, so index 5 gives the blue icon.
	 */
	public static int getPropertyIcon(int index) {
		return propertyIcons[index % propertyIcons.length];
	}
	
	public static Spanned buildBidText(Bid bid) {
        return Html.fromHtml("<font color=\"#181818\">" + bid.memberPhone
                + "出价</font><font color=\"#cb3467\">" + bid.bidPrice
                + "万</font><font color=\"#181818\"> " + bid.dicName
                + "</font>");
    }
	
	/**
	 * Each kept item is followed by one space, so ("a", null, " ", "b") gives "a b " with a
	 * trailing space.
	 */
	public static String joinNonEmpty(String...items) {
		StringBuffer ret = new StringBuffer();
		for (String item : items) {
			if (!StringUtils.isEmpty(item)) {
				ret.append(item).append(" ");
			}
		}
		return ret.toString();
	}
}
