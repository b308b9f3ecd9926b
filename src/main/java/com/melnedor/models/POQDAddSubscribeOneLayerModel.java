/*
 * Wraps the subscription list; getList returns it as stored, with no copy.
 */
package com.melnedor.models;

import java.util.List;

/**
 * 订阅号列表: {"list":[POQDAddSubscribeTwoLayerModel]}
 */
public class POQDAddSubscribeOneLayerModel {
	private List<POQDAddSubscribeTwoLayerModel> list;

	public List<POQDAddSubscribeTwoLayerModel> getList() {
		return list;
	}
}
