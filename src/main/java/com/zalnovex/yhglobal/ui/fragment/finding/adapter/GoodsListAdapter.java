/*
 * Feeds a ListView with product rows, where each row is a group of spec variants of one product,
 * held as a list of lists. getView inflates or reuses a row with a ViewHolder. When a group has
 * more than one variant, it builds up to three spec buttons and finds the selected variant by its
 * isChecked being false. setHolderData then fills the name, origin, images, prices and buy button
 * from that variant. A buy tap goes to ISearchListFilterView (buy now or add to cart) and
 * IShowBottom, gated by clickEnabled. setData must run before rows render, and the goodsBean field
 * is overwritten on every getView call.
 */
package com.zalnovex.yhglobal.ui.fragment.finding.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhglobal.ui.iview.ISearchListFilterView;
import com.zalnovex.yhglobal.ui.iview.IShowBottom;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Outer list is one entry per row; inner list is that row's spec variants, and the variant
	 * with isChecked false is the one displayed.
	 */
	private ArrayList<ArrayList<GoodsListBean.GoodsBean>> data;

	private ISearchListFilterView interf;
	private IShowBottom interf2;

	/**
	 * Gates only the buy action; the analytics event in the buy listener still fires when this is
	 * false.
	 */
	private boolean clickEnabled;

	/**
	 * Scratch field written during getView and passed to setHolderData; it holds the variant of
	 * the row rendered most recently.
	 */
	private GoodsListBean.GoodsBean goodsBean;

	public GoodsListAdapter(Context context) {
		this.context = context;
		clickEnabled = true;
	}

	public void setData(ArrayList<ArrayList<GoodsListBean.GoodsBean>> data) {
		this.data = data;
	}

	public void setInterf(ISearchListFilterView interf, IShowBottom interf2) {
		this.interf = interf;
		this.interf2 = interf2;
	}

	public void setClickEnabled(boolean b) {
		clickEnabled = b;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public GoodsListBean.GoodsBean getItem(int position) {
		// Looks up the group at position - 1. Inside it, the selected spec (isChecked false, as
		// getView marks it) is returned.
		if (data == null) {
			return null;
		} else if (data.get(position - 1).size() == 0) {
			return null;
		} else if (data.get(position - 1).size() == 1) {
			return data.get(position - 1).get(0);
		} else {
			for (int i = 0; i < data.get(position - 1).size(); i++) {
				if (!data.get(position - 1).get(i).isChecked) {
					return data.get(position - 1).get(i);
				}
			}
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_goods_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_goods_name);
			holder.flagTxt = (TextView) convertView.findViewById(R.id.tv_item_goods_flag);
			holder.flagImg = (ImageView) convertView.findViewById(R.id.iv_item_goods_flag);
			holder.declare = (TextView) convertView.findViewById(R.id.tv_item_goods_declare);
			holder.price = (TextView) convertView.findViewById(R.id.tv_item_goods_price);
			holder.scribingPrice = (TextView) convertView.findViewById(R.id.tv_item_goods_price_scribing);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_item_goods_image);
			holder.buy = (ImageView) convertView.findViewById(R.id.iv_item_buy);
			holder.selfSupportImg = (ImageView) convertView.findViewById(R.id.iv_item_goods_selfsupport_tip);
			holder.selfSupportTip = (TextView) convertView.findViewById(R.id.tv_item_goods_selfsupport_tip);
			holder.comment = (TextView) convertView.findViewById(R.id.btn_item_goods_comment);
			holder.praise = (TextView) convertView.findViewById(R.id.btn_item_goods_praise);
			holder.bottomLine = (ImageView) convertView.findViewById(R.id.bottom_line);
			holder.sizeLayout = (LinearLayout) convertView.findViewById(R.id.layout_size);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (data.get(position).size() > 1) {
			holder.sizeLayout.setVisibility(View.VISIBLE);
			// A recycled convertView may still carry buttons from another row, so they are cleared
			// before rebuilding.
			holder.sizeLayout.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			// at most three spec buttons are shown
			int size = data.get(position).size() > 3 ? 3 : data.get(position).size();
			for (int i = 0; i < size; i++) {
				Button btn = new Button(context);
				btn.setTag(i);
				// Button text is the group tag, a line break, then a small unit price converted by
				// cent2Yuan.
				btn.setText(Html.fromHtml(data.get(position).get(i).groupTag
						+ "<br />" + "<font><small><small>单价：￥"
						+ Utils.FloatToString(FormatUtil.cent2Yuan(data.get(position).get(i).groupUnitPrice))
						+ "</small></small></font>"));
				// isChecked == false marks the selected spec
				if (!data.get(position).get(i).isChecked) {
					btn.setBackgroundResource(R.color.white);
					btn.setTextColor(context.getResources().getColor(R.color.red));
					// If the first button is the selected one, every later variant is marked
					// checked so only index 0 stays selected. For three variants all starting
					// false, after i = 0 variants 1 and 2 are true, so their buttons render grey.
					if (i == 0) {
						for (int j = 1; j < data.get(position).size(); j++) {
							data.get(position).get(j).isChecked = true;
						}
					}
					goodsBean = data.get(position).get(i);
				} else {
					btn.setBackgroundResource(R.color.color_f9);
					btn.setTextColor(context.getResources().getColor(R.color.black_333));
				}
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = (Integer) v.getTag();
						LinearLayout parent = (LinearLayout) v.getParent();
						// Walks only the buttons shown (at most three), leaving exactly the tapped
						// one with isChecked false and restyling every button to match.
						for (int j = 0; j < parent.getChildCount(); j++) {
							if (j == index) {
								data.get(position).get(j).isChecked = false;
								parent.getChildAt(j).setBackgroundResource(R.color.white);
								((Button) parent.getChildAt(j)).setTextColor(context.getResources().getColor(R.color.red));
							} else {
								data.get(position).get(j).isChecked = true;
								parent.getChildAt(j).setBackgroundResource(R.color.color_f9);
								((Button) parent.getChildAt(j)).setTextColor(context.getResources().getColor(R.color.black_333));
							}
						}
						// Relies on sizeLayout being a direct child of the row root that carries
						// the holder tag; the row is refilled in place without notifying the
						// adapter.
						ViewHolder holder = (ViewHolder) ((View) parent.getParent()).getTag();
						setHolderData(holder, data.get(position).get(index), position);
					}
				});
				holder.sizeLayout.addView(btn, params);
			}
		} else {
			holder.sizeLayout.setVisibility(View.GONE);
			goodsBean = data.get(position).get(0);
		}
		setHolderData(holder, goodsBean, position);
		return convertView;
	}

	private void setHolderData(final ViewHolder holder, final GoodsListBean.GoodsBean goodsBean, final int position) {

		// Returning here leaves whatever a recycled view last displayed.
		if (goodsBean == null) {
			return;
		}

		if (goodsBean.goodsName != null) {
			holder.name.setText(goodsBean.goodsName);
		} else {
			holder.name.setText("");
		}

		try {
			if (goodsBean.isZiYin) {
				holder.selfSupportImg.setVisibility(View.VISIBLE);
				// Grows the self-operated icon horizontally from zero to full width, pivoting on
				// its left-bottom corner, over 500 ms, each time the row is bound.
				ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
				scaleAnimation.setDuration(500);
				holder.selfSupportImg.startAnimation(scaleAnimation);
			} else {
				holder.selfSupportImg.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}

		if (goodsBean.produceCountry != null) {
			holder.flagTxt.setText(goodsBean.produceCountry);
		} else {
			holder.flagTxt.setText("");
		}

		ImageLoader.getInstance().displayImage(goodsBean.goodsImageUrl, holder.image, MyApplication.getInstance().getOption(R.drawable.default_product));
		ImageLoader.getInstance().displayImage(goodsBean.countryFlag, holder.flagImg, MyApplication.getInstance().getFlagOption());

		if (goodsBean.goodsExplain != null)
			holder.declare.setText(goodsBean.goodsExplain);
		else
			holder.declare.setText("");

		if (goodsBean.commentCount != null)
			holder.comment.setText(String.valueOf(goodsBean.commentCount));
		else
			holder.comment.setText("0");

		if (goodsBean.praiseCount != null)
			holder.praise.setText(String.valueOf(goodsBean.praiseCount));
		else
			holder.praise.setText("0");

		// Prefers umpPrice unless it is null or "0", then salePrice; if both are missing the
		// TextView keeps earlier text from a recycled row.
		if (goodsBean.umpPrice != null && !("0".equals(goodsBean.umpPrice))) {
			holder.price.setText(Utils.FloatToString(FormatUtil.cent2Yuan(goodsBean.umpPrice)));
		} else if (goodsBean.salePrice != null) {
			holder.price.setText(Utils.FloatToString(FormatUtil.cent2Yuan(goodsBean.salePrice)));
		}

		if (goodsBean.crossedPrice != null && !("0".equals(goodsBean.crossedPrice))) {
			holder.scribingPrice.setVisibility(View.VISIBLE);
			// Long.valueOf throws NumberFormatException for a non-numeric crossedPrice.
			holder.scribingPrice.setText(String.format("￥%s",FormatUtil.changeF2Y(Long.valueOf(goodsBean.crossedPrice))));
			// setFlags replaces every paint flag with strike-through, rather than adding it to the
			// existing flags.
			holder.scribingPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder.scribingPrice.setVisibility(View.GONE);
		}

		boolean goodsCanBuy = checkGoodsBuy(goodsBean.goodsStatus);

		// Product types "1", "2" and "3" get the buy-now icon and action; any other type gets
		// add-to-cart.
		if ("1".equals(goodsBean.productType) || "2".equals(goodsBean.productType) || "3".equals(goodsBean.productType)) {
			holder.buy.setImageResource(goodsCanBuy ? R.drawable.buy_now : R.drawable.buy_now_disable);
		} else {
			holder.buy.setImageResource(goodsCanBuy ? R.drawable.selector_item_add_cart : R.drawable.add_cart_disable);
		}
		if (goodsCanBuy) {
			holder.buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The event id joins the row position and product id, and it is logged before
					// clickEnabled is checked.
					BIUtils.collectEvent(context, "3.1.1." + position + ".3." + goodsBean.productId);
					if (clickEnabled) {
						if ("1".equals(goodsBean.productType) || "2".equals(goodsBean.productType) || "3".equals(goodsBean.productType)) {
							if (interf != null) {
								interf.buyNow(goodsBean.productId, goodsBean.productType);
							}
						} else {
							if (interf != null) {
								// Only add-to-cart also calls showBottom; the buy-now path does
								// not.
								interf.addToCart(goodsBean.productId, goodsBean.marketable, goodsBean.storeCount);
							}
							if (interf2 != null) {
								interf2.showBottom();
							}
						}
					}
				}
			});
		} else {
			// Cleared so a recycled row does not keep the buy handler of an earlier, buyable
			// product.
			holder.buy.setOnClickListener(null);
		}

		// The last row gets a zero bottom margin and every other row gets 1 px; copying into
		// LinearLayout.LayoutParams assumes the line sits in a LinearLayout.
		if (data != null && data.size() - 1 == position) { // 最下面没有分隔线
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.bottomLine.getLayoutParams());
			lp.setMargins(0, 0, 0, 0);
			holder.bottomLine.setLayoutParams(lp);
		} else { // 有分隔线
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.bottomLine.getLayoutParams());
			lp.setMargins(0, 0, 0, 1);
			holder.bottomLine.setLayoutParams(lp);
		}
	}

	/**
	 * A null or 0 status means buyable, and any other value disables buying; for example, status 2
	 * gives false.
	 */
	private boolean checkGoodsBuy(Integer goodsStatus) {
		boolean result = true;
		if (goodsStatus != null && goodsStatus != 0) {
			result = false;
		}
		return result;
	}

	/**
	 * Cached child views of one row, stored as the row view's tag so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		public TextView name;// 商品名称
		public TextView flagTxt;// 商品国家
		public ImageView flagImg; // 国旗
		public TextView declare;// 商品说明
		public TextView price;// 商品人民币
		public TextView scribingPrice;// 商品划线人民币
		public ImageView image;// 商品图标
		public ImageView buy;// 购买按钮
		public ImageView selfSupportImg;// 自营图标
		public TextView selfSupportTip;// 自营标签
		public TextView comment;// 商品评论总数
		public TextView praise;// 商品点赞
		public ImageView bottomLine;// 底部分隔线
		/**
		 * Container for the spec buttons; it is hidden when the group has a single variant.
		 */
		public LinearLayout sizeLayout;
	}

}
