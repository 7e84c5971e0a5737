/*
 * Fetches the new-message subscription switch for one process type, calling NetCenter directly
 * with no separate model class. getSwitch assembles the URL and the form parameters. The Volley
 * success listener then verifies the DynamicSwitchBean reply, shows any tmessage, and routes
 * success, token expiry or failure to ISwitchView. A Volley error becomes the generic network
 * error.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicSwitchBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.iview.ISwitchView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 获取新消息的开关
 */
public class SwitchPresenter {

    private static final String TAG = SwitchPresenter.class.getSimpleName();
    private NetCenter netCenter = null;
    private ISwitchView switchView;

    public SwitchPresenter(ISwitchView switchView) {
        this.switchView = switchView;
        netCenter = NetCenter.getInstance();
    }

    /**
     * 获取新消息的开关
     */
    public void getSwitch(String type) {
        // The URL joins the user-login API base with the method name, which is also sent as the
        // method form parameter.
        String url = URLs
                .getURL(URLs.API_USER_LOGIN,
                        "zalnovex.mobile.global.msg.subscribe");

        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.msg.subscribe");

        // params nests the type under msgQuery: type "1" gives {"msgQuery":{"processType":"1"}},
        // which is sent as a string inside the form map.
        JsonObject praise = new JsonObject();
        JsonObject query = new JsonObject();

        query.addProperty("processType", type);
        praise.add("msgQuery", query);

        String params = praise.toString();

        param.put("params", params);

        // The whole map is logged, including the base parameters from getBaseParams.
        BBGLogUtil.debug(TAG, "params == " + param.toString());
        netCenter.gson(1, url, DynamicSwitchBean.class, null, param,
                new Response.Listener<DynamicSwitchBean>() {

                    @Override
                    public void onResponse(DynamicSwitchBean response) {
                        ResponseBean resp = VerificationUtil.verificationResponse(response);
                        if (!Utils.isNull(response) && !Utils.isNull(response.tmessage)) {
                            switchView.showTMessage(response.tmessage);
                        }

                        // success is checked before tokenMiss, so the token branch runs only when
                        // the reply is not marked successful.
                        if (resp.success) {
                            switchView.getSwitchSuccess(response);
                        } else if (resp.tokenMiss) {
                            switchView.tokenInvalid();
                        } else {
                            switchView.getSwitchFailure(response.msg);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError details are not passed on; the view only learns that the
                        // network failed.
                        switchView.showNetError();
                    }
                });
    }

}
