/*
 * Map whose values are held through SoftReference in an internal HashMap, so the garbage collector
 * may drop them under memory pressure. Reads go through get, which treats a cleared reference like
 * a missing key. entrySet builds a fresh snapshot of the live entries, so changes made to that set
 * do not reach the map.
 */
package com.solrotia.market.activity.view;

import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 值用软引用保存的 Map：内存不足时值可被回收，被回收的键视为不存在。
 */
public class SoftReferenceMap<K, V> extends AbstractMap<K, V> {
	private HashMap<K, SoftReference<V>> map = new HashMap<K, SoftReference<V>>();

	@Override
	public V put(K key, V value) {
		SoftReference<V> old = map.put(key, new SoftReference<V>(value));
		// Returns the previous value only if it was still alive; a collected one reads as null.
		return old == null ? null : old.get();
	}

	@Override
	public V get(Object key) {
		SoftReference<V> ref = map.get(key);
		return ref == null ? null : ref.get();
	}

	@Override
	public boolean containsKey(Object key) {
		// A key whose value was collected reports false, even though its entry is still in the
		// internal map.
		return get(key) != null;
	}

	@Override
	public void clear() {
		map.clear();
	}

	@Override
	public Set<Entry<K, V>> entrySet() {
		Set<Entry<K, V>> set = new HashSet<Entry<K, V>>();
		for (Entry<K, SoftReference<V>> e : map.entrySet()) {
			V value = e.getValue().get();
			if (value != null) {
				set.add(new SimpleEntry<K, V>(e.getKey(), value));
			}
		}
		return set;
	}
}
