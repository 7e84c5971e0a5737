/*
 * Sends like and unlike requests for a comment and reports the results to one IClickPraiseView.
 * Both public methods build the same JSON of commentId and memberId, log it, and hand it to a
 * different model call, each with its own anonymous listener. The two listeners differ only in
 * their failure text: liking forwards the msg from the verified response, and unliking uses a
 * fixed string. Both report success through clickPraiseSuccess, so that callback alone does not
 * say which action finished.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.listener.ClickPraiseListener;
import com.zalnovex.yhglobal.manager.model.IClickPraiseModel;
import com.zalnovex.yhglobal.manager.model.impl.ClickPraiseModelImpl;
import com.zalnovex.yhglobal.ui.iview.IClickPraiseView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class ClickPraisePresenter {
	private static final String TAG = ReplyCommentsPresenter.class.getSimpleName();
	private IClickPraiseView mIClickPraiseView;
	/**
	 * Built once in the constructor as ClickPraiseModelImpl and shared by both actions.
	 */
	private IClickPraiseModel clickPraiseModel;
	

	public ClickPraisePresenter(IClickPraiseView clickPraiseView){
		this.mIClickPraiseView = clickPraiseView;
		this.clickPraiseModel = new ClickPraiseModelImpl();
	}
	
	public void clickPraise(String commentId,String memberId){
		JsonObject praise = new JsonObject();
		praise.addProperty("commentId", commentId);
		// For example, commentId "7" and memberId "9" give {"commentId":"7","memberId":"9"}.
		praise.addProperty("memberId", memberId);
		String params = praise.toString();
		BBGLogUtil.debug(TAG,"params == "+params);
		clickPraiseModel.clickPraiseModel(params,new ClickPraiseListener() {
			
			@Override
			public void onSuccess(CommentsPraiseBean commentsPraiseBean) {
				ResponseBean resp = VerificationUtil.verificationResponse(commentsPraiseBean);
				// The server message is shown before branching, so it appears on any outcome.
				if (!Utils.isNull(commentsPraiseBean)&&!Utils.isNull(commentsPraiseBean.tmessage)) {
					mIClickPraiseView.showTMessage(commentsPraiseBean.tmessage);
				}
				if (resp.success) {
					mIClickPraiseView.clickPraiseSuccess(commentsPraiseBean);
				}else {
					if (resp.tokenMiss) {
						mIClickPraiseView.tokenInvalid();
					}else {
						// Uses resp.msg, the message from VerificationUtil's result, not a field
						// read from the bean.
						mIClickPraiseView.clickPraiseFiald(resp.msg);
					}
				}
			}
			
			@Override
			public void onFailure(String result) {
				// The failure text from the model is dropped, and the view only gets a generic
				// network error.
				mIClickPraiseView.showNetError();
			}
			
			@Override
			public void parseError() {
				mIClickPraiseView.showParseError();
			}
		});
	}
	
	
	
	public void cancelClickPraise(String commentId,String memberId){
		JsonObject praise = new JsonObject();
		praise.addProperty("commentId", commentId);
		// The payload is the same as in clickPraise; only the model call below differs.
		praise.addProperty("memberId", memberId);
		String params = praise.toString();
		BBGLogUtil.debug(TAG,"params == "+params);
		clickPraiseModel.cancelClickPraiseModel(params, new ClickPraiseListener() {
			
			@Override
			public void onSuccess(CommentsPraiseBean commentsPraiseBean) {
				ResponseBean resp = VerificationUtil.verificationResponse(commentsPraiseBean);
				if (!Utils.isNull(commentsPraiseBean)&&!Utils.isNull(commentsPraiseBean.tmessage)) {
					mIClickPraiseView.showTMessage(commentsPraiseBean.tmessage);
				}
				if (resp.success) {
					// A successful unlike is reported through the same success callback as a like.
					mIClickPraiseView.clickPraiseSuccess(commentsPraiseBean);
				}else {
					if (resp.tokenMiss) {
						mIClickPraiseView.tokenInvalid();
					}else {
						// The fixed text "点赞失败！" is used here instead of the response msg.
						mIClickPraiseView.clickPraiseFiald("点赞失败！");
					}
				}
			}
			
			@Override
			public void onFailure(String result) {
				mIClickPraiseView.showNetError();
			}
			
			@Override
			public void parseError() {
				mIClickPraiseView.showParseError();
			}
		});
	}
	
}
