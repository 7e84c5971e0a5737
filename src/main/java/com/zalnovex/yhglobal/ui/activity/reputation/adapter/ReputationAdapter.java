/*
 * Binds a list of ReputationBean posts to list rows and wires up each row's taps. setDataList and
 * addDataList supply the shared list, while setType and showProductView set the tracking context
 * and product visibility for the whole adapter. getView inflates or recycles a row, fills it from
 * the bean at that position and attaches click handlers. The handlers open detail screens, record
 * BIUtils events, call AddCartManager to buy, call PraiseManager to toggle praise, and call
 * ShareUtil with this adapter as the share listener. A successful praise callback edits the same
 * list in place and calls notifyDataSetChanged, so the row is rebound from the updated bean.
 */
package com.zalnovex.yhglobal.ui.activity.reputation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.AddCartManager;
import com.zalnovex.yhglobal.manager.PraiseManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;
import com.zalnovex.yhglobal.manager.bean.reputation.LabelBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationBean;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicBean;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicLabelBaseBean;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.reputation.LabelDetailActivity;
import com.zalnovex.yhglobal.ui.activity.reputation.ReputationDetailActivity;
import com.zalnovex.yhglobal.ui.activity.reputation.TopicsDetailActivity;
import com.zalnovex.yhglobal.ui.common.RoundImageView;
import com.zalnovex.yhglobal.ui.widget.layout.FlowLayout;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * Besides adapting the list, it receives the share result callbacks from ShareUtil.
 */
public class ReputationAdapter extends BaseAdapter implements UMShareListener {

    /**
     * These three values serve two purposes: they are the type codes written onto topic and label
     * beans inside getView, and they are the values setType may receive to pick the prefix of the
     * product-click tracking event.
     */
    public static final int TYPE_FOR_FROM_LABEL = 0x1001;// 口碑从标签过来的标识
    public static final int TYPE_FOR_FROM_TOPIC = 0x1002;// 口碑从话题过来的标识
    public static final int TYPE_FOR_FROM_HOME_REPUTATION = 0x1003;// 口碑首页
    /**
     * 数据源
     */
    private ArrayList<ReputationBean> dataList;
    /**
     * 上下文引用
     */
    private Context mContext;
    /**
     * Reassigned on every getView call to the holder of the row being bound; none of the click
     * listeners read it afterwards.
     */
    private ViewHolder holder;
    /**
     * Used only as the first argument of ShareUtil.share; mContext covers inflation, resources and
     * starting activities.
     */
    private Activity mActivity;

    /**
     * Defaults to true. When false, getView hides the product block even for beans that carry a
     * ProductVo.
     */
    private boolean isShowProductView = true; // 是否显示商品的view

    /**
     * Stays 0 until setType is called. With 0, a product tap records no event but still opens the
     * product page.
     */
    private int type;

