/*
 * Shows one country's picture and a grid of its brands, taken from a Serializable Category passed
 * in the arguments. The brand list is copied once in initView, and both the grid adapter and the
 * click handler read that same list. Tapping a brand opens the goods list filtered by that brand's
 * catId.
 */
package com.zalnovex.yhglobal.ui.fragment.finding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 国家详情页（FindingSecondActivity）：参数 "Category" 是一个国家，显示国家图片和它的品牌，点击品牌进入品牌商品列表
 */
public class FindingCountrySecondFragment extends BaseFragment {

    /**
     * Stays null when there are no arguments or no "Category" entry. Every use of it below checks
     * for null first.
     */
    private CategoryBean.Category country;
    /**
     * This list backs BrandAdapter and the click handler. It is filled only in initView.
     */
    private ArrayList<CategoryBean.Category> brands = new ArrayList<CategoryBean.Category>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finding_country_second, container, false);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            country = (CategoryBean.Category) getArguments().getSerializable("Category");
        }
        // A country with no childCategories leaves the list empty, which leads to the empty view
        // below.
        if (country != null && country.childCategories != null) {
            brands.addAll(country.childCategories);
        }
        // Without a country, the title is the empty string.
        setTitle(country != null ? country.catName : "", R.drawable.titile_bar_left_icon, R.color.white, R.color.black_333);

        ImageView ivCountry = (ImageView) view.findViewById(R.id.iv_country_image);
        if (country != null) {
            ImageLoader.getInstance().displayImage(country.imageUrl, ivCountry, MyApplication.getInstance().getOption());
        }
        GridView gvBrands = (GridView) view.findViewById(R.id.gv_country_brands);
        gvBrands.setAdapter(new BrandAdapter());
        gvBrands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SearchListFilterActivity.class);
                // Only the brand's catId is sent, under the key "Category", not the whole Category
                // object. The isBrands flag is set alongside it.
                intent.putExtra("Category", brands.get(position).catId);
                intent.putExtra("isBrands", true);
                startActivity(intent);
            }
        });
        // The grid adapter is set before this check. An empty list shows the "暂无品牌..." message
        // instead of a blank grid.
        if (brands.size() == 0) {
            showEnmpty("暂无品牌...", R.drawable.empty_nofinding, false);
        }
    }

    @Override
    public void initPresenter() {

    }

    private class BrandAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public Object getItem(int position) {
            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, but its image and name views are looked up again every
            // time because no holder is kept.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_category_second, parent, false);
            }
            CategoryBean.Category brand = brands.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_category_second_image);
            TextView name = (TextView) convertView.findViewById(R.id.tv_category_second_name);
            ImageLoader.getInstance().displayImage(brand.imageUrl, image, MyApplication.getInstance().getOption());
            name.setText(brand.catName);
            return convertView;
        }
    }
}
