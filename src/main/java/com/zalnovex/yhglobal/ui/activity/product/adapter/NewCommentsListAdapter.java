/*
 * Binds a list of ordered goods to rows where the user writes a comment, picks topic tags and adds
 * images for each item. Rows are recycled, so typed comments and selected topic ids are kept in
 * two maps keyed by list position rather than in the views, and each bind restores the row from
 * them. The hosting activity reads both maps through their getters. When the camera cell in a
 * row's image grid is tapped, the image picker opens and the activity is told which row it serves.
 */
package com.zalnovex.yhglobal.ui.activity.product.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.gallery.ImageBuilder;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.NewCommentsItemBean;
import com.zalnovex.yhglobal.ui.activity.product.MoreNewCommentsActivity;
import com.zalnovex.yhglobal.ui.widget.tagview.TagExLayout;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class NewCommentsListAdapter extends BaseAdapter {

    private       ArrayList<NewCommentsItemBean> goodsList;
    private       LayoutInflater                 inflater;
    private MoreNewCommentsActivity activity;
    /**
     * Comment text per list position. Only trimmed, non-blank text is kept, and clearing a box
     * removes its entry.
     */
    private       HashMap<Integer,String>        commentsMap = new HashMap<Integer, String>();
    /**
     * Selected topic ids per list position, joined by commas, for example "3,7".
     */
    private       HashMap<Integer,String>        TopicsMap   = new HashMap<Integer, String>();
    /**
     * One buffer shared by every row's tag callback. Each selection rebuilds it from scratch
     * before it is stored in TopicsMap.
     */
    private       String                         topicIds    = "";

    /**
     * Position of the comment box that last got a touch release. It stays -1 until the first
     * touch.
     */
    protected int index = -1;

    public NewCommentsListAdapter(MoreNewCommentsActivity activity, ArrayList<NewCommentsItemBean> goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return goodsList != null ? goodsList.size() : 0;
    }

    public ArrayList<NewCommentsItemBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<NewCommentsItemBean> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public NewCommentsItemBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_new_comments_list_item, null);
            holder.goods_img = (ImageView) convertView.findViewById(R.id.iv_product);
            holder.goods_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.orderCreateTime = (TextView) convertView.findViewById(R.id.tv_buy);
            holder.editText = (EditText) convertView.findViewById(R.id.et_comment);
            holder.editTextLimitCount = (TextView) convertView.findViewById(R.id.tv_chat_count);
            holder.gridView = (GridView) convertView.findViewById(R.id.gv_comments_imagelist);
            holder.endDivideLine = convertView.findViewById(R.id.new_comment_end_divide);
            holder.tag_ex_layout=(TagExLayout) convertView.findViewById(R.id.tag_ex_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //主题回调
        holder.tag_ex_layout.setInterf(new TagExLayout.SelectTagItem() {
            @Override
            public void selectTagItemValues(Set<GlobalGoodsDetail.Topic> selectValuesSet) {
                // Topics with ids 3 and 7 build "3,7,", and the trailing comma is then cut to give
                // "3,7". An empty set stores "".
                topicIds="";
                for(GlobalGoodsDetail.Topic preIndex:selectValuesSet){
                    topicIds+=preIndex.topicId+",";
                }
                if(topicIds.length()>0)
                    topicIds=topicIds.substring(0,topicIds.length()-1);
                TopicsMap.put(position, topicIds);
            }

            @Override
            public void ExpandTagItem (boolean isExpand) {
                // The expand state lives on the bean so it survives recycling. A full redraw lets
                // the row resize.
                goodsList.get(position).isExpand=isExpand;
                notifyDataSetChanged();
            }
        });
        holder.tag_ex_layout.setisPo(true);
        holder.tag_ex_layout.setData(goodsList.get(position).allTopics);
        // The tag must be set before setText below. Watchers read this tag when the text changes,
        // so the restored text is saved under the new position and not the old one.
        holder.editText.setTag(position);
        String comment = commentsMap.get(position);
        if (Utils.isNull(comment)) {
            holder.editText.setText(null);
        } else {
            holder.editText.setText(comment);
        }
        // Keeps a recycled box from carrying the focus or cursor of the row it showed before.
        holder.editText.clearFocus();
        NewCommentsItemBean item = goodsList.get(position);
        // The divider is shown only under the last row.
        holder.endDivideLine.setVisibility(position == goodsList.size() - 1 ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(item.goodsImgUrl,
                holder.goods_img, MyApplication.getInstance().getOption());
        holder.goods_name.setText(item.goodsName);
        holder.orderCreateTime.setText(activity.getString(R.string.order_book_time, DateUtils.getDateFromUnixtime(item.orderCreateTime)));
        GridImageAdapter gridImageAdapter = new GridImageAdapter(activity, item.dataImgList, null);
        gridImageAdapter.setMoreCommets(true);
        holder.gridView.setAdapter(gridImageAdapter);
        initListener(holder, position);
        return convertView;

    }

    /**
     * Listeners read the row from the EditText tag when an event fires, not from listPosition, so
     * they follow whichever row the view currently shows.
     */
    private void initListener(final ViewHolder holder, final int listPosition) {
        holder.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String editText = holder.editText.getText().toString();
                // Counts the untrimmed text, so five letters show "5/500".
                holder.editTextLimitCount.setText(editText.length() + "/500");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editText = editable.toString();
                int position = Integer.valueOf(holder.editText.getTag().toString());
                // Input made only of whitespace removes the entry, so "  " leaves no comment for
                // that row.
                if (!Utils.isNull(editText.trim())) {
                    commentsMap.put(position, editText.trim());
                } else {
                    commentsMap.remove(position);
                }
            }
        });

        holder.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Records which row is being edited. Returning false lets the EditText still
                    // handle the touch as usual.
                    index = (Integer) view.getTag();
                    EditText editText =(EditText)view;
                    editText.requestFocus();
                    editText.setFocusable(true);
                    editText.setCursorVisible(true);
                }
                return false;
            }
        });

        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the cell tagged "camera_default" reacts. Taps on other cells are ignored.
                String tag = (String) view.getTag();
                if (!Utils.isNull(tag) && tag.equalsIgnoreCase("camera_default")) {
                    // Opens the picker with the camera shown and at most one image, and the result
                    // returns to the activity under request code 1355.
                    ImageBuilder.from(activity).choose().capture(false).isShowCamera(true)
                            .quality(10240, Integer.MAX_VALUE).count(0, 1).forResult(1355);
                    // The activity learns which row the chosen image belongs to, because the
                    // picker result does not carry the row.
                    activity.onClickofGridView(listPosition);
                }
            }
        });
    }

    /**
     * Returns the live map, so the caller sees later edits.
     */
    public HashMap<Integer, String> getCommentsMap() {
        return commentsMap;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView  goods_img;
        TextView   goods_name;
        TextView orderCreateTime;
        GridView   gridView;
        EditText   editText;
        TextView   editTextLimitCount;
        View       endDivideLine;
        TagExLayout tag_ex_layout;
    }

    public HashMap<Integer, String> getTopicsMap() {
        return TopicsMap;
    }
}
