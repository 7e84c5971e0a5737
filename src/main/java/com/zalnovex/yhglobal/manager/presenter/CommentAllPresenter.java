/*
 * Loads one page of a product's comments through the model and reports the page, a token problem
 * or a failure to the view. getAllComment always asks for 20 items per page and lets the anonymous
 * listener map the verified reply onto view calls.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.reputation.CommentAllBean;
import com.zalnovex.yhglobal.manager.listener.ICommentAllListener;
import com.zalnovex.yhglobal.manager.model.ICommentAllMode;
import com.zalnovex.yhglobal.manager.model.impl.CommentAllImpl;
import com.zalnovex.yhglobal.ui.iview.ICommentAllView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 获取某一商品的全部评价
 */
public class CommentAllPresenter {
	private static final String TAG = CommentAllPresenter.class.getSimpleName();
	private ICommentAllView commentAllView;
	private ICommentAllMode commentAllMode;
	
	public CommentAllPresenter(ICommentAllView commentAllView){
		this.commentAllView = commentAllView;
		this.commentAllMode = new CommentAllImpl();
	}
	public void getAllComment(String publicPraiseId, int pageNo){
		// pageNo is passed through unchanged, while the page size is fixed at 20 here and callers
		// cannot set it.
		commentAllMode.getAllComment(publicPraiseId, pageNo, 20, new ICommentAllListener() {
			
			@Override
			public void onSuccess(CommentAllBean commentAllBean) {
				ResponseBean resp = VerificationUtil.verificationResponse(commentAllBean);
				if (!Utils.isNull(commentAllBean) && !Utils.isNull(commentAllBean.tmessage)) {
					// The server message is shown before the outcome branch, so it appears on
					// success and failure alike.
					commentAllView.showTMessage(commentAllBean.tmessage);
				}
				// The token check comes before the success check, so a reply flagged tokenMiss
				// never reaches getAllCommentSuccess, even if success is also set.
				if(resp.tokenMiss){
					commentAllView.tokenInvalid();
				}else if(resp.success){
					commentAllView.getAllCommentSuccess(commentAllBean);
				}else{
					commentAllView.getAllCommentFail(commentAllBean.msg);
				}
				
			}
			
			@Override
			public void onFailure(String result) {
				commentAllView.showNetError();
				
			}
			
			@Override
			public void parseError() {
				commentAllView.showParseError();
				
			}
		});
	
	}
	
}
