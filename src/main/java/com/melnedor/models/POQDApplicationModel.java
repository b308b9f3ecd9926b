/*
 * Read-only portal article: six String fields, each with a getter and none with a setter, so the
 * values come only from whatever fills the fields directly.
 */
package com.melnedor.models;

/**
 * 门户文章, post_content不为空的放入轮播图
 */
public class POQDApplicationModel {
	private String post_content;
	private String item_small_pic;
	private String post_title;
	private String post_link;
	private String ID;
	private String post_cart;

	public String getPost_content() {
		return post_content;
	}

	public String getItem_small_pic() {
		return item_small_pic;
	}

	public String getPost_title() {
		return post_title;
	}

	public String getPost_link() {
		return post_link;
	}

	public String getID() {
		return ID;
	}

	public String getPost_cart() {
		return post_cart;
	}
}
