/*
 * Renders a list of comment beans as rows of a shared comment-item layout, showing at most `max`
 * rows (two unless showAll was called). getView reuses rows through a ViewHolder kept in the view
 * tag. It binds the avatar, the styled author name, the text with topic and label markers, a
 * picture grid, an optional quoted reply, the featured-comment link and the praise state. User
 * actions are handed to the IClickItem set through setInterface, so setData and setInterface must
 * both be called before rows are drawn or tapped. initMoreToastView and dismissPop handle the
 * content and closing of the "more" popup.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhglobal.ui.activity.product.adapter.ProductAllCommentsPicAdapter;
import com.zalnovex.yhglobal.ui.activity.reputation.ReputationDetailActivity;
import com.zalnovex.yhglobal.ui.animation.AnimationUtils;
import com.zalnovex.yhglobal.ui.common.RoundImageView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollGridView;
import com.zalnovex.yhglobal.ui.widget.textview.ParserTextView;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

// 我的评论 适配器
public class AdapterUserCommentsListCItem extends BaseAdapter {

    /**
     * Used to inflate layouts, read resources, show the confirm dialog and start
     * ReputationDetailActivity.
     */
    private Context mContext;
    /**
     * The list passed to setData, kept by reference; when the caller edits it, the rows change
     * only after the list view redraws.
     */
    private List<MyCommentsBean.Comment> commentsData;
    /**
     * Receives every reply, delete and praise action; the click listeners call it without a null
     * check.
     */
    private IClickItem interf;
    /**
     * Dismissed and set back to null by dismissPop.
     */
    private PopupWindow popupWindow = null;
    /**
     * isCanClick lets non-disabled rows open a reply. isUserCenter lets the delete icon appear on
     * the current member's own comments.
     */
    private boolean isCanClick, isUserCenter;
    private int max = 2;   // the user-comments list shows two, its "查看全部评论" the rest

    /** Lists every comment, for a list without the "查看全部评论" entry. */
    public void showAll() {
        // getCount then returns the full list size; the list view must redraw for the change to
        // show.
        max = Integer.MAX_VALUE;
    }

    /**
     * Both flags are true here, so rows are clickable and own comments get the delete icon.
     */
    public AdapterUserCommentsListCItem(Context context) {
        mContext = context;
        isCanClick = true;
        isUserCenter = true;
    }

    /**
     * Lets a screen turn off row clicks or the delete icon, for example a read-only list.
     */
    public AdapterUserCommentsListCItem(Context context, boolean isCanClick, boolean isUserCenter) {
        mContext = context;
        this.isCanClick = isCanClick;
        this.isUserCenter = isUserCenter;
    }

    /**
     * Stores the list itself, with no copy; null is allowed and gives zero rows.
     */
    public void setData(List<MyCommentsBean.Comment> list) {
        commentsData = list;
    }

    /**
     * Must be set before any row is tapped, because every listener calls interf directly.
     */
    public void setInterface(IClickItem i) {
        interf = i;
    }

    /**
     * A null list gives 0 rows. A list of 5 gives 2 rows (all 5 after showAll), and a list of 1 gives 1 row.
     */
    @Override
    public int getCount() {
        // 最多显示两条
        if (commentsData == null) {
            return 0;
        } else if (commentsData.size() > max) {
            return max;
        } else {
            return commentsData.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null; an index outside the list throws from List.get.
        return commentsData == null ? null : commentsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list is reordered.
        return position;
    }

    /**
     * Suppresses the lint API-level warning raised by the
     * setCompoundDrawablesRelativeWithIntrinsicBounds calls below.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; later binds read them back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout_ attributes in the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_all_comments_item, null);
            holder.ptv_comments_user_content = (ParserTextView) convertView.findViewById(R.id.ptv_comments_user_content);
            holder.nsgv_comments_user_pictures = (NoScrollGridView) convertView.findViewById(R.id.nsgv_comments_user_pictures);
            holder.tv_comments_user_name = (TextView) convertView.findViewById(R.id.tv_comments_user_name);
            holder.tv_comments_user_praise = (TextView) convertView.findViewById(R.id.tv_comments_user_praise);
            holder.tv_comments_praise_details = (TextView) convertView.findViewById(R.id.tv_comments_praise_details);
            holder.tv_comments_time = (TextView) convertView.findViewById(R.id.tv_comments_time);
            holder.iv_comments_choicest_flag = (ImageView) convertView.findViewById(R.id.iv_comments_choicest_flag);
            holder.iv_comments_delete = (ImageView) convertView.findViewById(R.id.iv_comments_delete);
            holder.riv_comments_user_avatar = (RoundImageView) convertView.findViewById(R.id.riv_comments_user_avatar);
            holder.iv_comments_parise_already = (ImageView) convertView.findViewById(R.id.iv_comments_parise_already);
            holder.rl_recomments = (RelativeLayout) convertView.findViewById(R.id.rl_recomments);
            holder.rl_comments_time_more = (RelativeLayout) convertView.findViewById(R.id.rl_comments_time_more);
            holder.tv_recomments_user_name = (TextView) convertView.findViewById(R.id.tv_recomments_user_name);
            holder.ptv_recomments_user_content = (ParserTextView) convertView.findViewById(R.id.ptv_recomments_user_content);
            holder.nsgv_recomments_user_pictures = (NoScrollGridView) convertView.findViewById(R.id.nsgv_recomments_user_pictures);
            holder.iv_comments_bottom_line = (ImageView) convertView.findViewById(R.id.iv_comments_bottom_line);
            holder.iv_comments_bottom_line_disable = (ImageView) convertView.findViewById(R.id.iv_comments_bottom_line_disable);
            holder.tv_isdisable = (TextView) convertView.findViewById(R.id.tv_isdisable);
            holder.tv_comment_disable = (TextView) convertView.findViewById(R.id.tv_comment_disable);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView runs only for positions below getCount, so commentsData is non-null here, and
        // the later get(position) calls depend on that.
        int count = commentsData == null ? 0 : getCount();

        // Hides the divider under the last visible row. With count 2, position 1 hides it and
        // position 0 shows it.
        if (count == position + 1) {
            holder.iv_comments_bottom_line.setVisibility(View.GONE);
        } else {
            holder.iv_comments_bottom_line.setVisibility(View.VISIBLE);
        }

        // Disabled comments cannot be replied to, so they get no row click.
        if (isCanClick && !commentsData.get(position).disabled){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interf.clickItemReply(commentsData.get(position));
                }
            });
        } else {
            // The listener is cleared and clickability turned off because a reused row may still
            // hold the previous row's listener.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        // Both ids are turned into strings before comparing, so the check holds whatever numeric
        // types the two ids have. The delete icon appears only in the user center and only on the
        // signed-in member's own comment.
        if (isUserCenter && String.valueOf(commentsData.get(position).memberId).equals("" + UserInfoManager.getInstance().getMemberId())) {
            holder.iv_comments_delete.setVisibility(View.VISIBLE);
            holder.iv_comments_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion goes through a confirm dialog first; clickItemDel runs only from
                    // the dialog's confirm click.
                    BBGGlobalDialog.getInstance().showDialog(mContext, "确定删除？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            interf.clickItemDel(commentsData.get(position));
                        }
                    });
                }
            });
        } else {
            holder.iv_comments_delete.setVisibility(View.GONE);
        }
        if (commentsData != null) {
            // The quoted-reply block is hidden first and shown again only when replyFor is set, so
            // a reused row never keeps another row's quote.
            holder.rl_recomments.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(commentsData.get(position).profileImgUrl,
                    holder.riv_comments_user_avatar, MyApplication.getInstance().getCommentsOption());

            // Customer-service authors get a red name and the customer icon. Other authors get
            // color_6, plus the state icon only when hasOrder is true. The icon sits on the end
            // side of the text.
            if (commentsData.get(position).customerService) {
                holder.tv_comments_user_name.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.tv_comments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, mContext.getResources().getDrawable(R.drawable.usercenter_my_comments_customer_icon), null);
            } else {
                holder.tv_comments_user_name.setTextColor(mContext.getResources().getColor(R.color.color_6));
                if (commentsData.get(position).hasOrder) {
                    holder.tv_comments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null, mContext.getResources().getDrawable(R.drawable.usercenter_my_comments_user_state_icon), null);
                } else {
                    // Clears the end icon so a reused row loses an icon left over from an earlier
                    // bind.
                    holder.tv_comments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }
            }
            holder.tv_comments_user_name.setText(Utils.splitName(commentsData.get(position).nickName));
            holder.tv_comments_user_name.setSingleLine(true);
            // One line with a middle ellipsis keeps both the start and the end of a long nickname
            // visible.
            holder.tv_comments_user_name.setEllipsize(TextUtils.TruncateAt.MIDDLE);

            // Content, pictures, reply, featured flag and praise are bound only for comments that
            // are not disabled; disabled rows are handled by the block near the end.
            if (!commentsData.get(position).disabled) {
                holder.ptv_comments_user_content.setText(commentsData.get(position).comment);
                //话题
                if (commentsData.get(position).topics != null && commentsData.get(position).topics.size() > 0) {
                    for (GlobalGoodsDetail.Topic topic : commentsData.get(position).topics) {
                        if (topic != null && topic.topicName != null) {
                            holder.ptv_comments_user_content.addParsor(topic.topicName);
                        }
                    }
                }
                //标签
                if (commentsData.get(position).labels != null && commentsData.get(position).labels.size() > 0) {
                    for (GlobalGoodsDetail.Label label : commentsData.get(position).labels) {
                        if (label != null && label.labelName != null) {
                            holder.ptv_comments_user_content.addLabelParsor(label.labelName);
                        }
                    }
                }

                // A new picture adapter is built on every bind and given both the normal and the
                // HD url lists. An empty or null list hides the grid.
                if (commentsData.get(position).imgUrlList != null && commentsData.get(position).imgUrlList.size() > 0) {
                    holder.nsgv_comments_user_pictures.setVisibility(View.VISIBLE);
                    ProductAllCommentsPicAdapter picAdapter = new ProductAllCommentsPicAdapter(mContext);
                    picAdapter.setData(commentsData.get(position).imgUrlList, commentsData.get(position).imgUrlHDList);
                    holder.nsgv_comments_user_pictures.setAdapter(picAdapter);
                } else {
                    holder.nsgv_comments_user_pictures.setVisibility(View.GONE);
                }
                // Shows commentTimeDistanceNew as given, with no formatting here.
                holder.tv_comments_time.setText(commentsData.get(position).commentTimeDistanceNew);

                if (commentsData.get(position).replyFor != null) {
                    holder.rl_recomments.setVisibility(View.VISIBLE);
                    // A disabled quoted comment shows only the tv_isdisable notice, with its name,
                    // text and pictures hidden.
                    if (commentsData.get(position).replyFor.disabled) {
                        holder.tv_isdisable.setVisibility(View.VISIBLE);
                        holder.tv_recomments_user_name.setVisibility(View.GONE);
                        holder.ptv_recomments_user_content.setVisibility(View.GONE);
                        holder.nsgv_recomments_user_pictures.setVisibility(View.GONE);
                    } else {
                        holder.tv_isdisable.setVisibility(View.GONE);
                        holder.tv_recomments_user_name.setVisibility(View.VISIBLE);
                        holder.ptv_recomments_user_content.setVisibility(View.VISIBLE);
                        // The grid is made visible here and may be hidden again just below when
                        // the quoted comment has no pictures.
                        holder.nsgv_recomments_user_pictures.setVisibility(View.VISIBLE);

                        // The quoted author's name follows the same styling rules as the main
                        // author's name.
                        if (commentsData.get(position).replyFor.customerService) {
                            holder.tv_recomments_user_name.setTextColor(mContext.getResources().getColor(R.color.red));
                            holder.tv_recomments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                    null, mContext.getResources().getDrawable(R.drawable.usercenter_my_comments_customer_icon), null);
                        } else {
                            holder.tv_recomments_user_name.setTextColor(mContext.getResources().getColor(R.color.color_6));
                            if (commentsData.get(position).replyFor.hasOrder) {
                                holder.tv_recomments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                        null, mContext.getResources().getDrawable(R.drawable.usercenter_my_comments_user_state_icon), null);
                            } else {
                                holder.tv_recomments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                            }
                        }
                        holder.tv_recomments_user_name.setText(Utils.splitName(commentsData.get(position).replyFor.nickName));
                        holder.tv_recomments_user_name.setSingleLine(true);
                        holder.tv_recomments_user_name.setEllipsize(TextUtils.TruncateAt.MIDDLE);

                        holder.ptv_recomments_user_content.setText(commentsData.get(position).replyFor.comment);

                        if (commentsData.get(position).replyFor.imgUrlList != null && commentsData.get(position).replyFor.imgUrlList.size() > 0) {
                            holder.nsgv_recomments_user_pictures.setVisibility(View.VISIBLE);

                            ProductAllCommentsPicAdapter picAdapter = new ProductAllCommentsPicAdapter(mContext);
                            picAdapter.setData(commentsData.get(position).replyFor.imgUrlList, commentsData.get(position).replyFor.imgUrlHDList);
                            holder.nsgv_recomments_user_pictures.setAdapter(picAdapter);
                        } else {
                            holder.nsgv_recomments_user_pictures.setVisibility(View.GONE);
                        }
                    }
                }

                // Featured comments show the flag and a details link. The link opens
                // ReputationDetailActivity with the commentId, as a string, under the extra
                // "reputation_id".
                if (commentsData.get(position).isPrimePraise) {
                    // 精选
                    holder.iv_comments_choicest_flag.setVisibility(View.VISIBLE);
                    holder.tv_comments_praise_details.setVisibility(View.VISIBLE);
                    holder.tv_comments_praise_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReputationDetailActivity.class);
                            intent.putExtra("reputation_id",
                                    String.valueOf(commentsData.get(position).commentId));
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.iv_comments_choicest_flag.setVisibility(View.GONE);
                    holder.tv_comments_praise_details.setVisibility(View.GONE);
                    // Clearing the listener keeps a reused row from opening another comment's
                    // details.
                    holder.tv_comments_praise_details.setOnClickListener(null);
                }

                // The pressed icon means the current user has already praised this comment.
                if (commentsData.get(position).isPraise) {
                    holder.iv_comments_parise_already.setImageResource(
                            R.drawable.product_comments_parise_new_p);

                } else {
                    holder.iv_comments_parise_already.setImageResource(
                            R.drawable.product_comments_parise_new);
                }

                int countPraise = commentsData.get(position).countPraise;
                // A count of zero shows blank text instead of "0".
                if (countPraise != 0) {
                    holder.tv_comments_user_praise.setText("" + commentsData.get(position).countPraise);
                } else {
                    holder.tv_comments_user_praise.setText("");
                }

                // The anonymous listener needs a variable that is never reassigned, and holder is
                // assigned in two branches, so this copy is made.
                final ViewHolder finalHolder = holder;

                // Changes the UI at once, before the callback. This listener never changes
                // isPraise or countPraise on the bean, so another tap before the bean is updated
                // takes the same branch again.
                holder.iv_comments_parise_already.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Not yet praised: the label shows count plus one, so 4 becomes "5", and
                        // the pressed icon is set. clickItemPraise is called only once the
                        // animation finishes.
                        if (!commentsData.get(position).isPraise) {

                            finalHolder.tv_comments_user_praise.setText(commentsData.get(position).countPraise + 1 + "");
                            finalHolder.iv_comments_parise_already.setImageResource(R.drawable.product_comments_parise_new_p);


                            AnimationUtils.createAnimation(mContext, finalHolder.iv_comments_parise_already, new AnimationUtils.AnimationFinishListener() {
                                @Override
                                public void finish() {
                                    interf.clickItemPraise(commentsData.get(position));
                                }
                            });

                        } else {

                            // Already praised: the label shows count minus one, blank at zero. The
                            // icon stays pressed only while the original count is above 1. With a
                            // count of 3, the label shows "2" and the icon stays pressed. With a
                            // count of 1, the label is blank and the icon returns to the unpressed
                            // state.
                            int countPraise = commentsData.get(position).countPraise - 1;
                            if (countPraise != 0) {
                                finalHolder.tv_comments_user_praise.setText(countPraise + "");
                            } else {
                                finalHolder.tv_comments_user_praise.setText("");
                            }
                            if (commentsData.get(position).countPraise > 1) {
                                finalHolder.iv_comments_parise_already.setImageResource(R.drawable.product_comments_parise_new_p);
                            } else {
                                finalHolder.iv_comments_parise_already.setImageResource(R.drawable.product_comments_parise_new);
                            }

                            // The callback runs at once here, since no animation plays on this
                            // branch.
                            interf.clickItemPraise(commentsData.get(position));
                        }

                    }
                });
            }

            //删除评论处理
            if (commentsData.get(position).disabled) {
                holder.tv_comment_disable.setVisibility(View.VISIBLE);
                if (commentsData.get(position).memberId == UserInfoManager.getInstance().getMemberId()){
                    holder.tv_comment_disable.setText("该评论已被你删除...");
                }else{
                    holder.tv_comment_disable.setText("该评论已被原用户删除...");
                }
                // Hides everything but the author line, so no content, praise, featured flag,
                // pictures, quote or time row is left over from a reused row.
                holder.ptv_comments_user_content.setVisibility(View.GONE);
                holder.ptv_comments_user_content.setVisibility(View.GONE);
                holder.iv_comments_parise_already.setVisibility(View.GONE);
                holder.tv_comments_user_praise.setVisibility(View.GONE);
                holder.iv_comments_choicest_flag.setVisibility(View.GONE);
                holder.tv_comments_praise_details.setVisibility(View.GONE);
                holder.nsgv_comments_user_pictures.setVisibility(View.GONE);
                holder.rl_recomments.setVisibility(View.GONE);
                holder.rl_comments_time_more.setVisibility(View.GONE);
            } else {
                // Makes visible again the views that the disabled branch hides, for rows reused
                // from a disabled comment. Pictures, quote, featured flag and details link are set
                // earlier for non-disabled comments.
                holder.tv_comment_disable.setVisibility(View.GONE);
                holder.ptv_comments_user_content.setVisibility(View.VISIBLE);
                holder.iv_comments_parise_already.setVisibility(View.VISIBLE);
                holder.tv_comments_user_praise.setVisibility(View.VISIBLE);
                holder.rl_comments_time_more.setVisibility(View.VISIBLE);
                holder.iv_comments_bottom_line_disable.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Builds the content of the "more" popup for one comment. The delete entry and its divider
     * show only for the current member's own comment. The praise label reads "已赞" or "点赞" from
     * isPraise.
     */
    private View initMoreToastView(final MyCommentsBean.Comment data, final ViewHolder holder) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comments_more, null);

        if (data.memberId == UserInfoManager.getInstance().getMemberId()) {
            view.findViewById(R.id.tv_more_delete).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_more_delete_line).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_more_delete).setVisibility(View.GONE);
            view.findViewById(R.id.tv_more_delete_line).setVisibility(View.GONE);
        }

        if (data.isPraise){
            ((TextView)view.findViewById(R.id.tv_more_praise)).setText("已赞");
        }else{
            ((TextView)view.findViewById(R.id.tv_more_praise)).setText("点赞");
        }

        // Closes the popup before opening the confirm dialog; clickItemDel is called only on
        // confirm.
        view.findViewById(R.id.tv_more_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
                BBGGlobalDialog.getInstance().showDialog(mContext, "确定删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        interf.clickItemDel(data);
                    }
                });
            }
        });

        // Closes the popup, then hands the comment to clickItemReply.
        view.findViewById(R.id.tv_more_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
                interf.clickItemReply(data);
            }
        });

        return view;
    }


    /**
     * The field is reset to null, so calling this again does nothing.
     */
    public void dismissPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Holds the child views found when a row was inflated. It is stored as the row's tag so reused
     * rows skip findViewById.
     */
    class ViewHolder {
        RoundImageView riv_comments_user_avatar;
        ImageView iv_comments_choicest_flag, iv_comments_delete, iv_comments_bottom_line,
                iv_comments_bottom_line_disable, iv_comments_parise_already;
        TextView tv_comments_user_praise, tv_comments_user_name, tv_comments_praise_details, tv_recomments_user_name, tv_comments_time, tv_comment_disable;
        ParserTextView ptv_comments_user_content, ptv_recomments_user_content;
        NoScrollGridView nsgv_comments_user_pictures, nsgv_recomments_user_pictures;
        RelativeLayout rl_recomments, rl_comments_time_more;
        TextView tv_isdisable;

        //more操作悬浮布局
        View ll_comments_more_toast;
        View ll_comments_more_toast_2;
    }

    /**
     * Implemented by the host screen. This adapter calls clickItemDel after a confirmed delete,
     * clickItemReply on a row or reply tap, and clickItemPraise on a praise toggle. In each case
     * it passes the comment bean.
     */
    public interface IClickItem {
        void toReplyCommentsActivity();

        void clickItemDel(MyCommentsBean.Comment data);

        void clickItemReply(MyCommentsBean.Comment data);

        void clickItemPraise(MyCommentsBean.Comment data);
    }
}
