/*
 * Shows a topic banner image above a horizontal strip of product tiles, all driven by one banner
 * bean. setHomeRecommedAdBannerBean loads the image, hands the product list to the inner adapter,
 * and sizes the strip once from the first tile's measured height. Tiles are square-imaged cards of
 * fixed width; a full list shows six of them plus a trailing end tile. Tapping a product logs an
 * event and opens its detail screen, while the banner and the end tile both go through the static
 * gotoAction, which logs an event and routes by the bean's pointType.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedAdBannerBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.RegValidator;
import com.zalnovex.yhglobal.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HorizontalGoodsSubTopicsView extends RelativeLayout {

    private SimpleDraweeView mTopicView;


    private RecyclerView mListView;
    private View mTriangleView;
    /**
     * Bean from the last setHomeRecommedAdBannerBean call; the click handlers read it, so they
     * need that call to have happened first.
     */
    private HomeRecommedAdBannerBean mDateitem;
    private int mPosition;
    private GoodsListAdapter mAadpter;

    private Context mContext;
    /**
     * Zero means the strip's height has not yet been measured, so the next bind schedules a
     * measurement.
     */
    private int mListHeight = 0;
    /**
     * Fixed tile width in pixels, shared by the adapter, the item layout params and the square
     * image area in each product tile.
     */
    private int mChildWidth;
    /**
     * Gap in dp, turned into pixels with Utils.dip2px wherever it is used.
     */
    private int mGap = 10;
    /**
     * View type for a product tile.
     */
    private static int VIEWTYPE_PRODUCT = 1;
    /**
     * View type for the trailing end tile, used only when the adapter's hasMore is set.
     */
    private static int VIEWTYPE_END = 2;

    public HorizontalGoodsSubTopicsView(Context context) {
        this(context, null);
    }

    public HorizontalGoodsSubTopicsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGoodsSubTopicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.layout_horizontalgoodssubtopics, this);

        mTopicView = (SimpleDraweeView) findViewById(R.id.topic_image);
        mListView = (RecyclerView) findViewById(R.id.list);
        mTriangleView = findViewById(R.id.icon_triangle);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListView.setLayoutManager(manager);
        // Leaves four gaps out of the screen width and gives each tile two sevenths of the rest;
        // with a width of 1080 and a gap of 30 px, (1080 - 120) / 7 * 2 gives 274.
        mChildWidth = (int) ((MyApplication.displayWidth - Utils.dip2px(getContext(), mGap) * 4) / 7f * 2);
        mAadpter = new GoodsListAdapter();
        mListView.setAdapter(mAadpter);
    }

    private int getDisplayWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public SimpleDraweeView getTopicImageView() {
        return mTopicView;
    }

    /**
     * Banner height is the screen width times scale, e.g. 1080 * 0.4 = 432; fresh params replace
     * any the image had, so layout rules set on it earlier are dropped.
     */
    public void setImageViewHeight(float scale) {
        int width = getDisplayWidth();
        int height = (int) (width * scale);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mTopicView.setLayoutParams(param);
    }

    /**
     * bean must not be null, since its fields are read at once; an empty adImg passes a null URI
     * to the image view.
     */
    public void setHomeRecommedAdBannerBean(HomeRecommedAdBannerBean bean, int position) {

        mDateitem = bean;
        Uri uri = null;
        if (!TextUtils.isEmpty(mDateitem.adImg))
            uri = Uri.parse(mDateitem.adImg);
        mTopicView.setImageURI(uri);
        mPosition = position;
        mTopicView.setOnClickListener(itemOnClickListener);
        // With no products, the strip and its pointer triangle are hidden, and only the banner
        // stays on screen.
        if (mDateitem.specialProductsArray == null || mDateitem.specialProductsArray.size() <= 0) {
            mTriangleView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mTriangleView.setVisibility(View.VISIBLE);
        }
        // The adapter turns a null list into an empty one, so this call is fine whether or not
        // products exist.
        mAadpter.setDataList(bean.specialProductsArray);
        if (mListHeight == 0) {
            // Posted so it runs after the RecyclerView has laid out its children; before that
            // getChildAt(0) would find no tile to measure.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    View view = mListView.getChildAt(0);
                    if (view != null) {
                        // Measures at the exact tile width with an open height to find how tall a
                        // tile needs to be.
                        view.measure(View.MeasureSpec.makeMeasureSpec(mChildWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec
                                .makeMeasureSpec(mChildWidth, View.MeasureSpec.UNSPECIFIED));
                        mListHeight = view.getMeasuredHeight();
                    }
                    // If no tile existed yet, the height stays zero and the next bind tries again;
                    // once it is positive, later binds skip the whole step.
                    if (mListHeight > 0) {
                        RelativeLayout.LayoutParams lp = (LayoutParams) mListView.getLayoutParams();
                        lp.height = mListHeight;
                        mListView.setLayoutParams(lp);
                    }
                }
            });
        }
    }

    /**
     * Shared by the banner image and the end tile; it always passes 0 as the z part of the event
     * code.
     */
    private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeRecommedAdBannerBean item = mDateitem;
            HorizontalGoodsSubTopicsView.gotoAction(mContext, item.moduleId, item.index, 0, item.dataType, item.pointType, item.adUrl, item.adName, item.isNav, item.searchWords);
        }
    };


    /**
     * Each key goes into the bundle only when its value is non-null.
     */
    private void gotoProductDetailActivity(String product_Id, String product_bn) {
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        if (product_Id != null) {
            bundle.putString("key_product_id", product_Id);
        }
        if (product_bn != null) {
            bundle.putString("key_product_bn", product_bn);
        }

        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<HomeRecommedProductBean> productList;
        /**
         * Set when the list holds six or more products, which turns the seventh and last position
         * into the end tile.
         */
        private boolean hasMore = false;

        public void setDataList(List<HomeRecommedProductBean> list) {
            productList = list;
            if (productList == null)
                productList = new ArrayList<>();
            // Six is the cut-off that getItemCount also uses, so the two must change together.
            if (productList.size() >= 6) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder = null;
            // Both view types get the same fixed width and wrap their height.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(mChildWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (viewType == VIEWTYPE_PRODUCT) {
                View view = View.inflate(getContext(), R.layout.item_goodssubtopics, null);
                view.setLayoutParams(lp);
                holder = new GoodsItemViewHolder(view);
            } else if (viewType == VIEWTYPE_END) {
                View specialProductEndView = LayoutInflater.from(getContext()).inflate(R.layout.homepage_specialproduct_item_end, null);
                specialProductEndView.setLayoutParams(lp);
                holder = new EndItemViewHolder(specialProductEndView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the first tile gets a left margin, and every tile gets a right margin, so equal
            // gaps sit on both edges and between tiles.
            if (position == 0)
                lp.leftMargin = Utils.dip2px(getContext(), mGap);
            else
                lp.leftMargin = Utils.dip2px(getContext(), 0);
            lp.rightMargin = Utils.dip2px(getContext(), mGap);
            holder.itemView.setLayoutParams(lp);

            // End tiles have no data to bind.
            if (holder instanceof GoodsItemViewHolder) {
                ((GoodsItemViewHolder) holder).bindData(productList.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            // Under six products the count is the list size; at six or more it is capped at 7,
            // which is six products at positions 0 to 5 plus the end tile at 6.
            return productList != null ? (productList.size() < 6 ? productList.size() : 7) : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // With hasMore and a count of 7, only position 6 is the end type.
            return hasMore && position == getItemCount() - 1 ? VIEWTYPE_END : VIEWTYPE_PRODUCT;
        }
    }

    class GoodsItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private SimpleDraweeView goodsImage;
        private TextView textView;
        private TextView priceView;
        private TextView oriPriceView;
        private TextView cuxiaoView;
        private TextView newProductView;
        private ImageView statusView;
        private ImageView lableImg;
        private HomeRecommedProductBean currentBean;

        public GoodsItemViewHolder(View itemView) {
            super(itemView);

            statusView = (ImageView) itemView.findViewById(R.id.special_product_nullstore);
            cuxiaoView = (TextView) itemView.findViewById(R.id.cuxiaoinfo);
            lableImg = (ImageView) itemView.findViewById(R.id.img_main_single_product_lable);
            newProductView = (TextView) itemView.findViewById(R.id.newproduct);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.goods_image);
            View layout = itemView.findViewById(R.id.layout_image);
            // Sets the image container height to mChildWidth, so with a tile of that width the
            // image area is square.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mChildWidth);
            } else {
                lp.height = mChildWidth;
            }
            layout.setLayoutParams(lp);
            textView = (TextView) itemView.findViewById(R.id.name);
            oriPriceView = (TextView) itemView.findViewById(R.id.original_price);
            //抗锯齿
            oriPriceView.getPaint().setAntiAlias(true);
            //设置中划线
            oriPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceView = (TextView) itemView.findViewById(R.id.price);
            // The holder is its own click listener, which reads currentBean set by bindData.
            itemView.setOnClickListener(this);
        }

        public void bindData(HomeRecommedProductBean bean, int poistion) {
            currentBean = bean;

            // An empty URL leaves whatever image the recycled view held before.
            if (!TextUtils.isEmpty(bean.productImageUrl)) {
                Uri indexUri = Uri.parse(bean.productImageUrl);
                goodsImage.setImageURI(indexUri);
            }

            // Only the string "1" shows the new-product badge.
            if (currentBean.attachLabel != null && "1".equals(currentBean.attachLabel)) {
                newProductView.setVisibility(View.VISIBLE);
            } else {
                newProductView.setVisibility(View.GONE);
            }

            // Both label views are reset first because holders are reused, then turned back on
            // only when this bean has a label.
            cuxiaoView.setVisibility(View.INVISIBLE);

            lableImg.setVisibility(View.GONE);
            if (currentBean.umpLabelVo != null) {
                //标签类型 1 单品贴标，2单品贴语
                if (currentBean.umpLabelVo.labelType == 1) {
                    lableImg.setVisibility(View.VISIBLE);
                    // Label type 1 loads an image from appImageKey.
                    ImageLoader.getInstance().displayImage(currentBean.umpLabelVo.appImageKey, lableImg, MyApplication.getInstance().getOption(0));
                } else if (currentBean.umpLabelVo.labelType == 2) {
                    if (!TextUtils.isEmpty(currentBean.umpLabelVo.labelText)) {
                        // Label type 2 shows the label text with all spaces taken out.
                        cuxiaoView.setText(RegValidator.removeAllSpaces(currentBean.umpLabelVo.labelText));
                        cuxiaoView.setVisibility(View.VISIBLE);
                    } else {
                        cuxiaoView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            textView.setText(bean.product_name + "\n\n");
            oriPriceView.setText("115.00");
            priceView.setText("95.00");
            float crossedPrice = bean.crossedPrice;
            float unCrosedPrice = bean.unCrosedPrice;
            // Both prices are cut to long before FormatUtil.changeF2Y formats them.
            String strUnCrosedPrice = FormatUtil.changeF2Y((long) unCrosedPrice);
            priceView.setText("¥"+formatPrice((strUnCrosedPrice)));
            // The crossed price shows only if it is positive and its float text is at most seven
            // characters, e.g. 11500.0 is seven and shows, while 123456.0 is eight and hides it.
            if (crossedPrice > 0 && (crossedPrice + "").length() <= 7) {
                String strCrossedPrice = FormatUtil.changeF2Y((long) crossedPrice);
                oriPriceView.setText("¥" + strCrossedPrice);
                oriPriceView.setVisibility(View.VISIBLE);
            } else {
                oriPriceView.setVisibility(View.GONE);
            }
            // Status icon defaults to hidden; goodsStatus 1, 2 or 3 each choose a different
            // drawable, and any other value or null leaves it hidden.
            statusView.setVisibility(View.INVISIBLE);
            if (bean.goodsStatus != null && bean.goodsStatus == 1) {
                statusView.setImageResource(R.drawable.ic_robbed2);
                statusView.setVisibility(View.VISIBLE);
            } else if (bean.goodsStatus != null && bean.goodsStatus == 2) {
                statusView.setImageResource(R.drawable.ic_sold_out);
                statusView.setVisibility(View.VISIBLE);
            } else if (bean.goodsStatus != null && bean.goodsStatus == 3) {
                statusView.setImageResource(R.drawable.ic_out_of_shelf);
                statusView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * targetPrice must hold a '.'; the part before it keeps full size and the part after it is
         * drawn at 0.7, e.g. "95.00" keeps "95" full size and shrinks "00", with the point itself
         * left unspanned.
         */
        private Spannable formatPrice(String targetPrice) {
            int pointIndex = targetPrice.indexOf(".");
            Spannable result = new SpannableString(targetPrice);
            result.setSpan(new RelativeSizeSpan(1f), 0, pointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new RelativeSizeSpan(0.7f), pointIndex + 1, targetPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return result;
        }

        @Override
        public void onClick(View v) {
            String product_Id = currentBean.product_id;
            String product_bn = currentBean.product_bn;
            // Event code is "4.moduleId.1.index.(position+1).productId", e.g. module "12", index
            // 3, first tile and product "88" give "4.12.1.3.1.88".
            BIUtils.collectEvent(getContext(), "4." + mDateitem.moduleId + ".1." + mDateitem.index + "." + (getPosition() + 1) + "." + product_Id);
            gotoProductDetailActivity(product_Id, product_bn);
        }


    }

    /**
     * The end tile binds no data; a tap goes to the same action as the banner.
     */
    class EndItemViewHolder extends RecyclerView.ViewHolder {

        public EndItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(itemOnClickListener);
        }
    }

    /**
     * The event is logged before any check, so it is recorded even when pointType is null or
     * unknown and nothing opens; y and z fill the fourth and fifth fields of "7.moduleid.1.y.z.0".
     */
    public static void gotoAction(Context context,
                                  String moduleid,
                                  int y, int z,
                                  int dateType,
                                  String pointType,
                                  String adUrl,
                                  String adName,
                                  String isNav,
                                  String seacByWords
    ) {
        BIUtils.collectEvent(context, "7." + moduleid + ".1." + y + "." + z + ".0");
        if (pointType == null)
            return;
        // Type 1 opens a web page; adName becomes the title only when it is longer than one
        // character, otherwise the title is empty, and isNav "1" is passed on as true.
        if ("1".equals(pointType)) {
            if (adUrl == null || "".equals(adUrl))
                return;
            Intent intent = new Intent(context, WebActivity.class);
            String defTitle = "";
            if (adName != null && !(adName.length() <= 1)) {
                defTitle = adName;
            }
            intent.putExtra("title", defTitle);
            intent.putExtra("url", adUrl);
            intent.putExtra("isNav", "1".equals(isNav) ? true : false);
            context.startActivity(intent);
        } else if ("2".equals(pointType)) {
            if (adUrl == null || "".equals(adUrl))
                return;
            Intent intent = new Intent(context, WebActivity.class);
            String title = "专题";
            if (!TextUtils.isEmpty(adName)) {
                title = adName;
            }
            intent.putExtra("title", title);
            intent.putExtra("url", adUrl);
            context.startActivity(intent);
        } else if ("4".equals(pointType)) {
            if (seacByWords == null || "".equals(seacByWords))
                return;
            Intent intent = new Intent(context, SearchListFilterActivity.class);
            intent.putExtra("keywords", seacByWords);
            context.startActivity(intent);
        }

    }
}
