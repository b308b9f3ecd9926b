/*
 * Shows the apps of a POQDMobileRoot as a grid, one icon per data entry, loaded through the shared
 * finalBitmap; each icon gets a POQDViewSetOnClickListener that opens its reurl in
 * POQDSubscribeWebViewActivity with the app name as title and wapTypeValue "0".
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.models.ApplicationItem;
import com.melnedor.models.POQDMobileRoot;
import com.solteza.activity.R;

/**
 * 移动专区的gridview适配器, 点击图标打开应用地址
 */
public class POQDMobileAdapter extends BaseAdapter {

	private Context context;
	private POQDMobileRoot mobileRoot;

	public POQDMobileAdapter(Context context, POQDMobileRoot mobileRoot) {
		this.context = context;
		this.mobileRoot = mobileRoot;
	}

	@Override
	public int getCount() {
		// mobileRoot and its data list must be non-null before the adapter is attached, since
		// every count and lookup goes through them.
		return mobileRoot.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return mobileRoot.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_app_item2, null);
		}
		ApplicationItem item = mobileRoot.getData().get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.gridview_app_item_image);
		POQDConstant.finalBitmap.display(image, item.getIcon());
		// Built on every getView so that a recycled cell's click opens the app now at this
		// position.
		new POQDViewSetOnClickListener(context, image, "gridview_app_item_image", item.getReurl(), "0", item.getName());
		return convertView;
	}
}
