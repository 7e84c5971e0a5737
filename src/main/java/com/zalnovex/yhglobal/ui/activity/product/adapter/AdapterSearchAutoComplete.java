/*
 * Shows keyword suggestions for the search box, each with the part that matches the current input
 * in a highlight colour and an approximate product count. Callers set the data and the input text
 * separately and then notify the adapter themselves, since neither setter triggers a refresh. The
 * match is found case-insensitively, and only its first occurrence is coloured.
 */
package com.zalnovex.yhglobal.ui.activity.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.SearchAutoCompleteBean;

import java.util.ArrayList;

/**
 * 搜索框关键字自动补全列表：关键字中与输入相同的部分标红，右边显示商品数
 */
public class AdapterSearchAutoComplete extends BaseAdapter {

    private Context mContext;
    private ArrayList<SearchAutoCompleteBean.Data> data;
    /**
     * 当前输入的搜索文字
     */
    private String search_text = "";

    public AdapterSearchAutoComplete(Context context) {
        this.mContext = context;
    }

    /**
     * Only swaps the reference; the rows change once the caller calls notifyDataSetChanged.
     */
    public void setData(ArrayList<SearchAutoCompleteBean.Data> data) {
        this.data = data;
    }

    public void setSearch_text(String search_text) {
        // Null is stored as an empty string, which turns highlighting off in getView.
        this.search_text = search_text == null ? "" : search_text;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public SearchAutoCompleteBean.Data getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_autocomplete_item, parent, false);
            vh.tv_keyword = (TextView) convertView.findViewById(R.id.tv_search_autocomplete_keyword);
            vh.tv_count = (TextView) convertView.findViewById(R.id.tv_search_autocomplete_count);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        SearchAutoCompleteBean.Data item = data.get(position);
        // A null keyword renders as an empty line with no highlight.
        String keyword = item.keyword == null ? "" : item.keyword;
        SpannableString span = new SpannableString(keyword);
        if (search_text.length() > 0) {
            // Both sides are lowercased before searching, so input "ab" against keyword "xAbc"
            // gives index 1 and colours characters 1 to 3, "Ab", in the keyword's original case.
            int index = keyword.toLowerCase().indexOf(search_text.toLowerCase());
            if (index >= 0) {
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#E4393C")), index,
                        index + search_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        vh.tv_keyword.setText(span);
        // A row with no count gets its count cleared, so a recycled row does not keep an earlier
        // row's text.
        if (item.count != null && item.count.length() > 0) {
            vh.tv_count.setText("约" + item.count + "个商品");
        } else {
            vh.tv_count.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_keyword;
        TextView tv_count;
    }
}
