/*
 * Lists the products a user has praised, each with an image, name, price and one of two praise
 * buttons. The owner sets the list with setData and the callback with setmICancelPraise. getView
 * then binds each row and sends button taps, along with the member id, product id and row
 * position, back through ICancelPraise. The adapter only shows state: it does not change isPraise
 * itself, so the callback's owner must update the data and redraw.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyPraiseBean;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterMyPraiseList extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据源
     */
    private List<MyPraiseBean.PraiseProduct> data;
    /**
     * 点赞/取消点赞接口
     */
    private ICancelPraise mICancelPraise;

    public ICancelPraise getmICancelPraise() {
        return mICancelPraise;
    }

    /**
     * Must be set before any praise button is tapped, because both click handlers call the
     * callback without a null check.
     */
    public void setmICancelPraise(ICancelPraise mICancelPraise) {
        this.mICancelPraise = mICancelPraise;
    }

    private int count = 5;

    public AdapterMyPraiseList(Context c) {
        mContext = c;
    }

    public List<MyPraiseBean.PraiseProduct> getData() {
        return data;
    }

    /**
     * Only swaps the list reference. The ListView keeps its old rows until notifyDataSetChanged is
     * called.
     */
    public void setData(List<MyPraiseBean.PraiseProduct> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return (data == null ? null : (MyPraiseBean.PraiseProduct) data.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // getView is reached only while getCount is positive, so data is non-null here. The entry
        // itself may be null and is checked further down.
        final MyPraiseBean.PraiseProduct mPraiseProduct = data.get(position);

        ViewHolder vh;

        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_usercenter_my_praise, null);
            vh.tv_praise_product_name = (TextView) convertView
                    .findViewById(R.id.tv_praise_product_name);
            vh.layout_usercenter_margintop_10dp = (RelativeLayout) convertView
                    .findViewById(R.id.layout_usercenter_margintop_10dp);
            vh.layout_usercenter_marginbotton_10dp = (RelativeLayout) convertView
                    .findViewById(R.id.layout_usercenter_marginbotton_10dp);
            vh.tv_praise_product_price = (TextView) convertView
                    .findViewById(R.id.tv_praise_product_price);
            vh.img_praise_product_icon = (ImageView) convertView
                    .findViewById(R.id.img_praise_product_icon);
            vh.btn_cancel_praise = (TextView) convertView
                    .findViewById(R.id.btn_cancel_praise);
            vh.btn_praise = (TextView) convertView.findViewById(R.id.btn_praise);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The first row gets the top spacer and the last row gets the bottom spacer. With one
        // product, position 0 shows both, and with three, position 1 shows neither.
        if (position == 0) {
            vh.layout_usercenter_margintop_10dp.setVisibility(View.VISIBLE);
        } else
            vh.layout_usercenter_margintop_10dp.setVisibility(View.GONE);
        if (position == data.size() - 1) {
            vh.layout_usercenter_marginbotton_10dp.setVisibility(View.VISIBLE);
        } else
            vh.layout_usercenter_marginbotton_10dp.setVisibility(View.GONE);

        if (null != mPraiseProduct) {
            // Exactly one button is visible: btn_cancel_praise when isPraise is false, btn_praise
            // when it is true.
            if (!mPraiseProduct.isPraise) {
                vh.btn_cancel_praise.setVisibility(View.VISIBLE);
                vh.btn_praise.setVisibility(View.GONE);
            } else {
                vh.btn_cancel_praise.setVisibility(View.GONE);
                vh.btn_praise.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().displayImage(mPraiseProduct.imgUrl,
                    vh.img_praise_product_icon,
                    MyApplication.getInstance().getRoundedOption());
            vh.tv_praise_product_name.setText(mPraiseProduct.productName);
            // The price is formatted as it stands, with no division, and prefixed with the yuan
            // sign.
            vh.tv_praise_product_price.setText("¥"
                    + Utils.doubleFormat(mPraiseProduct.price, "###,###,##0.00"));

            // Each listener captures this row's product and position, and is replaced whenever the
            // view is rebound.
            vh.btn_cancel_praise.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mICancelPraise.cancelPraise(mPraiseProduct.memberId,
                            mPraiseProduct.productId, position);
                }
            });
            vh.btn_praise.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mICancelPraise.praise(mPraiseProduct.memberId,
                            mPraiseProduct.productId, position);

                }
            });

        }

        return convertView;
    }

    /**
     * Caches this row's child views in the view's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        RelativeLayout layout_usercenter_margintop_10dp;
        TextView tv_praise_product_name;
        RelativeLayout layout_usercenter_marginbotton_10dp;
        TextView tv_praise_product_price;
        ImageView img_praise_product_icon;
        TextView btn_cancel_praise;
        TextView btn_praise;
    }

}
