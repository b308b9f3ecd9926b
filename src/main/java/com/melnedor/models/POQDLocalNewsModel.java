/*
 * One news row; only id, image, title and time have getters, which are what the list adapter and
 * the item-click listener read, while five fields have no accessor.
 */
package com.melnedor.models;

/**
 * 门户列表的一条新闻, 字段见POQDConstant.POQDNewsListViewModeLabel
 */
public class POQDLocalNewsModel {
	private String post_id;
	private String post_img;
	private String post_title;
	private String post_describe;
	private String post_time;
	private String post_list_style;
	private String post_type;
	private String post_tip;
	private String post_imgs;

	public String getPost_id() {
		return post_id;
	}

	public String getPost_img() {
		return post_img;
	}

	public String getPost_title() {
		return post_title;
	}

	public String getPost_time() {
		return post_time;
	}
}
