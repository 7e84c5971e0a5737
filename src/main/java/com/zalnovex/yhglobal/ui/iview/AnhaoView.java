/*
 * Receives the results of uploading, loading and deleting Anhao data: each operation reports
 * success with a bean or failure with a message string.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.AnhaoJsonBean;

/**
 * Abstract class rather than interface because it gives every IBaseView method an empty body. A
 * subclass only has to write the six abstract result callbacks, and progress, toasts and error
 * displays do nothing unless it overrides them.
 */
public abstract class AnhaoView implements IBaseView {

    /*上传“晒单”数据*/
    public abstract void onInputFailure(String msg);

    /*上传“晒单”数据*/
    public abstract void onInputAnhaoSuccess(ResponseBean responseBean);

    /*获取“晒单”数据*/
    public abstract void onGetAnhaoDataSuccess(AnhaoJsonBean anhaoJsonBean);

    /*获取“晒单”数据*/
    public abstract void onGetAnhaoDataFail(String errorMsg);

    /*删除晒单的回调*/
    public abstract void onDelAnhaoSuccess(ResponseBean responseBean);

    /**
     * Delete failure passes only a message, with no ResponseBean.
     */
    public abstract void onDelAnhaoFailure(String msg);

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
     * Token invalidation is ignored by default, so a subclass that must react to it has to
     * override this.
     */
    @Override
    public void tokenInvalid() {

    }

}
