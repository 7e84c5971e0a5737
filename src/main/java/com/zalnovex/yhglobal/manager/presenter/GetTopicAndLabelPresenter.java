/*
 * Loads the topics and labels for a product through the model, passing the current label and topic
 * selections along, and routes the verified reply to IGetTopicAndLabelView. The listener shows any
 * server message, then reports the data, token loss or a failure, and also reports network and
 * parse errors.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.TopicAndLabelBean;
import com.zalnovex.yhglobal.manager.listener.GetTopicAndLabelListener;
import com.zalnovex.yhglobal.manager.model.IGetTopicAndLabelModel;
import com.zalnovex.yhglobal.manager.model.impl.GetTopicAndLabelModelImpl;
import com.zalnovex.yhglobal.ui.iview.IGetTopicAndLabelView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class GetTopicAndLabelPresenter {

	private IGetTopicAndLabelView mIGetTopicAndLabelView;
	private IGetTopicAndLabelModel mGetTopicAndLabelModel;
	public GetTopicAndLabelPresenter(IGetTopicAndLabelView iView){
		this.mIGetTopicAndLabelView = iView;
		this.mGetTopicAndLabelModel = new GetTopicAndLabelModelImpl();
	}
	
	/**
	 * @param goodsId 商品编码
	 */
	public void getTopicAndLabel(String goodsId, String selectLabels, String selectTopics){
		// All three strings are handed to the model unchanged.
		mGetTopicAndLabelModel.getTopicAndLabel(goodsId, selectLabels, selectTopics, new GetTopicAndLabelListener() {
			
			@Override
			public void getTopicAndLabelSuccess(TopicAndLabelBean data) {
				ResponseBean resp = VerificationUtil.verificationResponse(data);
				if (!Utils.isNull(data)&&!Utils.isNull(data.tmessage)) {
					// The server message is shown before the outcome branch, so it appears on any
					// reply.
					mIGetTopicAndLabelView.showTMessage(data.tmessage);
				}
				if(resp.success){
					// A successful reply that lacks the bean or its inner data leaves the view
					// uncalled.
					if(data!=null &&data.data!=null){
						mIGetTopicAndLabelView.getTopicAndLabelSuccess(data);
					}
				}else{
					if(resp.tokenMiss){
						mIGetTopicAndLabelView.tokenInvalid();
					}else{
						// Because of the null check, a null bean produces a failure call with a
						// null message instead of a dereference.
						mIGetTopicAndLabelView.getTopicAndLabelFailure(data != null ? data.msg : null);
					}
				}
			}
			
			@Override
			public void getTopicAndLabelFailure(String result) {
				// The failure text from the model is dropped, and the view only gets a generic
				// network error.
				mIGetTopicAndLabelView.showNetError();
			}

			@Override
			public void parseError() {
				mIGetTopicAndLabelView.showParseError();
				
			}
		});
	}
}
