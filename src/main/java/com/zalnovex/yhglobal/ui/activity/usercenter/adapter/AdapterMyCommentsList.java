/*
 * Binds each product in a list of MyCommentsBean.CommentsProduct to one list row, showing the
 * product's icon, name and price and up to two of its comments. The owner hands in the product
 * list, the count of items not yet reviewed and an ISendReplyComment callback through setters.
 * getView reads all three when it binds a row, and the click listeners read the count and callback
 * again when tapped. A comment block shows either the comment alone with its own thumbnails, or
 * the comment together with the one it replies to and that comment's thumbnails. Each thumbnail
 * opens ImageViewPagerActivity at the tapped index.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhglobal.ui.activity.usercenter.AllCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.ImageViewPagerActivity;
import com.zalnovex.yhglobal.ui.common.RoundImageView;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * None of the setters refresh the list, so after changing the data, the count or the callback the
 * owner has to call notifyDataSetChanged for rows to be bound again. Rows are recycled, so getView
 * resets every visibility and badge it depends on before filling a row; otherwise a row would keep
 * images or badges from the product it showed before.
 */
public class AdapterMyCommentsList extends BaseAdapter {

    /**
     * Context used to inflate rows, start ImageViewPagerActivity and AllCommentsActivity, show the
     * toast and read the screen width for thumbnail sizing. None of the intents here add
     * FLAG_ACTIVITY_NEW_TASK, so startActivity expects this to be an Activity context.
     */
    private Context                              mContext;
    /**
     * Products to show, one per row, held by reference as given to the setter. The list may be
     * null, which getCount and getItem treat as empty; changes the owner makes to the same list
     * show up on the next bind.
     */
    private List<MyCommentsBean.CommentsProduct> mCommentsProductData;
    /**
     * Receiver for the two actions this adapter hands off: opening the not-yet-reviewed screen and
     * starting a reply to a comment. It may stay null; every call site checks it first, so taps
     * then do nothing.
     */
    private ISendReplyComment mISendReplyComment;
    /**
     * Count of purchased items not yet reviewed, set from outside and 0 until then. At 0 the
     * banner on the first row stays hidden and its button only shows a toast; any positive value
     * shows the banner and lets the button call startNotCommentsActivity.
     */
    private long notCommentsNumber = 0;

    /**
     * Only stores the context; the data list starts null, so getCount returns 0 until
     * setmCommentsProductData is called.
     */
    public AdapterMyCommentsList(Context c) {
        this.mContext = c;
    }

    public long getNotCommentsNumber() {
        return notCommentsNumber;
    }

    /**
     * The banner's text and visibility pick up a new value on the next bind only. The button
     * listener reads the field on each tap, though, so its behaviour follows a new value at once.
     */
    public void setNotCommentsNumber(long notCommentsNumber) {
        this.notCommentsNumber = notCommentsNumber;
    }

    public ISendReplyComment getmISendReplyComment() {
        return mISendReplyComment;
    }

    /**
     * The callback is read when a row is tapped, not when it is bound, so a callback set after the
     * list is drawn still receives taps from rows already on screen.
     */
    public void setmISendReplyComment(ISendReplyComment mISendReplyComment) {
        this.mISendReplyComment = mISendReplyComment;
    }

    public List<MyCommentsBean.CommentsProduct> getmCommentsProductData() {
        return mCommentsProductData;
    }

