/*
 * One app entry, Serializable so it can be put in an Intent or Bundle; type, icon and reurl have
 * getters only, and the other fields also have setters.
 */
package com.melnedor.models;

import java.io.Serializable;

/**
 * 应用条目, type "4"为轮播图, "0"为九宫格; delflag "1"可删除
 */
public class ApplicationItem implements Serializable {
	private String id;
	private String name;
	private String type;
	private String icon;
	private String reurl;
	private String delflag;
	/**
	 * UI flag that starts false and changes only through setSelected.
	 */
	private boolean selected;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getIcon() {
		return icon;
	}

	public String getReurl() {
		return reurl;
	}

	public String getDelflag() {
		return delflag;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
