/*
 * Requests one page of the topic list through ITopicsListMode and reports the result to
 * ITopicsListView. The caller supplies the page number each time, because the presenter stores no
 * paging state.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicsListBean;
import com.zalnovex.yhglobal.manager.listener.ITopicsListListener;
import com.zalnovex.yhglobal.manager.model.ITopicsListMode;
import com.zalnovex.yhglobal.manager.model.impl.TopicsListImpl;
import com.zalnovex.yhglobal.ui.iview.ITopicsListView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class TopicsListPresenter {

	private ITopicsListView topicsListView;
	private ITopicsListMode topicsListMode;

	public TopicsListPresenter(ITopicsListView topicsListView) {
		this.topicsListView = topicsListView;
		topicsListMode = new TopicsListImpl();
	}

	/**
	 * 查询专题列表
	 */
	public void getTopicsList(int nexPage) {
		topicsListMode.getTopicsList(nexPage,
				new ITopicsListListener() {
					@Override
					public void onSuccess(TopicsListBean data) {
						// Any tmessage is shown first; then a missing token takes precedence over
						// success, and only a reply that is neither gets the server msg as a
						// failure.
						ResponseBean resp = VerificationUtil.verificationResponse(data);
						if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
							topicsListView.showTMessage(data.tmessage);
						}

						if(resp.tokenMiss){
							topicsListView.tokenInvalid();
						} else if (resp.success) {
							topicsListView.getTopicsListSuccess(data);
						} else {
							topicsListView.getTopicsListFail(data.msg);
						}
					}

					@Override
					public void onFailure(String result) {
						// The failure text in result is dropped in favour of the generic network
						// error.
						topicsListView.showNetError();
					}

					@Override
					public void parseError() {
						topicsListView.showParseError();
					}
				});
	}
}
