/*
 * Builds a vertical list of payment groups by inflating one row per PayGroupItem directly into
 * this LinearLayout, with no view recycling. setData stores the list and rebuilds every row;
 * notifyDataChange rebuilds from the same list, so callers that change the list in place must call
 * it. Each row shows the trade numbers, creation time and amount, lets the user expand a
 * multi-number list, and forwards its pay button to the PayOrderListener given to setListener.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.pay.OrderPayInfoBean;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;

/**
 * 自定义支付列表界面
 * 
 */
public class PayListView extends LinearLayout {
	/**
	 * Public field read on every rebuild; a null list gives an empty view.
	 */
	public ArrayList<OrderPayInfoBean.PayGroupItem> tradeObjectList;
	public PayOrderListener callback;

	public PayListView(Context context) {
		super(context);

	}

	public PayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PayListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	class ViewHolder {
		TextView pay_order_id;
		TextView pay_create_order_time;
		TextView pay_product_count;
		TextView pay_product_money;
		Button btn_payment;
		ImageView iv_arrow;
		RelativeLayout layout_order_num;
	}

	public void setListener(PayOrderListener callback) {
		this.callback = callback;
	}

	/** 设置列表需要的数据 */
	public void setData(ArrayList<OrderPayInfoBean.PayGroupItem> tradeObjectList) {
		this.tradeObjectList = tradeObjectList;
		initOrderList();
	}

	public void notifyDataChange() {
		initOrderList();
	}

	/**
	 * Removing every row first means repeated calls never duplicate rows.
	 */
	void initOrderList() {
		// 清空所有view
		removeAllViews();

		if (tradeObjectList != null) {
			for (OrderPayInfoBean.PayGroupItem order : tradeObjectList) {
				ViewHolder holder = new ViewHolder();
				View convertView = View.inflate(getContext(), R.layout.adapter_pay_order_list_item, null);
				holder.pay_order_id = (TextView) convertView.findViewById(R.id.pay_order_id);
				holder.pay_create_order_time = (TextView) convertView.findViewById(R.id.pay_create_order_time);
				holder.pay_product_count = (TextView) convertView.findViewById(R.id.pay_product_count);
				holder.pay_product_money = (TextView) convertView.findViewById(R.id.pay_product_money);
				holder.btn_payment = (Button) convertView.findViewById(R.id.btn_payment);
				holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
				holder.layout_order_num = (RelativeLayout) convertView.findViewById(R.id.layout_order_num);
				bindData(holder, order);
				addView(convertView);
			}
		}
	}

	/** 设置UI界面中的数据，并设置监听事件 */
	void bindData(final ViewHolder holder, final OrderPayInfoBean.PayGroupItem itemData) {

		final ViewHolder finalVh = holder;

		holder.layout_order_num.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches between one line and up to 99 lines of trade numbers, swapping the
				// arrow icon to match.
				if (finalVh.pay_order_id.getMaxLines() <= 1) {
					finalVh.pay_order_id.setMaxLines(99);
					finalVh.iv_arrow.setImageResource(R.drawable.arrow_express_up);
				} else {
					finalVh.pay_order_id.setMaxLines(1);
					finalVh.iv_arrow.setImageResource(R.drawable.arrow_express_down);
				}
			}
		});

		// 将","替换为换行，每个单号占一行
		if (itemData.tradeNos != null) {
			// Writes back into the bean, so a later rebuild finds no commas left and produces the
			// same text.
			itemData.tradeNos = itemData.tradeNos.replaceAll(",", "\n");
		}

		// The arrow shows only when more than one trade number is present, e.g. "A,B" becomes two
		// lines and shows it, while "A" hides it.
		if (!Utils.isNull(itemData.tradeNos)) {
			if (!itemData.tradeNos.contains("\n")) {
				holder.iv_arrow.setVisibility(View.GONE);
			} else {
				holder.iv_arrow.setVisibility(View.VISIBLE);
			}

		}
		holder.pay_order_id.setText("" + itemData.tradeNos);
		holder.pay_create_order_time.setText(DateUtils.transferLongToDate("yyyy-MM-dd HH:mm:ss",
				Long.valueOf(itemData.tradeCreateTime)));

		holder.pay_product_money.setText("金额:" + "¥" + itemData.paymentTotal);
		holder.btn_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A tap does nothing until a listener is set; every field but callbackUrl is
				// turned into a string by concatenation, so a null field arrives as the text
				// "null".
				if (callback != null) {
					callback.onGetPay(itemData.callbackUrl, "" + itemData.orderType, "" + itemData.realDiscountTotal,
							"" + itemData.realPaymentTotal, "" + itemData.sign, "" + itemData.tradeCode,
							"" + itemData.tradeStatus, "" + itemData.tradeType);
				}
			}
		});
	}

	/** 设置回调监听类 */
	public interface PayOrderListener {
		/**
		 * Receives the tapped group's payment fields.
		 */
		public void onGetPay(String callbackUrl, String orderType, String realDiscountTotal, String realPaymentTotal,
				String sign, String tradeCode, String tradeStatus, String tradeType);
	}

}
