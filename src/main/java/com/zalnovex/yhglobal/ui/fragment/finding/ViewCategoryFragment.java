/*
 * Shows a two-level category picker as a plain RelativeLayout: first-level categories in a list
 * and the selected one's children in a grid. Both adapters work out their rows from categoryData
 * and the selectedFirst index every time they are asked. So changing either value only needs a
 * notifyDataSetChanged on both. Clicking a second-level item passes it to the ICategoryView
 * callback. The content stays invisible until the first setData call.
 */
package com.zalnovex.yhglobal.ui.fragment.finding;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhglobal.ui.iview.ICategoryView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 发现页“分类”页卡（与 ViewCountryFragment 一样是 View 而不是 Fragment）：
 * 左边一级分类，右边所选一级分类下的二级分类，点击二级分类进入商品列表。
 */
public class ViewCategoryFragment extends RelativeLayout {
    private View rootView;
    private Context context;
    private ListView firstListView;
    private GridView secondGridView;
    private CategoryBean.Category categoryData;
    private FirstAdapter firstAdapter;
    private SecondAdapter secondAdapter;
    /**
     * This callback receives the second-level item that was tapped.
     */
    private ICategoryView interf;
    /**
     * This is the index of the selected first-level row in categoryData.childCategories. It
     * survives setData while it is still in range.
     */
    private int selectedFirst = 0;

    public ViewCategoryFragment(Context context, ICategoryView interf) {
        super(context);
        this.context = context;
        this.interf = interf;
        initView();
    }

    public void initView() {
        // The layout is inflated without a parent. MATCH_PARENT is then applied when it is added
        // to this view further down.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_category_view, null);
        // 第一次 setData 之前不显示内容
        rootView.setVisibility(View.INVISIBLE);
        firstListView = (ListView) rootView.findViewById(R.id.lv_category_first);
        secondGridView = (GridView) rootView.findViewById(R.id.gv_category_second);
        firstAdapter = new FirstAdapter();
        secondAdapter = new SecondAdapter();
        firstListView.setAdapter(firstAdapter);
        secondGridView.setAdapter(secondAdapter);

        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's contents come from selectedFirst, so both adapters are refreshed: the
                // list redraws its highlight and the grid loads the new children.
                selectedFirst = position;
                firstAdapter.notifyDataSetChanged();
                secondAdapter.notifyDataSetChanged();
                // Scrolls the grid back to its first item for the newly chosen category.
                secondGridView.setSelection(0);
            }
        });
        secondGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid only has rows when getSecondList() is not null, so this lookup runs
                // against a real list.
                interf.selectedCategory(getSecondList().get(position), false);
            }
        });
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the whole tree while keeping the current selection where possible. Example: with
     * row 5 selected, new data with 3 first-level categories resets the selection to 0, while new
     * data with 8 keeps row 5.
     */
    public void setData(CategoryBean.Category categoryData) {
        this.categoryData = categoryData;
        // Null data also resets the selection to 0. In that case both adapters report 0 rows.
        if (getFirstList() == null || selectedFirst >= getFirstList().size()) {
            selectedFirst = 0;
        }
        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
        rootView.setVisibility(View.VISIBLE);
    }

    public CategoryBean.Category getCategory() {
        return categoryData;
    }

    /**
     * Returns the list held by the data object itself, with no copy, so changes to categoryData
     * show up on the next refresh.
     */
    private ArrayList<CategoryBean.Category> getFirstList() {
        return categoryData != null ? categoryData.childCategories : null;
    }

    /**
     * Returns null when there is no data or the selection is out of range. The selected category's
     * own childCategories may also be null. SecondAdapter counts a null list as 0 rows.
     */
    private ArrayList<CategoryBean.Category> getSecondList() {
        ArrayList<CategoryBean.Category> first = getFirstList();
        if (first == null || selectedFirst >= first.size()) {
            return null;
        }
        return first.get(selectedFirst).childCategories;
    }

    private class FirstAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return getFirstList() != null ? getFirstList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getFirstList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_category_first, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.tv_category_first_name);
            name.setText(getFirstList().get(position).catName);
            // 选中的一级分类白底红字，其余灰底
            boolean selected = position == selectedFirst;
            convertView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F2F2F2"));
            name.setTextColor(selected ? Color.parseColor("#E4393C") : Color.parseColor("#333333"));
            return convertView;
        }
    }

    private class SecondAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return getSecondList() != null ? getSecondList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getSecondList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_category_second, parent, false);
            }
            CategoryBean.Category item = getSecondList().get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_category_second_image);
            TextView name = (TextView) convertView.findViewById(R.id.tv_category_second_name);
            ImageLoader.getInstance().displayImage(item.imageUrl, image, MyApplication.getInstance().getOption());
            name.setText(item.catName);
            return convertView;
        }
    }
}
