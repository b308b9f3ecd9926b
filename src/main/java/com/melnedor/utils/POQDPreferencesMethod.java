/*
 * Reads and writes string settings in one private SharedPreferences file named by
 * POQDConstant.SETTING_INFOS. It also maps channel titles to ids using two parallel string arrays
 * from resources.
 */
package com.melnedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnedor.constant.POQDConstant;
import com.solteza.activity.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地配置的读写
 */
public class POQDPreferencesMethod {

	public static String getUserData(Context context, String key) {
		// A key that was never set reads as an empty string, not null.
		return preferences(context).getString(key, "");
	}

	public static void setUserData(Context context, String key, String value) {
		// commit writes synchronously and returns only after the file is saved.
		preferences(context).edit().putString(key, value).commit();
	}

	/**
	 * 频道名称对应的分类id, 来自res/values/channel_item.xml
	 */
	public static Map<String, String> getChannelItem(Context context, String[] titles) {
		// The two arrays are read as parallel: names[i] belongs to ids[i].
		String[] names = context.getResources().getStringArray(R.array.channel_item_name);
		String[] ids = context.getResources().getStringArray(R.array.channel_item_id);
		Map<String, String> channelItem = new HashMap<String, String>();
		for (String title : titles) {
			for (int i = 0; i < names.length; i++) {
				// A title with no matching name is left out of the map; if a name appears twice,
				// the later id wins.
				if (names[i].equals(title)) {
					channelItem.put(title, ids[i]);
				}
			}
		}
		return channelItem;
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(POQDConstant.SETTING_INFOS, Context.MODE_PRIVATE);
	}
}
