/*
 * Clone gives a plain HashMap whose lists are ArrayList.clone copies, so list membership is
 * separate while elements are shared.
 */
package com.zalnovex.yhglobal.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DeepCloneHashMap<K, V> extends HashMap<K, ArrayList<V>> {

	@Override
	public Object clone() {
		Map targetMap = new HashMap();
		Iterator<K> keyIterator = this.keySet().iterator();
		while (keyIterator.hasNext()) {
			K o = keyIterator.next();
			targetMap.put(o, this.get(o).clone());
		}
		return targetMap;
	}

}
