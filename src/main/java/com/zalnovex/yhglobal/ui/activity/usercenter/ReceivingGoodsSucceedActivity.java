/*
 * Lists the goods from a received order, passed in as a serialized GoodsBean list, and offers a
 * show-order button for each item not yet shown. Tapping a button stores that item's goodsId in
 * currentGoodsId and starts NewCommentsActivity for a result. A RESULT_OK reply finds the item
 * with that id, marks it as shown and redraws the list. currentGoodsId is the state shared between
 * the click and the result, so only the most recently tapped item is updated.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.usercenter.GoodsBean;
import com.zalnovex.yhglobal.ui.activity.product.NewCommentsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 收货成功界面
 */
public class ReceivingGoodsSucceedActivity extends BaseActivity {
	private static final int REQUEST_FOR_SHOW_ORDER = 0x1001;
	/**
	 * Extra key for the goods list; the caller must put an ArrayList of GoodsBean, because
	 * initView casts the extra to that type.
	 */
	public static final String GOODS_DATA_FOR_SHOW_ORDER = "goods_data_for_show_order";
	private Context mContext;
	private ArrayList<GoodsBean> dataArray;
	private GoodsAdapter adapter;
	/**
	 * Set on each show-order tap and read when the result returns; a later tap overwrites it.
	 */
	private String currentGoodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_receiving_goods_succeed);

		// 如果系统版本小于Android 4.4(19), 空白栏不显示
		if (Build.VERSION.SDK_INT < 19) {
			findViewById(R.id.blank_view_for_status_bar).setVisibility(
					View.GONE);
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.iv_title_left_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ReceivingGoodsSucceedActivity.this.finish();
					}
				});

		// 列表
		ListView lvGoods = (ListView) findViewById(R.id.lv_goods);

		// 获取订单商品列表
		dataArray = (ArrayList<GoodsBean>) getIntent().getSerializableExtra(
				GOODS_DATA_FOR_SHOW_ORDER);

		// 商品Adapter
		adapter = new GoodsAdapter();
		lvGoods.setAdapter(adapter);
	}

	@Override
	public void initPresenter() {
	}

	/**
	 * 晒单成功后更新对应商品的晒单状态
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK return without any update, and the super call is skipped
		// for them as well.
		if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FOR_SHOW_ORDER:
                    if (adapter != null) {
                        // 已晒单
                        for (int i = 0; i < dataArray.size(); i++) {
                            GoodsBean item = dataArray.get(i);
                            if (item.goodsId.equals(currentGoodsId)) {
                                item.isShowOrder = true;
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 商品Adapter
	 */
	private class GoodsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A missing extra leaves dataArray null, which gives an empty list and no rows to
			// bind.
			return dataArray == null ? 0 : dataArray.size();
		}

		@Override
		public Object getItem(int position) {
			return dataArray == null ? null : dataArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row is inflated and its views cached in a ViewHolder only
			// when no old row is offered.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.adapter_item_show_order_good, null);

				holder.ivImg = (ImageView) convertView
						.findViewById(R.id.iv_img);
				holder.tvGoodsName = (TextView) convertView
						.findViewById(R.id.tv_goods_name);
				holder.btnShowOrder = (TextView) convertView
						.findViewById(R.id.btn_show_order);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final GoodsBean item = dataArray.get(position);
			if (item != null) {
				holder.tvGoodsName.setText(item.productName);

				// Both branches set text, color, background and listener, since a recycled row
				// still carries the previous item's settings; a shown item also loses its click
				// listener.
				if (item.isShowOrder) {// 已晒单
					holder.btnShowOrder.setText("已晒单");
					holder.btnShowOrder.setTextColor(0xFFF03468);
					holder.btnShowOrder.setBackground(null);
					holder.btnShowOrder.setOnClickListener(null);
				} else {
					holder.btnShowOrder.setText("晒单");
					holder.btnShowOrder.setTextColor(0xFFFFFFFF);
					holder.btnShowOrder
							.setBackgroundResource(R.drawable.btn_red_default);
					holder.btnShowOrder.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							// Recorded before launching so onActivityResult knows which item the
							// reply belongs to.
							currentGoodsId = item.goodsId;
							Intent intent = new Intent(mContext,
									NewCommentsActivity.class);
							intent.putExtra("goodsId", item.goodsId);
							intent.putExtra("productId", item.productId);
							intent.putExtra("GOODS_IMAGE", item.productImg);
							intent.putExtra("GOODS_NAME", item.productName);
							startActivityForResult(intent, REQUEST_FOR_SHOW_ORDER);
						}
					});
				}

				// The image is requested on every bind, with rounded options built around the
				// default product drawable.
				ImageLoader.getInstance().displayImage(item.productImg,
						holder.ivImg,
						MyApplication.getInstance().getRoundedOption(
								R.drawable.ic_product_default));
			}
			return convertView;
		}

		private class ViewHolder {
			private ImageView ivImg;
			private TextView tvGoodsName;
			private TextView btnShowOrder;
		}
	}
}
