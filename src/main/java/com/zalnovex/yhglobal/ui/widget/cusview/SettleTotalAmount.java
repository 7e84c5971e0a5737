/*
 * Shows four order-wide amounts. setData stores the product, freight, promotion and tariff
 * strings, and showTotalAmont writes each one through FormatUtil.cent2Yuan and Utils.FloatToString
 * behind a ¥ sign. The text views are bound in onFinishInflate, so setData must follow inflation.
 */
package com.zalnovex.yhglobal.ui.widget.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;

public class SettleTotalAmount extends LinearLayout {
	/**
	 * The fields keep the last values given to setData, so showTotalAmont can be called again to
	 * redraw them.
	 */
	private String products="";
	private String freight="";
	private String promotion="";
	private String tariff="";
	private TextView settleTotalProducts;
	private TextView settleTotalFreight;
	private TextView settleTotalPromotion;
	private TextView settleTotalTariff;
	public SettleTotalAmount(Context context) {
		super(context);
	}
	public SettleTotalAmount(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SettleTotalAmount(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}
	
	public void setData(String products,String freight,String promotion,String tariff){
		this.products = products;
		this.freight = freight;
		this.promotion = promotion;
		this.tariff = tariff;
		
		showTotalAmont();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();		
		
		settleTotalProducts = (TextView) findViewById(R.id.settle_total_products);
		settleTotalFreight = (TextView) findViewById(R.id.settle_total_freight);
		settleTotalPromotion = (TextView) findViewById(R.id.settle_total_promotion);
		settleTotalTariff = (TextView) findViewById(R.id.settle_total_tariff);
	}
	
	public void showTotalAmont(){
		settleTotalProducts.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(products)));
		settleTotalFreight.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(freight)));
		// The promotion total is shown as a deduction, with a minus sign before the ¥.
		settleTotalPromotion.setText("－ ¥"+Utils.FloatToString(FormatUtil.cent2Yuan(promotion)));
		settleTotalTariff.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(tariff)));
	}

}
