/*
 * Fetches the user through UserBusiness and reports only whether the call succeeded. The returned
 * LoginBean is discarded, and success hands the listener a fixed text. Failure logs the Volley
 * error and then calls onFailure with no details.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhglobal.manager.business.usercenter.UserBusiness;
import com.zalnovex.yhglobal.manager.listener.TestListener;
import com.zalnovex.yhglobal.manager.model.ITestModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class TestModelImpl implements ITestModel {

    @Override
    public void testModel(final TestListener listener) {
        UserBusiness.getUser("", new Response.Listener<LoginBean>() {
            @Override
            public void onResponse(LoginBean response) {
                // 成功回调接口，调用listener相对应的接口即可
                listener.onSuccess("成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // No message is passed on, so the listener cannot tell one kind of error from
                // another.
                listener.onFailure();
            }
        });
    }

}
