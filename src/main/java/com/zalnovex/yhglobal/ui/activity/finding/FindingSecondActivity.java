/*
 * Hosts one fragment for a chosen category. initContentView reads the category from the launching
 * intent, and initView passes it to a FindingCountrySecondFragment through the fragment's
 * arguments.
 */
package com.zalnovex.yhglobal.ui.activity.finding;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhglobal.ui.fragment.finding.FindingCountrySecondFragment;

public class FindingSecondActivity extends BaseFragmentActivity {
    private CategoryBean.Category selCountry;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_finding_second);
        // Null when the intent has no "Category" extra, and the fragment then receives a null
        // argument.
        selCountry = (CategoryBean.Category) getIntent().getSerializableExtra("Category");

    }

    @Override
    public void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        FindingCountrySecondFragment categorySecond = new FindingCountrySecondFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Category", selCountry);
        categorySecond.setArguments(bundle);
        // replace drops any fragment already in the container, so the container holds only this
        // one.
        ft.replace(R.id.layout_finding_second_content, categorySecond);
        ft.commit();
    }

    @Override
    public void initPresenter() {

    }


}
