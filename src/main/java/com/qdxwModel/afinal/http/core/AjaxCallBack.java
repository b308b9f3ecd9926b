package com.qdxwModel.afinal.http.core;

/**
 * 网络请求回调, onSuccess和onFailure都在主线程执行
 */
public abstract class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	/**
	 * @param errorNo HTTP状态码, 连接失败时为0
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
