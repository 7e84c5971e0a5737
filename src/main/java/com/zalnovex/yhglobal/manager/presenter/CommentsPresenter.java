/*
 * Loads product comments page by page through the comment model and routes the model's callbacks
 * to the comments view. Each request method builds its own listener. A parsed response is checked
 * with VerificationUtil: a token miss calls tokenInvalid, a success hands the comments to the
 * view, and any other result shows the server message. Network failures and parse errors map to
 * fixed view calls, and the failure text is not passed on.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.Comments;
import com.zalnovex.yhglobal.manager.listener.ICommentListener;
import com.zalnovex.yhglobal.manager.model.ICommentMode;
import com.zalnovex.yhglobal.manager.model.impl.CommentsImpl;
import com.zalnovex.yhglobal.ui.iview.ICommentsView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class CommentsPresenter {

	private ICommentMode commentlMode;

	private ICommentsView commentView;

	/**
	 * Page size for the overloads that take no size argument. The four-argument getComments uses
	 * its own size parameter, which shadows this field.
	 */
	int size = 20;

	public CommentsPresenter(ICommentsView iCommentView) {
		this.commentView = iCommentView;
		this.commentlMode = new CommentsImpl();
	}

	public void getComments(String goodsId, String memberId, int pageNumber,
			int size) {

		commentlMode.getComments(goodsId, memberId, pageNumber, size,
				new ICommentListener() {
					@Override
					public void onGetSuccess(Comments comments) {
						ResponseBean resp = VerificationUtil
								.verificationResponse(comments);
						// Only this overload shows the server tmessage; the other two skip it.
						if (!Utils.isNull(comments)
								&& !Utils.isNull(comments.tmessage)) {
							commentView.showTMessage(comments.tmessage);
						}
						// Token miss is checked before success, so a response flagged both ways
						// ends at tokenInvalid.
						if (resp.tokenMiss) {
							commentView.tokenInvalid();
						} else if (resp.success) {
							commentView.commentLoadSuccess(comments);
						} else {
							commentView.commentLoadFailure(comments.msg);
						}
					}

					@Override
					public void onFailure(String result) {
						commentView.showNetError();
					}

					@Override
					public void parseError() {
						commentView.showParseError();
					}
				});

	}

	public void getComments(String goodsId) {

		// Requests the first page with an empty member id and the default page size of 20.
		commentlMode.getComments(goodsId, "", 1, size, new ICommentListener() {
			@Override
			public void onGetSuccess(Comments comments) {
				ResponseBean resp = VerificationUtil
						.verificationResponse(comments);
				if (resp.tokenMiss) {
					commentView.tokenInvalid();
				} else if (resp.success) {
					commentView.commentLoadSuccess(comments);
				} else {
					commentView.commentLoadFailure(comments.msg);
				}
			}

			@Override
			public void onFailure(String result) {
				commentView.showNetError();
			}

			@Override
			public void parseError() {
				commentView.showParseError();
			}
		});

	}

	public void loadMoreComments(String goodsId, int pageNumber) {
		commentlMode.getComments(goodsId, "", pageNumber, size,
				new ICommentListener() {
					@Override
					public void onGetSuccess(Comments comments) {
						ResponseBean resp = VerificationUtil
								.verificationResponse(comments);
						if (resp.tokenMiss) {
							commentView.tokenInvalid();
						} else if (resp.success) {
							// Later pages go to commentLoadMoreSuccess instead of
							// commentLoadSuccess, so the view gets them apart from the first page.
							commentView.commentLoadMoreSuccess(comments);
						} else {
							commentView.commentLoadFailure(comments.msg);
						}
					}

					@Override
					public void onFailure(String result) {
						commentView.showNetError();
					}

					@Override
					public void parseError() {
						commentView.showParseError();
					}
				});

	}

}
