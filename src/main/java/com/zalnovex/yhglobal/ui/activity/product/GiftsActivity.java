/*
 * Shows a titled screen listing the gifts passed in through the GIFTS_LIST intent extra.
 * initContentView reads the serialized list, and initView then inflates one GiftsShopView per
 * entry and appends it to a LinearLayout in list order, so initContentView must run first.
 */
package com.zalnovex.yhglobal.ui.activity.product;

import android.view.View;
import android.widget.LinearLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.product.ump.SkuPromotionActivity;
import com.zalnovex.yhglobal.ui.widget.giftview.GiftsShopView;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;

public class GiftsActivity extends BaseActivity {
	
	private LinearLayout listview_product_gift;
	
	private ArrayList<SkuPromotionActivity.Gifts> data;
	

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_gifts);
		data = (ArrayList<SkuPromotionActivity.Gifts>)getIntent().getSerializableExtra("GIFTS_LIST");
	}

	@Override
	public void initView() {
		setTitle("赠品", R.drawable.titile_bar_left_icon, R.color.white, R.color.black);
		listview_product_gift = (LinearLayout) findViewById(R.id.listview_product_gifts);
		// Stops before the loop when Utils.isNull flags the list, leaving the container with no
		// child views.
		if(Utils.isNull(data)){
			return;
		}
		for(int i =0; i<data.size() ; i++){
			// Inflating with a null parent gives a detached view whose root is cast to
			// GiftsShopView, and addView then attaches it.
			GiftsShopView giftView = (GiftsShopView) View.inflate(this,
					R.layout.view_product_gift, null);
			giftView.setData(data.get(i));
			listview_product_gift.addView(giftView);
		}
	}

	@Override
	public void initPresenter() {
		
	}

}
