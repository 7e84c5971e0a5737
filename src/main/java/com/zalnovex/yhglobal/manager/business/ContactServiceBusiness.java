/*
 * Posts a member's id and name to the server as a JSON-encoded params entry through the shared
 * NetCenter. The reply is parsed into ContactServiceBean and reaches the caller only through
 * listener or errorListener.
 */
package com.zalnovex.yhglobal.manager.business;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.ContactServiceBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 客服会话相关请求
 */

public class ContactServiceBusiness {



    /**
     * 获取融云登录 token
     * @param uid
     * @param name
     * @param listener
     * @param errorListener
     */
    public static void getToken(String uid,String name, Response.Listener<ContactServiceBean> listener,
                                Response.ErrorListener errorListener){
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.rcloud.authRCloud");
        // The common parameter map comes first; put then replaces any "method" or "params" key it
        // already holds.
        Map<String, String> baseParams = NetCenter.getInstance().getBaseParams();
        baseParams.put("method", "zalnovex.mobile.global.member.rcloud.authRCloud");

        // With Gson, a null uid or name becomes JSON null, so uid "42" and name "amy" give
        // {"memberId":"42","userName":"amy"}.
        JsonObject object=new JsonObject();
        object.addProperty("memberId",uid);
        object.addProperty("userName",name);
        baseParams.put("params",object.toString());
        NetCenter.getInstance().gson(Request.Method.POST, url, ContactServiceBean.class,
                null, baseParams, listener, errorListener);
    }

}
