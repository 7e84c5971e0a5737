/*
 * Drives the Anhao view directly from AnhaoBusiness, with no model layer in between. Fetching by
 * user id, adding and deleting each pass Volley callbacks that call back into the AnhaoView given
 * to the constructor. Responses reach the view without any check of success flags, and errors are
 * neither logged nor verified. Failures are reported with error.toString(), which by Java's
 * Throwable rules gives the error class name plus ": " and the message when one exists, so a
 * VolleyError with no message still yields its class name rather than null.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.AnhaoJsonBean;
import com.zalnovex.yhglobal.manager.business.usercenter.AnhaoBusiness;
import com.zalnovex.yhglobal.ui.iview.AnhaoView;

public class AnHaoPresenter {
    private AnhaoView mAnhaoView;

    /**
     * The view is kept in a field that is never cleared, and every response callback below calls
     * it.
     */
    public AnHaoPresenter(AnhaoView anhaoView) {
        this.mAnhaoView = anhaoView;
    }

    public void getAnhao(String userId) {
        AnhaoBusiness.getAnhao(userId, new Response.Listener<AnhaoJsonBean>() {
            @Override
            public void onResponse(AnhaoJsonBean response) {
                mAnhaoView.onGetAnhaoDataSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mAnhaoView.onGetAnhaoDataFail(error.toString());
            }
        });
    }

    public void inputAnhao(String params) {
        AnhaoBusiness.inputAnhao(params, new Response.Listener<ResponseBean>() {
            @Override
            public void onResponse(ResponseBean response) {
                mAnhaoView.onInputAnhaoSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mAnhaoView.onInputFailure(error.toString());
            }
        });
    }

    public void delAnhao(String params) {
        AnhaoBusiness.delAnhao(params, new Response.Listener<ResponseBean>() {
            @Override
            public void onResponse(ResponseBean response) {
                mAnhaoView.onDelAnhaoSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mAnhaoView.onDelAnhaoFailure(error.toString());
            }
        });
    }
}
