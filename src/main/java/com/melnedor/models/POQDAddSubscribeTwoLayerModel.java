/*
 * One subscription account; realname is also the key under which POQDViewSetOnClickListener saves
 * the subscribed flag.
 */
package com.melnedor.models;

/**
 * 一个订阅号
 */
public class POQDAddSubscribeTwoLayerModel {
	private String id;
	private String photo;
	private String realname;
	private String description;

	public String getId() {
		return id;
	}

	public String getPhoto() {
		return photo;
	}

	public String getRealname() {
		return realname;
	}

	public String getDescription() {
		return description;
	}
}
