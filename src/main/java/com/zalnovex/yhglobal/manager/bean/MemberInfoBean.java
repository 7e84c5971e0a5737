/*
 * Gson-mapped member profile response; its data object fills Data with ids, nickname, level and
 * head image.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

public class MemberInfoBean extends ResponseBean {
    public Data data;

    public class Data {
        @SerializedName("memberId")
        public int memberId;
        @SerializedName("memberIdEncrypt")
        public String memberIdEncrypt;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("memberLevel")
        public String memberLevel;
        @SerializedName("headImg")
        public String headImg;
        public String memberLevelImg;
    }
}
