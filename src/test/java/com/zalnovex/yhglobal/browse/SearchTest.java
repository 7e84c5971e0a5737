/*
 * Checks SearchActivity against the stub server. On opening it shows hot words. Typing fills a
 * suggestion list whose first entry opens SearchListFilterActivity with a keyword. A later
 * SearchActivity lists that keyword in its history grid. Searching with an empty box sends the
 * box's hint as the keyword.
 */
package com.zalnovex.yhglobal.browse;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;

import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search entry (hot words, suggestions, history) and its empty-keyword rule. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest extends Kit {
    @Test
    public void hotWordsSuggestionAndHistory() throws Exception {
        SearchActivity search = Kit.open(SearchActivity.class, null);
        assertTrue(Kit.texts(search).toString(), Kit.shows(search, "鱼油"));

        ((EditText) Kit.byId(search, "edit_search_keyword")).setText("奶");
        AbsListView suggestions = (AbsListView) Kit.byId(search, "listView_search_autoComplete");
        assertTrue(Kit.until(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0));
        assertTrue(Kit.texts(search).toString(), Kit.texts(search).toString().contains("奶粉"));
        // The first suggestion is clicked through the list itself, with no row view and position
        // and id 0. The started list screen must carry a keyword that contains the typed
        // character.
        suggestions.performItemClick(null, 0, 0);
        Intent list = Kit.started();
        assertEquals(SearchListFilterActivity.class.getName(), list.getComponent().getClassName());
        String word = list.getStringExtra("keywords");
        assertTrue(word, word.contains("奶"));

        // A second SearchActivity must list the same keyword in its history grid, so the history
        // outlives the first activity.
        SearchActivity again = Kit.open(SearchActivity.class, null);
        AbsListView history = (AbsListView) Kit.byId(again, "gridview_search_history");
        assertTrue(Kit.until(() -> history.getAdapter() != null && history.getAdapter().getCount() > 0));
        assertTrue(Kit.texts(again).toString(), Kit.texts(again).contains(word));
    }

    @Test
    public void emptyKeywordSearchesTheHintText() throws Exception {
        SearchActivity search = Kit.open(SearchActivity.class, null);
        EditText box = (EditText) Kit.byId(search, "edit_search_keyword");
        // Sends the search IME action with nothing typed. The list screen receives the box's hint
        // as its keyword instead of an empty string.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent list = Kit.started();
        assertEquals(box.getHint().toString(), list.getStringExtra("keywords"));
    }
}
