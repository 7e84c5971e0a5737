/*
 * Renders product comments as list rows with an avatar, a name badge, text marked up with topics
 * and labels, a picture grid, a praise control and an optional quoted reply. The host supplies
 * rows through setData and callbacks through setInterface. getView binds each row from its
 * Comments.Data2 item and forwards reply, praise and delete taps to the IClickItem callback. Rows
 * whose item is disabled collapse to a deletion notice. A praise tap sets the public isPariseing
 * flag, and praise taps in any row are then ignored until the host calls setIsPariseingForFalse.
 */
package com.zalnovex.yhglobal.ui.activity.product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.product.Comments;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.zalnovex.yhglobal.ui.activity.reputation.ReputationDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.animation.AnimationUtils;
import com.zalnovex.yhglobal.ui.common.RoundImageView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollGridView;
import com.zalnovex.yhglobal.ui.widget.textview.ParserTextView;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductAllCommentsAdapter extends BaseAdapter {

    private Context mContext;
    private List<Comments.Data2> commentsData;
    /**
     * isCanClick gates both the row reply listener and whether the delete icon can appear. When it
     * is false, getView sets neither.
     */
    private boolean isCanClick, isUserCenter;
    /**
     * The listeners below call this without a null check, so setInterface must run before any row
     * can be tapped.
     */
    private IClickItem interf;

    public interface IClickItem {
        void clickItemReply(Comments.Data2 item);

        void clickItemPraise(Comments.Data2 item);

        void clickItemDel(Comments.Data2 item);
    }

    /**
     * Enables row clicks and the delete icon.
     */
    public ProductAllCommentsAdapter(Context context) {
        mContext = context;
        isCanClick = true;
        isUserCenter = false;
    }

    public ProductAllCommentsAdapter(Context context, boolean can, boolean usercenter) {
        mContext = context;
        isCanClick = can;
        isUserCenter = usercenter;
    }

    /**
     * Keeps the given list reference and does not redraw; the host calls notifyDataSetChanged
     * itself.
     */
    public void setData(List<Comments.Data2> data) {
        commentsData = data;
    }

    public void setInterface(IClickItem interf) {
        this.interf = interf;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return commentsData == null ? 0 : commentsData.size();
    }

    @Override
    public Object getItem(int i) {
        return commentsData == null ? null : commentsData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * One flag is shared by every row. It turns true on a praise tap and stays true until
     * setIsPariseingForFalse, which blocks overlapping praise requests.
     */
    public boolean isPariseing = false;

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        final ViewHolder holder;

        // A new row is inflated once and its child views are cached in a ViewHolder stored as the
        // tag. Recycled views reuse that holder, so each branch below sets view state explicitly
        // instead of relying on layout defaults.
        if (view == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_all_comments_item, null);
            //评论
            holder.ptv_comments_user_content = (ParserTextView) view.findViewById(R.id.ptv_comments_user_content);
            holder.nsgv_comments_user_pictures = (NoScrollGridView) view.findViewById(R.id.nsgv_comments_user_pictures);
            holder.tv_comments_user_name = (TextView) view.findViewById(R.id.tv_comments_user_name);
            holder.tv_comments_user_praise = (TextView) view.findViewById(R.id.tv_comments_user_praise);
            holder.tv_comments_time = (TextView) view.findViewById(R.id.tv_comments_time);
            holder.tv_comments_praise_details = (TextView) view.findViewById(R.id.tv_comments_praise_details);
            holder.iv_comments_choicest_flag = (ImageView) view.findViewById(R.id.iv_comments_choicest_flag);
            holder.iv_comments_delete = (ImageView) view.findViewById(R.id.iv_comments_delete);
            holder.riv_comments_user_avatar = (RoundImageView) view.findViewById(R.id.riv_comments_user_avatar);
            holder.iv_comments_parise_already = (ImageView) view.findViewById(R.id.iv_comments_parise_already);
            holder.rl_recomments = (RelativeLayout) view.findViewById(R.id.rl_recomments);
            holder.rl_comments_time_more = (RelativeLayout) view.findViewById(R.id.rl_comments_time_more);

            //被评论
            holder.tv_recomments_user_name = (TextView) view.findViewById(R.id.tv_recomments_user_name);
            holder.ptv_recomments_user_content = (ParserTextView) view.findViewById(R.id.ptv_recomments_user_content);
            holder.nsgv_recomments_user_pictures = (NoScrollGridView) view.findViewById(R.id.nsgv_recomments_user_pictures);
            holder.iv_comments_bottom_line = (ImageView) view.findViewById(R.id.iv_comments_bottom_line);
            holder.iv_comments_bottom_line_disable = (ImageView) view.findViewById(R.id.iv_comments_bottom_line_disable);
            holder.tv_isdisable = (TextView) view.findViewById(R.id.tv_isdisable);
            holder.tv_comment_disable = (TextView) view.findViewById(R.id.tv_comment_disable);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Disabled items clear the listener so a recycled view does not keep the previous row's
        // reply handler.
        if (isCanClick) {
            if (!commentsData.get(position).disabled) {
                view.setOnClickListener(new View.OnClickListener() {//点击事件
                    @Override
                    public void onClick(View v) {
                        interf.clickItemReply(commentsData.get(position));
                    }
                });
            } else {
                view.setOnClickListener(null);
            }
        }
        // The delete icon shows only on the signed-in member's own comments, compared as strings.
        // For example, a memberId of 1024 and a current member id of 1024 both become "1024" and
        // match.
        if (isCanClick && String.valueOf(commentsData.get(position).memberId).equals(UserInfoManager.getInstance().getMemberId() + "")) {
            holder.iv_comments_delete.setVisibility(View.VISIBLE);

            holder.iv_comments_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion needs confirmation: clickItemDel runs only from the dialog's
                    // confirm listener, never from the icon tap itself.
                    final BBGGlobalDialog dialog = BBGGlobalDialog.getInstance();
                    dialog.showDialog(mContext, "确定删除？", new View.OnClickListener() {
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

        // The divider is hidden on the last row. With 5 items, position 4 gives 4 + 1 == 5, so the
        // line is gone.
        if ((commentsData == null ? 0 : commentsData.size()) == position + 1) {
            holder.iv_comments_bottom_line.setVisibility(View.GONE);
        } else {
            holder.iv_comments_bottom_line.setVisibility(View.VISIBLE);
        }

        if (commentsData != null) {
            // The reply block is reset here and shown again only when the item has a replyFor, so
            // a recycled row does not show a stale quote.
            holder.rl_recomments.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(commentsData.get(position).profileImgUrl, holder.riv_comments_user_avatar, MyApplication.getInstance().getCommentsOption());
            // Customer-service authors get red text and the service icon. Other authors get
            // color_6, plus the order icon only when hasOrder is set. Each branch sets the end
            // drawable, including null, so recycled rows drop stale icons.
            if (commentsData.get(position).customerService) {
                holder.tv_comments_user_name.setTextColor(mContext.getResources().getColor(R.color.red));
                Drawable drawableCost = mContext.getResources().getDrawable(R.drawable.usercenter_my_comments_customer_icon);
                holder.tv_comments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableCost, null);
            } else {
                holder.tv_comments_user_name.setTextColor(mContext.getResources().getColor(R.color.color_6));
                if (commentsData.get(position).hasOrder) {
                    Drawable drawableCheck = mContext.getResources().getDrawable(R.drawable.usercenter_my_comments_user_state_icon);
                    holder.tv_comments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableCheck, null);
                } else {
                    holder.tv_comments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }
            }
            holder.tv_comments_user_name.setText(Utils.splitName(commentsData.get(position).nickName));

            //判断是用户评论还是精选评论
            if (!commentsData.get(position).disabled) {
                // Featured (isPrimePraise) comments show the flag and a details link. The link
                // opens ReputationDetailActivity with commentId under "reputation_id". For other
                // comments, both views are hidden and the link listener is cleared.
                if (commentsData.get(position).isPrimePraise) {
                    holder.iv_comments_choicest_flag.setVisibility(View.VISIBLE);
                    holder.tv_comments_praise_details.setVisibility(View.VISIBLE);
                    holder.tv_comments_praise_details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReputationDetailActivity.class);
                            intent.putExtra("reputation_id", commentsData.get(position).commentId);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.iv_comments_choicest_flag.setVisibility(View.GONE);
                    holder.tv_comments_praise_details.setVisibility(View.GONE);
                    holder.tv_comments_praise_details.setOnClickListener(null);
                }

                if (commentsData.get(position).isPraise) {
                    holder.iv_comments_parise_already.setImageResource(R.drawable.product_comments_parise_new_p);
                } else {
                    holder.iv_comments_parise_already.setImageResource(R.drawable.product_comments_parise_new);
                }

                // A zero count shows blank text rather than "0".
                int countP = commentsData.get(position).countPraise;
                if (countP != 0) {
                    holder.tv_comments_user_praise.setText(countP + "");
                } else {
                    holder.tv_comments_user_praise.setText("");
                }

                //评论内容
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

                // A fresh picture adapter is built on every bind, pairing the comment's thumbnail
                // list with its HD list.
                if (commentsData.get(position).imgUrlList != null && commentsData.get(position).imgUrlList.size() > 0) {
                    holder.nsgv_comments_user_pictures.setVisibility(View.VISIBLE);
                    ProductAllCommentsPicAdapter pic = new ProductAllCommentsPicAdapter(mContext);
                    pic.setData(commentsData.get(position).imgUrlList, commentsData.get(position).imgUrlHDList);
                    holder.nsgv_comments_user_pictures.setAdapter(pic);
                } else {
                    holder.nsgv_comments_user_pictures.setVisibility(View.GONE);
                }

                //时间
                holder.tv_comments_time.setText(commentsData.get(position).commentTimeDistanceNew);

                //被回复用户信息
                if (commentsData.get(position).replyFor != null) {
                    holder.rl_recomments.setVisibility(View.VISIBLE);

                    // When the quoted comment is disabled, only the tv_isdisable notice shows, and
                    // its name, text and pictures are hidden.
                    if (commentsData.get(position).replyFor.disabled) {
                        holder.tv_isdisable.setVisibility(View.VISIBLE);
                        holder.tv_recomments_user_name.setVisibility(View.GONE);
                        holder.ptv_recomments_user_content.setVisibility(View.GONE);
                        holder.nsgv_recomments_user_pictures.setVisibility(View.GONE);
                    } else {
                        holder.tv_isdisable.setVisibility(View.GONE);
                        holder.tv_recomments_user_name.setVisibility(View.VISIBLE);
                        holder.ptv_recomments_user_content.setVisibility(View.VISIBLE);
                        holder.nsgv_recomments_user_pictures.setVisibility(View.VISIBLE);

                        if (commentsData.get(position).replyFor.customerService) {
                            holder.tv_recomments_user_name.setTextColor(mContext.getResources().getColor(R.color.red));
                            Drawable drawableCost = mContext.getResources().getDrawable(R.drawable.usercenter_my_comments_customer_icon);
                            holder.tv_recomments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableCost, null);
                        } else {
                            holder.tv_recomments_user_name.setTextColor(mContext.getResources().getColor(R.color.color_6));
                            if (commentsData.get(position).replyFor.hasOrder) {
                                Drawable drawableCheck = mContext.getResources().getDrawable(R.drawable.usercenter_my_comments_user_state_icon);
                                holder.tv_recomments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableCheck, null);
                            } else {
                                holder.tv_recomments_user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                            }
                        }
                        holder.tv_recomments_user_name.setText(Utils.splitName(commentsData.get(position).replyFor.nickName));
                        // Long quoted names are cut to one line, with the ellipsis in the middle.
                        holder.tv_recomments_user_name.setSingleLine(true);
                        holder.tv_recomments_user_name.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        holder.ptv_recomments_user_content.setText(commentsData.get(position).replyFor.comment);
                        if (commentsData.get(position).replyFor.imgUrlList != null && commentsData.get(position).replyFor.imgUrlList.size() > 0) {
                            holder.nsgv_recomments_user_pictures.setVisibility(View.VISIBLE);
                            ProductAllCommentsPicAdapter rePic = new ProductAllCommentsPicAdapter(mContext);
                            rePic.setData(commentsData.get(position).replyFor.imgUrlList, commentsData.get(position).replyFor.imgUrlHDList);
                            holder.nsgv_recomments_user_pictures.setAdapter(rePic);
                        } else {
                            holder.nsgv_recomments_user_pictures.setVisibility(View.GONE);
                        }
                    }


                }

                // A user who is not logged in is sent to LoginActivity, and nothing else changes.
                holder.iv_comments_parise_already.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            // Only one praise request runs at a time across the whole list; the
                            // flag stays set until the host calls setIsPariseingForFalse.
                            if (!isPariseing) {
                                isPariseing = true;
                                // Praising updates the count text and icon at once without writing
                                // to the item; for example, countPraise 3 shows "4". The callback
                                // fires only after the animation finishes.
                                if (!commentsData.get(position).isPraise) {
                                    holder.tv_comments_user_praise.setText((commentsData.get(position).countPraise + 1) + "");
                                    holder.iv_comments_parise_already.setImageResource(R.drawable.product_comments_parise_new_p);

                                    AnimationUtils.createAnimation(mContext, holder.iv_comments_parise_already, new AnimationUtils.AnimationFinishListener() {
                                        @Override
                                        public void finish() {
                                            interf.clickItemPraise(commentsData.get(position));
                                        }
                                    });

                                } else {
                                    // Un-praising shows countPraise minus one, or blank text at
                                    // zero. The icon stays filled while countPraise is above 1, so
                                    // countPraise 2 shows "1" with the filled icon, and
                                    // countPraise 1 shows blank text with the outline icon. Here
                                    // the callback fires at once, with no animation.
                                    int countP = commentsData.get(position).countPraise - 1;
                                    if (countP != 0) {
                                        holder.tv_comments_user_praise.setText(countP + "");
                                    } else {
                                        holder.tv_comments_user_praise.setText("");
                                    }
                                    if (commentsData.get(position).countPraise > 1) {
                                        holder.iv_comments_parise_already.setImageResource(R.drawable.product_comments_parise_new_p);
                                    } else {
                                        holder.iv_comments_parise_already.setImageResource(R.drawable.product_comments_parise_new);
                                    }

                                    interf.clickItemPraise(commentsData.get(position));
                                }
                            }
                        }
                    }
                });
            }

            // A disabled comment shows a notice worded by authorship and hides its content,
            // praise, featured marks, pictures, reply and time. The else branch restores the views
            // this branch hides, except the featured mark, details link and pictures, which the
            // enabled path above already sets.
            if (commentsData.get(position).disabled) {
                holder.tv_comment_disable.setVisibility(View.VISIBLE);
                if ((UserInfoManager.getInstance().getMemberId() + "").equals(commentsData.get(position).memberId)) {
                    holder.tv_comment_disable.setText("该评论已被你删除...");
                } else {
                    holder.tv_comment_disable.setText("该评论已被原用户删除...");
                }
                //评论内容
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
                holder.tv_comment_disable.setVisibility(View.GONE);
                holder.ptv_comments_user_content.setVisibility(View.VISIBLE);
                holder.iv_comments_parise_already.setVisibility(View.VISIBLE);
                holder.tv_comments_user_praise.setVisibility(View.VISIBLE);
                holder.rl_comments_time_more.setVisibility(View.VISIBLE);
                holder.iv_comments_bottom_line_disable.setVisibility(View.GONE);
            }

        }

        return view;
    }

    /**
     * The host calls this after handling a praise so that the next praise tap is accepted.
     */
    public void setIsPariseingForFalse() {
        isPariseing = false;
    }

    /**
     * Holds the cached child views of one row and lives in that row's tag.
     */
    class ViewHolder {
        RoundImageView riv_comments_user_avatar;
        TextView tv_comments_user_name, tv_comments_time, tv_comments_user_praise, tv_comments_praise_details,
                tv_recomments_user_name, tv_isdisable, tv_comment_disable;
        ImageView iv_comments_choicest_flag, iv_comments_delete, iv_comments_parise_already,
                iv_comments_bottom_line, iv_comments_bottom_line_disable;
        NoScrollGridView nsgv_comments_user_pictures, nsgv_recomments_user_pictures;
        ParserTextView ptv_comments_user_content, ptv_recomments_user_content;
        RelativeLayout rl_recomments, rl_comments_time_more;
    }
}
