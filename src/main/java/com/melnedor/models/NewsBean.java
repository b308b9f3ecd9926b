/*
 * Collected news item; getId and getDescTitle return post_id and post_title.
 */
package com.melnedor.models;

/**
 * 收藏的一条新闻
 */
public class NewsBean {
	private String post_id;
	private String post_title;

	public String getId() {
		return post_id;
	}

	public String getDescTitle() {
		return post_title;
	}
}
