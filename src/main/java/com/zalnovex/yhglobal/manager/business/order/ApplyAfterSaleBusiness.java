/*
 * Sends the two requests for creating an after-sale application through NetCenter: fetching the
 * order's returnable products and saving the application. Each method uses one remote name for
 * both the URL and the "method" entry and adds the caller's params unchanged. It then passes the
 * request to NetCenter.gson with its reply bean; neither method returns a value or keeps state.
 */
package com.zalnovex.yhglobal.manager.business.order;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderReturnProductBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.ReturnApplySaveBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * Description: 申请售后业务类
 */
public class ApplyAfterSaleBusiness {

    /**
     * 获取退货列表
     *
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void returnProduct(String params, Response.Listener<OrderReturnProductBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // This name sits under trade.return.product, not the trade.reverseapply prefix the save
        // call and the other after-sale requests use.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.return.product.get");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.return.product.get");
        map.put("params", params);
        // The reply is parsed as OrderReturnProductBean and reaches the caller only through the
        // listeners.
        instance.gson(1, url, OrderReturnProductBean.class, null, map, listener, errorListener);
    }

    /**
     * 提交售后数据
     *
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void applysave(String params, Response.Listener<ReturnApplySaveBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // It uses the same reverseapply.save name in both places, and the reply is parsed into
        // ReturnApplySaveBean.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.reverseapply.save");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.reverseapply.save");
        map.put("params", params);
        instance.gson(1, url, ReturnApplySaveBean.class, null, map, listener, errorListener);
    }
}
