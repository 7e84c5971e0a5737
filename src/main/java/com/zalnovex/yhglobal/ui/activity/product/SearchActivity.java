/*
 * Search screen that turns typed text, history entries, hot words and autocomplete suggestions
 * into one search action. Typing drives searchWatcher, which either shows the saved history (empty
 * box) or asks SearchPresenter for prefix suggestions, which come back through
 * autoCompleteSuccess. Every search path ends in handlerSearch, which opens
 * SearchListFilterActivity and then moves the keyword to the front of a JSON history kept in
 * preferences. The history grid is backed by texList, which onResume clears and rebuilds from
 * preferences, so a new entry appears when the user returns from the results screen.
 */
package com.zalnovex.yhglobal.ui.activity.product;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.SearchAutoCompleteBean;
import com.zalnovex.yhglobal.manager.bean.SearchBean;
import com.zalnovex.yhglobal.manager.bean.SearchHotWordsBean;
import com.zalnovex.yhglobal.manager.presenter.SearchPresenter;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.adapter.AdapterSearchAutoComplete;
import com.zalnovex.yhglobal.ui.iview.ISearchView;
import com.zalnovex.yhglobal.ui.widget.tagcloud.Tag;
import com.zalnovex.yhglobal.ui.widget.tagcloud.TagCloudView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.PreferencesUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className： 搜索页面
 */

public class SearchActivity extends BaseActivity implements ISearchView,View.OnClickListener,TextView.OnEditorActionListener {

    /**
     * Preference key holding the history as a JSON object {"keywords":[...]}, newest first;
     * saveHistoryToLocal and initHistoryRecord both parse that shape.
     */
    public static String HISTORY_KEY_WORDS = "history_key_words";
    private EditText edit_search_keyword;
    private ListView listView_search_autoComplete;
    private GridView gridView_search_history;
    private TextView btn_search_clear_history;
    private RelativeLayout retlly_search_empty_history,retlly_search_clear_history;
    /**
     * Current search text: seeded from the intent, then replaced by the trimmed box content on
     * every edit and passed to the autocomplete adapter with each result.
     */
    private String keyWords;
    private AdapterSearchAutoComplete adapter_search_autoComplete;
    private LinearLayout linearly_search_back;
    private ImageView imgView_search_edit_clear;
    private SearchPresenter mSearchPresenter;
    //热词
    private TagCloudView mTagCloudView;
    private SimpleAdapter simpleAdapter;
    private View search_history_view;
    /**
     * Rows for the history grid, one map per keyword under the key "text"; the adapter built in
     * initView reads this list directly, so it is mutated in place and never replaced.
     */
    private ArrayList<HashMap<String, Object>> texList = new ArrayList<HashMap<String, Object>>();
    /**
     * Hot word rows in the same "text" shape as texList, so searchHistoryItemClickListener can
     * serve both grids.
     */
    private ArrayList<HashMap<String, Object>> hotwordsList = new ArrayList<HashMap<String, Object>>();
    private  TextView text_search_hotwords;

    private SimpleAdapter hotwordsSimpleAdapter;
    private  GridView gridview_search_hotwords;

    /**传入关键字**/
    String keywordFromIntent;

    /**
     * Optional shop id from the intent, forwarded to the results screen only when present.
     */
    String defShopIdFromIntent;

