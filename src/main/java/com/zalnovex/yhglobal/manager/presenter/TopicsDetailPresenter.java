/*
 * Loads a topic's detail record and the paged list of articles under it through ITopicsDetailMode
 * and forwards the outcomes to ITopicsDetailView. Both requests handle replies the same way:
 * verify, show any tmessage, then branch on missing token first, then success, otherwise the
 * server msg. Transport failures show the network error and parse failures the parse error.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicsDetailBean;
import com.zalnovex.yhglobal.manager.listener.IGetReputationListListener;
import com.zalnovex.yhglobal.manager.listener.ITopicsDetailListener;
import com.zalnovex.yhglobal.manager.model.ITopicsDetailMode;
import com.zalnovex.yhglobal.manager.model.impl.TopicsDetailImpl;
import com.zalnovex.yhglobal.ui.iview.ITopicsDetailView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class TopicsDetailPresenter {

	private ITopicsDetailView topicsDetailView;
	private ITopicsDetailMode topicsDetailMode;

	public TopicsDetailPresenter(ITopicsDetailView topicsDetailView) {
		this.topicsDetailView = topicsDetailView;
		topicsDetailMode = new TopicsDetailImpl();
	}

	/**
	 * 查询专题详情
	 */
	public void getTopicsDetail(String topicsId) {
		topicsDetailMode.getTopicsDetail(topicsId,
				new ITopicsDetailListener() {

					@Override
					public void onSuccess(TopicsDetailBean data) {
						// The tmessage is shown before the branch, so it appears for token-missing
						// and failed replies too, not only for successful ones.
						ResponseBean resp = VerificationUtil.verificationResponse(data);
						if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
							topicsDetailView.showTMessage(data.tmessage);
						}

						// Because tokenMiss is checked first, an expired session is reported as
						// such even if the reply also carries a success flag.
						if(resp.tokenMiss){
							topicsDetailView.tokenInvalid();
						}else if (resp.success) {
							topicsDetailView.getTopicsDetailSuccess(data);
						} else {
							topicsDetailView.getTopicsDetailFail(data.msg);
						}
					}

					@Override
					public void onFailure(String result) {
						topicsDetailView.showNetError();
					}

					@Override
					public void parseError() {
						topicsDetailView.showParseError();
					}
				});
	}

	/**
	 * 查询专题详情下的文章列表
	 */
	public void getReputationList(String topicsId, int nexePage) {
		// nexePage is handed to the model as is; the presenter keeps no paging state, so the
		// caller tracks which page to ask for next.
		topicsDetailMode.getReputationList(topicsId, nexePage,
				new IGetReputationListListener() {
					@Override
					public void onSuccess(ReputationListBean data) {
						ResponseBean resp = VerificationUtil.verificationResponse(data);
						if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
							topicsDetailView.showTMessage(data.tmessage);
						}

						if(resp.tokenMiss){
							topicsDetailView.tokenInvalid();
						}else if (resp.success) {
							topicsDetailView.getReputationListSuccess(data);
						} else {
							topicsDetailView.getReputationListFail(data.msg);
						}
					}

					@Override
					public void onFailure(String result) {
						topicsDetailView.showNetError();
					}

					@Override
					public void parseError() {
						topicsDetailView.showParseError();
					}
				});
	}
}