    /**
     * 构造方法
     *
     * @param context 上下文引用
     */
    public ReputationAdapter(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so addDataList and the praise callbacks
     * change that same list. Call notifyDataSetChanged afterwards to redraw.
     */
    public void setDataList(ArrayList<ReputationBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Appends only once a list has been set; data passed before setDataList is dropped.
     */
    public void addDataList(ArrayList<ReputationBean> data) {
        if (dataList != null) {
            dataList.addAll(data);
        }
    }

    public void showProductView(boolean showflag) {
        this.isShowProductView = showflag;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be attached to a list view before data
        // arrives.
        return (null == dataList ? 0 : dataList.size());
    }

    @Override
    public Object getItem(int position) {
        return (null == dataList ? null : dataList.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an item's id changes when rows are inserted
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no row to recycle. In that case the layout is
        // inflated, each child is looked up once into a ViewHolder, and the holder is stored as
        // the tag; otherwise the holder is read back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_reputation_list, null);

            holder = new ViewHolder();
            holder.viewReputation = convertView.findViewById(R.id.view_reputation);
            holder.rivUserImg = (RoundImageView) convertView.findViewById(R.id.riv_user_img);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.ivCoverImg = (ImageView) convertView.findViewById(R.id.iv_cover_img);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.viewTopicsAndLabel = (FlowLayout) convertView.findViewById(R.id.view_topics_and_label);
            holder.viewProduct = convertView.findViewById(R.id.view_product);
            holder.ivProductImg = (ImageView) convertView.findViewById(R.id.iv_product_img);
            holder.tvProductTitle = (TextView) convertView.findViewById(R.id.tv_product_title);
            holder.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.tvProductCrossedPrice = (TextView) convertView.findViewById(R.id.tv_product_crossed_price);
            // The strike-through flag is set once per inflated row, because recycled rows keep
            // their paint settings.
            holder.tvProductCrossedPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvProductCrossedPrice.getPaint().setAntiAlias(true);
            holder.ivProductCart = (ImageView) convertView.findViewById(R.id.iv_product_cart);
            holder.viewComment = convertView.findViewById(R.id.view_comment);
            holder.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
            holder.viewPraise = convertView.findViewById(R.id.view_praise);
            holder.ivPraise = (ImageView) convertView.findViewById(R.id.iv_praise);
            holder.tvPraiseCount = (TextView) convertView.findViewById(R.id.tv_praise_count);
            holder.viewShare = convertView.findViewById(R.id.view_share);

            convertView.setTag(holder);

            // The comment and praise views each get half of the screen width minus 2 pixels; a
            // 1080-pixel screen gives (1080 - 2) / 2 = 539. Both views share one LayoutParams
            // object.
            int rowWidth = DensityUtil.getScreenWidth(mContext) - 2;
            LinearLayout.LayoutParams commentViewParams = new LinearLayout.LayoutParams(rowWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.viewComment.setLayoutParams(commentViewParams);
            holder.viewPraise.setLayoutParams(commentViewParams);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads dataList directly, so this relies on getCount having returned a size taken from a
        // non-null list.
        final ReputationBean item = dataList.get(position);

        if (null != item) {

            // The share button is hidden with INVISIBLE, which keeps its space, unless both
            // shareImg and shareUrl are non-empty. As a result, the share tap only ever passes
            // uMengShare a bean with a non-null shareUrl.
            if (item.shareImg != null && !"".equals(item.shareImg) && item.shareUrl != null && !"".equals(item.shareUrl)) {
                holder.viewShare.setVisibility(View.VISIBLE);
            } else {
                holder.viewShare.setVisibility(View.INVISIBLE);
            }

            ImageLoader.getInstance().displayImage(item.publicPraiseAuthorImages, holder.rivUserImg, MyApplication.getInstance().getCommentsOption());

            // Only the first entry of imageLists is shown, as the cover.
            if (null != item.imageLists && item.imageLists.size() > 0) {
                holder.ivCoverImg.setVisibility(View.VISIBLE);
                // Width and height are reset before loading because a recycled view may still
                // carry the fixed size computed for an earlier row's image.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivCoverImg.getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                holder.ivCoverImg.setLayoutParams(params);

                ImageLoader.getInstance().displayImage(item.imageLists.get(0), holder.ivCoverImg, MyApplication.getInstance().getOption(R.drawable.ic_reputation_topic_default), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Scales the height to keep the bitmap's aspect ratio at full screen
                        // width: an 800x600 bitmap on a 1080-pixel screen becomes 600 * 1080 / 800
                        // = 810 pixels high. Multiplying before dividing keeps integer precision.
                        final int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;  // 屏幕宽度
                        final int scaleHeight = loadedImage.getHeight() * screenWidth / loadedImage.getWidth();

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        params.width = screenWidth;
                        params.height = scaleHeight;
                        view.setLayoutParams(params);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                // Cancelling the pending load matters for recycled rows; without it, an image
                // requested for an earlier item could still arrive and show in this row.
                ImageLoader.getInstance().cancelDisplayTask(holder.ivCoverImg);
                holder.ivCoverImg.setImageDrawable(null);
                holder.ivCoverImg.setVisibility(View.GONE);
            }

            if (null != item.content && !"".equals(item.content)) {
                holder.tvContent.setText(item.content);
                holder.tvContent.setVisibility(View.VISIBLE);
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }

            holder.tvUserName.setText(item.publicPraiseAuthor);
            // The counts are strings on the bean and are shown as they are.
            holder.tvCommentCount.setText(item.commentSize);
            holder.tvPraiseCount.setText(item.pariseSize);
            // The view's tag holds the current praise state as a Boolean, and the praise click
            // handler reads it back to decide whether to praise or cancel. Any isPraise value
            // other than "true" counts as not praised.
            holder.viewPraise.setTag("true".equals(item.isPraise) ? true : false);
            holder.ivPraise.setImageResource("true".equals(item.isPraise) ? R.drawable.ic_reputation_praise_already : R.drawable.ic_reputation_praise);

            if (null != item.ProductVo && isShowProductView) {
                holder.viewProduct.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(item.ProductVo.productImages, holder.ivProductImg, MyApplication.getInstance().getRoundedOption(R.drawable.ic_product_default));
                holder.tvProductTitle.setText(item.ProductVo.productName);

                // Both prices are strings parsed as long and then formatted with
                // FormatUtil.changeF2Y. A null or unparsable value leaves the result empty,
                // because the exception is only printed.
                String changedPrice1 = "", changedPrice2 = "";
                try {
                    if (item.ProductVo.crossPrice != null) {
                        changedPrice1 = FormatUtil.changeF2Y(Long.parseLong(item.ProductVo.crossPrice));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (item.ProductVo.uncrossPrice != null) {
                        changedPrice2 = FormatUtil.changeF2Y(Long.parseLong(item.ProductVo.uncrossPrice));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The current price comes from uncrossPrice; when that result is empty the view
                // shows just "¥".
                holder.tvProductPrice.setText(String.format("¥%s", changedPrice2));

                // The crossed price is hidden with INVISIBLE, so the row keeps its layout when no
                // crossPrice is available.
                if (null != changedPrice1 && !"".equals(changedPrice1)) {
                    holder.tvProductCrossedPrice.setVisibility(View.VISIBLE);
                    holder.tvProductCrossedPrice.setText(String.format("¥%s", changedPrice1));
                } else {
                    holder.tvProductCrossedPrice.setVisibility(View.INVISIBLE);
                }

                // buyType "1", "2" or "3" shows the buy-now icon and buys directly. "-1" hides the
                // button. Any other value, including null, shows the cart icon and adds to the
                // cart.
                if ("1".equals(item.ProductVo.buyType) || "2".equals(item.ProductVo.buyType) || "3".equals(item.ProductVo.buyType)) {
                    holder.ivProductCart.setImageResource(R.drawable.ic_reputation_buynow_pink);
                    holder.ivProductCart.setVisibility(View.VISIBLE);
                    holder.ivProductCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The event string combines position, a code chosen by buyType, and
                            // the product id. For example, position 2, buyType "2" and productId
                            // "P9" give "3.1.1.2.16.P9".
                            if("1".equals(item.ProductVo.buyType)){
                                BIUtils.collectEvent(mContext, "3.1.1." + position + ".12." + item.ProductVo.productId);
                            } else if("2".equals(item.ProductVo.buyType)){
                                BIUtils.collectEvent(mContext, "3.1.1." + position + ".16." + item.ProductVo.productId);
                            } else if("3".equals(item.ProductVo.buyType)){
                                BIUtils.collectEvent(mContext, "3.1.1."+position+".17."+item.ProductVo.productId);
                            }
                            AddCartManager.getInstance().buyNow(mContext, item.ProductVo.productId, null);
                        }
                    });
                } else if ("-1".equals(item.ProductVo.buyType)) {
                    holder.ivProductCart.setVisibility(View.INVISIBLE);
                } else {
                    holder.ivProductCart.setImageResource(R.drawable.ic_reputation_cart_pink);
                    holder.ivProductCart.setVisibility(View.VISIBLE);
                    holder.ivProductCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Built the same way as the buy-now events, with the fixed code 3 in
                            // the fourth segment.
                            BIUtils.collectEvent(mContext, "3.1.1."+position+".3."+item.ProductVo.productId);
                            AddCartManager.getInstance().addToCart(mContext, item.ProductVo.productId, null);
                        }
                    });
                }
            } else {
                holder.viewProduct.setVisibility(View.GONE);
            }

            /**
             * 标签以及话题
             */
            final ArrayList<TopicLabelBaseBean> topicLabelArray = new ArrayList<>();

            // Topics go into the merged list first, then labels. Each topic bean is tagged
            // TYPE_FOR_FROM_LABEL and each label bean TYPE_FOR_FROM_TOPIC, and the tag is written
            // onto the bean itself. The chip loop below dispatches on exactly these tags to cast
            // the bean and pick the target screen, so both places must change together.
            if (null != item.topicLists && item.topicLists.size() > 0) {
                for (int i = 0; i < item.topicLists.size(); i++) {
                    TopicBean topicBean = item.topicLists.get(i);
                    topicBean.type = TYPE_FOR_FROM_LABEL;
                    topicLabelArray.add(topicBean);
                }
            }

            if (null != item.labelLists && item.labelLists.size() > 0) {
                for (int i = 0; i < item.labelLists.size(); i++) {
                    LabelBean labelBean = item.labelLists.get(i);
                    labelBean.type = TYPE_FOR_FROM_TOPIC;
                    topicLabelArray.add(labelBean);
                }
            }

            // Old chips are removed only in this branch. When there are no topics or labels, the
            // whole flow layout is hidden instead, so chips left over from a recycled row never
            // show.
            if (topicLabelArray.size() > 0) {
                holder.viewTopicsAndLabel.removeAllViews();     // 移除列表中所有布局
                for (int i = 0; i < topicLabelArray.size(); i++) {
                    TextView tvContentName = new TextView(mContext);
                    tvContentName.setTextSize(12f);
                    tvContentName.setTextColor(0xff666666);
                    tvContentName.setBackgroundResource(R.drawable.bg_reputation_label);
                    tvContentName.setSingleLine();
                    tvContentName.setGravity(Gravity.CENTER);
                    // The horizontal padding is converted from 10 dp, while the vertical 5 is in
                    // raw pixels.
                    tvContentName.setPadding(Utils.dip2px(mContext, 10), 5, Utils.dip2px(mContext, 10), 5);
                    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(Utils.dip2px(mContext, 8), Utils.dip2px(mContext, 10));
                    tvContentName.setLayoutParams(params);

                    final TopicLabelBaseBean temp = topicLabelArray.get(i);

                    // A tag that matches neither constant still adds a chip, with no text and no
                    // click handler.
                    if (temp.type == TYPE_FOR_FROM_TOPIC) {
                        final LabelBean labelItem = (LabelBean) temp;
                        tvContentName.setText(labelItem.labelName);
                        tvContentName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, LabelDetailActivity.class);
                                intent.putExtra("label_id", labelItem.labelId);
                                mContext.startActivity(intent);
                            }
                        });
                    } else if (temp.type == TYPE_FOR_FROM_LABEL) {
                        final TopicBean topicItem = (TopicBean) temp;
                        // Topics are shown wrapped in hash marks, as in "#name#"; labels are shown
                        // as plain text.
                        tvContentName.setText("#" + topicItem.topicName + "#");
                        tvContentName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, TopicsDetailActivity.class);
                                intent.putExtra("topic_id", topicItem.topicId);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    holder.viewTopicsAndLabel.addView(tvContentName);
                    holder.viewTopicsAndLabel.setVisibility(View.VISIBLE);
                }
            } else {
                holder.viewTopicsAndLabel.setVisibility(View.GONE);
            }

