/*
 * Unlike the interfaces beside it, a concrete class whose methods all have empty bodies, so a
 * subclass can override only the callbacks it needs and the rest do nothing. It covers four
 * success and failure pairs, each success taking its own bean and each failure a String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.koubei.KoubeiJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.LabelJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.ProductJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.TopicJsonBean;

public class IKoubeiListener implements BaseListener {

	public void onKoubeiSuccess(KoubeiJsonBean koubeiBean) {
	}

	public void onKoubeiFailure(String result) {
	}

	public void onKoubeiHotTopicsSuccess(TopicJsonBean hotTopics) {
	}

	public void onKoubeiHotTopicsFailure(String result) {
	}

	public void onKoubeiHotLabelsSuccess(LabelJsonBean hotLabels) {
	}

	public void onKoubeiHotLabelsFailure(String result) {
	}

	public void onKoubeiHotProductsSuccess(ProductJsonBean hotProducts) {
	}

	public void onKoubeiHotProductsFailure(String result) {
	}

	/**
	 * The override shows parseError is declared by BaseListener; here it does nothing unless a
	 * subclass overrides it.
	 */
	@Override
	public void parseError() {

	}
}
