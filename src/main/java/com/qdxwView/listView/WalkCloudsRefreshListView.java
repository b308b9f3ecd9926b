/*
 * A ListView with a text header and footer that show refresh state. onTouchEvent watches for a
 * downward drag of more than 60 dp while the first row is visible, and calls OnHeaderRershListen
 * on release. onScrollStateChanged calls OnFooterRershListen when scrolling stops with the last
 * row visible. Each busy flag stays set until endRefresh or endFooterRefresh, which blocks
 * repeats, and a running pull refresh also blocks the footer.
 */
package com.qdxwView.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnedor.utils.OnRersh;

/**
 * 下拉刷新的ListView: 在顶部下拉松开后回调OnHeaderRershListen, 滑到底部回调OnFooterRershListen;
 * 加载完成后调用endRefresh / endFooterRefresh
 */
public class WalkCloudsRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉超过这个距离(dp)松开才刷新 */
	private static final int PULL_DISTANCE = 60;

	/**
	 * Receives both callbacks; with none set, the footer never starts loading.
	 */
	private OnRersh onRersh;
	private TextView headerTextView;
	private TextView footerTextView;
	/**
	 * Y of the last ACTION_DOWN, where the pull is measured from.
	 */
	private float downY;
	private boolean headerRefreshing;
	private boolean footerRefreshing;

	public WalkCloudsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerTextView = addStateView(context, true);
		footerTextView = addStateView(context, false);
		setOnScrollListener(this);
	}

	/** 状态文字放在一个容器里, 文字隐藏时容器高度为0 */
	private TextView addStateView(Context context, boolean header) {
		LinearLayout layout = new LinearLayout(context);
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		textView.setPadding(0, padding, 0, padding);
		textView.setVisibility(View.GONE);
		layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (header) {
			// Header and footer are added as not selectable, so taps on them do not count as item
			// clicks.
			addHeaderView(layout, null, false);
		} else {
			addFooterView(layout, null, false);
		}
		return textView;
	}

	public void setOnRersh(OnRersh onRersh) {
		this.onRersh = onRersh;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Computed for every event from the distance since ACTION_DOWN; e.g. at density 2.0 the
		// finger must move more than 120 px down.
		boolean pulled = !headerRefreshing && getFirstVisiblePosition() == 0
				&& ev.getY() - downY > PULL_DISTANCE * getResources().getDisplayMetrics().density;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulled) {
				showState(headerTextView, "松开刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pulled) {
				headerRefreshing = true;
				showState(headerTextView, "正在刷新...");
				if (onRersh != null) {
					onRersh.OnHeaderRershListen(this, headerTextView);
				}
			} else if (!headerRefreshing) {
				// A short pull hides the hint again; during a refresh it stays showing.
				headerTextView.setVisibility(View.GONE);
			}
			break;
		}
		// The event is always passed on, so the list still scrolls normally during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 下拉刷新刚开始时(短列表的最后一行也可见)不加载更多
		if (scrollState == SCROLL_STATE_IDLE && !footerRefreshing && !headerRefreshing && onRersh != null
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			// Header and footer always count as two items, so at least one real row is needed. The
			// flag is set before the callback so a scroll stop during loading does not start a
			// second load.
			footerRefreshing = true;
			showState(footerTextView, "正在加载...");
			onRersh.OnFooterRershListen(this, footerTextView);
		}
	}

	/**
	 * Required by OnScrollListener; nothing is done on each scroll step.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Must be called when a header refresh ends, even on failure, or further pulls stay blocked.
	 */
	public void endRefresh() {
		headerRefreshing = false;
		headerTextView.setVisibility(View.GONE);
	}

	/**
	 * Must be called when a footer load ends, even on failure, or the footer never loads again.
	 */
	public void endFooterRefresh() {
		footerRefreshing = false;
		footerTextView.setVisibility(View.GONE);
	}

	private void showState(TextView textView, String text) {
		textView.setText(text);
		textView.setVisibility(View.VISIBLE);
	}
}
