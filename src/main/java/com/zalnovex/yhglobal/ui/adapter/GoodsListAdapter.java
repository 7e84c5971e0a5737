/*
 * Feeds a RecyclerView with product cards of one fixed width computed in the constructor. Each
 * card holds an image area as tall as the card is wide, a name capped at two lines, a price whose
 * decimals are drawn smaller and, when non-zero, a struck-through crossed price. The first card
 * gets a left gap and every card a right gap, so cards sit evenly spaced. Tapping a card opens
 * ProductDetailActivity with the product id; setDataList swaps the list and refreshes the view.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.koubei.ProductJsonBean;
import com.zalnovex.yhglobal.ui.activity.reputation.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.widget.textview.EllipsizingTextView;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProductJsonBean.Product> productList;
    Context mContext;

    /**
     * Gap in dp; it is turned into pixels with Utils.dip2px each time it is used.
     */
    private int mGap = 10;
    int mChildWidth = 0;

    /**
     * If the screen is 1080 px wide and dip2px gives 30 px for the gap, the width is (1080 - 120)
     * / 7 * 2, about 274 px.
     */
    public GoodsListAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        // Item width: two sevenths of the screen width left after the gaps
        mChildWidth = (int) ((MyApplication.displayWidth - Utils.dip2px(mContext, mGap) * 4) / 7f * 2);
    }

    /**
     * Passing null empties the list, since getItemCount treats null as zero.
     */
    public void setDataList(List<ProductJsonBean.Product> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card gets the same width; only the height follows its content.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(mChildWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(mContext, R.layout.item_hot_products_koubei, null);
        view.setLayoutParams(lp);
        GoodsItemViewHolder holder = new GoodsItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Margins are set on every bind because holders are reused: only position 0 gets a left
        // gap, so a card that moves away from the front loses it.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) viewholder.itemView.getLayoutParams();
        if (position == 0) {
            lp.leftMargin = Utils.dip2px(mContext, mGap);
        } else {
            lp.leftMargin = Utils.dip2px(mContext, 0);
        }
        lp.rightMargin = Utils.dip2px(mContext, mGap);

        viewholder.itemView.setLayoutParams(lp);
        // onCreateViewHolder only creates GoodsItemViewHolder, so this check passes for every
        // holder here.
        if (viewholder instanceof GoodsItemViewHolder) {
            ((GoodsItemViewHolder) viewholder).bindData(productList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return productList == null || productList.size() <= 0 ? 0 : productList.size();
    }

    class GoodsItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView goodsImage;
        private ImageView statusView;

        private TextView priceView;
        private TextView oriPriceView;
        private TextView cuxiaoView;
        private TextView newProductView;
        private EllipsizingTextView tvName;
        /**
         * Set by bindData and read by onClick, so a tap opens whichever product was bound last.
         */
        private ProductJsonBean.Product currentBean;
        private int itemPosition;

        public GoodsItemViewHolder(View itemView) {
            super(itemView);
            statusView = (ImageView) itemView.findViewById(R.id.special_product_nullstore);
            cuxiaoView = (TextView) itemView.findViewById(R.id.cuxiaoinfo);
            newProductView = (TextView) itemView.findViewById(R.id.newproduct);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.goods_image);
            View layout = itemView.findViewById(R.id.layout_image);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();

            // Giving the image area a height of mChildWidth makes it square with the card.
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(-1, mChildWidth);
            } else {
                lp.height = mChildWidth;
            }

            layout.setLayoutParams(lp);
            tvName = (EllipsizingTextView) itemView.findViewById(R.id.name);
            tvName.setMaxLines(2);

            oriPriceView = (TextView) itemView.findViewById(R.id.original_price);
            oriPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oriPriceView.getPaint().setAntiAlias(true);
            priceView = (TextView) itemView.findViewById(R.id.price);

            itemView.setOnClickListener(this);

            // These three views are hidden once here; bindData only ever sets statusView to
            // INVISIBLE.
            newProductView.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            cuxiaoView.setVisibility(View.GONE);
        }

        public void bindData(ProductJsonBean.Product bean, int poistion) {
            this.itemPosition = poistion;
            this.currentBean = bean;
            // An empty image string leaves goodsImage as it was.
            if (!TextUtils.isEmpty(bean.productImages)) {
                Uri indexUri = Uri.parse(bean.productImages);
                goodsImage.setImageURI(indexUri);
            }
            tvName.setText(bean.productName);

            // The prices are doubles that are cast to long before changeF2Y, so any fractional
            // part is dropped first.
            double crossedPrice = bean.crossPrice;
            double unCrosePrord = bean.uncrossPrice;

            String strPrice = FormatUtil.changeF2Y((long)unCrosePrord);
            priceView.setText("¥" + formatPrice(strPrice));
            // A crossPrice of 0 makes the view INVISIBLE rather than GONE, so every card keeps the
            // same layout height.
            if (crossedPrice == 0) {
                oriPriceView.setVisibility(View.INVISIBLE);
            } else {
                oriPriceView.setVisibility(View.VISIBLE);
                String strDiscountPrice = FormatUtil.changeF2Y((long)crossedPrice);
                oriPriceView.setText("¥" + strDiscountPrice);
            }

            statusView.setVisibility(View.INVISIBLE);
        }

        /**
         * Keeps the part before the first '.' at full size and draws the part after it at 70%;
         * e.g. "12.50" shows "12" normally and "50" smaller. The string must contain a '.' for
         * these span ranges to be valid.
         */
        private Spannable formatPrice(String price) {

            int pos = price.indexOf(".");

            Spannable span = new SpannableString(price);
            span.setSpan(new RelativeSizeSpan(1f), 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(0.7f), pos + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return span;
        }


        @Override
        public void onClick(View v) {
            // Joining with "" always gives a String, so gotoProductDetailActivity's null check
            // always passes on this path.
            gotoProductDetailActivity(currentBean.productId + "");
        }

        //    跳转到商品页面
        private void gotoProductDetailActivity(String product_Id) {
            // The detail screen receives the id as a String under the key "product_id".
            Intent intent = new Intent(mContext, ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            if (product_Id != null) {
                bundle.putString("product_id", product_Id);
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
}
