/*
 * Binds a list of comment beans to recycled rows showing avatar, name, purchase badge, text, time
 * and a praise toggle. The caller supplies or appends the list through the setters, and the
 * ListView then pulls rows through getCount and getView. Each row's praise area keeps its current
 * praised state as its tag. A tap sends a praise or cancel request through PraiseManager with the
 * row position. On success the callback updates that bean's flag and count in the shared list and
 * calls notifyDataSetChanged to redraw.
 */
package com.zalnovex.yhglobal.ui.activity.reputation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.PraiseManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;
import com.zalnovex.yhglobal.manager.bean.reputation.CommentBean;
import com.zalnovex.yhglobal.ui.common.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * description：评论列表adapter
 *
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * Backing list. It may be null until setDataList is called, and getCount then reports zero.
     * The reference is kept as given, so praise callbacks change the caller's list too.
     */
    private ArrayList<CommentBean> dataList;
    private Context mContext;
    /**
     * Overwritten on every getView call, so it only refers to the row being bound at that moment.
     */
    private ViewHolder holder;

    public CommentAdapter(Context context) {
        this.mContext = context;
    }

    public void setDataList(ArrayList<CommentBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Appends to the existing list, so setDataList must first have been given a non-null list.
     */
    public void addDataList(ArrayList<CommentBean> dataList) {
        this.dataList.addAll(dataList);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row with no recycled view is inflated and its child views are cached in a ViewHolder
        // stored as its tag. Recycled rows get that holder back instead of repeating the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_reputation_comment_list, null);
            holder = new ViewHolder();
            holder.rivUserImg = (RoundImageView) convertView.findViewById(R.id.riv_user_img);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.ivIsbuy = convertView.findViewById(R.id.iv_is_buy);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.viewPraise = convertView.findViewById(R.id.view_praise);
            holder.tvPraiseCount = (TextView) convertView.findViewById(R.id.tv_praise_count);
            holder.ivPraise = (ImageView) convertView.findViewById(R.id.iv_praise);
            holder.viewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hides the divider on the last row only; with 5 items, only position 4 has none.
        holder.viewLine.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
        final CommentBean item = dataList.get(position);
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.profileImgUrl, holder.rivUserImg, MyApplication.getInstance().getCommentsOption());
            holder.tvUserName.setText(item.nickName);
            // hasOrder and the praise fields are strings compared with the literal "true". Any
            // other value, null included, counts as false.
            holder.ivIsbuy.setVisibility("true".equals(item.hasOrder) ? View.VISIBLE : View.GONE);
            holder.tvContent.setText(item.comment);
            holder.tvTime.setText(item.commentTimeDistanceNew);
            // A count of exactly "0" is hidden with INVISIBLE rather than GONE, so it keeps its
            // space and the row layout does not shift when the count appears.
            holder.tvPraiseCount.setVisibility("0".equals(item.countPraise) ? View.INVISIBLE : View.VISIBLE);
            holder.tvPraiseCount.setText(item.countPraise);
            // The click listener reads this tag back to decide which request to send, and the icon
            // below shows the same state.
            holder.viewPraise.setTag("true".equals(item.isPraise));
            holder.ivPraise.setImageResource("true".equals(item.isPraise) ? R.drawable.ic_reputation_praise_already : R.drawable.ic_reputation_praise_light);
            holder.viewPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Negating the stored state gives the action: a row not yet praised sends a
                    // praise, and a praised row sends a cancel.
                    final boolean isPraise = !(boolean) v.getTag();
                    if (isPraise) {
                        // The position goes out as posData and comes back in the callback, which
                        // uses it to find the bean in dataList.
                        PraiseManager.getInstance().clickPraise(mContext, item.commentId,
                                String.valueOf(UserInfoManager.getInstance().getMemberId()), position, new PraiseManager.OnCallbackListener() {
                                    @Override
                                    public void onCallback(boolean isSuccess, Object posData, CommentsPraiseBean commentsPraise) {
                                        if (isSuccess) {
                                            int position = (int) posData;
                                            dataList.get(position).isPraise = "true";
                                            try {
                                                // Adds one to the count, so "3" becomes "4". A null
                                                // or non-numeric count makes parseInt throw, and the
                                                // count is then set to "1".
                                                dataList.get(position).countPraise = String.valueOf(Integer.parseInt(dataList.get(position).countPraise) + 1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                dataList.get(position).countPraise = "1";
                                            }
                                            // Redraws the rows so the icon, count and tag match
                                            // the changed bean.
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                    } else {
                        PraiseManager.getInstance().cancelClickPraise(mContext, item.commentId,
                                String.valueOf(UserInfoManager.getInstance().getMemberId()), position, new PraiseManager.OnCallbackListener() {
                                    @Override
                                    public void onCallback(boolean isSuccess, Object posData, CommentsPraiseBean commentsPraise) {
                                        if (isSuccess) {
                                            int position = (int) posData;
                                            dataList.get(position).isPraise = "false";
                                            try {
                                                // Subtracts one, so "3" becomes "2". An unparseable
                                                // count falls back to "0".
                                                dataList.get(position).countPraise = String.valueOf(Integer.parseInt(dataList.get(position).countPraise) - 1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                dataList.get(position).countPraise = "0";
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        private RoundImageView rivUserImg;
        private TextView tvUserName, tvContent, tvTime, tvPraiseCount;
        private ImageView ivPraise;
        private View ivIsbuy, viewPraise, viewLine;
    }


}
