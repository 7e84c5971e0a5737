/*
 * Eagerly created stateless singleton; each getView call inflates a new footer view from the
 * xlistview_footer_item layout.
 */
package com.zalnovex.yhglobal.ui.widget.xlist;

import android.content.Context;
import android.view.View;

import com.zalnovex.yhglobal.R;

public class FooterView {

	private static FooterView instance = new FooterView();

	/**
	 * 获取底部
	 */
	public static FooterView getInstance() {
		return instance;
	}

	public View getView(Context mContext) {
		View view = null;
		view = View.inflate(mContext, R.layout.xlistview_footer_item, null);
		return view;
	}
}
