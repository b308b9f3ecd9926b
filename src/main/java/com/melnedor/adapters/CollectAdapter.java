package com.melnedor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melnedor.models.NewsBean;
import com.solteza.activity.R;

import java.util.List;

/**
 * Lists collected news items, showing only each item's description title.
 */
public class CollectAdapter extends ArrayAdapter<NewsBean> {

	private TextView tite_desc;
	private Context mContext;

	public CollectAdapter(Context context, List<NewsBean> collectList,
			int item_width) {
		super(context, 0, collectList);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is built only when the list has none to reuse, and every call shows the item now
		// at this position.
		View rowView = convertView;

		if (rowView == null) {
			// getContext() must be an Activity, or this cast throws ClassCastException.
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.my_collect_item, null);
		}

		NewsBean newsBean = getItem(position);

		tite_desc = (TextView) rowView.findViewById(R.id.comments_desc_title);

		tite_desc.setText(newsBean.getDescTitle());

		return rowView;
	}
}
