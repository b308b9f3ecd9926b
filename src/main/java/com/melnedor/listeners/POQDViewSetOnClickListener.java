/*
 * Binds a click handler whose action is picked by comparing viewMessage, fixed when the listener
 * is created. Every constructor chains to the three-argument one, which stores context and
 * viewMessage and registers itself on the view; the other three only add the fields their action
 * reads. A viewMessage must therefore come with the constructor that supplies its fields, and the
 * finish and startActivityForResult actions cast context to Activity.
 */
package com.melnedor.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.utils.POQDPreferencesMethod;
import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;
import com.solteza.activity.POQDChannelActivity;
import com.solteza.activity.POQDSubscribeWebViewActivity;
import com.solteza.activity.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击事件, viewMessage决定动作:
 * activity_title_layout_titlename 关闭界面; activity_main_layout_imageView_more 选择新闻频道;
 * activity_feedback_layout_submit_button 提交意见反馈; listview_addsubscription_item_head_img 订阅或取消订阅;
 * gridview_app_item_image 打开应用地址
 */
public class POQDViewSetOnClickListener implements View.OnClickListener {

	private Context context;
	private String viewMessage;
	private String urlString;
	private String wapTypeValue;
	private String titleName;
	/**
	 * Set only by the EditText constructor; submitFeedBack reads both, so the feedback action
	 * needs that constructor.
	 */
	private EditText contextEditText;
	private EditText informationEditText;
	/** 订阅号的名称, 订阅状态以它为key保存 */
	private String realname;
	/**
	 * A boxed Boolean that the toggle unboxes, so the subscription constructor must receive a
	 * non-null value.
	 */
	private Boolean if_addSubscription;

	public POQDViewSetOnClickListener(Context context, View view, String viewMessage) {
		this.context = context;
		this.viewMessage = viewMessage;
		view.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener(Context context, View view, String viewMessage,
			EditText contextEditText, EditText informationEditText, PopupWindow popu) {
		this(context, view, viewMessage);
		this.contextEditText = contextEditText;
		this.informationEditText = informationEditText;
	}

	public POQDViewSetOnClickListener(Context context, ImageView view, String realname, String id,
			String viewMessage, Boolean if_addSubscription) {
		this(context, view, viewMessage);
		this.realname = realname;
		this.if_addSubscription = if_addSubscription;
	}

	public POQDViewSetOnClickListener(Context context, ImageView view, String viewMessage,
			String urlString, String wapTypeValue, String titleName) {
		this(context, view, viewMessage);
		this.urlString = urlString;
		this.wapTypeValue = wapTypeValue;
		this.titleName = titleName;
	}

	@Override
	public void onClick(View v) {
		// A viewMessage matching none of these strings makes the click do nothing.
		if (viewMessage.equals("activity_title_layout_titlename")) {
			((Activity) context).finish();
		} else if (viewMessage.equals("activity_main_layout_imageView_more")) {
			((Activity) context).startActivityForResult(new Intent(context, POQDChannelActivity.class),
					POQDConstant.CHANNELREQUEST);
		} else if (viewMessage.equals("activity_feedback_layout_submit_button")) {
			submitFeedBack();
		} else if (viewMessage.equals("listview_addsubscription_item_head_img")) {
			// 切换订阅状态, "1"为已订阅
			if_addSubscription = !if_addSubscription;
			// Stored under realname before the icon changes; for example false becomes true, saves
			// "1" and shows the cancel image, and the next click reverses both.
			POQDPreferencesMethod.setUserData(context, realname, if_addSubscription ? "1" : "0");
			v.setBackgroundResource(if_addSubscription ? R.drawable.listview_addsubscription_item_cancelsubscriptionimg
					: R.drawable.listview_addsubscription_item_addsubscriptionimg);
		} else if (viewMessage.equals("gridview_app_item_image")) {
			POQDActivityMethod.startActivityIntent(context, POQDSubscribeWebViewActivity.class, urlString,
					titleName, "false", wapTypeValue);
		}
	}

	/**
	 * 提交反馈内容和联系方式; 回复{"error":0,"data":"..."}时提示data并关闭界面
	 */
	private void submitFeedBack() {
		// informationEditText goes after part one and contextEditText after part two, each passed
		// through POQDHttpUtils.encode first.
		String url = POQDConstant.POQDFeedBackUrlStringOnePart
				+ POQDHttpUtils.encode(informationEditText.getText().toString())
				+ POQDConstant.POQDFeedBackUrlStringTwoPart
				+ POQDHttpUtils.encode(contextEditText.getText().toString());
		new FinalHttp().get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject answer = new JSONObject(t);
					// data is toasted before error is read, so it shows whether or not the screen
					// closes. A reply that isn't JSON or lacks data lands in the catch and the raw
					// text is toasted instead; one with data but no error shows both toasts.
					Toast.makeText(context, answer.getString("data"), Toast.LENGTH_SHORT).show();
					if (answer.getInt("error") == 0) {
						((Activity) context).finish();
					}
				} catch (JSONException e) {
					Toast.makeText(context, t, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A network failure shows one fixed message and leaves the screen open with its
				// input untouched.
				Toast.makeText(context, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
