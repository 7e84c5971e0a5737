/*
 * Feeds an Android expandable list with a two-level category filter, where each group row is a
 * parent category and its rows beneath are that parent's child categories. setData splits each
 * FacetCate into a parent Cate for the group list and its childrenCate list for the child list at
 * the same index. The list view then asks for counts, items and row views by position. Rows are
 * inflated once and reused, with their subviews cached in a holder kept in the view's tag.
 */
package com.zalnovex.yhglobal.ui.fragment.finding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;

import java.util.ArrayList;

/**
 * 分类页面筛选栏二级类可展开列表适配器
 */
public class FilterSecondExAdapter extends BaseExpandableListAdapter{

    private Context context;
    /**
     * Parallel to child: group.get(i) is the parent whose children are child.get(i), so both lists
     * must keep the same length and order.
     */
    private ArrayList<GoodsListBean.Cate> group;
    private ArrayList<ArrayList<GoodsListBean.Cate>> child;

    /**
     * Reused for whichever row is being bound, so each value only holds until the next
     * getGroupView or getChildView call.
     */
    private ViewHolderGroup holderGroup;
    private ViewHolderChild holderChild;
    public FilterSecondExAdapter(Context context){
        this.context=context;
    }
    /**
     * Null or empty input returns without changes, so the lists from an earlier call stay in
     * place. Any other input replaces both lists. For example, two FacetCate items give two
     * groups, and child index 1 holds the second item's childrenCate.
     */
    public void setData(ArrayList<GoodsListBean.FacetCate> data){
        if(data!=null&&data.size()>0){
            group = new ArrayList<>();
            child = new ArrayList<>();
            for(int i=0;i<data.size();i++){
            GoodsListBean.FacetCate item = data.get(i);
                // Every parent starts collapsed, so the arrows point down until the flag is set
                // again.
                item.parentCate.isExpanded = false;
                group.add(item.parentCate);
                child.add(item.childrenCate);
            }
        }
    }
    @Override
    public int getGroupCount() {
        // Before any non-empty setData the lists are null, so the list shows no rows.
        return group!=null?group.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return child!=null?child.get(groupPosition).size():0;
    }

    @Override
    public GoodsListBean.Cate getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public GoodsListBean.Cate getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This is the index within its group, so children of different groups share ids; the first
        // child of every group gets 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A null convertView means there is no recycled row, so one is inflated and its subviews
        // are looked up once; recycled rows reuse the holder from their tag.
        if(convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_layout_second_exlist_group_item,parent,false);
            holderGroup = new ViewHolderGroup();
            holderGroup.groupLayout= (LinearLayout) convertView.findViewById(R.id.filter_second_type_exlist_group_item);
            holderGroup.groupName = (TextView) convertView.findViewById(R.id.filter_second_type_exlist_group_name);
            holderGroup.groupArrow= (ImageView) convertView.findViewById(R.id.filter_second_type_exlist_group_arrow);
            holderGroup.groupBotLine= (ImageView) convertView.findViewById(R.id.filter_second_type_exlist_group_bot_line);
            convertView.setTag(holderGroup);
        }else{
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }
        holderGroup.groupName.setText(group.get(groupPosition).name);

        // The arrow follows the flag stored on the Cate, not the isExpanded argument. The row only
        // flips if that flag is changed on the Cate.
        if(group.get(groupPosition).isExpanded){
            holderGroup.groupArrow.setImageResource(R.drawable.filter_category_group_up);
        }else{
            holderGroup.groupArrow.setImageResource(R.drawable.filter_category_group_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if(convertView ==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.filter_layout_second_exlist_child_item,parent,false);
            holderChild = new ViewHolderChild();
            holderChild.childLayout = (LinearLayout)convertView.findViewById(R.id.filter_second_type_exlist_child_item);
            holderChild.childName = (TextView) convertView.findViewById(R.id.filter_second_type_exlist_child_name);
            holderChild.childArrow = (ImageView) convertView.findViewById(R.id.filter_second_type_exlist_child_arrow);
            holderChild.childBotLine = (ImageView) convertView.findViewById(R.id.filter_second_type_exlist_child_bot_line);
            convertView.setTag(holderChild);
        }else{
            holderChild = (ViewHolderChild) convertView.getTag();
        }
        holderChild.childName.setText(child.get(groupPosition).get(childPosition).name);
        if(child.get(groupPosition).get(childPosition).checked){
            // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether a
            // child is checked or not.
            holderChild.childArrow.setVisibility(View.VISIBLE);
        }else{
            holderChild.childArrow.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }
    /**
     * Holds the subviews found on inflation so rebinding a recycled row skips findViewById.
     */
    public class ViewHolderGroup{
        LinearLayout groupLayout;
        TextView groupName;
        ImageView groupArrow;
        ImageView groupBotLine;
    }
    public class ViewHolderChild{
        LinearLayout childLayout;
        TextView childName;
        ImageView childArrow;
        ImageView childBotLine;
    }
}
