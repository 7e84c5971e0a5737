/*
 * Requests a customer-service token for a user id and name through ContactServiceBusiness. The
 * ContactServiceBean goes to IContactServiceListener.onGetSuccess, while a VolleyError is logged
 * and its message sent to onFailure. The call is asynchronous: getToken returns at once, and the
 * listener fires when Volley answers.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.ContactServiceBean;
import com.zalnovex.yhglobal.manager.business.ContactServiceBusiness;
import com.zalnovex.yhglobal.manager.listener.IContactServiceListener;
import com.zalnovex.yhglobal.manager.model.IContactServiceModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/********************************************************************************************
 * @描述： 联系客服
 ********************************************************************************************/
public class ContactServiceImpl implements IContactServiceModel {
    @Override
    public void getToken(String uid, String name,
            final IContactServiceListener iContactServiceListener) {
        // uid and name are passed through without checks, so an empty or null value reaches
        // ContactServiceBusiness as is.
        ContactServiceBusiness.getToken(uid, name,
                new Response.Listener<ContactServiceBean>() {
                    @Override
                    public void onResponse(ContactServiceBean contactServiceBean) {
                        iContactServiceListener.onGetSuccess(contactServiceBean);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        BBGLogUtil.error(volleyError);
                        iContactServiceListener.onFailure(volleyError.getMessage());
                    }
                });

    }
}
