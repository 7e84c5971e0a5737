/*
 * Plain holder for share content: a title, message, link and image, plus an int resource id.
 */
package com.zalnovex.yhglobal.manager.bean.share;

public class ShareMessageInfo {
    public static class ShareMessageData{
        public String message;
        public String title;
        public String link;
        public String image;
        public int resId;
    }
    public ShareMessageData data;
}
