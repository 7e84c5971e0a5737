/*
 * Extends HomePageRecommedBaseBean with one boolean, false unless set, for the custom seckill
 * entry.
 */
package com.zalnovex.yhglobal.manager.bean.homepage;

import java.io.Serializable;

public class HomeRecommedCustomIntentBean extends HomePageRecommedBaseBean implements Serializable {

    private static final long serialVersionUID = 6500977941089159715L;

    /**
     * 定制秒杀入口
     * */
    public boolean isShowSeckillIntent;
}