    /**
     * 打开分类
     */
    public static final int SEARCH_RESULT_PRODUCT_CATEGORY=100;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_search);

        BIUtils.collectPage(this,"2.2","search");

        keywordFromIntent = getIntent().getStringExtra("keywords");

        defShopIdFromIntent = getIntent().getStringExtra("shopId");

        // Seeds the field so it holds the incoming keyword before the user types anything.
        keyWords = keywordFromIntent;

    }

    @Override
    public void initView() {
        edit_search_keyword =(EditText) findViewById(R.id.edit_search_keyword);
        listView_search_autoComplete = (ListView)findViewById(R.id.listView_search_autoComplete);
        gridView_search_history = (GridView)findViewById(R.id.gridview_search_history);
        retlly_search_empty_history = (RelativeLayout) findViewById(R.id.layout_search_empty_history);
        retlly_search_clear_history = (RelativeLayout) findViewById(R.id.layout_search_clear_history);
        btn_search_clear_history = (TextView) findViewById(R.id.btn_search_clear_history);
        linearly_search_back = (LinearLayout) findViewById(R.id.search_back);
        imgView_search_edit_clear = (ImageView) findViewById(R.id.search_edit_clear);
        search_history_view = findViewById(R.id.search_history_view);
        //搜索热词
        text_search_hotwords = (TextView) findViewById(R.id.text_search_hotwords);
        gridview_search_hotwords = (GridView)findViewById(R.id.gridview_search_hotwords);
        // Both grids reuse the history row layout and map the "text" entry to its TextView.
        simpleAdapter = new SimpleAdapter(this, texList, R.layout.adapter_product_search_history, new String[]{"text"}, new int[]{R.id.textview_adapter_search_history});
        gridView_search_history.setAdapter(simpleAdapter);
        gridView_search_history.setSelector(R.color.transparent);
        gridView_search_history.setOnItemClickListener(searchHistoryItemClickListener);
        //含有前缀相同的搜索关键字
        adapter_search_autoComplete = new AdapterSearchAutoComplete(this);
        // Suggestions stay hidden until the watcher sees non-empty text.
        listView_search_autoComplete.setVisibility(View.GONE);
        listView_search_autoComplete.setOnItemClickListener(autoCompleteItemClickListener);
        btn_search_clear_history.setOnClickListener(this);
        linearly_search_back.setOnClickListener(this);
        imgView_search_edit_clear.setOnClickListener(this);
        edit_search_keyword.addTextChangedListener(new searchWatcher());
        edit_search_keyword.setOnEditorActionListener(this);

        // The hint comes from the SEARCH_DIALOG_TXT system parameter when set; onEditorAction may
        // submit this hint as the query when the box is empty and SEARCH_DIALOG_RESULT is unset.
        if(!Utils.isNull(Utils.getSystemParams("SEARCH_DIALOG_TXT"))){
            edit_search_keyword.setHint(Utils.getSystemParams("SEARCH_DIALOG_TXT"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first because initHistoryRecord only appends; without this each return to the
        // screen would duplicate every history entry.
        texList.clear();
        initHistoryRecord();
    }

    @Override
    public void initPresenter() {
        mSearchPresenter = new SearchPresenter(this);
        // Hot words load once per creation; the progress shown next is dismissed by
        // hotWordsSuccess or hotWordsFailure.
        mSearchPresenter.hotWords();
        showProgress(false,"");

        if(!Utils.isEmpty(keywordFromIntent)){

            // Setting the text fires searchWatcher, so a keyword passed in the intent at once
            // requests suggestions; the selection puts the cursor at its end.
            edit_search_keyword.setText(keywordFromIntent);
            edit_search_keyword.setSelection(keywordFromIntent.length());
        }
    }
    /**
     * TextWatcher that switches the screen between three states on each edit: history grid,
     * empty-history notice, or suggestion list.
     */
    class searchWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // 每次输入框的内容改变都请求接口；获得数据显示在 listView_search_autoComplete中
            keyWords = edit_search_keyword.getText().toString().trim();
            if ("".equals(keyWords) || charSequence.length() == 0) {
                edit_search_keyword.setHint(Utils.getSystemParams("SEARCH_DIALOG_TXT"));
                adapter_search_autoComplete.setData(new ArrayList<>());
                // History is shown only if the adapter already holds rows; after clearing, the
                // count is 0 and the empty-history notice is shown instead.
                if (simpleAdapter.getCount() > 0) {
                    listView_search_autoComplete.setVisibility(View.GONE);
                    simpleAdapter.notifyDataSetChanged();
                    search_history_view.setVisibility(View.VISIBLE);
                    gridView_search_history.setVisibility(View.VISIBLE);
                    retlly_search_empty_history.setVisibility(View.GONE);
                    retlly_search_clear_history.setVisibility(View.VISIBLE);
                    imgView_search_edit_clear.setVisibility(View.GONE);
                } else {
                    search_history_view.setVisibility(View.GONE);
                    listView_search_autoComplete.setVisibility(View.GONE);
                    gridView_search_history.setVisibility(View.GONE);
                    retlly_search_empty_history.setVisibility(View.VISIBLE);
                    retlly_search_clear_history.setVisibility(View.GONE);
                    imgView_search_edit_clear.setVisibility(View.GONE);
                }
            } else {

                // A request goes out on every keystroke with a body like {"prefixStr":"sho"};
                // results arrive in autoCompleteSuccess.
                JsonObject js = new JsonObject();
                js.addProperty("prefixStr", keyWords);
                mSearchPresenter.autoComplete(js.toString());//获取含有前缀相同的搜索关键字
                //动态隐藏和显示
                search_history_view.setVisibility(View.GONE);
                imgView_search_edit_clear.setVisibility(View.VISIBLE);
                listView_search_autoComplete.setVisibility(View.VISIBLE);
                gridView_search_history.setVisibility(View.GONE);
                retlly_search_empty_history.setVisibility(View.GONE);
                retlly_search_clear_history.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    public void searchSuccess(SearchBean SearchBean) {
    }

    @Override
    public void searchFailure(String result) {
        // Dismisses the progress and shows the failure message as a toast.
        hideProgress();
        showToast(result);
        return;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search_back:
                finish();
                overridePendingTransition(R.anim.activity_search_open,R.anim.activity_search_close);
                break;
            case R.id.search_edit_clear:
                edit_search_keyword.setText("");
                break;
            // clearHistoryRecord resets the stored list; texList is also emptied and the adapter
            // notified so the grid matches it.
            case R.id.btn_search_clear_history:
                clearHistoryRecord();
                texList.clear();
                gridView_search_history.setVisibility(View.GONE);
                search_history_view.setVisibility(View.GONE);
                retlly_search_empty_history.setVisibility(View.VISIBLE);
                retlly_search_clear_history.setVisibility(View.GONE);
                simpleAdapter.notifyDataSetChanged();
                break;
        }
    }
    //保存到本地
    private void saveHistoryToLocal(String key) {
        /**
         * 此处是保存本地
         * 注意点：
         * 1.先将其所保存的数据全部遍历出来，和新输入的数据进行一次比较，如果完全相同就把相同的删除。
         * 2.新的关键字放在最前面，最多保留12条。
         * 3.文本点击（GirdView Item 同等）也相当于用户的输入。
         */
        //获取本地保存的 HISTORY_KEY_WORDS;
        String keyWords = PreferencesUtils.getString(this, HISTORY_KEY_WORDS);
        // The local keyWords read above shadows the field and holds the stored JSON text, not the
        // search term.
        JSONObject object;
        // Nothing is saved when the stored string is null or key is empty; initHistoryRecord
        // writes an empty list when the preference is missing, so after onResume a stored value
        // exists.
        if (keyWords != null && !Utils.isNull(key)) {//用户没有输入的情况下不进行存储
            try {
                object = new JSONObject(keyWords);//将本地保存的数据转化为JSON格式
                JSONArray array = object.getJSONArray("keywords");//获取JSONArray 字段
                for (int i = 0; i < array.length(); i++) {
                    // A duplicate is removed by copying every other entry into a new array,
                    // shifting later ones down by one; e.g. ["a","b","c"] with key "b" becomes
                    // ["a","c"], and the insert below makes it ["b","a","c"].
                    if (key.equals(array.get(i))) {
                        JSONArray arrayromove = new JSONArray();//创建一个新的 JSONArray 数组。
                        for (int j = 0; j < array.length(); j++) {
                            if (j < i) {
                                arrayromove.put(j, array.get(j));//位置i之前的数据原样填充进新的JSONArray 数组中。
                            } else if (j > i) {
                                arrayromove.put(j - 1, array.get(j));//位置i之后的数据前移一位，去掉重复的key。
                            }
                        }
                        array = arrayromove;//将新的数据赋值给array
                        break;
                    }
                }
                // At 12 or more entries the length stays fixed: each entry moves one place right,
                // the last one is overwritten, and key lands at index 0.
                if (array.length() >= 12) {
                    for (int i = array.length(); i > 0; i--) {
                        if (i == 1) {
                            array.put(i - 1, key);
                        } else {
                            array.put(i - 1, array.get(i - 2));
                        }
                    }
                } else {
                    // Below 12 the loop starts at array.length(), so put() first adds a slot at
                    // the end; entries then shift right and key is written at index 0, growing the
                    // list by one.
                    for (int i = array.length(); i >= 0; i--) {
                        if (i == 0) {
                            array.put(i, key);
                        } else {
                            array.put(i, array.get(i - 1));
                        }
                    }
                }

                // Replacing the whole array keeps the stored object shape that initHistoryRecord
                // expects.
                object.remove("keywords");//移出老数据
                object.put("keywords", array);//填充新数据
                PreferencesUtils.putString(this, HISTORY_KEY_WORDS, object.toString());//保存在本地
                // Only the adapter is notified; texList is not changed here, so the grid shows the
                // new entry once onResume rebuilds it.
                simpleAdapter.notifyDataSetChanged();//刷新数据
                gridView_search_history.setVisibility(View.VISIBLE);
                search_history_view.setVisibility(View.VISIBLE);
                retlly_search_empty_history.setVisibility(View.GONE);
                retlly_search_clear_history.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除搜索历史
     */
    private void clearHistoryRecord() {
        // Stores an empty list rather than removing the key, so saveHistoryToLocal has a value to
        // parse.
        PreferencesUtils.putString(this,HISTORY_KEY_WORDS,"{'keywords':[]}");
        gridView_search_history.setVisibility(View.GONE);
        search_history_view.setVisibility(View.GONE);
        retlly_search_empty_history.setVisibility(View.VISIBLE);
        retlly_search_clear_history.setVisibility(View.GONE);
    }

    /**
     * 初始化搜索历史
     */
    private void initHistoryRecord() {

        try {
            // A missing preference is first set to an empty list, which also shows the
            // empty-history notice.
            if (PreferencesUtils.getString(this, HISTORY_KEY_WORDS) == null) {
                clearHistoryRecord();
            } else {
                JSONArray array = new JSONObject(PreferencesUtils.getString(this, HISTORY_KEY_WORDS)).getJSONArray("keywords");
                // At most 12 rows are shown even if the stored array is longer.
                int length = array.length() > 12 ? 12 : array.length();
                for (int i = 0; i < length; i++) {
                    HashMap<String, Object> m = new HashMap<>();
                    m.put("text", array.getString(i));
                    texList.add(m);
                }
                // Visibility follows the stored array length, not texList.
                if (array.length() == 0) {
                    gridView_search_history.setVisibility(View.GONE);
                    search_history_view.setVisibility(View.GONE);
                    retlly_search_empty_history.setVisibility(View.VISIBLE);
                    retlly_search_clear_history.setVisibility(View.GONE);

                } else {
                    gridView_search_history.setVisibility(View.VISIBLE);
                    search_history_view.setVisibility(View.VISIBLE);
                    retlly_search_empty_history.setVisibility(View.GONE);
                    retlly_search_clear_history.setVisibility(View.VISIBLE);
                }
            }
            // Refreshes the grid after texList has been rebuilt in place.
            if (simpleAdapter != null) {
                simpleAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
}

    @Override
    public void autoCompleteSuccess(ArrayList<SearchAutoCompleteBean.Data> data) {
        try {
            // Null data leaves the previous suggestions on screen.
            if (!Utils.isNull(data)) {
                // The adapter receives the current text along with the rows and is reattached to
                // the list on every successful response.
                adapter_search_autoComplete.setSearch_text(keyWords);
                adapter_search_autoComplete.setData(data);
                listView_search_autoComplete.setAdapter(adapter_search_autoComplete);
                adapter_search_autoComplete.notifyDataSetChanged();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes with the same animation pair used by the back button in onClick.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.activity_search_open, R.anim.activity_search_close);
    }

    //跳搜索结果页面
    public void onstartcategory(String keywords){

        // When the box is empty, as on a history or hot word tap, the chosen keyword is written
        // into it; this fires searchWatcher and requests suggestions for it.
        String editSearchKeyString = edit_search_keyword.getText().toString();
        if(Utils.isEmpty(editSearchKeyString)){

            if (edit_search_keyword != null) {
                edit_search_keyword.setText(keywords);
                edit_search_keyword.setSelection(keywords.length());
            }
        }
        Intent intent = new Intent(this, SearchListFilterActivity.class);
        intent.putExtra("keywords", keywords);

        // shopId is added only when the screen was opened with one.
        if(defShopIdFromIntent != null){
            intent.putExtra("shopId", defShopIdFromIntent);
        }

        startActivity(intent);
    }

    //监听Enter 跳到搜索结果页面
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

        // Accepts the keyboard search action and actionId 0 (KEYCODE_UNKNOWN), as delivered for a
        // hardware Enter; the key event check keeps only the down event so one press searches
        // once.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_UNKNOWN)
                && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            BIUtils.collectEvent(SearchActivity.this,"3.1.1.1.1.0");
            String searchKey = edit_search_keyword.getText().toString();
             // An empty box falls back to the SEARCH_DIALOG_RESULT system parameter, or to the
             // hint text when that is unset.
             if (searchKey == null || "".equals(searchKey)) {
                 //搜索文案
                if(!Utils.isNull(Utils.getSystemParams("SEARCH_DIALOG_RESULT"))){
                    searchKey =  Utils.getSystemParams("SEARCH_DIALOG_RESULT");
                }else{
                    searchKey =edit_search_keyword.getHint().toString();

                }
            }
            handlerSearch(searchKey);
    }
        // Returning true consumes every editor action, matched or not.
        return true;
    }

    /**
     * 搜索关键字自动补全页面 条目点击事件
     */
    private AdapterView.OnItemClickListener autoCompleteItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Rows are SearchAutoCompleteBean.Data items; a null row is ignored.
                    SearchAutoCompleteBean.Data autoCompleteData = (SearchAutoCompleteBean.Data) adapterView.getAdapter().getItem(position);
                    if(autoCompleteData!=null){
                        BIUtils.collectEvent(SearchActivity.this,"3.1.1.1.1.0");
                        handlerSearch(autoCompleteData.keyword);
                    }
                }
            };


    /**
     * Common end point of all search triggers; the results screen is started before the keyword is
     * saved to history.
     */
    public void handlerSearch(String keywords){

        onstartcategory(keywords);
        saveHistoryToLocal(keywords);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing, only when a focused view with a window token
        // exists.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(imm.isActive()&&this.getCurrentFocus()!=null){
            if (this.getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        super.finish();
    }
    /**
     * 搜索历史 和 热词  条目点击
     */
    private AdapterView.OnItemClickListener searchHistoryItemClickListener=
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    BIUtils.collectEvent(SearchActivity.this,"3.1.1.1.1.0");
                    // Rows from both the history and hot word grids are maps with a "text" entry,
                    // so one listener serves both; empty maps are skipped.
                    HashMap<String,Object> historydata=(HashMap<String, Object>) adapterView.getAdapter().getItem(position);
                    if(historydata!=null&& historydata.size()>0) {
                        handlerSearch(historydata.get("text").toString());
                    }
                }
            };

    /**热词*/
    @Override
    public void hotWordsSuccess(SearchHotWordsBean data) {
        hideProgress();
        // The hot words section is shown only for a non-empty list; otherwise its views keep their
        // layout visibility.
        if(!Utils.isNull(data) && !Utils.isNull(data.data) && data.data.size()>0 ){
            for(int i=0;i<data.data.size();i++){
                HashMap<String, Object> m = new HashMap<>();
                m.put("text",data.data.get(i).word);
                // Rows are appended, so a repeated success would add the words again.
                hotwordsList.add(m);
            }

            text_search_hotwords.setVisibility(View.VISIBLE);
            gridview_search_hotwords.setVisibility(View.VISIBLE);

            // A new adapter is built over hotwordsList each time this succeeds.
            hotwordsSimpleAdapter = new SimpleAdapter(this, hotwordsList, R.layout.adapter_product_search_history, new String[]{"text"}, new int[]{R.id.textview_adapter_search_history});
            gridview_search_hotwords.setAdapter(hotwordsSimpleAdapter);
            gridview_search_hotwords.setSelector(R.color.transparent);
            gridview_search_hotwords.setOnItemClickListener(searchHistoryItemClickListener);
        }
    }

    @Override
    public void hotWordsFailure(String result) {
        hideProgress();
        // On failure the hot words label and grid are hidden and the message is shown as a toast.
        text_search_hotwords.setVisibility(View.GONE);
        gridview_search_hotwords.setVisibility(View.GONE);
        showToast(result);
        return;
    }


    /**
     * Builds one Tag per hot word from its word and sort value; expects data.data to be non-null.
     */
    private List<Tag> createTags(SearchHotWordsBean data) {

        List<Tag> tempList = new ArrayList<>();
        for (int i=0;i< data.data.size(); i++) {
            tempList.add(new Tag(data.data.get(i).word,data.data.get(i).sort,""));
        }
        return tempList;
    }

    @Override
    public void clickHotWord(String word) {

        // Hot word taps reported through ISearchView take the same path as every other search.
        handlerSearch(word);
    }
}