    /**
     * Replaces the list reference without redrawing; follow with notifyDataSetChanged. Passing
     * null or an empty list gives an adapter with no rows.
     */
    public void setmCommentsProductData(List<MyCommentsBean.CommentsProduct> mCommentsProductData) {
        this.mCommentsProductData = mCommentsProductData;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0; otherwise the row count equals the list size.
        // Positions the list view passes to getView are therefore always valid indexes.
        return mCommentsProductData != null && mCommentsProductData.size() > 0 ? mCommentsProductData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. For a non-empty list the index goes straight to
        // List.get, so a position outside 0 to size-1 throws IndexOutOfBoundsException.
        return mCommentsProductData == null || mCommentsProductData.size() == 0 ? null : mCommentsProductData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order and are not tied to a product.
        // hasStableIds is not overridden, and BaseAdapter reports false by default.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates the layout and caches each child view in a ViewHolder stored as the
        // view's tag, so later binds skip findViewById. A recycled convertView is expected to
        // carry that tag from an earlier pass through this branch.
        if (convertView == null) {
            holder = new ViewHolder();
            // No parent is passed to inflate, so the layout_ attributes of the layout's root are
            // not applied. The list view gives the row default layout params when it adds it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_usercenter_my_comments, null);
            holder.btn_all_comments = (TextView) convertView.findViewById(R.id.btn_all_comments);
            holder.layout_usercenter_my_comments_list = (LinearLayout) convertView.findViewById(R.id.layout_usercenter_my_comments_list);
            holder.tv_comments_product_name = (TextView) convertView.findViewById(R.id.tv_comments_product_name);
            holder.tv_comments_product_price = (TextView) convertView.findViewById(R.id.tv_comments_product_price);
            holder.img_comments_product_icon = (ImageView) convertView.findViewById(R.id.img_comments_product_icon);
            holder.layout_usercenter_my_comment_item = (RelativeLayout) convertView.findViewById(R.id.layout_usercenter_my_comment_item);
            holder.layout_first_comments = (RelativeLayout) convertView.findViewById(R.id.layout_first_comments);
            holder.layout_second_comments = (RelativeLayout) convertView.findViewById(R.id.layout_second_comments);


            holder.layout_usercenter_my_comment_top = (RelativeLayout) convertView.findViewById(R.id.layout_usercenter_my_comment_top);
            holder.btn_to_comment = (Button) convertView.findViewById(R.id.btn_to_comment);
            holder.textview_not_comment_num = (TextView) convertView.findViewById(R.id.textview_not_comment_num);

            holder.first_my_comments_avatar = (RoundImageView) convertView.findViewById(R.id.first_my_comments_avatar);
            holder.first_iv_recomments_images01 = (ImageView) convertView.findViewById(R.id.first_iv_recomments_images01);
            holder.first_iv_recomments_images02 = (ImageView) convertView.findViewById(R.id.first_iv_recomments_images02);
            holder.first_iv_recomments_images03 = (ImageView) convertView.findViewById(R.id.first_iv_recomments_images03);
            holder.first_iv_recomments_images04 = (ImageView) convertView.findViewById(R.id.first_iv_recomments_images04);
            holder.first_iv_recomments_images05 = (ImageView) convertView.findViewById(R.id.first_iv_recomments_images05);
            holder.first_iv_recomments_images06 = (ImageView) convertView.findViewById(R.id.first_iv_recomments_images06);

            holder.first_iv_comments_images01 = (ImageView) convertView.findViewById(R.id.first_iv_comments_images01);
            holder.first_iv_comments_images02 = (ImageView) convertView.findViewById(R.id.first_iv_comments_images02);
            holder.first_iv_comments_images03 = (ImageView) convertView.findViewById(R.id.first_iv_comments_images03);
            holder.first_iv_comments_images04 = (ImageView) convertView.findViewById(R.id.first_iv_comments_images04);
            holder.first_iv_comments_images05 = (ImageView) convertView.findViewById(R.id.first_iv_comments_images05);
            holder.first_iv_comments_images06 = (ImageView) convertView.findViewById(R.id.first_iv_comments_images06);

            holder.first_my_comments_username = (TextView) convertView.findViewById(R.id.first_my_comments_username);
            holder.first_my_recomments_username = (TextView) convertView.findViewById(R.id.first_my_recomments_username);
            holder.first_my_recomments_userstate = (TextView) convertView.findViewById(R.id.first_my_recomments_userstate);
            holder.first_my_comments_content = (TextView) convertView.findViewById(R.id.first_my_comments_content);
            holder.first_my_recomments_content = (TextView) convertView.findViewById(R.id.first_my_recomments_content);
            holder.first_my_comments_time = (TextView) convertView.findViewById(R.id.first_my_comments_time);
            holder.first_my_recomments_time = (TextView) convertView.findViewById(R.id.first_my_recomments_time);
            holder.first_layout_my_recomment = (RelativeLayout) convertView.findViewById(R.id.first_layout_my_recomment);
            holder.first_img_my_recomments_user_state = (ImageView) convertView.findViewById(R.id.first_img_my_recomments_user_state);
            holder.first_img_my_comments_user_state = (ImageView) convertView.findViewById(R.id.first_img_my_comments_user_state);
            holder.first_layout_comments_images_top = (LinearLayout) convertView.findViewById(R.id.first_layout_comments_images_top);
            holder.first_layout_comments_images_bottom = (LinearLayout) convertView.findViewById(R.id.first_layout_comments_images_bottom);
            holder.first_layout_recomments_images_top = (LinearLayout) convertView.findViewById(R.id.first_layout_recomments_images_top);
            holder.first_layout_recomments_images_bottom = (LinearLayout) convertView.findViewById(R.id.first_layout_recomments_images_bottom);

            holder.second_my_comments_avatar = (RoundImageView) convertView.findViewById(R.id.second_my_comments_avatar);
            holder.second_iv_recomments_images01 = (ImageView) convertView.findViewById(R.id.second_iv_recomments_images01);
            holder.second_iv_recomments_images02 = (ImageView) convertView.findViewById(R.id.second_iv_recomments_images02);
            holder.second_iv_recomments_images03 = (ImageView) convertView.findViewById(R.id.second_iv_recomments_images03);
            holder.second_iv_recomments_images04 = (ImageView) convertView.findViewById(R.id.second_iv_recomments_images04);
            holder.second_iv_recomments_images05 = (ImageView) convertView.findViewById(R.id.second_iv_recomments_images05);
            holder.second_iv_recomments_images06 = (ImageView) convertView.findViewById(R.id.second_iv_recomments_images06);

            holder.second_iv_comments_images01 = (ImageView) convertView.findViewById(R.id.second_iv_comments_images01);
            holder.second_iv_comments_images02 = (ImageView) convertView.findViewById(R.id.second_iv_comments_images02);
            holder.second_iv_comments_images03 = (ImageView) convertView.findViewById(R.id.second_iv_comments_images03);
            holder.second_iv_comments_images04 = (ImageView) convertView.findViewById(R.id.second_iv_comments_images04);
            holder.second_iv_comments_images05 = (ImageView) convertView.findViewById(R.id.second_iv_comments_images05);
            holder.second_iv_comments_images06 = (ImageView) convertView.findViewById(R.id.second_iv_comments_images06);

            holder.second_my_comments_username = (TextView) convertView.findViewById(R.id.second_my_comments_username);
            holder.second_my_recomments_username = (TextView) convertView.findViewById(R.id.second_my_recomments_username);
            holder.second_my_recomments_userstate = (TextView) convertView.findViewById(R.id.second_my_recomments_userstate);
            holder.second_my_comments_content = (TextView) convertView.findViewById(R.id.second_my_comments_content);
            holder.second_my_recomments_content = (TextView) convertView.findViewById(R.id.second_my_recomments_content);
            holder.second_my_comments_time = (TextView) convertView.findViewById(R.id.second_my_comments_time);
            holder.second_my_recomments_time = (TextView) convertView.findViewById(R.id.second_my_recomments_time);
            holder.second_layout_my_recomment = (RelativeLayout) convertView.findViewById(R.id.second_layout_my_recomment);
            holder.second_img_my_recomments_user_state = (ImageView) convertView.findViewById(R.id.second_img_my_recomments_user_state);
            holder.second_img_my_comments_user_state = (ImageView) convertView.findViewById(R.id.second_img_my_comments_user_state);
            holder.second_layout_comments_images_top = (LinearLayout) convertView.findViewById(R.id.second_layout_comments_images_top);
            holder.second_layout_comments_images_bottom = (LinearLayout) convertView.findViewById(R.id.second_layout_comments_images_bottom);
            holder.second_layout_recomments_images_top = (LinearLayout) convertView.findViewById(R.id.second_layout_recomments_images_top);
            holder.second_layout_recomments_images_bottom = (LinearLayout) convertView.findViewById(R.id.second_layout_recomments_images_bottom);
            // Tagging the row with its holder lets the branch below fetch the same views when the
            // row is reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The banner belongs to the first row only, and only while something is left to review.
        // Example: with a count of 3 it shows on row 0 and is hidden on rows 1 and up; with a
        // count of 0 it is hidden on row 0 as well.
        if (position == 0 && notCommentsNumber > 0) {
            holder.layout_usercenter_my_comment_top.setVisibility(View.VISIBLE);
        } else {
            holder.layout_usercenter_my_comment_top.setVisibility(View.GONE);
        }

        // The text is rebuilt on every bind, even where the banner is hidden. The count goes
        // inside a coloured font tag with a line break after the first sentence, and Html.fromHtml
        // turns that markup into styled text for the TextView.
        holder.textview_not_comment_num.setText(Html.fromHtml("你有<font color=#f34568 size=5>" + notCommentsNumber + "</font>个购买过的商品未晒单，<br>快点分享一下你的使用感受吧！"));

        // The listener reads notCommentsNumber and mISendReplyComment when tapped, not when bound.
        // With a positive count it calls the callback, or does nothing if none is set; with 0 it
        // only shows the order_not_show toast.
        holder.btn_to_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到未评价的页面
                if (notCommentsNumber > 0) {
                    if (mISendReplyComment != null) {
                        mISendReplyComment.startNotCommentsActivity();
                    }
                } else {
                    Toast.makeText(mContext, R.string.order_not_show, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Guard on this row's own data: when the list is null or not longer than position, the
        // whole item area is hidden and only the banner handling above applies.
        if (mCommentsProductData != null && mCommentsProductData.size() > position) {
            holder.layout_usercenter_my_comment_item.setVisibility(View.VISIBLE);
            // Held final so the listeners created below (the reply taps and the all-comments
            // button) use the product this bind saw.
            final MyCommentsBean.CommentsProduct mCommentsProduct = mCommentsProductData.get(position);
            if (mCommentsProduct != null) {
                // The product image uses the application's general display options; avatars below
                // use getCommentsOption instead.
                ImageLoader.getInstance().displayImage(mCommentsProduct.goodsImgUrl, holder.img_comments_product_icon, MyApplication.getInstance().getOption());
                // Appending an empty string turns a null name into the text "null" rather than
                // passing null to setText.
                holder.tv_comments_product_name.setText(mCommentsProduct.goodsName + "");
                // goodsPrice is divided by 100.0 before formatting, so the field holds hundredths
                // of the shown amount. The pattern groups thousands and keeps two decimals: 123456
                // gives 1234.56 and shows as "￥ 1,234.56", while 5 shows as "￥ 0.05".
                holder.tv_comments_product_price.setText("￥ " + Utils.doubleFormat(mCommentsProduct.goodsPrice / 100.0, "###,###,##0.00"));

                // Both comment blocks start hidden on every bind. A recycled row that showed two
                // comments then shows one or none when this product has fewer.
                holder.layout_first_comments.setVisibility(View.GONE);
                holder.layout_second_comments.setVisibility(View.GONE);

                // With at least one comment, the list area and the first block are shown. Only
                // index 0, and index 1 when the list has exactly two entries, are drawn in this
                // row; any further comments are not.
                if (mCommentsProduct.commentList != null && mCommentsProduct.commentList.size() > 0) {
                    holder.layout_usercenter_my_comments_list.setVisibility(View.VISIBLE);
                    holder.layout_first_comments.setVisibility(View.VISIBLE);
                    // The first comment is taken from index 0 and held final for the reply
                    // listener.
                    final MyCommentsBean.Comment mFirstComment = mCommentsProduct.commentList.get(0);
                    // Tapping the first block asks the callback to start a reply, passing this
                    // comment's id, the product's id and the commenter's nickname.
                    holder.layout_first_comments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mISendReplyComment != null) {
                                mISendReplyComment.sendReplyComments(mFirstComment.commentId, mCommentsProduct.goodsId, mFirstComment.nickName);
                            }
                        }
                    });
                    // The rest of the block is filled only when the first entry is non-null; for a
                    // null entry the block keeps whatever its views showed before.
                    if (mFirstComment != null) {

                        // A comment with replyFor set is shown as a reply: the commenter's avatar,
                        // name, text and time on top and the answered comment in
                        // first_layout_my_recomment. Both badges are hidden first and set again
                        // from the flags below, so badges left from a recycled row do not survive.
                        if (mFirstComment.replyFor != null) {
                            holder.first_img_my_comments_user_state.setVisibility(View.GONE);
                            holder.first_img_my_recomments_user_state.setVisibility(View.GONE);
                            holder.first_layout_my_recomment.setVisibility(View.VISIBLE);
                            // The avatar uses the comment-specific display options from
                            // MyApplication, unlike the thumbnails.
                            ImageLoader.getInstance().displayImage(mFirstComment.profileImgUrl, holder.first_my_comments_avatar, MyApplication.getInstance().getCommentsOption());
                            holder.first_my_comments_username.setText(mFirstComment.nickName);
                            holder.first_my_comments_content.setText(mFirstComment.comment);
                            // The nickname of the answered comment is followed by a full-width
                            // colon so its text reads as a quote.
                            holder.first_my_recomments_username.setText(mFirstComment.replyFor.nickName + "：");
                            holder.first_my_recomments_content.setText(mFirstComment.replyFor.comment);
                            // Both times go through DateUtils.fromToday: one for this comment, one
                            // for the answered comment.
                            holder.first_my_comments_time.setText(DateUtils.fromToday(mFirstComment.commentTime));
                            holder.first_my_recomments_time.setText(DateUtils.fromToday(mFirstComment.replyFor.commentTime));
                            // The answered comment's badge follows its hasOrder flag here; the
                            // customerService check below can still force it visible.
                            if (mFirstComment.replyFor.hasOrder) {
                                holder.first_img_my_recomments_user_state.setVisibility(View.VISIBLE);
                            } else {
                                holder.first_img_my_recomments_user_state.setVisibility(View.GONE);
                            }
                            // The commenter's own badge follows hasOrder here and is settled again
                            // after this branch by the commenter's customerService flag.
                            if (mFirstComment.hasOrder) {
                                holder.first_img_my_comments_user_state.setVisibility(View.VISIBLE);
                            } else {
                                holder.first_img_my_comments_user_state.setVisibility(View.GONE);
                            }
                            // customerService overrides hasOrder for the answered comment: it
                            // forces the badge visible with the customer icon. Otherwise only the
                            // icon changes to the user-state drawable and the visibility from
                            // hasOrder stays. Example: hasOrder false and customerService true
                            // give a visible customer icon; hasOrder true and customerService
                            // false give a visible user-state icon.
                            if (mFirstComment.replyFor.customerService) {
                                holder.first_img_my_recomments_user_state.setVisibility(View.VISIBLE);
                                holder.first_img_my_recomments_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_customer_icon);
                            } else {
                                holder.first_img_my_recomments_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_user_state_icon);
                            }
                            // All four image rows are hidden before the answered comment's images
                            // are laid out. In this branch only the images of replyFor are shown,
                            // never the commenter's own images.
                            holder.first_layout_comments_images_top.setVisibility(View.GONE);
                            holder.first_layout_comments_images_bottom.setVisibility(View.GONE);
                            holder.first_layout_recomments_images_top.setVisibility(View.GONE);
                            holder.first_layout_recomments_images_bottom.setVisibility(View.GONE);
                            // recomments top img
                            if (mFirstComment.replyFor.imgUrlList != null && mFirstComment.replyFor.imgUrlList.size() > 0) {
                                // The top row shows for any image and the bottom row only for more
                                // than three. Example: 3 URLs show the top row alone, 4 URLs show
                                // both rows.
                                holder.first_layout_recomments_images_top.setVisibility(View.VISIBLE);
                                if (mFirstComment.replyFor.imgUrlList.size() > 3) {
                                    holder.first_layout_recomments_images_bottom.setVisibility(View.VISIBLE);
                                }
                                // One intent is shared by every thumbnail listener of this block.
                                // It carries the HD URL list under imgIdArray, while the
                                // thumbnails load from imgUrlList. Each listener writes its own
                                // index under position just before starting the pager, so the
                                // tapped slot decides the extra.
                                final Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("imgIdArray", mFirstComment.replyFor.imgUrlHDList);
                                intent.putExtras(bundle);
                                // Index i picks the slot. Case 0 loads slot 01 and hides slots 02
                                // to 06, then each later index shows and loads its own slot again.
                                // With 2 URLs, slots 01 and 02 are filled and 03 to 06 stay
                                // hidden. Indexes from 6 on match no case, so at most six
                                // thumbnails appear.
                                for (int i = 0; i < mFirstComment.replyFor.imgUrlList.size(); i++) {
                                    switch (i) {
                                        case 0:
                                            ImageLoader.getInstance().displayImage(mFirstComment.replyFor.imgUrlList.get(i), holder.first_iv_recomments_images01, MyApplication.getInstance().getOption());
                                            holder.first_iv_recomments_images01.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The index sent matches the tapped slot, so the
                                                    // pager gets the position of this thumbnail within
                                                    // the HD list.
                                                    intent.putExtra("position", 0);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            holder.first_iv_recomments_images02.setVisibility(View.GONE);
                                            holder.first_iv_recomments_images03.setVisibility(View.GONE);
                                            holder.first_iv_recomments_images04.setVisibility(View.GONE);
                                            holder.first_iv_recomments_images05.setVisibility(View.GONE);
                                            holder.first_iv_recomments_images06.setVisibility(View.GONE);
                                            break;
                                        case 1:
                                            holder.first_iv_recomments_images02.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(mFirstComment.replyFor.imgUrlList.get(i), holder.first_iv_recomments_images02, MyApplication.getInstance().getOption());
                                            holder.first_iv_recomments_images02.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    intent.putExtra("position", 1);
                                                    mContext.startActivity(intent);
                                                }
                                            });

                                            break;
                                        case 2:
                                            holder.first_iv_recomments_images03.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(mFirstComment.replyFor.imgUrlList.get(i), holder.first_iv_recomments_images03, MyApplication.getInstance().getOption());
                                            holder.first_iv_recomments_images03.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    intent.putExtra("position", 2);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            break;
                                        case 3:
                                            holder.first_iv_recomments_images04.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(mFirstComment.replyFor.imgUrlList.get(i), holder.first_iv_recomments_images04, MyApplication.getInstance().getOption());
                                            holder.first_iv_recomments_images04.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    intent.putExtra("position", 3);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            break;
                                        case 4:
                                            holder.first_iv_recomments_images05.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(mFirstComment.replyFor.imgUrlList.get(i), holder.first_iv_recomments_images05, MyApplication.getInstance().getOption());
                                            holder.first_iv_recomments_images05.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    intent.putExtra("position", 4);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            break;
                                        case 5:
                                            holder.first_iv_recomments_images06.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(mFirstComment.replyFor.imgUrlList.get(i), holder.first_iv_recomments_images06, MyApplication.getInstance().getOption());
                                            holder.first_iv_recomments_images06.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    intent.putExtra("position", 5);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            break;
                                    }
                                }
                                // Every slot is resized, hidden ones included, so each is a square
                                // one fifth of the screen width whichever slots this bind uses.
                                setRecommentsImageHeight(holder.first_iv_recomments_images01);
                                setRecommentsImageHeight(holder.first_iv_recomments_images02);
                                setRecommentsImageHeight(holder.first_iv_recomments_images03);
                                setRecommentsImageHeight(holder.first_iv_recomments_images04);
                                setRecommentsImageHeight(holder.first_iv_recomments_images05);
                                setRecommentsImageHeight(holder.first_iv_recomments_images06);
                            }
                        } else {
                            // A plain comment with no replyFor: hide this comment's image rows,
                            // its badge and the reply area, then fill the commenter's avatar,
                            // name, text and time.
                            holder.first_layout_comments_images_top.setVisibility(View.GONE);
                            holder.first_layout_comments_images_bottom.setVisibility(View.GONE);
                            holder.first_img_my_comments_user_state.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(mFirstComment.profileImgUrl, holder.first_my_comments_avatar, MyApplication.getInstance().getCommentsOption());
                            holder.first_my_comments_username.setText(mFirstComment.nickName);
                            holder.first_my_comments_content.setText(mFirstComment.comment);
                            holder.first_layout_my_recomment.setVisibility(View.GONE);
                            holder.first_my_comments_time.setText(DateUtils.fromToday(mFirstComment.commentTime));
                            // The badge shows for commenters with an order; the customerService
                            // check after this branch can still force it visible.
                            if (mFirstComment.hasOrder) {
                                holder.first_img_my_comments_user_state.setVisibility(View.VISIBLE);
                            } else {
                                holder.first_img_my_comments_user_state.setVisibility(View.GONE);
                            }

                            // comments top img
                            if (mFirstComment.imgUrlList != null && mFirstComment.imgUrlList.size() > 0) {
                                // Same two-row rule as for the answered comment: the top row for 1
                                // to 3 images, both rows for 4 to 6.
                                holder.first_layout_comments_images_top.setVisibility(View.VISIBLE);
                                if (mFirstComment.imgUrlList.size() > 3) {
                                    holder.first_layout_comments_images_bottom.setVisibility(View.VISIBLE);
                                }
                                // Pager intent for this comment's own images, with the HD URLs
                                // under imgIdArray. Each thumbnail sets position to its own index
                                // when tapped.
                                final Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("imgIdArray", mFirstComment.imgUrlHDList);
                                intent.putExtras(bundle);
                                // Same slot selection as above, but on the first_iv_comments
                                // views: case 0 hides slots 02 to 06 and later indexes show their
                                // own slot again, up to six.
                                for (int i = 0; i < mFirstComment.imgUrlList.size(); i++) {
                                    switch (i) {
                                        case 0:
                                            ImageLoader.getInstance().displayImage(mFirstComment.imgUrlList.get(i), holder.first_iv_comments_images01, MyApplication.getInstance().getOption());
                                            holder.first_iv_comments_images01.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    intent.putExtra("position", 0);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            holder.first_iv_comments_images02.setVisibility(View.GONE);
                                            holder.first_iv_comments_images03.setVisibility(View.GONE);
                                            holder.first_iv_comments_images04.setVisibility(View.GONE);
                                            holder.first_iv_comments_images05.setVisibility(View.GONE);
                                            holder.first_iv_comments_images06.setVisibility(View.GONE);
                                            break;
                                        case 1:
                                            holder.first_iv_comments_images02.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(mFirstComment.imgUrlList.get(i), holder.first_iv_comments_images02, MyApplication.getInstance().getOption());
                                            holder.first_iv_comments_images02.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    intent.putExtra("position", 1);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            break;
                                        case 2:
                                            holder.first_iv_comments_images03.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(mFirstComment.imgUrlList.get(i), holder.first_iv_comments_images03, MyApplication.getInstance().getOption());
                                            holder.first_iv_comments_images03.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    intent.putExtra("position", 2);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            break;
                                        case 3:
                                            holder.first_iv_comments_images04.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(mFirstComment.imgUrlList.get(i), holder.first_iv_comments_images04, MyApplication.getInstance().getOption());
                                            holder.first_iv_comments_images04.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    intent.putExtra("position", 3);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            break;
                                        case 4:
                                            holder.first_iv_comments_images05.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(mFirstComment.imgUrlList.get(i), holder.first_iv_comments_images05, MyApplication.getInstance().getOption());
                                            holder.first_iv_comments_images05.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    intent.putExtra("position", 4);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            break;
                                        case 5:
                                            holder.first_iv_comments_images06.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(mFirstComment.imgUrlList.get(i), holder.first_iv_comments_images06, MyApplication.getInstance().getOption());
                                            holder.first_iv_comments_images06.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    intent.putExtra("position", 5);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                            break;
                                    }
                                }
                                // A comment's own thumbnails use setCommentsImageHeight, a larger
                                // square (screen width / 4.5) than the answered comment's
                                // thumbnails at width / 5.
                                setCommentsImageHeight(holder.first_iv_comments_images01);
                                setCommentsImageHeight(holder.first_iv_comments_images02);
                                setCommentsImageHeight(holder.first_iv_comments_images03);
                                setCommentsImageHeight(holder.first_iv_comments_images04);
                                setCommentsImageHeight(holder.first_iv_comments_images05);
                                setCommentsImageHeight(holder.first_iv_comments_images06);
                            }

                        }
                        // This covers both branches: a customer-service comment always ends with a
                        // visible badge carrying the customer icon, whatever hasOrder said.
                        // Otherwise the icon becomes the user-state drawable and the visibility
                        // from hasOrder stays. isShown is also false when an ancestor is hidden or
                        // the row is not attached yet, and setting VISIBLE again on an already
                        // visible view changes nothing.
                        if (mFirstComment.customerService) {
                            if (!holder.first_img_my_comments_user_state.isShown()) {
                                holder.first_img_my_comments_user_state.setVisibility(View.VISIBLE);
                            }
                            holder.first_img_my_comments_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_customer_icon);
                        } else {
                            holder.first_img_my_comments_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_user_state_icon);
                        }
                    }

                    // The second block is shown only when the list has exactly two entries. With
                    // one entry, or with three or more, it stays hidden from the reset at the top
                    // of the row.
                    if (mCommentsProduct.commentList.size() == 2) {
                        holder.layout_second_comments.setVisibility(View.VISIBLE);
                        // The second comment is taken from index 1 and held final for its reply
                        // listener.
                        final MyCommentsBean.Comment mSecondComment = mCommentsProduct.commentList.get(1);
                        // Tapping the second block starts a reply to the second comment, with its
                        // id and nickname and the same product id.
                        holder.layout_second_comments.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mISendReplyComment != null) {
                                    mISendReplyComment.sendReplyComments(mSecondComment.commentId, mCommentsProduct.goodsId, mSecondComment.nickName);
                                }
                            }
                        });
                        // The second block repeats the first block's logic on the second_ views:
                        // the reply layout with the answered comment's images when replyFor is
                        // set, otherwise the plain comment with its own images.
                        if (mSecondComment != null) {
                            if (mSecondComment.replyFor != null) {
                                // Both badges are hidden before the flags set them again, so a
                                // recycled row keeps none.
                                holder.second_img_my_comments_user_state.setVisibility(View.GONE);
                                holder.second_img_my_recomments_user_state.setVisibility(View.GONE);
                                holder.second_layout_my_recomment.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(mSecondComment.profileImgUrl, holder.second_my_comments_avatar, MyApplication.getInstance().getCommentsOption());
                                holder.second_my_comments_username.setText(mSecondComment.nickName);
                                holder.second_my_comments_content.setText(mSecondComment.comment);
                                holder.second_my_recomments_username.setText(mSecondComment.replyFor.nickName + "：");
                                holder.second_my_recomments_content.setText(mSecondComment.replyFor.comment);
                                holder.second_my_comments_time.setText(DateUtils.fromToday(mSecondComment.commentTime));
                                holder.second_my_recomments_time.setText(DateUtils.fromToday(mSecondComment.replyFor.commentTime));
                                // The answered comment's badge follows hasOrder; the
                                // customerService check below may override it.
                                if (mSecondComment.replyFor.hasOrder) {
                                    holder.second_img_my_recomments_user_state.setVisibility(View.VISIBLE);
                                } else {
                                    holder.second_img_my_recomments_user_state.setVisibility(View.GONE);
                                }

                                if (mSecondComment.hasOrder) {
                                    holder.second_img_my_comments_user_state.setVisibility(View.VISIBLE);
                                } else {
                                    holder.second_img_my_comments_user_state.setVisibility(View.GONE);
                                }

                                // As in the first block, customerService forces the answered
                                // comment's badge visible with the customer icon; otherwise only
                                // the icon is swapped.
                                if (mSecondComment.replyFor.customerService) {
                                    holder.second_img_my_recomments_user_state.setVisibility(View.VISIBLE);
                                    holder.second_img_my_recomments_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_customer_icon);
                                } else {
                                    holder.second_img_my_recomments_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_user_state_icon);
                                }

                                // Reset all four image rows of the second block before the
                                // answered comment's images are shown.
                                holder.second_layout_comments_images_top.setVisibility(View.GONE);
                                holder.second_layout_comments_images_bottom.setVisibility(View.GONE);
                                holder.second_layout_recomments_images_top.setVisibility(View.GONE);
                                holder.second_layout_recomments_images_bottom.setVisibility(View.GONE);
                                // The top row shows for any image and the bottom row for more than
                                // three, e.g. 5 URLs show both rows.
                                if (mSecondComment.replyFor.imgUrlList != null && mSecondComment.replyFor.imgUrlList.size() > 0) {
                                    holder.second_layout_recomments_images_top.setVisibility(View.VISIBLE);
                                    if (mSecondComment.replyFor.imgUrlList.size() > 3) {
                                        holder.second_layout_recomments_images_bottom.setVisibility(View.VISIBLE);
                                    }
                                    // Shared pager intent for this block's answered-comment
                                    // thumbnails, with the HD list under imgIdArray and the tapped
                                    // index written under position on each click.
                                    final Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("imgIdArray", mSecondComment.replyFor.imgUrlHDList);
                                    intent.putExtras(bundle);
                                    for (int i = 0; i < mSecondComment.replyFor.imgUrlList.size(); i++) {
                                        switch (i) {
                                            // Here case 0 hides slots 02 to 06 before loading slot
                                            // 01, while the first block hides them after. The
                                            // result is the same, because later cases show their
                                            // own slots again.
                                            case 0:
                                                holder.second_iv_recomments_images02.setVisibility(View.GONE);
                                                holder.second_iv_recomments_images03.setVisibility(View.GONE);
                                                holder.second_iv_recomments_images04.setVisibility(View.GONE);
                                                holder.second_iv_recomments_images05.setVisibility(View.GONE);
                                                holder.second_iv_recomments_images06.setVisibility(View.GONE);
                                                ImageLoader.getInstance().displayImage(mSecondComment.replyFor.imgUrlList.get(i), holder.second_iv_recomments_images01, MyApplication.getInstance().getOption());
                                                holder.second_iv_recomments_images01.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 0);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                break;
                                            case 1:
                                                holder.second_iv_recomments_images02.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(mSecondComment.replyFor.imgUrlList.get(i), holder.second_iv_recomments_images02, MyApplication.getInstance().getOption());
                                                holder.second_iv_recomments_images02.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 1);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                break;
                                            case 2:
                                                holder.second_iv_recomments_images03.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(mSecondComment.replyFor.imgUrlList.get(i), holder.second_iv_recomments_images03, MyApplication.getInstance().getOption());
                                                holder.second_iv_recomments_images03.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 2);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                break;
                                            case 3:
                                                holder.second_iv_recomments_images04.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(mSecondComment.replyFor.imgUrlList.get(i), holder.second_iv_recomments_images04, MyApplication.getInstance().getOption());
                                                holder.second_iv_recomments_images04.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 3);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                break;
                                            case 4:
                                                holder.second_iv_recomments_images05.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(mSecondComment.replyFor.imgUrlList.get(i), holder.second_iv_recomments_images05, MyApplication.getInstance().getOption());
                                                holder.second_iv_recomments_images05.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 4);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                break;
                                            case 5:
                                                holder.second_iv_recomments_images06.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(mSecondComment.replyFor.imgUrlList.get(i), holder.second_iv_recomments_images06, MyApplication.getInstance().getOption());
                                                holder.second_iv_recomments_images06.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 5);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                break;
                                        }
                                    }
                                    // Square sizing at one fifth of the screen width for every
                                    // slot of the second block's answered-comment thumbnails.
                                    setRecommentsImageHeight(holder.second_iv_recomments_images01);
                                    setRecommentsImageHeight(holder.second_iv_recomments_images02);
                                    setRecommentsImageHeight(holder.second_iv_recomments_images03);
                                    setRecommentsImageHeight(holder.second_iv_recomments_images04);
                                    setRecommentsImageHeight(holder.second_iv_recomments_images05);
                                    setRecommentsImageHeight(holder.second_iv_recomments_images06);
                                }
                            } else {
                                // Plain second comment without replyFor: reset its image rows,
                                // badge and reply area, then fill avatar, name, text and time.
                                holder.second_layout_comments_images_top.setVisibility(View.GONE);
                                holder.second_layout_comments_images_bottom.setVisibility(View.GONE);
                                holder.second_img_my_comments_user_state.setVisibility(View.GONE);
                                ImageLoader.getInstance().displayImage(mSecondComment.profileImgUrl, holder.second_my_comments_avatar, MyApplication.getInstance().getCommentsOption());
                                holder.second_my_comments_username.setText(mSecondComment.nickName);
                                holder.second_my_comments_content.setText(mSecondComment.comment);
                                holder.second_layout_my_recomment.setVisibility(View.GONE);
                                holder.second_my_comments_time.setText(DateUtils.fromToday(mSecondComment.commentTime));

                                // The badge shows when the commenter has an order and may be
                                // forced visible by customerService below.
                                if (mSecondComment.hasOrder) {
                                    holder.second_img_my_comments_user_state.setVisibility(View.VISIBLE);
                                } else {
                                    holder.second_img_my_comments_user_state.setVisibility(View.GONE);
                                }

                                // The top row shows for any image and the bottom row only when
                                // there are more than three.
                                if (mSecondComment.imgUrlList != null && mSecondComment.imgUrlList.size() > 0) {
                                    holder.second_layout_comments_images_top.setVisibility(View.VISIBLE);
                                    if (mSecondComment.imgUrlList.size() > 3) {
                                        holder.second_layout_comments_images_bottom.setVisibility(View.VISIBLE);
                                    }
                                    // Pager intent for the second comment's own images; each
                                    // thumbnail writes its index under position before starting
                                    // it.
                                    final Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("imgIdArray", mSecondComment.imgUrlHDList);
                                    intent.putExtras(bundle);
                                    // Slot selection by index as in the other blocks, at most six,
                                    // with case 0 hiding slots 02 to 06 first.
                                    for (int i = 0; i < mSecondComment.imgUrlList.size(); i++) {
                                        switch (i) {
                                            case 0:
                                                ImageLoader.getInstance().displayImage(mSecondComment.imgUrlList.get(i), holder.second_iv_comments_images01, MyApplication.getInstance().getOption());
                                                holder.second_iv_comments_images01.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 0);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                holder.second_iv_comments_images02.setVisibility(View.GONE);
                                                holder.second_iv_comments_images03.setVisibility(View.GONE);
                                                holder.second_iv_comments_images04.setVisibility(View.GONE);
                                                holder.second_iv_comments_images05.setVisibility(View.GONE);
                                                holder.second_iv_comments_images06.setVisibility(View.GONE);
                                                break;
                                            case 1:
                                                holder.second_iv_comments_images02.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(mSecondComment.imgUrlList.get(i), holder.second_iv_comments_images02, MyApplication.getInstance().getOption());
                                                holder.second_iv_comments_images02.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 1);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                break;
                                            case 2:
                                                holder.second_iv_comments_images03.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(mSecondComment.imgUrlList.get(i), holder.second_iv_comments_images03, MyApplication.getInstance().getOption());
                                                holder.second_iv_comments_images03.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 2);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                break;
                                            case 3:
                                                holder.second_iv_comments_images04.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(mSecondComment.imgUrlList.get(i), holder.second_iv_comments_images04, MyApplication.getInstance().getOption());
                                                holder.second_iv_comments_images04.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 3);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                break;
                                            case 4:
                                                holder.second_iv_comments_images05.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(mSecondComment.imgUrlList.get(i), holder.second_iv_comments_images05, MyApplication.getInstance().getOption());
                                                holder.second_iv_comments_images05.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 4);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                break;
                                            case 5:
                                                holder.second_iv_comments_images06.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(mSecondComment.imgUrlList.get(i), holder.second_iv_comments_images06, MyApplication.getInstance().getOption());
                                                holder.second_iv_comments_images06.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        intent.putExtra("position", 5);
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                                break;
                                        }
                                    }
                                    // Comment-image sizing for the second block: each side is the
                                    // screen width / 4.5.
                                    setCommentsImageHeight(holder.second_iv_comments_images01);
                                    setCommentsImageHeight(holder.second_iv_comments_images02);
                                    setCommentsImageHeight(holder.second_iv_comments_images03);
                                    setCommentsImageHeight(holder.second_iv_comments_images04);
                                    setCommentsImageHeight(holder.second_iv_comments_images05);
                                    setCommentsImageHeight(holder.second_iv_comments_images06);
                                }
                            }
                            // Final badge decision for the second comment, using the same rule as
                            // for the first: customerService forces the customer icon, otherwise
                            // the user-state icon keeps its earlier visibility.
                            if (mSecondComment.customerService) {
                                if (!holder.second_img_my_comments_user_state.isShown()) {
                                    holder.second_img_my_comments_user_state.setVisibility(View.VISIBLE);
                                }
                                holder.second_img_my_comments_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_customer_icon);
                            } else {
                                holder.second_img_my_comments_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_user_state_icon);
                            }
                        }
                    }
                } else {
                    // No comments: hide the whole list area. Both blocks were already hidden
                    // above.
                    holder.layout_usercenter_my_comments_list.setVisibility(View.GONE);
                }
                // Opens AllCommentsActivity for this product. Every extra is sent as a string
                // built with + "", so a null id, icon or name arrives as "null". The price is
                // formatted as in the header, but without the currency sign.
                holder.btn_all_comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AllCommentsActivity.class);
                        intent.putExtra("goodsId", mCommentsProduct.goodsId + "");
                        intent.putExtra("goodsIcon", mCommentsProduct.goodsImgUrl + "");
                        intent.putExtra("goodsName", mCommentsProduct.goodsName + "");
                        intent.putExtra("goodsPrice", Utils.doubleFormat(mCommentsProduct.goodsPrice / 100.0, "###,###,##0.00") + "");
                        mContext.startActivity(intent);
                    }
                });
            }
        } else {
            // A row with no data behind it hides the item area; the banner state set above still
            // applies.
            holder.layout_usercenter_my_comment_item.setVisibility(View.GONE);
        }
        // When a view was recycled, it is returned rebound, not replaced.
        return convertView;
    }


    /**
     * Makes an answered-comment thumbnail square, each side the screen width in pixels divided by
     * 5 with integer division. Example: 1080 px gives 216 x 216, and 1084 px also gives 216. It
     * edits the layout params the view already has, which views inside the inflated row carry from
     * their parent.
     */
    void setRecommentsImageHeight(ImageView view) {
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels / 5;
        mLayoutParams.height = mLayoutParams.width;
        view.setLayoutParams(mLayoutParams);
    }

    /**
     * Same square sizing for a comment's own thumbnails, but it divides by 4.5 in double
     * arithmetic and truncates to int. Examples: 1080 px gives 240, 720 px gives 160, 1440 px
     * gives 320.
     */
    void setCommentsImageHeight(ImageView view) {
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 4.5);
        mLayoutParams.height = mLayoutParams.width;
        view.setLayoutParams(mLayoutParams);
    }

    /**
     * Caches every child view of one row layout. It is filled once when the row is inflated and
     * fetched through the view's tag on each later bind. Fields come in three groups: the product
     * header and banner, then the same set of views for the first and the second comment block.
     */
    class ViewHolder {
        /**
         * Product header views and the all-comments trigger, set on each bind that has a product.
         */
        ImageView img_comments_product_icon;
        TextView  tv_comments_product_name;
        TextView  tv_comments_product_price;
        TextView  btn_all_comments;
        /**
         * The first view wraps both comment blocks and is hidden when a product has no comments;
         * the second wraps the whole product area and is hidden for rows without data.
         */
        LinearLayout   layout_usercenter_my_comments_list;
        RelativeLayout layout_usercenter_my_comment_item;
        RelativeLayout layout_first_comments;
        RelativeLayout layout_second_comments;

        /**
         * Banner views, shown on row 0 only while the count is positive.
         */
        RelativeLayout layout_usercenter_my_comment_top;
        Button         btn_to_comment;
        TextView       textview_not_comment_num;
        //first user comments
        RoundImageView first_my_comments_avatar;
        /**
         * Six thumbnail slots for the answered comment (replyFor), filled in index order from its
         * imgUrlList.
         */
        ImageView      first_iv_recomments_images01;
        ImageView      first_iv_recomments_images02;
        ImageView      first_iv_recomments_images03;
        ImageView      first_iv_recomments_images04;
        ImageView      first_iv_recomments_images05;
        ImageView      first_iv_recomments_images06;
        /**
         * Six thumbnail slots for the block's own comment, used only when replyFor is null.
         */
        ImageView      first_iv_comments_images01;
        ImageView      first_iv_comments_images02;
        ImageView      first_iv_comments_images03;
        ImageView      first_iv_comments_images04;
        ImageView      first_iv_comments_images05;
        ImageView      first_iv_comments_images06;
        /**
         * Name, text and time for the commenter and for the answered comment, plus the userstate
         * text views looked up at inflation.
         */
        TextView       first_my_comments_username;
        TextView       first_my_recomments_username;
        TextView       first_my_recomments_userstate;
        TextView       first_my_comments_content;
        TextView       first_my_recomments_content;
        TextView       first_my_comments_time;
        TextView       first_my_recomments_time;
        /**
         * The reply area and the two badges; each badge's drawable is swapped between the customer
         * and user-state icons.
         */
        RelativeLayout first_layout_my_recomment;
        ImageView      first_img_my_recomments_user_state;
        ImageView      first_img_my_comments_user_state;

        /**
         * Rows holding the thumbnail slots: the top row is toggled on any image, the bottom row on
         * more than three.
         */
        LinearLayout   first_layout_comments_images_top;
        LinearLayout   first_layout_comments_images_bottom;
        LinearLayout   first_layout_recomments_images_top;
        LinearLayout   first_layout_recomments_images_bottom;
        // second user comments
        RoundImageView second_my_comments_avatar;
        /**
         * Second-block thumbnail slots for the answered comment, with the same roles as the first_
         * fields.
         */
        ImageView      second_iv_recomments_images01;
        ImageView      second_iv_recomments_images02;
        ImageView      second_iv_recomments_images03;
        ImageView      second_iv_recomments_images04;
        ImageView      second_iv_recomments_images05;
        ImageView      second_iv_recomments_images06;
        /**
         * Second-block thumbnail slots for the comment's own images, used when replyFor is null.
         */
        ImageView      second_iv_comments_images01;
        ImageView      second_iv_comments_images02;
        ImageView      second_iv_comments_images03;
        ImageView      second_iv_comments_images04;
        ImageView      second_iv_comments_images05;
        ImageView      second_iv_comments_images06;
        /**
         * Second-block texts for commenter and answered comment, filled as in the first block.
         */
        TextView       second_my_comments_username;
        TextView       second_my_recomments_username;
        TextView       second_my_recomments_userstate;
        TextView       second_my_comments_content;
        TextView       second_my_recomments_content;
        TextView       second_my_comments_time;
        TextView       second_my_recomments_time;
        /**
         * Second-block reply area and badges, set by the same hasOrder and customerService rules.
         */
        RelativeLayout second_layout_my_recomment;
        ImageView      second_img_my_recomments_user_state;
        ImageView      second_img_my_comments_user_state;
        /**
         * Second-block image rows, shown by image count as in the first block.
         */
        LinearLayout   second_layout_comments_images_top;
        LinearLayout   second_layout_comments_images_bottom;
        LinearLayout   second_layout_recomments_images_top;
        LinearLayout   second_layout_recomments_images_bottom;
    }
}
