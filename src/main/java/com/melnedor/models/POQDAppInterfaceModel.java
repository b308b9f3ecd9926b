/*
 * Starts with an empty list, so getData is non-null until setData is given null; setData keeps the
 * passed list itself.
 */
package com.melnedor.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 门户文章列表: {"data":[POQDApplicationModel]}
 */
public class POQDAppInterfaceModel {
	private List<POQDApplicationModel> data = new ArrayList<POQDApplicationModel>();

	public List<POQDApplicationModel> getData() {
		return data;
	}

	public void setData(ArrayList<POQDApplicationModel> data) {
		this.data = data;
	}
}
