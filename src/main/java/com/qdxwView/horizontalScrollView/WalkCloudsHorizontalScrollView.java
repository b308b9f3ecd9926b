/*
 * Adds nothing to HorizontalScrollView but the constructor that layout inflation uses;
 * POQDHorizontalScrollView scrolls it.
 */
package com.qdxwView.horizontalScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 新闻频道栏的横向滚动容器
 */
public class WalkCloudsHorizontalScrollView extends HorizontalScrollView {

	public WalkCloudsHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
