/*
 * Drives a ListView of brand rows in two forms: explosion rows, which show a brand image with two
 * featured products, and ordinary rows, which show a brand title above a grid of brand logos. Each
 * MakeUpBrandListBean's type picks the form. getView inflates or reuses a row through
 * getContentView, whose holder is stored as the view tag and then filled by setExplosionBrandData
 * or setOrdinaryBrandData. Ordinary rows get a fresh BrandGridAdapter on every bind. Taps on a
 * brand image go through searchBrandName to the search filter screen, and taps on a product go
 * through gotoProductDetailActivity to the detail screen, each after logging an event with
 * BIUtils.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean.MakeupExplosionProductBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean.MpOdinaryBrandItemBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandListBean;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollGridView;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 *
 * 类说明:美妆特卖页面品牌列表适配器
 */
public class MakeUpBrandListAdapter extends BaseAdapter {

    /**
     * Row types stored in each bean's type field and returned by getItemViewType; ListView needs
     * them to lie in 0 to TYPE_COUNT-1.
     */
    public final static int TYPE_EXPLOSION = 0; // 爆款品牌
    public final static int TYPE_ORDINARY = 1; // 普通品牌
    public final static int TYPE_COUNT = 2;

    public Context mContext;

    /**
     * Public, and replaced as a whole by updateData; a null list shows no rows.
     */
    public ArrayList<MakeUpBrandListBean> dataList;

    private LayoutInflater inflater;
    /**
     * Reassigned on every ordinary-row bind, so it refers only to the most recently created grid
     * adapter.
     */
    BrandGridAdapter gridAdapter = null;

    /**
     * options is used for product images; exOptions and orOptions are used for explosion and
     * ordinary brand logos and are each built from their own default drawable.
     */
    DisplayImageOptions options;// 图片加载选项
    DisplayImageOptions exOptions;// 爆款品牌加载选项
    DisplayImageOptions orOptions;// 普通品牌加载选项
    ImageLoader imgaeLoader; // 图片异步加载器



    public MakeUpBrandListAdapter(ArrayList<MakeUpBrandListBean> beanList, Context context) {
        mContext = context;
        dataList = beanList;

        inflater = LayoutInflater.from(context);
        options = MyApplication.getInstance().getOption();
        exOptions = MyApplication.getInstance().getOption(R.drawable.ic_makeup_brand_ex_default);
        orOptions = MyApplication.getInstance().getOption(R.drawable.ic_makeup_brand_or_default);
        imgaeLoader = ImageLoader.getInstance();

    }

    /**
     * @param dataList
     * 描述： 更新数据源
     */
    public void updateData(ArrayList<MakeUpBrandListBean> dataList) {
        this.dataList = dataList;
        // Notifies the ListView so it requests its rows again from the new list.
        notifyDataSetChanged();
    }

    /**
     * 列表个数
     */
    public int getCount() {
        return (dataList == null ? 0 : dataList.size());
    }

