/*
 * Turns the data array of a reply into one HashMap per element, copying every key of each object.
 */
package com.melnedor.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * json解析
 */
public class POQDAnalyticalJson {

	/**
	 * 直播回复列表: {"data":[{"Createtime":..,"Hint":..,...}]}, 每条回复为一个Map;
	 * 不是这样的列表时返回null
	 */
	public static ArrayList<HashMap<String, Object>> getLiveNewsContentData(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONArray data = new JSONObject(json).getJSONArray("data");
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject reply = data.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				for (Iterator<String> keys = reply.keys(); keys.hasNext();) {
					String key = keys.next();
					// Values stay as org.json returns them, so nested objects remain JSONObject or
					// JSONArray and a JSON null becomes JSONObject.NULL.
					map.put(key, reply.get(key));
				}
				list.add(map);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}
