/*
 * A horizontal row of equal-width tab TextViews, one per page of the attached ViewPager. On top it
 * draws an indicator bar, a full-width underline and dividers between tabs. setViewPager builds
 * the tabs from the adapter's page titles and registers the strip as the pager's page listener.
 * onPageScrolled and onPageSelected store the position and offset, and onDraw uses them to slide
 * the indicator between tabs. The styling setters store a value and then either restyle the tabs
 * or only redraw.
 */
package com.qdxwView.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏: 每页一个标签, 当前页下方画指示条, 点击标签翻到那一页
 */
public class WalkCloudsTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private int currentPosition;
	private float currentPositionOffset;

	/**
	 * ARGB colours used by onDraw; setIndicatorColorResource loads the indicator colour from a
	 * resource.
	 */
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	/**
	 * Sizes are raw pixels, not dp; e.g. textSize 24 is applied with COMPLEX_UNIT_PX.
	 */
	private int indicatorHeight = 8;
	private int underlineHeight = 2;
	private int dividerPadding = 12;
	private int tabPadding = 24;
	private int textSize = 24;
	private int textColor = 0xFF666666;
	private Typeface typeface;
	private int typefaceStyle = Typeface.NORMAL;

	/**
	 * One Paint reused for every shape; its colour is set before each draw.
	 */
	private Paint paint = new Paint();

	public WalkCloudsTabStrip(Context context) {
		this(context, null);
	}

	public WalkCloudsTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// A LinearLayout skips onDraw by default; this turns drawing on so the indicator is
		// painted.
		setWillNotDraw(false);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener replaces any listener set on the pager before.
		pager.setOnPageChangeListener(this);
		// Tabs are rebuilt, so calling this again after the adapter changes picks up the new
		// titles; the pager must already have an adapter.
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WalkCloudsTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share; e.g. 4 tabs on a 720 px strip
			// are 180 px each.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		// The indicator starts on the pager's current page.
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(textColor);
			// typeface may be null; TextView then uses the default family in the given style.
			tab.setTypeface(typeface, typefaceStyle);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Before setViewPager there are no tabs to mark.
		if (getChildCount() == 0) {
			return;
		}
		int height = getHeight();
		// 指示条随翻页的偏移从当前标签移向下一个标签
		View tab = getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// Between pages the indicator is interpolated; e.g. offset 0.5 from a tab spanning 100 to
		// 200 toward one spanning 200 to 300 draws it from 150 to 250.
		if (currentPositionOffset > 0 && currentPosition < getChildCount() - 1) {
			View next = getChildAt(currentPosition + 1);
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		// Drawn along the bottom edge, indicatorHeight pixels tall.
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		paint.setColor(underlineColor);
		// The underline spans the whole width of the strip.
		canvas.drawRect(0, height - underlineHeight, getWidth(), height, paint);
		paint.setColor(dividerColor);
		// One divider at the right edge of each tab except the last, inset dividerPadding from top
		// and bottom.
		for (int i = 0; i < getChildCount() - 1; i++) {
			float x = getChildAt(i).getRight();
			canvas.drawLine(x, dividerPadding, x, height - dividerPadding, paint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Called repeatedly during a swipe; position is the left one of the two visible pages, and
		// the offset runs from 0 to 1.
		currentPosition = position;
		currentPositionOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		// The offset is reset so the bar snaps exactly onto the selected tab.
		currentPositionOffset = 0;
		invalidate();
	}

	/**
	 * Not needed: drawing uses only position and offset.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Setters for drawing values only redraw; the text and padding setters below also restyle
	 * every tab through updateTabStyles.
	 */
	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		// Expects a colour resource id, not a colour value.
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeight) {
		this.underlineHeight = underlineHeight;
		invalidate();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setDividerPadding(int dividerPadding) {
		this.dividerPadding = dividerPadding;
		invalidate();
	}

	/**
	 * Applied to the left and right of each tab, in pixels.
	 */
	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPadding = paddingPx;
		updateTabStyles();
	}

	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	public void setTypeface(Typeface typeface, int style) {
		this.typeface = typeface;
		this.typefaceStyle = style;
		updateTabStyles();
	}
}
