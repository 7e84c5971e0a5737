/*
 * Renders one shop's group in a checkout. setData stores the group, and showSettleShopView then
 * rebuilds the visible goods rows through changeStatus, fills the shop name, coupon, freight,
 * tariff and total texts, and refreshes both list adapters. The goods list is either collapsed to
 * a short preview or expanded to every product and gift. The footer under the list flips isExpand
 * and redraws. Child views are bound in onFinishInflate, so setData must only be called after
 * inflation, and coupon taps go to the ISettleAccountsView given through setInterf.
 */
package com.zalnovex.yhglobal.ui.widget.cusview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.ui.iview.ISettleAccountsView;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollListView;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SettleShopView extends LinearLayout implements View.OnClickListener{
	/**
	 * Row cap for the collapsed goods list when the group has no gifts.
	 */
	private static final int MIN_NUM = 2;
	private SettleAccountsBean.Group group;
	private LinearLayout footer;
	private TextView tvShopName;
	private RelativeLayout useCouponLayout;
	private TextView tvCouponUsing;
	private TextView tvFreight;
	private TextView tvTraiff;
	private TextView tvTotal;
	private NoScrollListView nslvGoodsList;
	private GoodsListAdapter goodsListAdapter;
	private TextView settleShopFooter;
	private NoScrollListView nslvPrivilege;
	private PrivilegeAdapter privilegeAdapter;
	private boolean isExpand = false;
	/**
	 * Rows GoodsListAdapter actually shows; rebuilt from the group's lists on every changeStatus
	 * call, so it never aliases them.
	 */
	private ArrayList<SettleAccountsBean.Product> products = new ArrayList<SettleAccountsBean.Product>();
	private ISettleAccountsView interf;
	public SettleShopView(Context context) {
		super(context);
	}
	public SettleShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SettleShopView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setInterf(ISettleAccountsView interf){
		this.interf = interf;
	}

	public void setData(SettleAccountsBean.Group group){
		this.group = group;

		// Nothing to collapse: drop the expand/collapse footer
		if((group.products == null || group.products.size()<=MIN_NUM) && 
				(group.gifts == null || group.gifts.size()<=MIN_NUM) && 
				((group.products == null ? 0 : group.products.size()) + (group.gifts == null ? 0 : group.gifts.size()) ) <=MIN_NUM){
			// The sum test already implies the other two: 1 product plus 1 gift sums to 2 and the
			// footer goes, while 2 products plus 1 gift sums to 3 and it stays. The footer is only
			// added in onFinishInflate, so once removed here it stays off this view.
			nslvGoodsList.removeFooterView(footer);
		}

		showSettleShopView();
	}

	/*
	 * 根据原始数据源修改商品列表数据源，需要在数据更新时进行重新封装
	 * */
	public void changeStatus () {
		if (products.size() > 0) {
			products.clear();
		}

		// Null lists become empty ones so the branches below can size and index them without null
		// checks.
		List<? extends SettleAccountsBean.Product> groupProducts = group.products != null ? group.products : new ArrayList<SettleAccountsBean.Product>();
		List<? extends SettleAccountsBean.Product> groupGifts = group.gifts != null ? group.gifts : new ArrayList<SettleAccountsBean.Product>();
		// Expanded shows every product followed by every gift, in the group's order.
		if (isExpand) {
			products.addAll(groupProducts);
			products.addAll(groupGifts);
		} else {
			// With no gifts the preview is the products capped at MIN_NUM: 1 product shows 1 row,
			// 5 products show the first 2.
			if (groupProducts.size() <= MIN_NUM && groupGifts.isEmpty()) {
				for (int i = 0; i < groupProducts.size(); i++) {
					products.add(groupProducts.get(i));
				}
			} else if (groupProducts.size() > MIN_NUM && groupGifts.isEmpty()){
				for (int i = 0; i < MIN_NUM; i++) {
					products.add(groupProducts.get(i));
				}
			} else {
				// At most one product and exactly one gift, however many of each the group has.
				if (!groupProducts.isEmpty()) {
					products.add(groupProducts.get(0));
				}
				products.add(groupGifts.get(0));
			}
		}
	}	

	/**
	 * Binds the child views from the inflated layout; every other method reads these fields, so
	 * this must run before setData or showSettleShopView.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();	

		tvShopName = (TextView) findViewById(R.id.settle_shop_name);
		tvCouponUsing = (TextView) findViewById(R.id.settle_coupon_using);
		tvFreight = (TextView) findViewById(R.id.settle_shop_freight);
		tvTraiff = (TextView) findViewById(R.id.settle_shop_traiff);
		tvTotal = (TextView) findViewById(R.id.settle_shop_total);
		nslvGoodsList = (NoScrollListView) findViewById(R.id.settle_shop_goodslist);
		footer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.settle_shop_goodslist_footer, null);
		// The footer is attached before setAdapter, the order ListView requires on older platform
		// levels.
		nslvGoodsList.addFooterView(footer);
		settleShopFooter = (TextView) footer.findViewById(R.id.settle_shop_footer);
		// The footer label and the coupon row both route to onClick, which tells them apart by
		// view id.
		settleShopFooter.setOnClickListener(this);
		goodsListAdapter = new GoodsListAdapter();
		nslvGoodsList.setAdapter(goodsListAdapter);
		nslvPrivilege = (NoScrollListView) findViewById(R.id.settle_shop_privilege);
		privilegeAdapter = new PrivilegeAdapter();
		nslvPrivilege.setAdapter(privilegeAdapter);
		useCouponLayout = (RelativeLayout) findViewById(R.id.settle_coupon_layout);
		useCouponLayout.setOnClickListener(this);	
	}

	/**
	 * Re-reads the whole group each time, so a toggle of isExpand or a change to the group's
	 * fields only needs this call to show up.
	 */
	public void showSettleShopView(){

		changeStatus();

		tvShopName.setText(group.shopName);
		
		// A missing coupon clears the text so a recycled name does not linger.
		if(group.useCoupon != null){
			tvCouponUsing.setText(group.useCoupon.cpnsName);
		}else {
			tvCouponUsing.setText("");
		}
		// Each amount goes through FormatUtil.cent2Yuan and Utils.FloatToString behind a ¥ sign; a
		// null amount shows ¥0.00 instead of keeping earlier text.
		if(group.totalFreight != null){
			tvFreight.setText("¥"+ Utils.FloatToString(FormatUtil.cent2Yuan(group.totalFreight)));
		}else {
			tvFreight.setText("¥0.00");
		}

		if(group.totalTariff != null){
			tvTraiff.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(group.totalTariff)));
		}else {
			tvTraiff.setText("¥0.00");
		}

		if(group.totalRealPrice != null){
			tvTotal.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(group.totalRealPrice)));
		}else {
			tvTotal.setText("¥0.00");
		}

		// Both adapters read live data, products and group.promotions, so notifying them is the
		// whole refresh.
		goodsListAdapter.notifyDataSetChanged();
		privilegeAdapter.notifyDataSetChanged();
	}

	/**
	 * Sized from products rather than the group, so its row count follows the expand state chosen
	 * in changeStatus.
	 */
	private class GoodsListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Fresh rows are inflated and looked up once; recycled rows take the ViewHolder stored
			// in their tag.
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.view_settle_shop_goodslist_item, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_goods_iamge);
				holder.name = (TextView) convertView.findViewById(R.id.item_goods_name);
				holder.price = (TextView) convertView.findViewById(R.id.item_goods_price);
				holder.mktPrice = (TextView) convertView.findViewById(R.id.item_goods_mktprice);
				holder.num = (TextView) convertView.findViewById(R.id.item_goods_num);
				holder.spec = (TextView) convertView.findViewById(R.id.item_goods_spec);
				holder.tariff = (TextView) convertView.findViewById(R.id.item_goods_tariff);
				holder.superscript_goods_gift = (TextView) convertView.findViewById(R.id.superscript_goods_gift);

				// Paint.setFlags replaces every flag, which would drop anti-aliasing, so it is
				// turned back on next; done once per row because the paint survives recycling.
				holder.mktPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.mktPrice.getPaint().setAntiAlias(true);

				convertView.setTag(holder);

			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			ImageLoader.getInstance().displayImage(products.get(position).productImage, holder.image, MyApplication.getInstance().getOption());

			if (products.get(position).productName != null) {
				holder.name.setText(products.get(position).productName);
			}else{
				holder.name.setText("");
			}

			// The struck-through market price shows only when crossedPrice is present and differs
			// from unCrossedPrice; otherwise GONE removes it from the layout.
			if (!Utils.isNull(products.get(position).crossedPrice) && !products.get(position).crossedPrice.equals(products.get(position).unCrossedPrice) ) {
				holder.mktPrice.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(products.get(position).crossedPrice)));
				holder.mktPrice.setVisibility(View.VISIBLE);
			}else{
				holder.mktPrice.setText("");
				holder.mktPrice.setVisibility(View.GONE);
			}

			if (products.get(position).unCrossedPrice != null) {
				holder.price.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(products.get(position).unCrossedPrice)));
			}else{
				holder.price.setText("¥0.00");
			}

			if (products.get(position).quantity != null) {
				holder.num.setText("×"+products.get(position).quantity);
			}else{
				holder.num.setText("×0");
			}

			// Spec values are joined with commas and the trailing comma cut, e.g. Red and XL give
			// "Red,XL"; a null or empty list gives an empty string.
			String specs = "";
			if(products.get(position).specList != null){				
				for (SettleAccountsBean.Spec spec : products.get(position).specList) {
					specs = specs + (spec.value) + ",";
				}
				if(!specs.equals("")){
					specs = specs.substring(0,specs.length()-1);
				}
			}
			holder.spec.setText(specs);

			if (products.get(position).tariff != null) {
				holder.tariff.setText("¥"+Utils.FloatToString(FormatUtil.cent2Yuan(products.get(position).tariff)));
			}else{
				holder.tariff.setText("¥0.00");
			}

			// Type 1 marks a gift row: the gift badge shows and the quantity hides. Both branches
			// set both views because recycled rows keep their earlier visibility.
			if (!Utils.isNull(products.get(position).type) && products.get(position).type == 1) {
				holder.superscript_goods_gift.setVisibility(View.VISIBLE);
				holder.num.setVisibility(View.GONE);
			}else{
				holder.superscript_goods_gift.setVisibility(View.GONE);
				holder.num.setVisibility(View.VISIBLE);
			}		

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
			private TextView superscript_goods_gift;
		}		
	}

	/**
	 * Lists group.promotions directly; a null group or null list counts as zero rows.
	 */
	private class PrivilegeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return group == null ? 0 : group.promotions == null ? 0 : group.promotions.size();
		}

		@Override
		public Object getItem(int position) {
			return group == null ? null : group.promotions == null ? null :  group.promotions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.view_settle_shop_privilege_item, null);
				holder = new ViewHolder();
				holder.info = (TextView) convertView.findViewById(R.id.item_privilege_info);
				holder.price = (TextView) convertView.findViewById(R.id.item_privilege_price);
				convertView.setTag(holder);

			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			if (group.promotions.get(position).toolName != null) {
				holder.info.setText(group.promotions.get(position).toolName);
			}else{
				holder.info.setText("");
			}

			// The discount string is parsed as a float and shown as a minus amount only when it is
			// positive; zero or negative leaves the price blank.
			if (group.promotions.get(position).discount != null 
					&& Float.valueOf(group.promotions.get(position).discount)>0) {
				holder.price.setText("－¥"+Utils.FloatToString(FormatUtil.cent2Yuan(group.promotions.get(position).discount)));
			}else{
				holder.price.setText("");
			}

			return convertView;
		}

		private class ViewHolder{
			private TextView info;
			private TextView price;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.settle_shop_footer:
			// Flips the expand state; the label is changed only while the footer is still
			// attached, since setData may have removed it. The redraw then lets changeStatus
			// rebuild the rows.
			if(isExpand){
				isExpand = false;

				if (nslvGoodsList.getFooterViewsCount() > 0) {
					settleShopFooter.setText("展开全部商品");
				}
			}else{
				isExpand = true;

				if (nslvGoodsList.getFooterViewsCount() > 0) {
					settleShopFooter.setText("收起全部商品");
				}
			}
			showSettleShopView();
			break;
		case R.id.settle_coupon_layout:
			// Hands this group's shopId and current coupon to the listener from setInterf, which
			// must be set before the coupon row is tapped.
			interf.clickUseCouponLayout(group.shopId,group.useCoupon);
			break;
		default:
			break;
		}
	}

}
