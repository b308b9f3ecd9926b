package com.melnedor.Interface;

import android.view.View;

/**
 * 列表行内控件的点击回调
 */
public interface ListItemClickHelp {
	/**
	 * @param item 行的view
	 * @param widget 列表
	 * @param which 被点击控件的id
	 */
	void onClick(View item, View widget, int position, int which);
}
