/*
 * Bridges the flash-sale screens to ISecKillModel: each method passes the page token to the model
 * together with an anonymous listener. That listener turns the model's asynchronous outcome into
 * calls on the ISecKillView given to the constructor. Any non-null tmessage on a result is shown
 * before the result itself is delivered, so the view sees the message first. The constructor
 * creates the model itself, so each presenter talks to its own SecKillModelImpl.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecomSeckillBean;
import com.zalnovex.yhglobal.manager.bean.homepage.SecKillProductBean;
import com.zalnovex.yhglobal.manager.listener.IHomeSeckillListener;
import com.zalnovex.yhglobal.manager.listener.ISecKillListener;
import com.zalnovex.yhglobal.manager.model.ISecKillModel;
import com.zalnovex.yhglobal.manager.model.impl.SecKillModelImpl;
import com.zalnovex.yhglobal.ui.iview.ISecKillView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

public class SecKillPresenter {

    private static final String TAG = SecKillPresenter.class.getSimpleName();
    ISecKillView mISecKillView;
    ISecKillModel mSecKillModel;

    public SecKillPresenter(ISecKillView view) {
        mISecKillView = view;
        mSecKillModel = new SecKillModelImpl();
    }

    /**
     * 获取秒杀的商品列表
     */
    public void getSecKillProduct(String pageToken) {
        mSecKillModel.getSecKillProducts(pageToken, new ISecKillListener() {

            @Override
            public void onSuccess(SecKillProductBean data) {
                // This check only guards the tmessage display; the data is still handed to the
                // view's onSuccess below even when it is null.
                if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
                    mISecKillView.showTMessage(data.tmessage);
                }

                mISecKillView.onSuccess(data);
            }

            @Override
            public void onFailure(String result) {
                // result + "" turns a null result into the text "null" before logging, and the
                // view gets a fixed retry message rather than the model's text.
                BBGLogUtil.debug(TAG, result + "");
                mISecKillView.onFailure("网络不给力，请重试！", false);
            }


            @Override
            public void parseError() {
                mISecKillView.showParseError();
            }
        });
    }

    public void getHomeSecKillProduct(final String pageToken) {
        mSecKillModel.getHomeSecKillProducts(pageToken, new IHomeSeckillListener() {
            @Override
            public void onGetHomeSeckillSuccess(HomeRecomSeckillBean data) {
                // Same ordering as the list request: the tmessage first, then the home payload,
                // which is delivered even when null.
                if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
                    mISecKillView.showTMessage(data.tmessage);
                }

                mISecKillView.onHomeSeckillSuccess(data);
            }

            @Override
            public void onGetHomeSeckillFailed(String msg) {

            }

            @Override
            public void parseError() {
                mISecKillView.showParseError();
            }
        });
    }
}
