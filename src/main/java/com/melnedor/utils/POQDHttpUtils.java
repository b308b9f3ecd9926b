/*
 * Loads list and grid data over HTTP and binds it to views. The grid path hands the response text
 * to POQDMobileAsyncTask. The list path parses the text in setListData, picks an adapter by key,
 * and then either appends to the adapter already on the list or installs a new one, which is also
 * stored in a POQDConstant field. getListUrl builds the address of page N for each key, and
 * asynGet compares the requested URL with it to tell a load-more from a first load or refresh.
 * Every list request made through one instance shares the process view and retry button given to
 * the constructor.
 */
package com.melnedor.utils;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melnedor.adapters.POQDAddSubscribeListAdapter;
import com.melnedor.adapters.POQDLiveListAdapter;
import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.adapters.POQDMyCollectAdapter;
import com.melnedor.adapters.POQDMyInformationAdapter;
import com.melnedor.adapters.POQDSubscribeListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.constant.POQDOutputContants;
import com.melnedor.models.NewsBean;
import com.melnedor.models.POQDAddSubscribeOneLayerModel;
import com.melnedor.models.POQDLocalNewsModel;
import com.melnedor.tasks.POQDMobileAsyncTask;
import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;
import com.qdxwView.listView.WalkCloudsRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 网络请求: 列表和九宫格的数据加载
 */
public class POQDHttpUtils {

	/**
	 * Shown as a short toast on every failure, for the grid and for lists.
	 */
	private static final String FAILURE_MESSAGE = "网络请求失败，请检查网络是否通畅！";

	/** 加载中显示的view */
	private RelativeLayout process;
	/** 加载失败后显示的重试按钮 */
	private Button retryButton;

	/**
	 * One client per instance, used by both asynGet overloads; getJsonData creates its own.
	 */
	private FinalHttp finalHttp = new FinalHttp();

	/**
	 * retryButton may be null; the list path then sets up no retry and shows no button.
	 */
	public POQDHttpUtils(RelativeLayout process, Button retryButton) {
		this.process = process;
		this.retryButton = retryButton;
	}

	/**
	 * 同步GET, 失败时返回null
	 */
	public static String getJsonData(String url) {
		// Blocks the calling thread until the body arrives or the 15 s timeout fails it, so it
		// must run off the main thread; without a target file getSync returns a String.
		return (String) new FinalHttp().getSync(url);
	}