    public MakeUpBrandListBean getItem(int position) {
        return (dataList == null ? null : dataList.get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * @param position 这个方法主要配合getViewTypeCount一起使用
     *                 返回结果为一个 >= 0 && < getViewTypeCount()的值
     * @return 如果getViewTypeCount()这个方法返回值为1，该方法可直接返回0
     */
    @Override
    public int getItemViewType(int position) {
        // The bean's own type decides the layout; the value has to stay in 0..TYPE_COUNT-1 for
        // ListView's recycling.
        return getItem(position).type;
    }

    /**
     * 这里可以根据具体的具体的数据类型返回类型的数量。
     *
     * @return 返回的int
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    public View getView(int position, View contentView, ViewGroup parent) {
        int type = getItemViewType(position);// 获取条目类型

        // ListView hands back only a convertView of the same view type, so no type check is needed
        // before reusing it.
        if (contentView == null || (type == TYPE_EXPLOSION && getItem(position).productList.size() != 2)) {
            contentView = getContentView(type, position, parent);
        }

        // Both branches read the holder back from the view's tag, which getContentView set when
        // the view was inflated.
        switch (type) {
            case TYPE_EXPLOSION:// 加载爆款品牌数据
                setExplosionBrandData(position, contentView);
                break;
            case TYPE_ORDINARY:// 加载普通品牌数据列表
                setOrdinaryBrandData(position, contentView);
                break;

        }

        return contentView;
    }

    /**
     * 描述：普通品牌列表数据装填
     * @param position
     * @param contentView
     */
    private void setOrdinaryBrandData(int position, View contentView) {
        MakeUpBrandListBean ordinaryBeaList = getItem(position);
        ViewOrdinaryHolder holder = (ViewOrdinaryHolder) contentView.getTag();
        ArrayList<MpOdinaryBrandItemBean> datalist = ordinaryBeaList.itemBeanList;
        holder.bigBrandView.setText(ordinaryBeaList.bigBrandName);
        // A new grid adapter is built on every bind, with the row position as pid so that grid
        // clicks log events tied to this row.
        gridAdapter = new BrandGridAdapter(datalist, position);
        holder.gridView.setAdapter(gridAdapter);
    }

    /**
     * 描述：爆款品牌列表数据装填
     * @param position
     * @param contentView
     */
    private void setExplosionBrandData(int position, View contentView) {
        MakeUpBrandListBean bigBrandBean = getItem(position);
        ViewExplosionHolder holderExplosion = (ViewExplosionHolder) contentView.getTag();
        ArrayList<MakeupExplosionProductBean> proLists = bigBrandBean.productList;
        // Binds only when there are exactly two products. Any other count leaves the view as it
        // was inflated, since getView does not reuse a recycled view for such a row.
        if (proLists.size() == 2) {// 只有2件爆款商品才加载
            // The divider shows only for the bean flagged as the first item; it is set both ways
            // because a recycled view keeps its old visibility.
            if (bigBrandBean.isFirstItem) {
                holderExplosion.divideView.setVisibility(View.VISIBLE);
            } else {
                holderExplosion.divideView.setVisibility(View.GONE);
            }

            imgaeLoader.displayImage(bigBrandBean.brandImgURL, holderExplosion.brandImg, exOptions);

            // brandId is kept on the clickable area so that searchBrandName can read it back from
            // the view.
            holderExplosion.brandView.setTag(bigBrandBean.brandId);// 品牌图片点击事件使用的品牌ID

            MakeupExplosionProductBean explosionLeft = proLists.get(0);

            imgaeLoader.displayImage(explosionLeft.imageUrl, holderExplosion.productImg1, options);
            holderExplosion.pdtName1.setText(explosionLeft.productName);

            // crossedPrice fills the struck-through original-price label and unCrosedPrice fills
            // the current-price label.
            float oriPrice = explosionLeft.crossedPrice;
            float currentPrice = explosionLeft.unCrosedPrice;
            holderExplosion.currentPrice1.setText(getPrice(currentPrice));

            // A zero original price hides the struck-through label; any other value is shown after
            // the ¥ sign.
            if (oriPrice == 0) {
                holderExplosion.oriPrice1.setVisibility(View.GONE);
            } else {
                holderExplosion.oriPrice1.setVisibility(View.VISIBLE);
                holderExplosion.oriPrice1.setText("\u00A5" + getPrice(oriPrice));
            }

            // The product bean is kept on the tapped view, so the click handler below reads back
            // whichever product was bound to that view most recently.
            holderExplosion.leftView.setTag(explosionLeft);

            MakeupExplosionProductBean explosionRight = proLists.get(1);

            imgaeLoader.displayImage(explosionRight.imageUrl, holderExplosion.productImg2, options);
            holderExplosion.pdtName2.setText(explosionRight.productName);

            float roriPrice = explosionRight.crossedPrice;
            float rcurrentPrice = explosionRight.unCrosedPrice;
            holderExplosion.currentPrice2.setText(getPrice(rcurrentPrice));

            if (roriPrice == 0) {
                holderExplosion.oriPrice2.setVisibility(View.GONE);
            } else {
                holderExplosion.oriPrice2.setVisibility(View.VISIBLE);
                holderExplosion.oriPrice2.setText("\u00A5" + getPrice(roriPrice));
            }

            holderExplosion.rightView.setTag(explosionRight);

            // All three listeners are reassigned on every bind and take their data from view tags
            // at click time.
            holderExplosion.brandView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View brandView) {
                    BIUtils.collectEvent(mContext, "3.1.1.0.1.0");
                    searchBrandName(brandView);
                }
            });

            holderExplosion.leftView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View left) {
                    BIUtils.collectEvent(mContext, "3.1.1.1.1.0");
                    MakeupExplosionProductBean bean = (MakeupExplosionProductBean) left.getTag();
                    // Both id and bn are passed on; null values are simply left out of the extras.
                    gotoProductDetailActivity(bean.productId, bean.proBn);
                }
            });

            holderExplosion.rightView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View right) {
                    BIUtils.collectEvent(mContext, "3.1.1.2.1.0");
                    MakeupExplosionProductBean bean = (MakeupExplosionProductBean) right.getTag();
                    gotoProductDetailActivity(bean.productId, bean.proBn);
                }
            });
        }
    }

    /**
     * 点击品牌图片到搜索页面事件
     * @param brandView 以品牌ID为tag的view
     */
    protected void searchBrandName(View brandView) {
        // Expects a String tag, as set by both the explosion brand area and the grid cells.
        String brandId = (String) brandView.getTag();
        Intent searchIntent = new Intent(mContext,SearchListFilterActivity.class);
        searchIntent.putExtra("brandIds", brandId);
		searchIntent.putExtra("isBrands", true);
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(searchIntent);
    }

    private CharSequence getPrice(float f) {
        // The float is truncated toward zero to a long before formatting, e.g. 1999.9 becomes
        // 1999.
        return FormatUtil.changeF2Y((long) f);
    }

    /**
     * 描述：初始化contentView内容
     * @param type
     * @param position
     * @param parent
     * @return
     */
    private View getContentView(int type, int position, ViewGroup parent) {
        // Inflates the layout for one row type and attaches a holder of the matching class as the
        // tag, which the set...Data methods cast back.
        View contentView = null;

        switch (type) {
            case TYPE_EXPLOSION:// 加载爆款品牌数据
                contentView = inflater.inflate(R.layout.adapter_makeup_brand_explosion_item, parent, false);
                ViewExplosionHolder holder = new ViewExplosionHolder();

                holder.divideView = contentView.findViewById(R.id.line_divide);
                holder.brandView = contentView.findViewById(R.id.adapter_explosion_brand_img_layout);
                holder.brandImg = (ImageView) contentView.findViewById(R.id.adapter_explosion_brand_img);

                holder.leftView = contentView.findViewById(R.id.adapter_explosion_product_left);
                // The left and right product cells use the same child ids, so each lookup is
                // scoped to its own cell view.
                holder.productImg1 = (ImageView) holder.leftView.findViewById(R.id.adapter_explosion_brand_product_img);
                holder.pdtName1 = (TextView) holder.leftView.findViewById(R.id.adapter_explosion_brand_product_name);
                holder.currentPrice1 = (TextView)holder.leftView
                        .findViewById(R.id.adapter_explosion_brand_product_current_price);
                holder.oriPrice1 = (TextView) holder.leftView
                        .findViewById(R.id.adapter_explosion_brand_product_original_price);

                // The strike-through is set once, at inflation; setFlags replaces the paint's
                // existing flags with this single flag.
                holder.oriPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

                holder.rightView = contentView.findViewById(R.id.adapter_explosion_product_right);
                holder.productImg2 = (ImageView) holder.rightView.findViewById(R.id.adapter_explosion_brand_product_img);
                holder.pdtName2 = (TextView) holder.rightView.findViewById(R.id.adapter_explosion_brand_product_name);
                holder.currentPrice2 = (TextView)holder.rightView
                        .findViewById(R.id.adapter_explosion_brand_product_current_price);
                holder.oriPrice2 = (TextView) holder.rightView
                        .findViewById(R.id.adapter_explosion_brand_product_original_price);

                holder.oriPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

                contentView.setTag(holder);
                break;
            case TYPE_ORDINARY:// 加载普通品牌数据列表
                contentView = inflater.inflate(R.layout.adapter_makeup_brand_ordinary_item, parent, false);
                ViewOrdinaryHolder mHolder = new ViewOrdinaryHolder();

                mHolder.bigBrandView = (TextView) contentView.findViewById(R.id.adapter_ordinary_brand_name);
                mHolder.gridView = (NoScrollGridView) contentView
                        .findViewById(R.id.adapter_ordinary_brand_gridview);
                contentView.setTag(mHolder);
                break;

        }
        return contentView;
    }

    /**
     * 描述：普通品牌GridView适配器
     *
     */
    private class BrandGridAdapter extends BaseAdapter {

        /**
         * Grid data for one ordinary row; pid is that row's position in the outer list.
         */
        ArrayList<MpOdinaryBrandItemBean> dataList = new ArrayList<>();
        int pid = 0;

        public BrandGridAdapter(ArrayList<MpOdinaryBrandItemBean> dataList,int pid) {
            this.dataList = dataList;
            this.pid = pid;
        }

        public void setDataList(ArrayList<MpOdinaryBrandItemBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public MpOdinaryBrandItemBean getItem(int pos) {
            return dataList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup p) {
            ViewHolder holder = null;
            // Inflates the cell and looks up its image only for a new cell; a recycled cell reuses
            // the holder from its tag.
            if (contentView == null) {
                holder = new ViewHolder();
                contentView = inflater.inflate(
                        R.layout.adapter_makeup_brand_ordinary_grid_item, null);
                holder.imgView = (ImageView) contentView
                        .findViewById(R.id.adapter_ordinarybrand_grid_item_img);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            MpOdinaryBrandItemBean item = getItem(position);
            imgaeLoader.displayImage(item.brandUrl, holder.imgView, orOptions);
            // The brand id on the image lets the outer searchBrandName open the search for this
            // brand.
            holder.imgView.setTag(item.brandId);
            holder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event id embeds the row and the cell, e.g. row 4, cell 2 gives
                    // "3.4.1.2.1.0".
                    BIUtils.collectEvent(mContext, "3."+pid+".1."+ position +".1.0");
                    searchBrandName(v);
                }
            });
            return contentView;
        }

        class ViewHolder {
            ImageView imgView;
        }
    }


    /**
     * 描述：爆款品牌里面view持有
     */
    class ViewExplosionHolder {

        View divideView; // 分隔线

        View brandView; // 品牌爆款图片点击区域
        ImageView brandImg; // 品牌图片

        View leftView;
        ImageView productImg1;
        TextView pdtName1;
        TextView currentPrice1;
        TextView oriPrice1;

        View rightView;
        ImageView productImg2;
        TextView pdtName2;
        TextView currentPrice2;
        TextView oriPrice2;

    }

    /**
     * 描述：普通品牌里面持有
     *
     */
    class ViewOrdinaryHolder {
        TextView bigBrandView; // 品牌大标题
        NoScrollGridView gridView;
    }

    /**
     * 进入商品详情
     *
     * @param product_Id
     * @param product_bn
     */
    public void gotoProductDetailActivity(String product_Id,
                                          String product_bn) {

        // Extras travel in one Bundle under key_product_id and key_product_bn; NEW_TASK again lets
        // the start work from a non-Activity context.
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        Bundle bundle = new Bundle();

        if (product_Id != null)
            bundle.putString("key_product_id", product_Id);
        if (product_bn != null)
            bundle.putString("key_product_bn", product_bn);

        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }



}
