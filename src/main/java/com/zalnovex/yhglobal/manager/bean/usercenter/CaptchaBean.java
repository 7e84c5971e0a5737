/*
 * Response model for an image captcha. Data holds the image as base64 text in imageUrl, plus a
 * sessionId. Its attributes give the image's height, width, readable level and type.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @describe: 获取图形验证码
 */
public class CaptchaBean extends ResponseBean implements Serializable {

    /**
     * Starts null until the response fills it.
     */
    @SerializedName(value = "data")
    public Data data;

    public class Data implements Serializable {
        //图片base64
        @SerializedName(value = "imageUrl")
        public String imageUrl;
        //图片验证ID
        @SerializedName(value = "sessionId")
        public String sessionId;
        @SerializedName(value = "attributes")
        public Attributes attributes;

        /**
         * May be null when the response has no attributes key.
         */
        public class Attributes implements Serializable {
            /**
             * A long that reads 0 if the key is missing.
             */
            @SerializedName(value = "height")
            public long height;
            @SerializedName(value = "width")
            public long width;
            /**
             * A free-form string; this class defines no allowed values.
             */
            @SerializedName(value = "readableLevel")
            public String readableLevel;
            @SerializedName(value = "type")
            public String type;

        }
    }


}
