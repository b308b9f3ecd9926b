package com.melnedor.models;

/**
 * 图集数据, POQDConstant.oneLayerModel的类型
 */
public class POQDPicsInterfaceModel {
}
