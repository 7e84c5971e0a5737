/*
 * Gson-mapped reply to a request for an SMS code while binding a phone number. Data carries the
 * time left on the code and the wait before the next send. It also carries flags that say whether
 * an image captcha is required, plus the session id and image URL that go with that captcha.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description:    绑定手机号获取验证码的回调bean
 */
public class BoundPhoneGetSmsBean extends ResponseBean implements Serializable {

    @SerializedName("data")
    public Data data;
    public class Data implements Serializable{
        @SerializedName("captchaValidTimeRemaining")
        public long captchaValidTimeRemaining;
        @SerializedName("imgVerifyAgain")
        public boolean imgVerifyAgain;
        @SerializedName("emptyIdentifier")
        public long emptyIdentifier;
        @SerializedName("waitTimeForNextSms")
        public long waitTimeForNextSms;
        @SerializedName("requireCaptcha")
        public boolean requireCaptcha;
        @SerializedName("sessionId")
        public String sessionId;
        @SerializedName("imageUrl")
        public String imageUrl;
    }
}
