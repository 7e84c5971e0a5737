/*
 * Callback pair: onGetHomeSeckillSuccess receives a HomeRecomSeckillBean, while the failure side,
 * onGetHomeSeckillFailed, takes only a String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecomSeckillBean;

public interface IHomeSeckillListener extends BaseListener {
    void onGetHomeSeckillSuccess(HomeRecomSeckillBean homeRecomSeckillBean);

    void onGetHomeSeckillFailed(String failed);
}
