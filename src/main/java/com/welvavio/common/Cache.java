/*
 * Key-to-object store. create() lazily builds one shared instance under a class lock, but the
 * public constructor can still make separate instances. Entries stay until they are removed or
 * cleared.
 */
package com.welvavio.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Cache {
	private HashMap<String, Object> cache;
	private static Cache context;

	public static synchronized Cache create() {

		if (context == null) {
			context = new Cache();
		}
		return context;
	}

	public Cache() {
		cache = new HashMap<String, Object>();
	}

	public Object getObject(String key) {
		return cache.get(key);
	}

	public void setObject(String key, Object value) {

		cache.put(key, value);

	}

	public void remove(String key) {

		// Removal goes through the iterator, so the map can be changed while it is being walked.
		Iterator<Map.Entry<String, Object>> it = cache.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Object> entity = it.next();
			String k = entity.getKey(); // 键

			if (k.equals(key)) {
				it.remove();
			}
		}
	}

	public void removeAll() {
		cache.clear();
	}
}
