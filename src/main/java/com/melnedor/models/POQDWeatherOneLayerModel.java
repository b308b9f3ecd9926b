/*
 * Weather response wrapper; getData returns the per-day list as stored, without copying.
 */
package com.melnedor.models;

import java.util.List;

/**
 * 天气: {"data":[POQDWeatherTwoLayerModel]}
 */
public class POQDWeatherOneLayerModel {
	private List<POQDWeatherTwoLayerModel> data;

	public List<POQDWeatherTwoLayerModel> getData() {
		return data;
	}
}
