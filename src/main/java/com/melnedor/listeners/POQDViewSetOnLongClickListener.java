/*
 * Toggles delete icons for a grid: a long press on an app icon reads its cell's delete-icon
 * visibility and asks the grid's POQDApplicationAdapter for the opposite state.
 */
package com.melnedor.listeners;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.melnedor.adapters.POQDApplicationAdapter;
import com.solteza.activity.R;

/**
 * 长按九宫格的图标: 显示或隐藏这个九宫格的删除图标
 */
public class POQDViewSetOnLongClickListener implements View.OnLongClickListener {

	private String viewMessage;

	public POQDViewSetOnLongClickListener(Context context, ImageView view, String viewMessage,
			String urlString, String wapTypeValue, String titleName) {
		this.viewMessage = viewMessage;
		view.setOnLongClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		if (viewMessage.equals("gridview_app_item_image")) {
			// Expects the icon directly inside its cell and the cell directly inside the grid; two
			// getParent calls reach the AdapterView.
			View item = (View) v.getParent();
			boolean showing = item.findViewById(R.id.gridview_app_item_delete_image).getVisibility() == View.VISIBLE;
			AdapterView<?> gridView = (AdapterView<?>) item.getParent();
			((POQDApplicationAdapter) gridView.getAdapter()).setIsShowDelete(!showing);
		}
		// Returning true consumes every long press, so no click follows, even for other
		// viewMessage values.
		return true;
	}
}
