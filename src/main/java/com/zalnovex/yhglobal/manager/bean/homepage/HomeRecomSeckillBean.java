/*
 * Gson model for the home seckill response. data holds the times, image size, title and link, and
 * each is read from a JSON key matching its field name because none is annotated.
 */
package com.zalnovex.yhglobal.manager.bean.homepage;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页推荐板块数据bean 秒杀专用
 */
public class HomeRecomSeckillBean extends ResponseBean implements Serializable {

    @SerializedName("data")
    public HomeSeckillData data;

    public class HomeSeckillData {
        public long currentEndTime;
        public String imgHeight;
        public String imgWidth;
        public long nextStartTime;
        public String secKillImg;
        public String secKillTitle;
        public String secKillUrl;
        public long sysDate;
    }
}
