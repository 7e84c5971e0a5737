/*
 * Declares search, hot word and autocomplete requests. Each takes a URL string, and all three
 * share SearchListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.SearchListener;

public interface ISearchModel {
	/** 搜索 */
	void searchModel(String requestUrl, SearchListener listener);
	
	/** 获取搜索热词 */
	void hotWordsModel(String requestUrl, SearchListener listener);

	/** 获取匹配词 */
	void autoCompleteModel(String jsonRequestUrl, SearchListener listener);
}
