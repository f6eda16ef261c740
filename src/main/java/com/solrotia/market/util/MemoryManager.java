/*
 * Reports whether heap headroom, max minus used, exceeds LOW_MEMORY: 64 MB max, 40 MB total and 10
 * MB free leave 34 MB.
 */
package com.solrotia.market.util;

public class MemoryManager {

	/** 剩余可用堆内存的下限 */
	private static final long LOW_MEMORY = 8 * 1024 * 1024;

	/** 可用堆内存是否充足 */
	public static boolean hasAcailMemory() {
		Runtime rt = Runtime.getRuntime();
		return rt.maxMemory() - (rt.totalMemory() - rt.freeMemory()) > LOW_MEMORY;
	}
}
