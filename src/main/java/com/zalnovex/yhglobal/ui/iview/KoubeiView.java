/*
 * Receives the results for the Koubei home page: one callback for all the data and separate pairs
 * for hot topics, hot products and hot labels. Each success passes its own bean and each failure
 * an error string.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.koubei.KoubeiJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.LabelJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.ProductJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.TopicJsonBean;

/**
 * Abstract class with empty IBaseView bodies, so a subclass only writes the eight abstract
 * callbacks.
 */
public abstract class KoubeiView implements IBaseView {

    /*口碑首页--所有数据回调*/
    public abstract void onKoubeiHomeDataSuccess(KoubeiJsonBean koubeiJsonBean);

    public abstract void onKoubeiHomeDataFail(String errorMsg);

    /*口碑首页--专题精选回调*/
    public abstract void onKoubeiHotTopicsSuccess(TopicJsonBean topicJsonBean);

    public abstract void onKoubeiHotTopicsFailure(String errorMsg);

    /*口碑首页--大家都在买回调*/
    public abstract void onKoubeiHotProductsSuccess(ProductJsonBean productJsonBean);

    public abstract void onKoubeiHotProductsFailure(String errorMsg);

    /*口碑首页--标签专区回调*/
    public abstract void onKoubeiHotLabelsSuccess(LabelJsonBean labelJsonBean);

    public abstract void onKoubeiHotLabelsFailure(String errorMsg);

    /**
     * Progress display is ignored by default.
     */
    @Override
    public void showProgress(boolean b, String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showTMessage(String msg) {

    }

    @Override
    public void showParseError() {

    }

    /**
     * Token invalidation is ignored unless a subclass overrides it.
     */
    @Override
    public void tokenInvalid() {

    }
}
