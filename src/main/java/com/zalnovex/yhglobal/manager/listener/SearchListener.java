/*
 * onSuccess is overloaded, so the static type of the argument, SearchAutoCompleteBean or
 * SearchBean, picks which one runs at compile time. Both of them share a single onFailure, while
 * hot words have their own success and failure pair.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.SearchAutoCompleteBean;
import com.zalnovex.yhglobal.manager.bean.SearchBean;
import com.zalnovex.yhglobal.manager.bean.SearchHotWordsBean;

public interface SearchListener extends BaseListener {
    void onSuccess(SearchAutoCompleteBean autoCompleteBean);

    void onSuccess(SearchBean searchBean);

    void onFailure(String result);

    void onHotWordsSuccess(SearchHotWordsBean searchHotWordsBean);
    void onHotWordsFailure(String result);
}