	/**
	 * 九宫格数据: 由POQDMobileAsyncTask解析并填充gridView
	 */
	public void asynGet(final Context context, String url, final GridView gridView,
			final RelativeLayout process) {
		// FinalHttp posts both callbacks through a main-looper Handler, so views can be touched
		// directly here.
		finalHttp.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// Parsing and filling the grid are left to the task; process is not hidden here on
				// success.
				new POQDMobileAsyncTask(context, t, gridView, process).execute();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure the loading view and the grid are both hidden, leaving only the
				// toast.
				process.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				Toast.makeText(context, FAILURE_MESSAGE, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 列表数据: key决定列表的数据和适配器; 请求的是key的页码(POQDConstant.PageHashMap)且大于1时追加到现有的行后面,
	 * 这样的请求失败时页码退回一页
	 */
	public void asynGet(final Context context, final String url,
			final WalkCloudsRefreshListView listView, final String key) {
		// The listener is replaced on every call, so a retry always repeats the most recent url,
		// list and key.
		if (retryButton != null) {
			retryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Swap the retry button for the loading view before requesting again.
					retryButton.setVisibility(View.GONE);
					process.setVisibility(View.VISIBLE);
					asynGet(context, url, listView, key);
				}
			});
		}
		// Only read here: the caller stores the page in POQDConstant.PageHashMap before calling,
		// and onFailure may step it back.
		final Integer page = POQDConstant.PageHashMap.get(key);
		// A load-more needs the stored page to be 2 or higher and url to be exactly that page's
		// address; e.g. page 3 with url equal to getListUrl(key, 3) appends, while page 1, a key
		// with no page stored, or any other URL replaces the adapter.
		final boolean more = page != null && page > 1 && url.equals(getListUrl(key, page));
		finalHttp.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// A bad body, such as a JsonParseException, a missing "data" member, wrong element
				// types or a null model list, raises a RuntimeException that ends up in the catch
				// below.
				try {
					setListData(context, t, listView, key, more);
				} catch (RuntimeException e) {
					// 不是列表数据, 同请求失败
					onFailure(e, 0, e.getMessage());
					// Return at once: onFailure already ran endLoading, so it must not run twice.
					return;
				}
				endLoading();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Both refresh indicators are stopped, whichever kind of request this was.
				endLoading();
				// Step the stored page back by one so the next load-more asks for the same page
				// again; e.g. a failed page 3 leaves 2 stored.
				if (more) {
					POQDConstant.PageHashMap.put(key, page - 1);
				}
				if (retryButton != null) {
					retryButton.setVisibility(View.VISIBLE);
				}
				Toast.makeText(context, FAILURE_MESSAGE, Toast.LENGTH_SHORT).show();
			}

			/** 结束下拉刷新和加载更多, 隐藏加载中的view */
			private void endLoading() {
				// Both are cleared because the same callback serves a pull-down refresh and a
				// footer load.
				listView.endRefresh();
				listView.endFooterRefresh();
				if (process != null) {
					process.setVisibility(View.GONE);
				}
			}
		});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void setListData(Context context, String json, WalkCloudsRefreshListView listView,
			String key, boolean more) {
		// A ListView with header or footer views wraps its adapter in HeaderViewListAdapter.
		// WalkCloudsRefreshListView always adds one of each, so the adapter is unwrapped to reach
		// the real one for the instanceof checks.
		ListAdapter current = listView.getAdapter();
		if (current instanceof HeaderViewListAdapter) {
			current = ((HeaderViewListAdapter) current).getWrappedAdapter();
		}
		// Both subscription keys parse into one model with a list field, not a top-level "data"
		// array.
		if (key.equals(POQDConstant.SubscribeListMessage[0]) || key.equals(POQDConstant.SubscribeListMessage[1])) {
			POQDAddSubscribeOneLayerModel model = POQDConstant.gson.fromJson(json, POQDAddSubscribeOneLayerModel.class);
			// A null list means the body was some other object; throwing sends it through
			// onFailure.
			if (model.getList() == null) {
				throw new JsonParseException("不是列表数据");
			}
			// New rows go into the model list held by the current adapter, which is then told to
			// redraw.
			if (more && current instanceof POQDAddSubscribeListAdapter) {
				((POQDAddSubscribeListAdapter) current).getPOQDAddSubscribeOneLayerModel().getList().addAll(model.getList());
				((POQDAddSubscribeListAdapter) current).notifyDataSetChanged();
				return;
			}
			POQDSubscribeListAdapter adapter = new POQDSubscribeListAdapter(context, model);
			if (key.equals(POQDConstant.SubscribeListMessage[0])) {
				POQDConstant.rSubscribeListAdapter = adapter;
			} else {
				POQDConstant.mSubscribeListAdapetr = adapter;
			}
			listView.setAdapter(adapter);
			return;
		}
		// Every other key expects an object whose "data" member is an array; if either is missing
		// this throws and the request counts as failed.
		JsonArray data = JsonParser.parseString(json).getAsJsonObject().get("data").getAsJsonArray();
		if (key.equals(POQDConstant.POQDMyListMessageItem[1])) {
			// The second my-list item is read as NewsBean rows shown by POQDMyCollectAdapter.
			List<NewsBean> list = POQDConstant.gson.fromJson(data, new TypeToken<List<NewsBean>>() {
			}.getType());
			// With its default setting, ArrayAdapter.addAll notifies the list itself, so no
			// notifyDataSetChanged call is needed.
			if (more && current instanceof ArrayAdapter) {
				((ArrayAdapter) current).addAll(list);
				return;
			}
			POQDConstant.SportsListAdapter = new POQDMyCollectAdapter(context, list, 0);
			listView.setAdapter(POQDConstant.SportsListAdapter);
			return;
		}
		// All remaining keys, news channels included, parse as POQDLocalNewsModel rows.
		List<POQDLocalNewsModel> list = POQDConstant.gson.fromJson(data, new TypeToken<List<POQDLocalNewsModel>>() {
		}.getType());
		if (more && current instanceof ArrayAdapter) {
			((ArrayAdapter) current).addAll(list);
			return;
		}
		POQDLocalListAdapter adapter;
		// The live key and the first my-list item get types assignable to POQDLocalListAdapter;
		// any other key, such as a news channel, gets the base adapter.
		if (key.equals(POQDConstant.POQDLiveName)) {
			adapter = POQDConstant.LiveListAdapter = new POQDLiveListAdapter(context, list);
		} else if (key.equals(POQDConstant.POQDMyListMessageItem[0])) {
			adapter = POQDConstant.myInformationAdapter = new POQDMyInformationAdapter(context, list);
		} else {
			adapter = POQDConstant.mLocalListAdapetr = new POQDLocalListAdapter(context, list);
		}
		listView.setAdapter(adapter);
	}

	/**
	 * key列表第page页的地址
	 */
	public static String getListUrl(String key, int page) {
		// Each key has its own URL pattern. The two promotion keys build theirs from the user name
		// and ignore page. Unknown keys fall through to the news list URL.
		if (key.equals(POQDConstant.POQDLiveName)) {
			return POQDConstant.POQDLiveActivityUrl + page + POQDConstant.POQDLiveActivityIDUrl;
		} else if (key.equals(POQDConstant.POQDMyListMessageItem[0])) {
			return POQDConstant.POQDMyPushMessageUrlString + page + "&aid=" + POQDOutputContants.PUSHMESSAGELISTID;
		} else if (key.equals(POQDConstant.POQDMyListMessageItem[1])) {
			// The user id is URL-encoded, so characters such as & or spaces cannot break the query
			// string.
			return POQDConstant.POQDMyCollectionUrlStringOnePart + page
					+ POQDConstant.POQDMyCollectionUrlStringTwoPart + encode(POQDConstant.LoginUserID);
		} else if (key.equals(POQDConstant.SubscribeListMessage[0])) {
			return POQDConstant.POQDMySubscriptionUrl + encode(POQDConstant.LoginUserID)
					+ POQDConstant.POQDMySubscriptionTwoPartUrl + page;
		} else if (key.equals(POQDConstant.SubscribeListMessage[1])) {
			return POQDConstant.POQDRecommendSubscriptionUrl + page;
		} else if (key.equals("我的推广")) {
			return POQDConstant.POQDRecommendedUrlString + encode(POQDConstant.LoginUserName);
		} else if (key.equals("推广员")) {
			return POQDConstant.POQDGetUserRecommendedNum + encode(POQDConstant.LoginUserName);
		}
		// For a news channel the page sits between two fixed parts, followed by the value
		// TitleMessageHashMap holds for the key.
		return POQDConstant.POQDNewsListUrl + page + POQDConstant.POQDNewsTwoPartUrl
				+ POQDConstant.TitleMessageHashMap.get(key);
	}

	/**
	 * URL-encodes a query value as UTF-8: spaces become + and other reserved characters become %XX
	 * escapes.
	 */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; it is
			// rethrown unchecked so callers need no try.
			throw new IllegalStateException(e);
		}
	}
}
