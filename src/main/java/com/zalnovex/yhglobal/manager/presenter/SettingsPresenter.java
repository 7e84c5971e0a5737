/*
 * Passes a logout request to ISettingsModel and maps its three outcomes (parse error, success and
 * failure) one-to-one onto ISettingsView, with no checks of its own.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.listener.SettingsListener;
import com.zalnovex.yhglobal.manager.model.ISettingsModel;
import com.zalnovex.yhglobal.manager.model.impl.SettingsModelImpl;
import com.zalnovex.yhglobal.ui.iview.ISettingsView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 设置：退出登录
 */
public class SettingsPresenter {
    private static final String TAG = SettingsPresenter.class.getSimpleName();

    private ISettingsView mSettingsView;
    private ISettingsModel mSettingsModel;

    public SettingsPresenter(ISettingsView view) {
        this.mSettingsView = view;
        // The model is created here, so each presenter owns its own SettingsModelImpl.
        this.mSettingsModel = new SettingsModelImpl();
    }

    /**
     * SettingsModelImpl already tells success ("OK") from failure, so the result is passed on as is.
     */
    public void loginOut(String params) {
        // params is logged and sent as the caller built it.
        BBGLogUtil.debug(TAG, "params == " + params);
        mSettingsModel.loginOutModel(params, new SettingsListener() {
            @Override
            public void parseError() {
                mSettingsView.showParseError();
            }

            @Override
            public void loginOutSuccess(ResponseBean responseBean) {
                // The ResponseBean is not passed on; the view only learns that logout succeeded.
                mSettingsView.loginOutSuccess();
            }

            @Override
            public void loginOutFailure(String error) {
                // The model's error text is passed through unchanged.
                mSettingsView.loginOutFailure(error);
            }
        });
    }
}
