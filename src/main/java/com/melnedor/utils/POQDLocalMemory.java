package com.melnedor.utils;

/**
 * 内存, POQDConstant.localMemory的类型
 */
public class POQDLocalMemory {
}
