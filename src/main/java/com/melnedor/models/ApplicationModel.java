/*
 * Serializable wrapper for the app list; getData returns the held list itself, so edits to it
 * change this model.
 */
package com.melnedor.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用列表: {"error":0,"data":[ApplicationItem]}
 */
public class ApplicationModel implements Serializable {
	private int error;
	private ArrayList<ApplicationItem> data;

	public ArrayList<ApplicationItem> getData() {
		return data;
	}

	public void setError(int error) {
		this.error = error;
	}

	public void setData(ArrayList<ApplicationItem> data) {
		this.data = data;
	}
}
