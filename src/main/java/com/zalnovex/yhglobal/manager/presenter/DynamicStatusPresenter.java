/*
 * Checks the user's message status with a single Volley request through the NetCenter singleton
 * and passes the parsed DynamicStatusBean to IDynamicStatusView. getStatus sends an empty JSON
 * object as params, together with the base params and the method name. The reply listener shows
 * any server message, then reports success only when the reply is successful and carries data.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicStatusBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.iview.IDynamicStatusView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.util.Map;

public class DynamicStatusPresenter {
    private IDynamicStatusView statusView;
    private static final String TAG = DynamicStatusPresenter.class.getSimpleName();
    /**
     * Set from NetCenter.getInstance() in the constructor, so every status request goes through
     * that shared instance.
     */
    private NetCenter netCenter = null;
    public DynamicStatusPresenter(IDynamicStatusView statusView){
        this.statusView = statusView;
        netCenter = NetCenter.getInstance();
    }
    public void getStatus(){
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.msg.check");
        Map<String , String> param = netCenter.getBaseParams();
        JsonObject query = new JsonObject();
        // No fields are added to query, so params is sent as "{}".
        String params = query.toString();
        param.put("method", "zalnovex.mobile.global.msg.check");
        param.put("params", params);
        BBGLogUtil.debug(TAG, "params == " + param.toString());
        // The reply is parsed into DynamicStatusBean, and that bean is handed to the listener
        // below.
        netCenter.gson(1, url, DynamicStatusBean.class, null, param,
                new Response.Listener<DynamicStatusBean>() {
                    
                    @Override
                    public void onResponse(DynamicStatusBean response) {
                        ResponseBean resp = VerificationUtil.verificationResponse(response);
                        // The server message is shown first, on every reply.
                        if (!Utils.isNull(response) && !Utils.isNull(response.tmessage)) {
                            statusView.showTMessage(response.tmessage);
                        }
                        if (resp.success) {
                            // A successful reply with null data is still reported through
                            // onGetStatusFailed, with the reply's msg.
                            if (response.data != null) {
                                statusView.onGetStatusSuccess(response);
                            }else{
                                statusView.onGetStatusFailed(response.msg);
                            }
                        }else {
                            // There is no separate token branch here: every unsuccessful reply
                            // goes to onGetStatusFailed with the bean's msg.
                            statusView.onGetStatusFailed(response.msg);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley errors of any kind become a generic network error.
                        statusView.showNetError();
                    }
                });
    }
}
