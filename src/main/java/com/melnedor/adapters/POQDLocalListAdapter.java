/*
 * Turns POQDLocalNewsModel items into rows of image, title and time; ArrayAdapter holds the list,
 * and the list adapters that extend this class reuse this getView unchanged.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDLocalNewsModel;
import com.solteza.activity.R;

import java.util.List;

/**
 * 新闻列表: 每行图片、标题和时间
 */
public class POQDLocalListAdapter extends ArrayAdapter<POQDLocalNewsModel> {

	public POQDLocalListAdapter(Context context, List<POQDLocalNewsModel> list) {
		// Resource 0 is never inflated, because getView is overridden and inflates its own layout.
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; title and time are set again below, so old text
		// never stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview_local_item, parent, false);
		}
		POQDLocalNewsModel model = getItem(position);
		POQDConstant.finalBitmap.display(convertView.findViewById(R.id.listview_local_item_image), model.getPost_img());
		((TextView) convertView.findViewById(R.id.listview_local_item_title)).setText(model.getPost_title());
		((TextView) convertView.findViewById(R.id.listview_local_item_time)).setText(model.getPost_time());
		return convertView;
	}
}
