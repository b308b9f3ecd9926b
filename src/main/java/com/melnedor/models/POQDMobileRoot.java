package com.melnedor.models;

/**
 * 移动专区的应用列表, 与ApplicationModel同一种json
 */
public class POQDMobileRoot extends ApplicationModel {
}