            // Tapping the row body and tapping the comment area both open ReputationDetailActivity
            // with the same "reputation_id" extra.
            holder.viewReputation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReputationDetailActivity.class);
                    intent.putExtra("reputation_id", item.publicPraiseId);
                    mContext.startActivity(intent);
                }
            });

            // This listener is attached even when the product block is hidden. type picks the
            // event prefix; an unset or unknown type skips tracking but still opens the product
            // page, passing the id under "key_product_id".
            holder.viewProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type == TYPE_FOR_FROM_LABEL){
                        BIUtils.collectEvent(mContext,"4.24.1."+position+".0."+item.ProductVo.productId);
                    } else if(type == TYPE_FOR_FROM_TOPIC){
                        BIUtils.collectEvent(mContext,"4.23.1."+position+".0."+item.ProductVo.productId);
                    } else if(type == TYPE_FOR_FROM_HOME_REPUTATION){
                        BIUtils.collectEvent(mContext,"4.21.1."+position+".0."+item.ProductVo.productId);
                    }
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    intent.putExtra("key_product_id", item.ProductVo.productId);
                    mContext.startActivity(intent);
                }
            });

            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReputationDetailActivity.class);
                    intent.putExtra("reputation_id", item.publicPraiseId);
                    mContext.startActivity(intent);
                }
            });

            /**
             * 点赞
             */
            holder.viewPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inverts the stored state: a tag of true means the user has already praised,
                    // so the tap cancels; false means the tap praises.
                    boolean isPraise = (boolean) v.getTag() ? false : true;
                    if (isPraise) { // 点赞
                        // position is passed to the manager, and the callback takes the row index
                        // from its object argument, cast to int, rather than from the captured
                        // position.
                        PraiseManager.getInstance().clickPraise(mContext, item.publicPraiseId, String.valueOf(UserInfoManager.getInstance().getMemberId()), position, new PraiseManager.OnCallbackListener() {
                            @Override
                            public void onCallback(boolean isSuccess, Object object, CommentsPraiseBean commentsPraiseBean) {
                                if (isSuccess) {
                                    int position = (int) object;
                                    // On success the bean is updated in place and its count raised
                                    // by one; if the stored count is not an integer it becomes
                                    // "1". notifyDataSetChanged then rebinds the row, which also
                                    // refreshes the view tag and the icon.
                                    dataList.get(position).isPraise = "true";
                                    try {
                                        dataList.get(position).pariseSize = String.valueOf(Integer.parseInt(dataList.get(position).pariseSize) + 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dataList.get(position).pariseSize = "1";
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else {    // 取消点赞
                        PraiseManager.getInstance().cancelClickPraise(mContext, item.publicPraiseId, String.valueOf(UserInfoManager.getInstance().getMemberId()), position, new PraiseManager.OnCallbackListener() {
                            @Override
                            public void onCallback(boolean isSuccess, Object object, CommentsPraiseBean commentsPraiseBean) {

                                if (isSuccess) {
                                    int position = (int) object;
                                    // Mirrors the praise branch: the count is lowered by one, or
                                    // set to "0" when it cannot be parsed.
                                    dataList.get(position).isPraise = "false";
                                    try {
                                        dataList.get(position).pariseSize = String.valueOf(Integer.parseInt(dataList.get(position).pariseSize) - 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dataList.get(position).pariseSize = "0";
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });

            holder.viewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uMengShare(item);
                }
            });
        }
        return convertView;
    }

    private void uMengShare(ReputationBean data) {
        // The event is recorded before the null check, so it is logged even when data is null.
        BIUtils.collectEvent(mContext, "3.1.1.1.19.0");
        if (data != null) {
            // 处理跳转链接不是Http开头的链接
            data.shareUrl = data.shareUrl.startsWith("http://") || data.shareUrl.startsWith("https://") ? data.shareUrl : "http://" + data.shareUrl;
            UMImage urlImage = new UMImage(mContext, data.shareImg);
            String url = data.shareUrl;
            // The same string resource is passed as both the title and the text, and this adapter
            // is passed to receive the share outcome.
            ShareUtil.share(mActivity, mContext.getString(R.string.reputation_share_detail), mContext.getString(R.string.reputation_share_detail), url, urlImage, this);
        }
    }

    /**
     * All three share callbacks are empty, so success, error and cancellation leave the list and
     * views unchanged.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Caches a row's child views, looked up once at inflation and stored as the row's tag.
     */
    private class ViewHolder {
        View viewReputation;    // 父布局
        RoundImageView rivUserImg;
        TextView tvUserName;
        ImageView ivCoverImg;
        TextView tvContent;
        FlowLayout viewTopicsAndLabel;
        View viewProduct;
        ImageView ivProductImg;
        TextView tvProductTitle;
        TextView tvProductPrice;
        TextView tvProductCrossedPrice;
        ImageView ivProductCart;
        View viewComment;
        TextView tvCommentCount;
        View viewPraise;
        ImageView ivPraise;
        TextView tvPraiseCount;
        View viewShare; // 分享
    }
}
