/*
 * Holds the result of an app update check: a return code and message, plus a nested Data object
 * with the version name and code, update log, update and force-update flags, download address,
 * size and check code.
 */
package com.zalnovex.yhglobal.manager.bean.freeupdate;

import java.io.Serializable;

public class FreeUpdateData implements Serializable {

    /**
     * 返回状态
     */
    public int returnCode;

    /**
     * 返回信息
     */
    public String returnMsg;

    public Data content;

    /**
     * Data is a non-static inner class, so each instance keeps a hidden reference to its enclosing
     * FreeUpdateData, and Java serialization writes that outer object too.
     */
    public class Data implements Serializable {

        /**
         * 版本名称
         */
        public String version;

        /**
         * 版本号
         */
        public String versionCode;

        /**
         * 更新文案
         */
        public String updateLog;

        /**
         * 是否需要更新
         */
        public int isUpdate;

        /**
         * 是否强制更新
         */
        public int forceUpdate;

        /**
         * 下载地址
         */
        public String downloadUrl;

        /**
         * app大小
         */
        public Long appSize;

        /**
         * app校验码
         */
        public String checkCode;
    }
}
