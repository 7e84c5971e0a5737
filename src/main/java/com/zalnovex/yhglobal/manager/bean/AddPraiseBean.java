/*
 * Response to adding a praise, whose data is a single boolean result.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

public class AddPraiseBean extends ResponseBean{
	
	@SerializedName("data")
	public boolean data;
}
