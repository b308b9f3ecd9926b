/*
 * Shows a home screen with a weather line, an auto-scrolling poster pager and a grid of app tiles.
 * onCreate finds the views, reads a saved channel list from SharedPreferences into showChannel,
 * and starts two HTTP GETs. The first response is parsed on an AsyncTask and split by item type:
 * type "4" items fill the poster arrays, and the rest fill gridViewModel, which the grid adapter
 * shows. The second response is parsed into channelRoot and POQDConstant.appAll. The activity's
 * isShowDelete flag is edit mode: a long press on a deletable tile toggles it, clicks in edit mode
 * remove deletable tiles instead of opening them, and Back leaves it before the double-press exit.
 */
package com.solteza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.ApplicationItem;
import com.melnedor.models.ApplicationModel;
import com.melnedor.models.ChannelRoot;
import com.melnedor.models.POQDScrollViewPagerModel;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.views.POQDScrollViewPagerInit;
import com.qdxwModel.afinal.annotation.view.ViewInject;
import com.qdxwModel.afinal.bitmap.FinalBitmap;
import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

import java.util.ArrayList;

public class POQDApplicationActivity extends POQDBaseActivity {
	/**
	 * Static, so both requests and every instance of this activity go through the same FinalHttp
	 * client.
	 */
	private static FinalHttp finalHttp = new FinalHttp();
	@ViewInject(id = R.id.activity_application_layout_gridview)
	GridView activity_title_layout_gridView;
	/**
	 * Whole parsed server answer, set by the first background task; null after a parse failure.
	 * Tile clicks in edit mode remove items from its data list.
	 */
	public ApplicationModel appInterfaceModel;
	public ChannelRoot channelRoot;
	@ViewInject(id = R.id.activity_title_layout_default_process)
	RelativeLayout activity_application_layout_default_process;
	private POQDApplicationAdapter2 adapter;
	WalkCloudsViewPager mPosterPager;
	LinearLayout listview_viewpager_points;
	LinearLayout listview_viewpager;
	TextView listview_viewpager_title;
	TextView listview_viewpager_count;
	/**
	 * Edit mode for the grid. It is read by the click and long-click listeners and by onKeyDown,
	 * and copied into the adapter through setIsShowDelete.
	 */
	private boolean isShowDelete = false;
	// 天气模块
	RelativeLayout weather_layout;
	TextView tv_temperature;
	TextView tv_weather;
	/**
	 * Replaced by POQDConstant.saveSelected in onResume once the adapter exists.
	 */
	ArrayList<ApplicationItem> saveChannels = new ArrayList<ApplicationItem>(); // 已选择的频道
	/**
	 * Stays null when no saved JSON exists, which makes the first load build the grid from the
	 * server's type "0" items.
	 */
	ApplicationModel showChannel; // 本地保存的频道数据
	// viewPager
	@ViewInject(id = R.id.viewPager)
	private ViewPager viewPager;
	/**
	 * Next free slot in the three poster arrays, advanced once per type "4" item.
	 */
	int pagerViewIndex = 0;
	// viewPager 数据
	protected String[] viewPagerImageUrls;
	protected String[] viewPagerLink;// 链接
	protected String[] viewPagertitle;// 标题
    /**
     * Time of the last Back press that showed the exit toast; 0 until then.
     */
    private long mExitTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_layout);
		// Registered so that ActivityManager.exit in onKeyDown can close it along with the other
		// registered activities.
		ActivityManager.getInstance().addActivity(this);
		mPosterPager = (WalkCloudsViewPager) findViewById(R.id.activity_application_layout_viewpager)
				.findViewById(R.id.listview_viewpager_include_viewpager_poster_pager);// 海报图片
		listview_viewpager_points = (LinearLayout) findViewById(
				R.id.activity_application_layout_viewpager).findViewById(
				R.id.listview_viewpager_include_viewpager_points);// 原点图片父容器
		listview_viewpager = (LinearLayout) findViewById(
				R.id.activity_application_layout_viewpager).findViewById(
				R.id.listview_viewpager_layout);// listview_viewpager父布局
		// The pager views are bundled into pagerModel below so the load task can build the poster
		// pager once data arrives.
		listview_viewpager.setVisibility(View.VISIBLE);
		listview_viewpager_title = (TextView) findViewById(R.id.listview_viewpager_include_viewpager_title);
		listview_viewpager_count = (TextView) findViewById(R.id.listview_viewpager_include_viewpager_count);
		POQDScrollViewPagerModel pagerModel = new POQDScrollViewPagerModel();
		pagerModel.setmPosterPager(mPosterPager);
		pagerModel.setListview_viewpager_count(listview_viewpager_count);
		pagerModel.setListview_viewpager_points(listview_viewpager_points);
		pagerModel.setListview_viewpager_title(listview_viewpager_title);
		// 天气显示
		weather_layout = (RelativeLayout) findViewById(R.id.weather_layout);
		tv_temperature = (TextView) findViewById(R.id.tv_temperature);
		tv_weather = (TextView) findViewById(R.id.tv_weather);
		// The temperature and description come from POQDConstant values, and both texts open the
		// same weather page in the web view activity.
		tv_temperature.setText(POQDConstant.titleWeatherTemp);
		tv_weather.setText(POQDConstant.titleWeatherDesc);
		tv_temperature.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				POQDActivityMethod.startActivityIntent(
						POQDApplicationActivity.this,
						POQDSubscribeWebViewActivity.class,
						"http://weather.example/api/weather/?db=日照", "天气", "false", "4");
			}
		});
		tv_weather.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				POQDActivityMethod.startActivityIntent(
						POQDApplicationActivity.this,
						POQDSubscribeWebViewActivity.class,
						"http://weather.example/api/weather/?db=日照", "天气", "false", "4");
			}
		});
		// 本地已保存好的频道消息获取
		SharedPreferences pref = getSharedPreferences("saveChannels",
				MODE_PRIVATE);
		// An empty default means nothing was saved, and then showChannel is not parsed.
		String jsonData = pref.getString("saveChannels", "");

		// 解析本地保存的频道
		if (!jsonData.equals("")) {
			// gson is a field declared further down; field initializers run before onCreate, so it
			// is ready here.
			showChannel = gson.fromJson(jsonData, ApplicationModel.class);
		}
		// Both requests are asynchronous and independent, so either response may arrive first.
		// Each callback hides the progress view.
		asynGet(this, POQDConstant.POQDApplicationUrl,
				activity_title_layout_gridView,
				activity_application_layout_default_process, pagerModel);
		// 频道数据
		asynGetChannel(this, "http://channels.example/api/apply_type.ashx");
	}

	@Override
	protected void onResume() {
		// On every return to the front, a selection left in POQDConstant.saveSelected replaces the
		// grid data, and the adapter is redrawn from it. Before the first load has built the
		// adapter, that load shows the same selection, read from the saved preferences.
		if (POQDConstant.saveSelected != null && adapter != null) {
			saveChannels = POQDConstant.saveSelected;
			gridViewModel.setData(saveChannels);
			adapter.setApplicationModel(gridViewModel);
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	/**
	 * 从服务器获取数据
	 * 
	 * @param Url
	 */
	public void asynGet(final Context context, String Url,
			final GridView gridView,
			final RelativeLayout activity_application_layout_default_process,
			final POQDScrollViewPagerModel pagerModel) {
		// The callbacks update views; onSuccess hands the body to a task that parses it off the UI
		// thread.
		finalHttp.get(Url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				Log.i("wan", "application is success");
				// A new task per response, since an AsyncTask can be executed only once.
				new POQDApplicationAsyncTask2(context, t, gridView,
						activity_application_layout_default_process, pagerModel)
						.execute();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.i("wan", "application is fail");
				// On failure both the progress view and the grid are hidden, leaving an empty area
				// and a toast.
				activity_application_layout_default_process
						.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				Toast.makeText(context,
						"网络请求失败，请检查网络是否通畅！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	// gridviewappitem获取
	public ApplicationModel gridViewModel = new ApplicationModel();
	/**
	 * Carries gridViewModel as an extra, set on each successful load, to the channel selection
	 * screen opened by the "添加到常用" tile.
	 */
	Intent intentToChannleSelect = new Intent();
	/**
	 * Number of poster items found by the load task; passed to POQDScrollViewPagerInit as the page
	 * count.
	 */
	int viewPagerCount = 0;
	public Gson gson = new Gson();

	/**
	 * Parses the first response in doInBackground and, in onPostExecute, splits it into the poster
	 * pager and the tile grid, then builds the adapter.
	 */
	class POQDApplicationAsyncTask2 extends AsyncTask<Void, Void, String> {

		protected String json;
		RelativeLayout activity_application_layout_default_process;
		protected Context context;
		POQDScrollViewPagerModel pagerModel;

		/**
		 * gridView is accepted but not stored; onPostExecute uses the activity's own grid field.
		 */
		public POQDApplicationAsyncTask2(
				Context context,
				String json,
				GridView gridView,
				RelativeLayout activity_application_layout_default_process,
				POQDScrollViewPagerModel pagerModel) {
			this.context = context;
			this.json = json;
			this.activity_application_layout_default_process = activity_application_layout_default_process;
			this.pagerModel = pagerModel;
		}

		/**
		 * Without pagerModel, onPostExecute skips the type split and the poster setup and shows
		 * gridViewModel as it already stands.
		 */
		public POQDApplicationAsyncTask2(
				Context context,
				String json,
				GridView gridView,
				RelativeLayout activity_application_layout_default_process) {
			this.context = context;
			this.json = json;
			this.activity_application_layout_default_process = activity_application_layout_default_process;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// json holds the response body from onSuccess. A parse error, or an
				// answer without its data list, leaves appInterfaceModel null, so onPostExecute
				// takes the failure branch.
				appInterfaceModel = gson.fromJson(json, ApplicationModel.class);
				Log.i("wan",
						"appInterfaceModel解析数量为"
								+ appInterfaceModel.getData().size());
			} catch (Exception e) {
				appInterfaceModel = null;
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			// result is the raw body returned from doInBackground, so the parsed model decides
			// between success and failure.
			if (result != null && appInterfaceModel != null) {
				// Only with pagerModel is the answer split by type and the poster pager built.
				if (pagerModel != null) {
					// Room for seven poster entries, filled in data order; slots past
					// pagerViewIndex stay null.
					viewPagerImageUrls = new String[7];
					viewPagertitle = new String[7];
					viewPagerLink = new String[7];
					ArrayList<ApplicationItem> gridViewList = new ArrayList<ApplicationItem>();
					// 根据数据的type进行处理
					for (int i = 0; i < appInterfaceModel.getData().size(); i++) {
						// Type "4" items go to the poster pager. Type "0" items go to the grid
						// only when nothing is saved locally; any other type is dropped then.
						if (appInterfaceModel.getData().get(i).getType()
								.equals("4")) {
							viewPagerImageUrls[pagerViewIndex] = appInterfaceModel
									.getData().get(i).getIcon();
							viewPagertitle[pagerViewIndex] = appInterfaceModel
									.getData().get(i).getName();
							viewPagerLink[pagerViewIndex] = appInterfaceModel
									.getData().get(i).getReurl();
							// veiwPager数量统计
							viewPagerCount++;
							// Two shared maps are keyed by the poster's link: one to the item id
							// parsed as an int, one to the string "0".
							POQDConstant.ViewPagerCountMap.put(appInterfaceModel
									.getData().get(i).getReurl(), Integer.valueOf(appInterfaceModel
											.getData().get(i).getId()));
							POQDConstant.ViewPagerCountPost_cartMap.put(appInterfaceModel
									.getData().get(i).getReurl(),"0");
							Log.i("wan", "viewPagerImageUrls is"
									+ viewPagerImageUrls.length);
							Log.i("wan", "viewPagerCount is" + viewPagerCount);
							// Example: data types "0","4","0","4" put the two posters in slots 0
							// and 1, leave pagerViewIndex and viewPagerCount at 2, and collect two
							// grid items.
							pagerViewIndex++;
						} else if (appInterfaceModel.getData().get(i).getType()
								.equals("0")
								&& showChannel == null) {
							// gridViewList is the same list handed to setData, so the grid data
							// grows as the loop runs.
							gridViewList
									.add(appInterfaceModel.getData().get(i));
							// Called again for each type "0" item, always with this same list
							// object.
							gridViewModel.setData(gridViewList);
						} else if (showChannel != null) {
							// 使用本地保存的频道数据
							Log.i("wan", "进入 存储数据不为空的判断");
							// With a saved selection every non-poster item sets the same saved
							// list, so the server's grid items are ignored.
							gridViewModel.setData(showChannel.getData());
						}
					}
					// Shared arrays are created only once, with the same capacity of seven as the
					// poster arrays.
					if (POQDConstant.ViewPagerNewsID == null) {
						POQDConstant.ViewPagerNewsID = new String[7];
					}
					if (POQDConstant.Post_cart == null) {
						POQDConstant.Post_cart = new int[7];
					}
					// 设置滚动图片的viewpager
					new POQDScrollViewPagerInit(context,
							pagerModel.getmPosterPager(), viewPagerImageUrls,
							viewPagertitle, viewPagerLink, viewPagerCount,
							pagerModel.getListview_viewpager_points(),
							pagerModel.getListview_viewpager_title(),
							pagerModel.getListview_viewpager_count());
				}
				// The progress view is hidden and the grid shown only after the adapter is set, so
				// the grid never appears empty while loading.
				activity_application_layout_default_process
						.setVisibility(View.GONE);
				intentToChannleSelect.putExtra("appInterfaceModel",
						gridViewModel);
				// A new adapter on every successful load; onResume and the listeners use whichever
				// is current.
				adapter = new POQDApplicationAdapter2(context, gridViewModel);
				activity_title_layout_gridView.setAdapter(adapter);
				activity_title_layout_gridView.setVisibility(View.VISIBLE);
			} else {
				Log.i("wan", "  result = null&&appInterfaceModel=null ----->>> ");
				activity_application_layout_default_process
						.setVisibility(View.GONE);
				activity_title_layout_gridView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 从服务器获取频道数据
	 * 
	 * @param Url
	 */
	public void asynGetChannel(final Context context, String Url) {
		// The channel list only feeds POQDConstant.appAll; its failure shows a toast but leaves
		// the grid as it is.
		finalHttp.get(Url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				new POQDApplicationAsyncTaskChannel(context, t,
						activity_application_layout_default_process).execute();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.i("wan", "application is fail");
				Toast.makeText(context,
						"网络请求失败，请检查网络是否通畅！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Parses the channel response in doInBackground and hides the progress view in onPostExecute.
	 */
	class POQDApplicationAsyncTaskChannel extends
			AsyncTask<Void, Void, String> {

		protected String json;
		RelativeLayout activity_application_layout_default_process;
		protected Context context;
		public Gson gson = new Gson();

		public POQDApplicationAsyncTaskChannel(
				Context context,
				String json,
				RelativeLayout activity_application_layout_default_process) {
			this.context = context;
			this.json = json;
			this.activity_application_layout_default_process = activity_application_layout_default_process;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// A parse error is swallowed, so channelRoot and POQDConstant.appAll keep their
				// earlier values, null on the first run.
				channelRoot = gson.fromJson(json, ChannelRoot.class);
				POQDConstant.appAll = channelRoot;
			} catch (Exception e) {
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {

			// Either way the progress view is hidden; without a parsed channel root the grid is
			// hidden too, even if the first request filled it.
			if (result != null && channelRoot != null) {
				activity_application_layout_default_process
						.setVisibility(View.GONE);
			} else {
				Log.i("wan", "  result = null&&channelRoot=null ----->>> ");
				activity_application_layout_default_process
						.setVisibility(View.GONE);
				activity_title_layout_gridView.setVisibility(View.GONE);
			}
		}
	}

	// adapter
	class POQDApplicationAdapter2 extends BaseAdapter {
		/**
		 * Not read by the adapter; images load through POQDConstant.finalBitmap.
		 */
		public FinalBitmap finalBitmap;
		/**
		 * The adapter's copy of edit mode, changed only by setIsShowDelete, which redraws the
		 * grid.
		 */
		private boolean isShowDelete;
		public ApplicationModel appInterfaceModel;
		public Context context;
		public ViewHolder holder = null;
		/**
		 * Number of type "4" items in the model given to the constructor, subtracted from the cell
		 * count and used as an offset for icons.
		 */
		public int viewpagerCount = 0;

		/**
		 * Counts posters once here; setApplicationModel keeps this count for any later model.
		 */
		public POQDApplicationAdapter2(Context context,
				ApplicationModel appInterfaceModel) {
			this.context = context;
			this.appInterfaceModel = appInterfaceModel;
			for (int i = 0; i < appInterfaceModel.getData().size(); i++) {
				if (appInterfaceModel.getData().get(i).getType().equals("4")) {
					viewpagerCount++;
				}
			}
		}

		/**
		 * Redraws every cell so delete badges appear or vanish together.
		 */
		public void setIsShowDelete(boolean flag) {
			this.isShowDelete = flag;
			this.notifyDataSetChanged();
		}

		public ApplicationModel getApplicationModel() {
			return appInterfaceModel;
		}

		/**
		 * Only swaps the reference; callers must call notifyDataSetChanged to redraw.
		 */
		public void setApplicationModel(ApplicationModel mo) {
			appInterfaceModel = mo;
		}

		@Override
		public int getCount() {
			Log.i("wan",
					"  result " + appInterfaceModel.getData().size() + "-"
							+ viewpagerCount);
			// Example: 10 items of which 3 are type "4" give 7 cells.
			return appInterfaceModel.getData().size() - viewpagerCount;
		}

		@Override
		public Object getItem(int position) {
			return appInterfaceModel.getData().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item's id string is parsed as an int and used as the row id.
			return Integer.valueOf(
					appInterfaceModel.getData().get(position).getId());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled: a new view and holder are built only when convertView is null,
			// otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.gridview_app_item2, null);
				holder = new ViewHolder();
				holder.gridview_app_item_image = (ImageView) convertView
						.findViewById(R.id.gridview_app_item_image);
				holder.gridview_app_item_horizontal_line_image = (ImageView) convertView
						.findViewById(R.id.gridview_app_item_horizontal_line_image);
				holder.gridview_app_item_vertical_line_image = (ImageView) convertView
						.findViewById(R.id.gridview_app_item_vertical_line_image);
				holder.gridview_app_item_delete_image = (ImageView) convertView
						.findViewById(R.id.gridview_app_item_delete_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The icon is taken at viewpagerCount + position, while the delete flag, link, name
			// and item below are taken at position.
			POQDConstant.finalBitmap.display(
					holder.gridview_app_item_image,
					appInterfaceModel.getData().get(viewpagerCount + position)
							.getIcon());
			// 判断删除图标是否显示，不可删除的项不显示
			if (appInterfaceModel.getData().get(position).getDelflag()
					.equals("0")) {
				holder.gridview_app_item_delete_image.setVisibility(View.GONE);
			} else {
				holder.gridview_app_item_delete_image
						.setVisibility(isShowDelete ? View.VISIBLE
								: View.GONE);
			}
			// 绑定点击事件，可删除的项另绑定长按事件; 复用的格子先去掉上一个项的长按事件
			holder.gridview_app_item_image.setOnLongClickListener(null);
			// A delflag of "0" marks a fixed tile: no delete badge and no long press. Any other
			// value makes the tile deletable and lets a long press toggle edit mode.
			if (!appInterfaceModel.getData().get(position).getDelflag()
					.equals("0")) {
				new POQDViewSetOnLongClickListener2(
						context,
						holder.gridview_app_item_image,
						"gridview_app_item_image",
						appInterfaceModel.getData().get(position).getReurl(),
						"0", appInterfaceModel.getData().get(position)
								.getName());
				// setOnClickListener keeps only the latest listener, so the second object, built
				// just below with the same item, is the one that handles clicks.
				new POQDViewSetOnClickListener2(
						context,
						holder.gridview_app_item_image,
						"gridview_app_item_image",
						appInterfaceModel.getData().get(position).getReurl(),
						"0", appInterfaceModel.getData().get(position)
								.getName(), appInterfaceModel.getData().get(
								position));
				// Its viewMessage differs only in the log line; both listener objects act on the
				// same item.
				new POQDViewSetOnClickListener2(
						context,
						holder.gridview_app_item_image,
						"gridview_app_item_delete_image",
						appInterfaceModel.getData().get(position).getReurl(),
						"0", appInterfaceModel.getData().get(position)
								.getName(), appInterfaceModel.getData().get(
								position));
			} else if (appInterfaceModel.getData().get(position).getDelflag()
					.equals("0")) {
				new POQDViewSetOnClickListener2(
						context,
						holder.gridview_app_item_image,
						"gridview_app_item_image",
						appInterfaceModel.getData().get(position).getReurl(),
						"0", appInterfaceModel.getData().get(position)
								.getName(), appInterfaceModel.getData().get(
								position));
			}
			return convertView;
		}

		class ViewHolder {
			public ImageView gridview_app_item_image;
			public ImageView gridview_app_item_horizontal_line_image;
			public ImageView gridview_app_item_vertical_line_image;
			public ImageView gridview_app_item_delete_image;
		}
	}

	/**
	 * 长按监听器：切换编辑状态
	 * 
	 */
	class POQDViewSetOnLongClickListener2 implements View.OnLongClickListener {
		private ImageView addSusubscribeActivity_ImageView;
		private Context context;
		private String viewMessage;
		private String urlString;
		private String wapTypeValue;
		private String titleName;// 模块名称

		/**
		 * Registers itself on the view as soon as it is built, so creating it is all that wiring a
		 * cell needs.
		 */
		public POQDViewSetOnLongClickListener2(Context context,
				ImageView addSusubscribeActivity_ImageView, String viewMessage,
				String urlString, String wapTypeValue, String titleName) {
			this.context = context;
			this.addSusubscribeActivity_ImageView = addSusubscribeActivity_ImageView;
			this.viewMessage = viewMessage;
			this.urlString = urlString;
			this.wapTypeValue = wapTypeValue;
			this.titleName = titleName;
			addSusubscribeActivity_ImageView.setOnLongClickListener(this);
		}

		@Override
		public boolean onLongClick(View v) {
			// The cell passes this same literal, so a long press on a tile flips edit mode and
			// pushes it to the adapter.
			if (viewMessage == "gridview_app_item_image") {
				// Example: a long press outside edit mode shows the delete badges; a second long
				// press hides them.
				if (isShowDelete) {
					isShowDelete = false;
				} else {
					isShowDelete = true;
				}
				adapter.setIsShowDelete(isShowDelete);
			}
			if (viewMessage == "gridview_app_item_delete") {
				POQDActivityMethod.startActivityIntent(context,
						POQDSubscribeWebViewActivity.class, urlString,
						titleName, "false", wapTypeValue);
			}
			// The long press is consumed, so no click follows it when the finger lifts.
			return true;
		}
	}

	/**
	 * 点击监听器
	 * 
	 */
	class POQDViewSetOnClickListener2 implements View.OnClickListener {
		private ImageView addSusubscribeActivity_ImageView;
		private Context context;
		private String viewMessage;
		private String urlString;
		private String wapTypeValue;
		private String titleName;// 模块名称
		private ApplicationItem model;
		EditText verificationNum;
		EditText phoneNum;
		PopupWindow popu;

		/**
		 * Registers itself on the image at construction, replacing any click listener a recycled
		 * cell had before.
		 */
		public POQDViewSetOnClickListener2(Context context,
				ImageView addSusubscribeActivity_ImageView, String viewMessage,
				String urlString, String wapTypeValue, String titleName,
				ApplicationItem model) {
			this.context = context;
			this.addSusubscribeActivity_ImageView = addSusubscribeActivity_ImageView;
			this.viewMessage = viewMessage;
			this.urlString = urlString;
			this.wapTypeValue = wapTypeValue;
			this.titleName = titleName;
			// The item is stored after registering; clicks only come later on the UI thread, so
			// model is set by then.
			addSusubscribeActivity_ImageView.setOnClickListener(this);
			this.model = model;
		}

		@Override
		public void onClick(View v) {
			// In edit mode a click never opens anything; it only removes a tile whose delflag is
			// "1".
			if (isShowDelete) {
				Log.i("wan", "viewMessage is--------" + viewMessage);
				// The item is removed from the parsed server model and from the adapter's model,
				// which is gridViewModel after a load, and the grid then redraws.
				if (model.getDelflag().equals("1")) {// delflag为1表示可删除
					appInterfaceModel.getData().remove(model);
					adapter.getApplicationModel().getData().remove(model);
					adapter.notifyDataSetChanged();
				}
			} else {
				// Outside edit mode the tile name chooses the screen: three names open fixed
				// activities, and any other tile opens its link in the web view.
				if (titleName.equals("新闻")) {
					Intent intent = new Intent(
							POQDApplicationActivity.this,
							POQDMainActivity.class);
					startActivity(intent);
				} else if (titleName.equals("添加到常用")) {
					// Reuses the shared intent, so the selection screen receives the gridViewModel
					// stored as an extra when the grid was built.
					intentToChannleSelect.setClass(POQDApplicationActivity.this,
							ChannelSelectActivity.class);
					startActivity(intentToChannleSelect);
				} 
				else if (titleName.equals("移动专区")) {
					Intent intent = new Intent(
							POQDApplicationActivity.this,
							POQDMobileActivity.class);
					startActivity(intent);
				} 
				else {
					POQDActivityMethod.startActivityIntent(context,
							POQDSubscribeWebViewActivity.class, urlString,
							titleName, "false", wapTypeValue);
				}
			}
		}
	}
	/**
	 * Back is always consumed. In edit mode it only leaves edit mode; otherwise two presses within
	 * 2000 ms exit the app.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//如果模块处于编辑状态，则退出其编辑状态
			if(isShowDelete){
				isShowDelete=false;
				adapter.setIsShowDelete(isShowDelete);
			}else{//否则直接退出
			 	// Example: a press at time t shows the toast and stores t; a press at t+1500
			 	// exits, while one at t+2500 shows the toast again. Since mExitTime starts at 0,
			 	// the first press always shows the toast.
			 	if(System.currentTimeMillis()-mExitTime >2000){
	                Toast.makeText(this,"再按一次退出"+getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
	                mExitTime=System.currentTimeMillis();
	            }else{
	                // Ends the activities registered with ActivityManager, this one included.
	                ActivityManager.getInstance().exit();
	            }
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key is consumed and does nothing.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
