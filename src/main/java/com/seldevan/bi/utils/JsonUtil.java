/*
 * Serializes any object's fields to JSON text, using a new Gson instance per call.
 */
package com.seldevan.bi.utils;

import com.google.gson.Gson;

/**
 * JSON helper of the collection service: turns the collected rows (public-field objects) into the
 * JSON text that is uploaded as biData.
 */
public class JsonUtil {

	public static String parseObj2Json(Object obj) throws Exception {
		return new Gson().toJson(obj);
	}
}
