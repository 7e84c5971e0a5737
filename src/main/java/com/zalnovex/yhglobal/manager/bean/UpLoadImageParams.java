/*
 * Parameters for an image upload, with every field starting as an empty string rather than null.
 */
package com.zalnovex.yhglobal.manager.bean;

import java.io.Serializable;

public class UpLoadImageParams implements Serializable {
	public String content = "";
	public String url = "";
	public String type = "";
	public String source = "";

	@Override
	public String toString() {
		// The string leaves out url, so logged values show only content, type and source.
		return "arg [content=" + content + ", type=" + type + ", source="
				+ source + "]";
	}

}
