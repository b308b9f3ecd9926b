/*
 * One channel category with its name, id and ApplicationItem entries, readable only through
 * getters.
 */
package com.melnedor.models;

import java.util.List;

/**
 * 一类频道及其条目
 */
public class ChannelType {
	private String typename;
	private String typeid;
	private List<ApplicationItem> data;

	public String getTypename() {
		return typename;
	}

	public String getTypeid() {
		return typeid;
	}

	public List<ApplicationItem> getData() {
		return data;
	}
}
