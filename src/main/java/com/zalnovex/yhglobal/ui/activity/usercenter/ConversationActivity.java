/*
 * Shows the app's feedback conversation from the Umeng feedback SDK as a chat-style list, lets the
 * user post a new message, and pushes it to the server. onCreate must run initData before
 * setupViews, because the adapter reads mDefaultConversation for its count and rows. The adapter
 * holds no data of its own; every call reads the conversation's reply list, so
 * notifyDataSetChanged is enough to show changes. On each send, the user's member ID is also
 * written into the agent's stored contact info.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.tencent.open.utils.Util;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversation visual
 */
public class ConversationActivity extends BaseActivity {
    private EditText mInputView = null;
    /**
     * The shared source of truth for the list: the adapter reads this conversation's reply list
     * directly on every count and row request.
     */
    private Conversation mDefaultConversation;
    private FeedbackAgent mAgent;
    private ReplyListAdapter mReplyListAdapter;
    private ListView mReplyListView;
    private HeaderLayout mHeaderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        mHeaderLayout = getTitleBar();
        mHeaderLayout.setTitleBar("意见反馈",R.drawable.titile_bar_left_icon);
        mHeaderLayout.setTitleBarBackgroundColor(getResources().getColor(R.color.white));
        mHeaderLayout.setTitleTextColor(getResources().getColor(R.color.black_333));
        mHeaderLayout.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationActivity.this.finish();
            }
        });
        // Must come before setupViews, since the adapter queries mDefaultConversation as soon as
        // it is attached to the ListView.
        initData();//mAgent & mDefaultConversation
        setupViews();
        // Runs after setupViews because the sync listener calls mReplyListAdapter, which is null
        // until setupViews creates it.
        sync();
    }

    private void setupViews() {
        mInputView = (EditText) findViewById(R.id.umeng_fb_reply_content);
        this.findViewById(R.id.umeng_fb_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendBackUp();
            }
        });
        mReplyListView = (ListView) findViewById(R.id.umeng_fb_reply_list);
        mReplyListAdapter = new ReplyListAdapter(this);
        mReplyListView.setAdapter(mReplyListAdapter);
    }

    private void initData() {
        mAgent = new FeedbackAgent(this);
        mDefaultConversation = mAgent.getDefaultConversation();
    }

    /**
     * Only the user-reply callback refreshes the list; the developer-reply callback is empty, so
     * incoming developer replies show only on a later refresh.
     */
    private void sync() {
        Conversation.SyncListener listener = new Conversation.SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replyList) {
                mReplyListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReceiveDevReply(List<DevReply> replyList) {
            }
        };
        mDefaultConversation.sync(listener);
    }

    /**
     * The input is cleared, the reply is added locally, and the list is redrawn before sync, so
     * the message appears at once and sync then updates its send status.
     */
    private void sendBackUp() {
        try {
            String content = mInputView.getEditableText().toString().trim();
            // Empty or whitespace-only input such as "   " trims to length 0 and goes to the toast
            // branch instead.
            if (content != null && content.length() > 0) {
                mInputView.getEditableText().clear();
                // Adds a new user reply
                mDefaultConversation.addUserReply(content);
                // updates the reply list UI
                mReplyListAdapter.notifyDataSetChanged();
                // updates the content's send status to server
                sync();
                // hides the softkeyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
                }

                // Reuses the stored UserInfo and contact map when present, so other contact
                // entries survive. Only the entry under the username string is overwritten on each
                // send.
                UserInfo info = mAgent.getUserInfo();
                if (info == null) {
                    info = new UserInfo();
                }
                Map<String, String> contact = info.getContact();
                if (contact == null) {
                    contact = new HashMap<String, String>();
                }
                String id;
                // The fixed prefix is joined to the member ID; a member ID of 123 gives
                // "用户ID:123".
                id = "用户ID:"+UserInfoManager.getInstance().getMemberId();
                if (!Util.isEmpty(id)) {
                    contact.put(getText(R.string.username).toString(), id);
                }else {
                    contact.put(getText(R.string.username).toString(), getText(R.string.no_name).toString());
                }
                info.setContact(contact);
                mAgent.setUserInfo(info);
            } else {
                showToast(R.string.send_content_is_null);
            }
        } catch (Exception e) {
            // Any failure in the send path is logged and swallowed, so the screen stays open with
            // no message to the user.
            BBGLogUtil.error(e);
        }
    }

    /**
     * Reply list adapter
     */
    class ReplyListAdapter extends BaseAdapter {
        /**
         * Used only to inflate row layouts in getView.
         */
        Context mContext;

        public ReplyListAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {

            // Read fresh on each call, so replies added by sendBackUp or sync are counted after
            // notifyDataSetChanged; a null list counts as 0 rows.
            List<Reply> replyList = mDefaultConversation.getReplyList();
            return replyList == null ? 0 : replyList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDefaultConversation.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each row holds two bubbles: the unsuffixed views show developer replies and the views
         * ending in 2 show the user's own replies.
         */
        class ViewHolder {
            TextView replyDate;
            LinearLayout layoutBg;
            TextView replyContent;
            TextView replyDate2;
            LinearLayout layoutBg2;
            TextView replyContent2;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder viewHolder;
                // Rows are inflated and looked up once, then recycled through the tag, so bound
                // views must be fully reset below.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.umeng_fb_list_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.replyDate = (TextView) convertView.findViewById(R.id.umeng_fb_reply_date);
                    viewHolder.replyContent = (TextView) convertView.findViewById(R.id.umeng_fb_reply_content);
                    viewHolder.layoutBg = (LinearLayout) convertView.findViewById(R.id.layout_bg);

                    viewHolder.replyDate2 = (TextView) convertView.findViewById(R.id.umeng_fb_reply_date2);
                    viewHolder.replyContent2 = (TextView) convertView.findViewById(R.id.umeng_fb_reply_content2);
                    viewHolder.layoutBg2 = (LinearLayout) convertView.findViewById(R.id.layout_bg2);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                Reply reply = mDefaultConversation.getReplyList().get(position);
                // Developer replies use the first bubble; every other Reply type is treated as the
                // user's own.
                if (reply instanceof DevReply) {
                    // All six visibilities are set in both branches because a recycled row may
                    // last have shown the other kind of reply.
                    viewHolder.layoutBg2.setVisibility(View.GONE);
                    viewHolder.replyDate2.setVisibility(View.GONE);
                    viewHolder.replyContent2.setVisibility(View.GONE);

                    viewHolder.layoutBg.setVisibility(View.VISIBLE);
                    viewHolder.replyDate.setVisibility(View.VISIBLE);
                    viewHolder.replyContent.setVisibility(View.VISIBLE);
                    viewHolder.layoutBg.setBackgroundResource(R.drawable.feedback_bg);
                    try {
                        // The label is the service string, a space, then the reply time in the
                        // default locale's date-time format.
                        viewHolder.replyDate.setText(getText(R.string.bbg_service) + " " + SimpleDateFormat.getDateTimeInstance().format(reply.getDatetime()));
                        viewHolder.replyContent.setText(reply.getContent());
                    } catch (Exception e) {
                        BBGLogUtil.error(e);
                    }

                } else {
                    viewHolder.layoutBg2.setVisibility(View.VISIBLE);
                    viewHolder.replyDate2.setVisibility(View.VISIBLE);
                    viewHolder.replyContent2.setVisibility(View.VISIBLE);

                    viewHolder.layoutBg.setVisibility(View.GONE);
                    viewHolder.replyDate.setVisibility(View.GONE);
                    viewHolder.replyContent.setVisibility(View.GONE);
                    viewHolder.layoutBg2.setBackgroundResource(R.drawable.feedback2_bg);
                    try {
                        // Unlike the developer branch, no space is inserted between the "me" label
                        // and the formatted time.
                        viewHolder.replyDate2.setText(getText(R.string.me) + SimpleDateFormat.getDateTimeInstance().format(reply.getDatetime()));
                        viewHolder.replyContent2.setText(reply.getContent());
                    } catch (Exception e) {
                        BBGLogUtil.error(e);
                    }
                }
            } catch (Exception e) {
                // If binding fails, the row is still returned, so a recycled row can keep text
                // from a previous position.
                BBGLogUtil.error(e);
            }
            return convertView;
        }
    }






    /**
     * Left empty; layout, title bar and views are all set up in onCreate instead.
     */
    @Override
    public void initContentView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenter() {

    }
}
