/*
 * Feeds a list widget with two kinds of rows built from MakeUpListBean items: ad banners that show
 * one image, and product rows with an image, name, prices, a stock badge and either a buy-now or
 * an add-to-cart button. getView asks getItemViewType, which reads each bean's own type, then
 * inflates or reuses a row and binds it. Button clicks go to the IMakeUpView given at
 * construction. updateDataSetList swaps in a new list and refreshes, and destroy empties whichever
 * list object is held at that time.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpListBean;
import com.zalnovex.yhglobal.ui.iview.IMakeUpView;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MakeUpListAdapter extends BaseAdapter{

	/**
	 * These must match the values returned by bean.getType(), because getViewTypeCount reports
	 * exactly two row types, 0 and 1.
	 */
	public final static int TYPE_ADS = 0;
	public final static int TYPE_PRODUCT = 1;
	private IMakeUpView iMakeUpView;
	private Context mContext;
	private List<MakeUpListBean> mDatas;
	private LayoutInflater mInflater;

	public MakeUpListAdapter(Context mContext, IMakeUpView iMakeUpView) {
		this.mContext = mContext;
		this.iMakeUpView=iMakeUpView;
		this.mDatas = new ArrayList<MakeUpListBean>();
		this.mInflater = LayoutInflater.from(this.mContext);
	}

	public void updateDataSetList(List<MakeUpListBean> mainList) {
		// The caller's list is kept by reference, not copied. A null list is allowed here and
		// makes getCount return 0.
		this.mDatas = mainList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public MakeUpListBean getItem(int position) {
		// Returns null only for a null or empty list. Any other out-of-range position goes
		// straight to List.get.
		return (mDatas == null || mDatas.size() == 0) ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// When the position is past the end, -1 is returned. For that value, or for any bean type
		// other than 0 or 1, neither branch in getView runs and convertView is returned as passed.
		int type = -1;
		if (position >= mDatas.size()) {
			type = -1;
		} else {
			MakeUpListBean bean = getItem(position);
			type = bean.getType();
		}
		return type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		ViewHolder viewHolder;
		if (viewType == TYPE_PRODUCT) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Passing parent with false keeps the layout params from the XML, which
				// setViewHeight then edits.
				convertView = mInflater.inflate(R.layout.adapter_makeup_product_item, parent, false);
				viewHolder.llProMain = convertView.findViewById(R.id.ll_product);
				viewHolder.separetor = convertView.findViewById(R.id.view_separetor);
				viewHolder.tvTop = (TextView) convertView.findViewById(R.id.tv_top);
				viewHolder.proImg = (ImageView) convertView.findViewById(R.id.iv_product);
				viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.promotePrice = (TextView) convertView.findViewById(R.id.tv_promote_price);
				TextView tv = (TextView) convertView.findViewById(R.id.tv_original_price);
				tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
				viewHolder.originalPrice = tv;
				viewHolder.ivAddCart = (ImageView) convertView.findViewById(R.id.btn_addcart);
				viewHolder.ivBuyNow=(ImageView)convertView.findViewById(R.id.btn_buy_now);
				viewHolder.ivNullStore = (ImageView) convertView.findViewById(R.id.img_main_makeup_product_nullstore);
				convertView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				// Sized only once, when the row is first inflated. On a 1080 px wide screen the
				// product area becomes 1080 × 0.37 = 399.6, stored as 399 px.
				setViewHeight(viewHolder.llProMain, 0.37f);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MakeUpListBean bean = getItem(position);
			// The header text and its separator are always shown or hidden together.
			if (bean.isShowTop()) {
				viewHolder.tvTop.setVisibility(View.VISIBLE);
				viewHolder.separetor.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvTop.setVisibility(View.GONE);
				viewHolder.separetor.setVisibility(View.GONE);
			}
			String url = bean.getProImgUrl();
			DisplayImageOptions options = MyApplication.getInstance().getOption(R.drawable.ic_single_product_default);
			ImageLoader.getInstance().displayImage(url, viewHolder.proImg, options);
			viewHolder.name.setText(bean.getProName());
			float uncrossPrice = bean.getUnCrossPrice();
			float crossedPrice = bean.getProCrossedPrice();
			// The float price is cast to long before formatting, so any fraction is dropped, for
			// example 1999.7 becomes 1999.
			String uncrossPriceStr = FormatUtil.changeF2Y((long) uncrossPrice);
			viewHolder.promotePrice.setText(uncrossPriceStr);
			// A crossed price of exactly zero hides the struck-through price with INVISIBLE, so
			// the row keeps its space.
			if (0 == crossedPrice) {
				viewHolder.originalPrice.setVisibility(View.INVISIBLE);
			} else {
				String crossedPriceStr = FormatUtil.changeF2Y((long) crossedPrice);
				viewHolder.originalPrice.setText("\u00A5" + crossedPriceStr);
				viewHolder.originalPrice.setVisibility(View.VISIBLE);
			}
			final boolean goodsCanBuy; 
			// Goods status 1, 2 and 3 each show their own badge and block buying. Any other value
			// hides the badge and allows it.
			if (bean.getGoodsStatus() == 1) {
				viewHolder.ivNullStore.setImageResource(R.drawable.ic_robbed);
				viewHolder.ivNullStore.setVisibility(View.VISIBLE);
				goodsCanBuy = false;
			} else if (bean.getGoodsStatus() == 2) {
				viewHolder.ivNullStore.setImageResource(R.drawable.ic_sold_out);
				viewHolder.ivNullStore.setVisibility(View.VISIBLE);
				goodsCanBuy = false;
			} else if(bean.getGoodsStatus() == 3){
				viewHolder.ivNullStore.setImageResource(R.drawable.ic_out_of_shelf);
				viewHolder.ivNullStore.setVisibility(View.VISIBLE);
				goodsCanBuy = false;
			} else {
				viewHolder.ivNullStore.setVisibility(View.INVISIBLE);
				goodsCanBuy = true;
			}
			
			final String proId=bean.getProId();
			int type=bean.getProType();
			// Product types 1 to 3 show the buy-now button and remove add-to-cart from the layout.
			// Every other type does the reverse.
			if (type == 1 || type == 2 ||type==3) {
				viewHolder.ivBuyNow.setVisibility(View.VISIBLE);
				viewHolder.ivAddCart.setVisibility(View.GONE);
				if (goodsCanBuy) {
					viewHolder.ivBuyNow.setImageResource(R.drawable.ic_direct_payment_1);			
					// Rows are recycled, so each branch must set or clear the listener. Otherwise
					// a reused row would keep the previous product's click action. Attaching a
					// listener elsewhere makes the view clickable again.
					if(!bean.secKill){
						viewHolder.ivBuyNow.setOnClickListener(new OnClickListener() {	
						@Override
						public void onClick(View v) {
							// proId is captured as a final local, so each click acts on the
							// product bound at that moment.
							iMakeUpView.buyNow(proId);
							}
						});
					} else {
						viewHolder.ivBuyNow.setOnClickListener(null);
						viewHolder.ivBuyNow.setClickable(false);
					}
				}else{
					viewHolder.ivBuyNow.setImageResource(R.drawable.ic_direct_payment_1_disable);
					viewHolder.ivBuyNow.setOnClickListener(null);
				}
			} else {
				viewHolder.ivBuyNow.setVisibility(View.GONE);
				viewHolder.ivAddCart.setVisibility(View.VISIBLE);
				if (goodsCanBuy) {
					viewHolder.ivAddCart.setImageResource(R.drawable.add_cart_2);
					if(!bean.secKill){
					viewHolder.ivAddCart.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							iMakeUpView.addToCart(proId);
							// The event key joins position and proId. For position 4 and proId
							// "88" it is "3.1.1.4.3.88". The buy-now path logs no event.
							BIUtils.collectEvent(mContext, "3.1.1." + position + ".3." + proId);
						}
					});
					} else {
						viewHolder.ivAddCart.setOnClickListener(null);
						viewHolder.ivAddCart.setClickable(false);
					}
				}else {
					viewHolder.ivAddCart.setImageResource(R.drawable.add_cart_2_disable);
					viewHolder.ivAddCart.setOnClickListener(null);
				}
			}
			
		} else if (viewType == TYPE_ADS) {
			// This fresh holder is used only on first inflation. A recycled view replaces it with
			// the holder stored in the tag.
			viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adapter_makeup_ad_banner, parent, false);
				viewHolder.ivBanner = (ImageView) convertView.findViewById(R.id.imgview_ad_banner);
				setViewHeight(viewHolder.ivBanner, 0.42f);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MakeUpListBean bean = getItem(position);
			DisplayImageOptions options = MyApplication.getInstance().getOption(R.drawable.ic_ad_banner_default);
			ImageLoader.getInstance().displayImage(bean.getAdImg(), viewHolder.ivBanner, options);
		}
		return convertView;
	}

	/**
	 * Sets the view's width to the screen width in pixels and its height to that width times
	 * scale. With a 1080 px screen and 0.42, the height is 453 px.
	 */
	private void setViewHeight(View view, float scale) {
		LayoutParams mLayoutParams = view.getLayoutParams();
		mLayoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
		mLayoutParams.height = (int) (((float) mLayoutParams.width) * scale);
		view.setLayoutParams(mLayoutParams);
	}

	/**
	 * One holder type serves both kinds of row. Ad rows fill only ivBanner, and product rows fill
	 * everything else.
	 */
	static class ViewHolder {

		ImageView ivBanner;
		View llProMain;
		TextView tvTop;
		ImageView proImg;
		TextView name;
		View separetor;
		TextView promotePrice;
		TextView originalPrice;
		ImageView ivAddCart,ivBuyNow;
		ImageView ivNullStore;
	}

	/**
	 * Clears the held list in place. After updateDataSetList, that list is the caller's own.
	 */
	public void destroy() {
		if (mDatas != null) {
			mDatas.clear();
		}
	}
}
