package com.melnedor.activity.base;

import android.support.v4.app.FragmentActivity;

/**
 * 新闻界面的基类, 页面由Fragment组成
 */
public class POQDMainBaseActivity extends FragmentActivity {
}
