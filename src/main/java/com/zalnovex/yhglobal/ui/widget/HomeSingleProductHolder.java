/*
 * Binds one recommended product from the home page to a row view and wires its buttons.
 * getSingleProductView inflates the row layout, builds a holder whose initView caches the child
 * views, and stores the holder as the view's tag so a caller can fetch it and call initData with
 * each bean. initData fills text, images, badges and prices, and attaches click listeners. A row
 * click opens a detail screen, while the buy-now or add-to-cart button passes the product id to
 * the ProductActionListener given at construction. initView must run before initData, which uses
 * the cached views without null checks.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.IntentUtils;
import com.zalnovex.yhglobal.utils.RegValidator;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeSingleProductHolder {

	private TextView tvName;
	private TextView tvOriginal_Price;
	
	private TextView tvPromote_Price;
	//图片
	private SimpleDraweeView img;
	private SimpleDraweeView lableImg;

	private SimpleDraweeView countryIconView;
	private TextView countryNameView;
	
	private Context mContext;
	private HomeRecommedProductBean mDataBean;
	//购物车按钮
	private ImageView btnAddCart;
	private ImageView btnBuyNow;
	private ImageView nullStore;
	//主条目的
	private View viewMainSingleProduct;

	private View viewBlank;
	private TextView tvFloorName;

	private TextView activityInfoView;

	private TextView newProductView;
	
	private ProductActionListener mProductActionListener;
	
	public HomeSingleProductHolder(Context mContext, ProductActionListener mProductActionListener) {
		super();
		this.mContext = mContext;
		this.mProductActionListener = mProductActionListener;
	}

	public void initView(View convertView) {
		viewMainSingleProduct = convertView.findViewById(R.id.view_main_single_product);
		viewBlank = convertView.findViewById(R.id.view_blank);
		
		tvFloorName = (TextView) convertView.findViewById(R.id.tv_floor_name);
		
		//图片
		img = (SimpleDraweeView) convertView.findViewById(R.id.img_main_single_product);
		lableImg = (SimpleDraweeView) convertView.findViewById(R.id.img_main_single_product_lable);
		
		countryNameView = (TextView) convertView.findViewById(R.id.country_name);
		countryIconView = (SimpleDraweeView) convertView.findViewById(R.id.country_icon);
		//名称
		tvName = (TextView) convertView.findViewById(R.id.tv_main_single_product_name);
		//促销价格
		tvPromote_Price = (TextView) convertView.findViewById(R.id.tv_main_single_promote_price);
		//原价格
		tvOriginal_Price = (TextView) convertView.findViewById(R.id.tv_main_single_original_price);
		// The strike-through is applied once here rather than in initData, because the paint flags
		// stay on the view across later rebinds.
		tvOriginal_Price = formatViewForOriginalPrice(tvOriginal_Price);
		//购物车按钮
		btnAddCart = (ImageView) convertView.findViewById(R.id.btn_main_single_cart);
		//立即购买按钮
		btnBuyNow = (ImageView) convertView.findViewById(R.id.btn_main_single_buy_now);
		//无货及其他提示
		nullStore = (ImageView) convertView.findViewById(R.id.img_main_single_product_nullstore);
		
		activityInfoView = (TextView) convertView
				.findViewById(R.id.cuxiaoinfo);

		newProductView = (TextView) convertView.findViewById(R.id.newproduct);
	}

	/**
	 * 给原价格样式
	 * @param view
	 */
	private TextView formatViewForOriginalPrice(TextView view){
		view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		view.getPaint().setAntiAlias(true);
		return view;
	}
	
	/**
	 * Factory for a ready row. The returned view's tag holds its holder; initData has not run yet,
	 * so the views still show the layout's defaults.
	 */
	public static View getSingleProductView(Context mContext, ProductActionListener mProductActionListener){
		View convertView = View.inflate(mContext, R.layout.adapter_home_recommed_main_single_product, null);
		HomeSingleProductHolder vh = new HomeSingleProductHolder(mContext, mProductActionListener);
		vh.initView(convertView);
		convertView.setTag(vh);
		return convertView;
	}

	/**
	 * Every visibility and listener is set on each call, including hiding and clearing. A reused
	 * row therefore never keeps the label, badge or click handler of the product it showed before.
	 */
	public void initData(final HomeRecommedProductBean item, int position){
		mDataBean = item;
		
		viewBlank.setVisibility(item.isTop ? View.VISIBLE : View.GONE);
		
		if (item.isShowFloorName) {
			tvFloorName.setText(item.floorName);
			tvFloorName.setVisibility(View.VISIBLE);
		} else {
			tvFloorName.setVisibility(View.GONE);
		}
		
		if(item.attachLabel != null && "1".equals(item.attachLabel)){
			newProductView.setVisibility(View.VISIBLE);
		}else{
			newProductView.setVisibility(View.GONE);
		}
		
		// Both label views are hidden first, so only the kind named by labelType can reappear: 1
		// shows the appImageKey image, and 2 shows labelText with spaces removed, only if that
		// text is non-empty.
		lableImg.setVisibility(View.GONE);
		activityInfoView.setVisibility(View.GONE);
		if (item.umpLabelVo != null){
			if(item.umpLabelVo.labelType == 1){
				lableImg.setVisibility(View.VISIBLE);
				Uri uri = null;
				// A parse failure leaves uri null, which is passed on to setImageURI unchanged.
				try {
					uri = Uri.parse(item.umpLabelVo.appImageKey);
				} catch (Exception e) {
				}
				lableImg.setImageURI(uri);
			}else if (item.umpLabelVo.labelType == 2){
				if (!TextUtils.isEmpty(item.umpLabelVo.labelText)){
					activityInfoView.setText(RegValidator.removeAllSpaces(item.umpLabelVo.labelText));
					activityInfoView.setVisibility(View.VISIBLE);
			}else{
				activityInfoView.setVisibility(View.GONE);
			}
			}
		}		
		
		Uri uri = null;
		if(!TextUtils.isEmpty(item.productImageUrl)){
			uri = Uri.parse(item.productImageUrl);
		}
		
		img.setImageURI(uri);
		// 商品名称
		if (item.product_name != null) {
			Log.i("YunhouGlobal", "item.salePoint:" + item.salePoint);
			// salePoint is put in front of the name, and the joined string is parsed as HTML, so
			// markup in either field is rendered. Without a salePoint, the name is shown as plain
			// text.
			if (item.salePoint != null) {
				StringBuffer mStringBuffer = new StringBuffer();
				mStringBuffer.append(item.salePoint);
				mStringBuffer.append(item.product_name);
				tvName.setText(Html.fromHtml(mStringBuffer.toString()));
			} else {
				tvName.setText(item.product_name);
			}
		} else {
			tvName.setText("");
		}
		//是否无货或已售罄
		nullStore.setVisibility(item.realStore>0 ? View.GONE : View.VISIBLE);
		// 促销单价
		float crossedPrice = item.crossedPrice;
		float unCrosedPrice = item.unCrosedPrice;
		
		// The float price is truncated to a long before FormatUtil.changeF2Y converts it. The
		// resulting string's fractional digits are then drawn smaller.
		String strUnCrosedPrice = FormatUtil.changeF2Y((long) unCrosedPrice);
		tvPromote_Price.setText(formatPriceForSmallPoint(strUnCrosedPrice));
		
		
		countryNameView.setText(item.produceCountry);
		Uri uriCountry = null;
		try {
			uriCountry = Uri.parse(item.countryFlag);
		} catch (Exception e) {
		}
		countryIconView.setImageURI(uriCountry);
		// A crossed price of exactly 0 hides the struck-through price with INVISIBLE rather than
		// GONE, so the row keeps its width and the layout does not shift.
		if (0.0 == crossedPrice) {
			tvOriginal_Price.setVisibility(View.INVISIBLE);
		} else {
			String strCrossedPrice = FormatUtil.changeF2Y((long) crossedPrice);
			tvOriginal_Price.setText("¥" + strCrossedPrice);
			tvOriginal_Price.setVisibility(View.VISIBLE);
		}
		
		// goodsStatus 1, 2 and 3 each choose a different badge drawable and make the product
		// unbuyable. Any other value, or null, hides the badge. Every branch sets the badge's
		// visibility.
		boolean goodsCanBuy = true;
		if(item.goodsStatus !=null && item.goodsStatus == 1){
			nullStore.setImageResource(R.drawable.ic_robbed2);
			nullStore.setVisibility(View.VISIBLE);
			goodsCanBuy = false;
		}else if(item.goodsStatus !=null && item.goodsStatus == 2){
			nullStore.setImageResource(R.drawable.ic_sold_out);
			nullStore.setVisibility(View.VISIBLE);
			goodsCanBuy = false;
		}else if(item.goodsStatus !=null && item.goodsStatus == 3){
			nullStore.setImageResource(R.drawable.ic_out_of_shelf);
			nullStore.setVisibility(View.VISIBLE);
			goodsCanBuy = false;
		} else {
			nullStore.setVisibility(View.INVISIBLE);
		}
		
		// productType 1, 2 or 3 shows only the buy-now button, and any other type shows only the
		// add-to-cart button. Each button shows its disabled image and has no listener when
		// goodsCanBuy is false.
		if (item.productType == 1||item.productType == 2||item.productType == 3) {
			btnBuyNow.setVisibility(View.VISIBLE);
			btnAddCart.setVisibility(View.GONE);
			if (goodsCanBuy) {
				btnBuyNow.setImageResource(R.drawable.ic_direct_payment_1);
				// For flash-sale items (secKill), the button gets no listener at all, so purchase
				// is only reachable through the row click.
				if(!item.secKill){
					btnBuyNow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Logs an analytics event whose key joins the item index and product
							// id, then hands the id to the listener.
							BIUtils.collectEvent(mContext,"3.1.1."+item.index+".3"+item.product_id);
							mProductActionListener.onBuyNow(item.product_id);
						}
					});
				} else {
					btnBuyNow.setOnClickListener(null);
				}
			} else {
				btnBuyNow.setImageResource(R.drawable.ic_direct_payment_1_disable);
				btnBuyNow.setOnClickListener(null);
			}
		} else {
			btnBuyNow.setVisibility(View.GONE);
			btnAddCart.setVisibility(View.VISIBLE);
			if (goodsCanBuy) {
				btnAddCart.setImageResource(R.drawable.add_cart_2);
				if(!item.secKill){
					btnAddCart.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BIUtils.collectEvent(mContext,"3.1.1."+item.index+".3"+item.product_id);
							mProductActionListener.onAddToCart(item.product_id);
						}
					});
				} else {
					btnAddCart.setOnClickListener(null);
				}
			} else {
				btnAddCart.setImageResource(R.drawable.add_cart_2_disable);
				btnAddCart.setOnClickListener(null);
			}
		}
		
		// A row click logs an event keyed by module, index and product id. For a flash-sale item
		// it opens the flash-sale detail screen with its activityId; otherwise it opens the
		// standard detail screen.
		viewMainSingleProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BIUtils.collectEvent(mContext,"4."+item.moduleId+".1."+item.index+".0."+item.product_id);
				if(item.secKill){
					IntentUtils.intentSeckillProductDetailActivity(mContext, item.product_id, item.activityId);
				}else{
					String product_Id = item.product_id;
					String product_bn = item.product_bn;
					gotoProductDetailActivity(product_Id, product_bn);
				}
			}
		});
	}

	/**
	 * 去单品详情
	 * @param product_Id
	 * @param product_bn 
	 */
	private void gotoProductDetailActivity(String product_Id, String product_bn) {
		// Only non-null ids are put into the bundle, so the detail screen may receive either key,
		// both, or neither. The activity is started from the context given to the constructor.
		Intent intent = new Intent(mContext, ProductDetailActivity.class);
		Bundle mBundle = new Bundle();
		if (product_Id != null) {
			mBundle.putString("key_product_id", product_Id);
		}
		if (product_bn != null) {
			mBundle.putString("key_product_bn", product_bn);
		}
		intent.putExtras(mBundle);
		mContext.startActivity(intent);
	}
	
	  /**
	   * Scales the text after the first '.' to 0.7 of the normal size. For example, "12.50" gives
	   * index 2: "12" keeps size 1.0, "50" (positions 3 to 5) is drawn at 0.7, and the dot itself
	   * carries no span.
	   */
	  private Spannable formatPriceForSmallPoint(String mPrice){
		  
			int index = mPrice.indexOf(".");
			/*
			* 小数点前面字体大小
			*/
			float sizeBig = 1.0f;
			/*
			* 小数点后面字体大小
			*/							
			float sizeSmall = 0.7f;
			Spannable span  = new SpannableString(mPrice);
			span.setSpan(new RelativeSizeSpan(sizeBig), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new RelativeSizeSpan(sizeSmall), index + 1, mPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			return span;
	    	
	    }	
	
	/**
	 * Callback for the row's buttons. onBuyNow fires for product types 1 to 3 and onAddToCart for
	 * all others, each only when the item is buyable and not a flash sale.
	 */
	public interface ProductActionListener{

			void onAddToCart(String product_id);

			void onBuyNow(String product_id);		
	}
	
}
