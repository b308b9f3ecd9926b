/*
 * Adds nothing to POQDLocalListAdapter; picture rows are bound by its getView like news rows.
 */
package com.melnedor.adapters;

import android.content.Context;

import com.melnedor.models.POQDLocalNewsModel;

import java.util.List;

/**
 * 图片列表, 同POQDLocalListAdapter
 */
public class POQDPictureListAapter extends POQDLocalListAdapter {

	public POQDPictureListAapter(Context context, List<POQDLocalNewsModel> list) {
		super(context, list);
	}
}
