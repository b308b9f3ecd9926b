/*
 * Injects views into @ViewInject fields: setContentView inflates the layout first, then each
 * annotated field gets the view with that id, so the fields hold views only after that call.
 */
package com.melnedor.activity.base;

import android.app.Activity;

import com.melnedor.utils.POQDHttpUtils;
import com.qdxwModel.afinal.annotation.view.ViewInject;
import com.qdxwView.listView.WalkCloudsRefreshListView;

import java.lang.reflect.Field;

/**
 * 界面的基类: setContentView之后给@ViewInject的字段赋上对应id的控件
 */
public class POQDBaseActivity extends Activity {

	protected POQDHttpUtils httpUtils = new POQDHttpUtils(null, null);

	protected WalkCloudsRefreshListView mRefreshListView;

	/** 分页从1开始 */
	protected int pager = 1;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView();
	}

	private void initInjectedView() {
		// Climbs from the runtime class up to this one, excluding it, so fields declared here are
		// never injected; an id missing from the layout leaves the field null.
		for (Class<?> c = getClass(); c != POQDBaseActivity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject != null) {
					try {
						field.setAccessible(true);
						field.set(this, findViewById(viewInject.id()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
