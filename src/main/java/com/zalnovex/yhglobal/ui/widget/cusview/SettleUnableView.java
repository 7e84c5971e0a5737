/*
 * Lists the products passed to setData, reusing the shop goods row layout with a background color
 * and without quantity or tariff. setData swaps the list and notifies the adapter, which builds
 * each row from that list. The adapter is created in onFinishInflate, so setData must come after
 * inflation.
 */
package com.zalnovex.yhglobal.ui.widget.cusview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollListView;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SettleUnableView extends LinearLayout {
	/**
	 * Held by reference, not copied; null until setData, and the adapter treats null as zero rows.
	 */
	private ArrayList<SettleAccountsBean.Product> unableItems;
	private NoScrollListView unableList;
	private UnableProductAdapter unableAdapter;
	public SettleUnableView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public SettleUnableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SettleUnableView(Context context) {
		super(context);
	}
	public void setData(ArrayList<SettleAccountsBean.Product> unableItems){
		// Swapping the reference and then notifying is the whole refresh; later edits to the same
		// list appear after the next notify.
		this.unableItems = unableItems;
		unableAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();		
		unableList = (NoScrollListView) findViewById(R.id.settle_unable_list);
		unableAdapter = new UnableProductAdapter();
		unableList.setAdapter(unableAdapter);
	}
	private class UnableProductAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return unableItems == null ? 0 : unableItems.size();
		}

		@Override
		public Object getItem(int position) {
			return unableItems == null ? null : unableItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.view_settle_shop_goodslist_item, null);
				// The background is set only when a row is inflated; recycled rows keep it.
				convertView.setBackgroundResource(R.color.backgroundColor);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_goods_iamge);
				holder.name = (TextView) convertView.findViewById(R.id.item_goods_name);
				holder.price = (TextView) convertView.findViewById(R.id.item_goods_price);
				holder.mktPrice = (TextView) convertView.findViewById(R.id.item_goods_mktprice);
				holder.num = (TextView) convertView.findViewById(R.id.item_goods_num);
				holder.spec = (TextView) convertView.findViewById(R.id.item_goods_spec);
				holder.tariff = (TextView) convertView.findViewById(R.id.item_goods_tariff);
				holder.tariffFlag = (TextView) convertView.findViewById(R.id.item_goods_tariff_flag);
				
				// setFlags replaces the paint's flags, so anti-aliasing is turned back on right
				// after; done once per row since the paint survives recycling.
				holder.mktPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   
				holder.mktPrice.getPaint().setAntiAlias(true);
				convertView.setTag(holder);
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			ImageLoader.getInstance().displayImage( unableItems.get(position).productImage, holder.image,MyApplication.getInstance().getOption());
			
			if (unableItems.get(position).productName != null) {
				holder.name.setText(unableItems.get(position).productName);
			}else {
				holder.name.setText("");
			}
			
			
			// The struck-through price shows only when crossedPrice is present and differs from
			// unCrossedPrice; otherwise GONE removes it from the layout.
			if (!Utils.isNull(unableItems.get(position).crossedPrice)&& !unableItems.get(position).crossedPrice.equals(unableItems.get(position).unCrossedPrice) ) {
				holder.mktPrice.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(unableItems.get(position).crossedPrice)));
				holder.mktPrice.setVisibility(View.VISIBLE);
			}else{				
				holder.mktPrice.setText("");
				holder.mktPrice.setVisibility(View.GONE);
			}
			
			if (unableItems.get(position).unCrossedPrice != null) {
				holder.price.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(unableItems.get(position).unCrossedPrice)));
			}else {
				holder.price.setText("¥0.00");
			}
			
			// Spec values are joined with commas and the trailing comma cut, e.g. Red and XL give
			// "Red,XL".
			String specs = "";
			if (unableItems.get(position).specList != null) {
				
				for (SettleAccountsBean.Spec spec : unableItems.get(position).specList) {
					specs = specs +(spec.value) + ",";
				}
				if(!specs.equals("")){
					specs = specs.substring(0,specs.length()-1);
				}
			}
			holder.spec.setText(specs);
			
			// INVISIBLE rather than GONE, so the hidden quantity and tariff views keep their space
			// in the row layout.
			holder.num.setVisibility(View.INVISIBLE);
			holder.tariff.setVisibility(View.INVISIBLE);
			holder.tariffFlag.setVisibility(View.INVISIBLE);
			
			return convertView;
		}
		
		private class ViewHolder{
			private ImageView image;
			private TextView name;
			private TextView mktPrice;
			private TextView price;
			private TextView num;
			private TextView spec;
			private TextView tariff;
			private TextView tariffFlag;
		}		
	}
}
