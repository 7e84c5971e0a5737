/*
 * Binds the full comment list, one row per comment with avatar, name, relative time and text, plus
 * the comment it replies to when there is one. The caller swaps in the list with setList and
 * notifies; nothing here reacts to taps. Rows are recycled through a tagged ViewHolder, so each
 * bind sets every view, including hiding the reply line, so that no row shows an earlier comment's
 * data.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.product.Comments;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品全部评论列表（AllCommentsActivity），点击行由Activity处理回复
 */
public class AdapterAllCommentsList extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据源
     */
    private List<Comments.Data2> data;

    public AdapterAllCommentsList(Context c) {
        mContext = c;
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
     * change.
     */
    public void setList(List<Comments.Data2> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null data gives an empty list, and getItem then returns null.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_usercenter_all_comments_item, parent, false);
            vh.img_all_comments_avatar = (ImageView) convertView.findViewById(R.id.img_all_comments_avatar);
            vh.tv_all_comments_name = (TextView) convertView.findViewById(R.id.tv_all_comments_name);
            vh.tv_all_comments_time = (TextView) convertView.findViewById(R.id.tv_all_comments_time);
            vh.tv_all_comments_content = (TextView) convertView.findViewById(R.id.tv_all_comments_content);
            vh.tv_all_comments_reply = (TextView) convertView.findViewById(R.id.tv_all_comments_reply);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Comments.Data2 item = data.get(position);
        ImageLoader.getInstance().displayImage(item.profileImgUrl, vh.img_all_comments_avatar,
                MyApplication.getInstance().getCommentsOption());
        vh.tv_all_comments_name.setText(Utils.splitName(item.nickName));
        // A missing time shows as empty text rather than "null".
        vh.tv_all_comments_time.setText(item.commentTimeDistanceNew == null ? "" : item.commentTimeDistanceNew);
        // A disabled comment keeps its row, name and time, but its text is replaced with a
        // deleted-comment notice.
        if (item.disabled) {
            vh.tv_all_comments_content.setText("该评论已被原用户删除...");
        } else {
            vh.tv_all_comments_content.setText(item.comment);
        }
        // 被回复的评论
        if (item.replyFor != null) {
            // The quoted line is the replied-to author's name and comment joined by a full-width
            // colon; it is hidden in the else branch so recycled rows do not keep it.
            vh.tv_all_comments_reply.setText(Utils.splitName(item.replyFor.nickName) + "：" + item.replyFor.comment);
            vh.tv_all_comments_reply.setVisibility(View.VISIBLE);
        } else {
            vh.tv_all_comments_reply.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img_all_comments_avatar;
        TextView tv_all_comments_name;
        TextView tv_all_comments_time;
        TextView tv_all_comments_content;
        TextView tv_all_comments_reply;
    }
}
