/*
 * Response to cancelling a praise, carrying only a boolean data flag beyond the common fields.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelPraiseBean extends ResponseBean implements Serializable {
	@SerializedName("data")
	public boolean data;
}
