/*
 * Top-level channel response; getData returns the category list as stored.
 */
package com.melnedor.models;

import java.util.List;

/**
 * 全部频道: {"data":[ChannelType]}
 */
public class ChannelRoot {
	private List<ChannelType> data;

	public List<ChannelType> getData() {
		return data;
	}
}
