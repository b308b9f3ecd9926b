/*
 * Adds nothing to POQDLocalListAdapter; topic rows use its image, title and time layout.
 */
package com.melnedor.adapters;

import android.content.Context;

import com.melnedor.models.POQDLocalNewsModel;

import java.util.List;

/**
 * 专题列表, 同POQDLocalListAdapter
 */
public class POQDSpecialTopicsAdapter extends POQDLocalListAdapter {

	public POQDSpecialTopicsAdapter(Context context, List<POQDLocalNewsModel> list) {
		super(context, list);
	}
}
