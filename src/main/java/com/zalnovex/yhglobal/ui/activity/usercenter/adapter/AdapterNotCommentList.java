/*
 * Lists purchased products that are waiting for a review, each with an image, name, price and a
 * button to start a review. The owner supplies the list through setNotCommentProductList and a
 * callback through setmIStartNewComment. getView binds each row. Tapping the button passes the
 * product's goods id, product id, image URL, name and row position to the callback, with both ids
 * turned into strings.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyNotCommentBean;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterNotCommentList extends BaseAdapter {

    private Context mContext;
    private List<MyNotCommentBean.NotCommentProduct> notCommentProductList;
    private IStartNewComment mIStartNewComment;

    public IStartNewComment getmIStartNewComment() {
        return mIStartNewComment;
    }

    /**
     * Optional: while it is null, taps on the review button are ignored.
     */
    public void setmIStartNewComment(IStartNewComment mIStartNewComment) {
        this.mIStartNewComment = mIStartNewComment;
    }

    public List<MyNotCommentBean.NotCommentProduct> getNotCommentProductList() {
        return notCommentProductList;
    }

    /**
     * Only replaces the reference, so call notifyDataSetChanged afterwards for the list to show
     * the new items.
     */
    public void setNotCommentProductList(
            List<MyNotCommentBean.NotCommentProduct> notCommentProductList) {
        this.notCommentProductList = notCommentProductList;
    }

    public AdapterNotCommentList(Context c) {
        this.mContext = c;
    }

    @Override
    public int getCount() {
        return notCommentProductList == null ? 0 : notCommentProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return notCommentProductList == null ? null : notCommentProductList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // getCount returns 0 for a null list, so this lookup runs only when the list exists. The
        // entry may still be null.
        final MyNotCommentBean.NotCommentProduct mNotCommentProduct = notCommentProductList
                .get(position);

        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_usercenter_not_comments, null);
            vh.btn_to_comment = (Button) convertView
                    .findViewById(R.id.btn_to_comment);
            vh.tv_not_comment_product_name = (TextView) convertView
                    .findViewById(R.id.tv_not_comment_product_name);
            vh.tv_not_comment_product_price = (TextView) convertView
                    .findViewById(R.id.tv_not_comment_product_price);
            vh.img_not_comment_product_icon = (ImageView) convertView
                    .findViewById(R.id.img_not_comment_product_icon);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the recycled row's previous contents and click listener in place.
        if (null != mNotCommentProduct) {
            ImageLoader.getInstance().displayImage(
                    mNotCommentProduct.goodsImgUrl,
                    vh.img_not_comment_product_icon,
                    MyApplication.getInstance().getRoundedOption());
            vh.tv_not_comment_product_name
                    .setText(mNotCommentProduct.goodsName);
            // Prices are divided by 100.0 before formatting, so a goodsPrice of 12345 is passed to
            // Utils.doubleFormat as 123.45. The result gets the yuan sign and a space.
            vh.tv_not_comment_product_price.setText("¥ "
                    + Utils.doubleFormat(mNotCommentProduct.goodsPrice / 100.0,
                    "###,###,##0.00"));
            vh.btn_to_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != mIStartNewComment) {
                        // Prefixing with an empty string turns the ids into strings whatever their
                        // declared type.
                        mIStartNewComment.startNewCommentActivity("" + mNotCommentProduct.goodsId, "" + mNotCommentProduct.productId, mNotCommentProduct.goodsImgUrl, mNotCommentProduct.goodsName, position);
                    }

                }
            });
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the view's tag, so recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView img_not_comment_product_icon;
        TextView tv_not_comment_product_name;
        Button btn_to_comment;
        TextView tv_not_comment_product_price;
    }
}
