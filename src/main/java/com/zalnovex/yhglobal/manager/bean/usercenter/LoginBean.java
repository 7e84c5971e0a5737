/*
 * Gson-mapped login reply. Data carries the access token, secret and member id, whether a captcha
 * is required, and verifyMobile.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录回调bean
 */
public class LoginBean extends ResponseBean implements Serializable {

    @SerializedName("data")
    public Data data;

    public class Data implements Serializable{

        @SerializedName("accessToken")
        public String accessToken;

        @SerializedName("secret")
        public String secret;

        @SerializedName("memberId")
        public long memberId;

        @SerializedName("requireCaptcha")
        public boolean requireCaptcha;

        /**
         * There is no SerializedName here, so Gson reads this from a JSON key named verifyMobile;
         * a missing key leaves it at 0.
         */
        public int verifyMobile;

    }
}
