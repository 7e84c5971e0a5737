/*
 * Carries the Gson-mapped reply for a stored identity card: under "data", the front and reverse
 * images each come in three string forms (plain, URL and HD URL), alongside two card-number
 * strings.
 */
package com.zalnovex.yhglobal.manager.bean.addresslist;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetIdCardBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {
        @SerializedName("frontImg")
        public String frontImg;

        @SerializedName("reverseImg")
        public String reverseImg;

        @SerializedName("frontImgUrl")
        public String frontImgUrl;

        @SerializedName("reverseImgUrl")
        public String reverseImgUrl;

        @SerializedName("frontImgUrlHD")
        public String frontImgUrlHD;

        @SerializedName("reverseImgUrlHD")
        public String reverseImgUrlHD;

        @SerializedName("idCard")
        public String idCard;

        /**
         * A separate JSON key from idCard; both are read as plain strings with no checks on their
         * form.
         */
        @SerializedName("privateIdCard")
        public String privateIdCard;
    }
}
