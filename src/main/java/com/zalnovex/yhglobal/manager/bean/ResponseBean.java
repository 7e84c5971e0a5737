/*
 * Common base for the JSON responses. code, msg and tmessage, plus an optional _error object, are
 * mapped from the payload by their serialized names. The success and tokenMiss flags are plain
 * fields that start false.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseBean implements Serializable {
  @SerializedName("code")
  public String code;
  @SerializedName("msg")
  public String msg;
  @SerializedName("tmessage")
  public String tmessage;
  @SerializedName("_error")
  public ResponseError error;
  
  public boolean success = false;
  public boolean tokenMiss = false;
  
  /**
   * Error details under _error. They are kept as strings, including data and appcode.
   */
  public class ResponseError implements Serializable {
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public String data;
    @SerializedName("appcode")
    public String appcode;
  }
}
