/*
 * Sends a comment-delete request through the shared NetCenter singleton and reports the outcome to
 * an IClickDeleteView. deleteComment starts from NetCenter's base parameter map, adds the method
 * name and a JSON params string holding commentId, then posts the request. The Volley reply
 * listener chooses between success, token loss and failure, and the error listener reports network
 * errors.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.CommentDeleteBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.iview.IClickDeleteView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.util.Map;

public class ClickCommentDelPresenter {

    private IClickDeleteView deleteView;
    private static final String TAG = ClickCommentDelPresenter.class.getSimpleName();
    /**
     * Set from NetCenter.getInstance() in the constructor, so every request from this presenter
     * goes through that one instance.
     */
    private NetCenter netCenter = null;
    public ClickCommentDelPresenter(IClickDeleteView deleteView){
        this.deleteView = deleteView;
        netCenter = NetCenter.getInstance();
    }
    
    public void deleteComment(String memberId,String commentId){
        // The same method string is passed to URLs.getURL here and put under "method" below.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.goods.deleteComment");
        Map<String , String> param = netCenter.getBaseParams();
        JsonObject praise = new JsonObject();
        praise.addProperty("commentId", commentId);
        // For example, commentId "42" gives params {"commentId":"42"}, which is stored under the
        // "params" key.
        String params = praise.toString();
        param.put("method", "zalnovex.mobile.global.member.goods.deleteComment");
        param.put("params", params);
        BBGLogUtil.debug(TAG, "params == " + param.toString());
        // The reply is parsed into CommentDeleteBean, and that bean is what the listener below
        // receives.
        netCenter.gson(1, url, CommentDeleteBean.class, null, param,
                new Response.Listener<CommentDeleteBean>() {

                    @Override
                    public void onResponse(CommentDeleteBean response) {
                        ResponseBean resp = VerificationUtil.verificationResponse(response);
                        // The server message is shown first, whatever the outcome.
                        if (!Utils.isNull(response) && !Utils.isNull(response.tmessage)) {
                            deleteView.showTMessage(response.tmessage);
                        }
                        // On success the whole bean goes to the view. Token loss is checked only
                        // when success fails, and any other failure forwards the bean's own msg.
                        if (resp.success) {
                            deleteView.clickDeleteSuccess(response);  
                        } else if (resp.tokenMiss) {
                            deleteView.tokenInvalid();
                        } else {
                            deleteView.clickDeleteFiald(response.msg);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error ends here as a generic network error, and the error
                        // detail is not passed to the view.
                        deleteView.showNetError();
                    }
                });
    }
}
