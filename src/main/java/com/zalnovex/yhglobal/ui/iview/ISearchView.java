/*
 * Search screen callbacks for search results, hot words and autocomplete suggestions, plus a hook
 * for a tapped hot word.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.SearchAutoCompleteBean;
import com.zalnovex.yhglobal.manager.bean.SearchBean;
import com.zalnovex.yhglobal.manager.bean.SearchHotWordsBean;

import java.util.ArrayList;

public interface ISearchView extends IBaseView {

    void searchSuccess(SearchBean bean);

    void searchFailure(String msg);

    void hotWordsSuccess(SearchHotWordsBean data);

    void hotWordsFailure(String msg);

    /**
     * Autocomplete has no failure callback and receives the already extracted Data list.
     */
    void autoCompleteSuccess(ArrayList<SearchAutoCompleteBean.Data> data);

    /**
     * Receives the keyword of the tapped hot word.
     */
    void clickHotWord(String keyword);
}
