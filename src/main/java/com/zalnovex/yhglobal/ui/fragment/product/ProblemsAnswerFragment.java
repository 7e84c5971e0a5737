/*
 * Shows a product-detail "questions and answers" tab: a fixed list of fourteen questions, each
 * expanding to one answer text. onCreateView inflates the layout, fills mAdapterDataList through
 * initData and attaches an inner BaseExpandableListAdapter that reads that list and the saved
 * inflater. Each time the custom list view measures, a listener copies the list's measured height
 * onto the surrounding ScrollView. The adapter depends on onCreateView having set mInflater and
 * filled the list before the list view asks for rows.
 */
package com.zalnovex.yhglobal.ui.fragment.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollCustExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题解答Fragment
 */

public class ProblemsAnswerFragment extends Fragment {
    /**
     * Kept from onCreateView so the adapter can inflate group and child rows later; it is null
     * until onCreateView has run.
     */
    private LayoutInflater mInflater;
    /**
     * Backing data for the adapter: one entry per question, in display order. It belongs to the
     * fragment instance, so it outlives any one view that onCreateView creates.
     */
    private List<AdapterData> mAdapterDataList = new ArrayList<>();
    private ProblemsAnswerAdapter mProblemsAnswerAdapter;
    /**
     * Package-private so the anonymous measure listener can read its measured height.
     */
    NoScrollCustExpandableListView mExpandableListView;
    /**
     * Wraps the expandable list; its height is set from the list's measured height rather than
     * from the layout.
     */
    private ScrollView problems_answer_scrollview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflated with a null root, so the XML root's layout parameters are not resolved against
        // a parent here.
        View view = inflater.inflate(R.layout.fragment_product_detail_problems_answer, null);
        mExpandableListView = view.findViewById(R.id.problems_answer_expandable_listview);
        problems_answer_scrollview = view.findViewById(R.id.problems_answer_scrollview);
        // Keeps the scroll view exactly as tall as the fully measured list, so the page around it
        // can size itself to the content; this runs on every measure pass, including after a group
        // expands or collapses.
        mExpandableListView.setOnCustExpandableListViewMeasureListener(new NoScrollCustExpandableListView.OnCustExpandableListViewMeasureListener() {
            @Override
            public void onCustExpandableListViewMeasure(int widthMeasureSpec, int mExpandSpec) {
                // The cast assumes the scroll view carries ViewPager.LayoutParams; any other
                // params type would throw ClassCastException here.
                ViewPager.LayoutParams vpl = (ViewPager.LayoutParams) problems_answer_scrollview
                        .getLayoutParams();
                vpl.height = mExpandableListView.getMeasuredHeight();
                problems_answer_scrollview.setLayoutParams(vpl);
            }
        });

        // onCreateView can run again for the same fragment instance when its view is recreated.
        // Without clearing, initData would append another fourteen entries and every question
        // would appear twice.
        mAdapterDataList.clear();
        initData();
        mProblemsAnswerAdapter = new ProblemsAnswerAdapter();
        mExpandableListView.setAdapter(mProblemsAnswerAdapter);
        // Removes the platform's default expand indicator; getGroupView draws its own up or down
        // arrow instead.
        mExpandableListView.setGroupIndicator(null);
        return view;
    }

    /**
     * Sets a list's height to the sum of its rows plus the dividers between them, so it can sit
     * fully expanded inside a scrolling parent. For three rows of 50 px and a 2 px divider: 150 +
     * 2 × 2 = 154 px.
     */
    public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
        // 获取ExpandableListView属性
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter attached there are no rows to measure, so the current height is left
        // unchanged.
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Creates a fresh row view without a convert view, so every row is inflated again just
            // for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size with no
            // width limit imposed by the list.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ExpandableListView完整显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // count rows have count - 1 gaps between them, so the divider height is added once per
        // gap.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Builds the fourteen questions. Each group gets exactly one GroupData holding the whole
     * answer, so every group expands to a single child row. Display order follows the order of the
     * add calls at the end, not the numbers written inside the titles.
     */
    private void initData() {
        AdapterData mAdapterData1 = new AdapterData();
        mAdapterData1.groupString = "1.税费是怎么计算的？";
        GroupData gd1 = new GroupData();
        // The whole answer, including the worked tax examples, is one string shown in a single
        // TextView. Editing it changes only the displayed text; nothing in this code computes
        // these figures.
        gd1.childString = "根据《财政部 海关总署 国家税务总局关于跨境电子商务零售进口税收政策的通知》" +
                "（财关税〔2016〕18号）的有关规定," +
                " 跨境电子商务零售进口商品按照货物征收关税和进口环节增值税、消费税，购买跨境电子商务零售进口商品的个人作为纳税义务人，实际交易价格（包括货物零售价格、运费和保险费）作为完税价格，电子商务企业、电子商务交易平台企业或物流企业可作为代收代缴义务人。" +
                "跨境电子商务零售进口商品的单次交易限值为人民币2000元，个人年度交易限值为人民币20000元。在限值以内进口的跨境电子商务零售进口商品，关税税率暂设为0%；进口环节增值税、消费税取消免征税额，暂按法定应纳税额的70%征收。进口税计算公式: " +
                "进口关税=0 完税价=商品成交价+运费." +
                " 消费税=（完税价格/(1-消费税税率)）消费税税率." +
                " 增值税=（完税价格+正常计征的消费税税额）增值税税率." +
                " 进口税=(消费税+增值税)x0.7。" +
                " 例：消费税税率为30%商品 ，单价为100元，运费为0的计税公式如下：" +
                " 关税=0 消费税=100/(1-0.3)0.3=42.86 增值税=(100+42.86)0.17=24.29 进口税=(42.86+24.29)0.7=47 " +
                "例如：消费税税率为30%的商品，单价为60元，运费为10元的计税公式如下：" +
                " 关税=0 消费税=（60+10）/(1-0.3)0.3=30 增值税=(60+10+30)0.17=17 进口税=(30+17)0.7=32.9" +
                " 3,如产生进口税，在云猴上购买保税区发货和海外直邮的境外商品，在订单提交时根据订单内商品的金额和对应的税率缴纳相应的进口税，无需亲自到相应的海关部门单独缴纳。";

        mAdapterData1.groupDataList.add(gd1);

        AdapterData mAdapterData2 = new AdapterData();
        mAdapterData2.groupString = "2.如何退货？";
        GroupData gd2 = new GroupData();
        gd2.childString = "由于跨境购物自身的特性（物流距离、耗时较长，商品退换货出关时存在税费及清关的障碍等），" +
                "云猴全球购频道所售商品，不支持无理由退换货。" +
                "如果您在云猴全球购频道所购商品，存在质量、错发等问题时，请您在退货期限内与客服人员取得联系，如最终确认商家责任的，退货运费等费用由商家承担。";
        mAdapterData2.groupDataList.add(gd2);

        AdapterData mAdapterData3 = new AdapterData();
        mAdapterData3.groupString = "3.全中文或全外文说明的商品有区别吗？";
        GroupData gd3 = new GroupData();
        gd3.childString = "有中文说明的商品是外国生产专供中国的出口版本，全外文说明的商品是外国生产专供本生产国的海外本土版，是会有区别的哦。";
        mAdapterData3.groupDataList.add(gd3);

        AdapterData mAdapterData4 = new AdapterData();
        mAdapterData4.groupString = "4.海外购商品为什么不贴中文进口标签？";
        GroupData gd4 = new GroupData();
        gd4.childString = "中文进口标签，适用于一般贸易产品，也就是批量海外进口，进口企业需要缴纳关税、进口税。我们保税区的产品，是整个集装箱放在保税区。" +
                "所有顾客以个人自用名义，以个人行邮方式进行购买，单日可分割商品单价不超过500元，税额不超过50元予以免征个人行邮税。" +
                "个人行邮与一般贸易进口是有区别的，没有交过税金，不会贴中文进口标签，因为不属于进口范畴。";
        mAdapterData4.groupDataList.add(gd4);

        AdapterData mAdapterData5 = new AdapterData();
        mAdapterData5.groupString = "5.为什么你们的价格这么低？";
        GroupData gd5 = new GroupData();
        gd5.childString = "我们大部分商品都是大批量集中采购，这样，摊到每个商品上的运费成本就会相对低些，另外，我们自己也会补贴一部分费用，让亲们能够在我们网站买到，既实惠又实在的海外商品，也希望通过亲的认可和传播，有更多的亲们来我们网站购物；" +
                "同时，我们组建了一支强大的直采团队，去到全球各地，进行我们的海外直采，不经过中间环节，品质也可放心。" +
                " 云猴全球购采购的商品全部来自海外厂家、代理商或者经销商等正规渠道，相关厂家或企业商家的营业执照、企业信息、法人有效证件、信誉等均经过严格审查，我们承诺所售商品为100%海外原装正品。商品流通过程中，取消层层代理，且由公司运作批量从海外发货后直接进入保税区仓库，受海关监管，而海外直邮商品则与海外商超同步价格，让您直接享受海外购物同样的低价正品。";
        mAdapterData5.groupDataList.add(gd5);

        AdapterData mAdapterData6 = new AdapterData();
        mAdapterData6.groupString = "6.为什么同一款商品价格不同？";
        GroupData gd6 = new GroupData();
        gd6.childString = "我们会尽力最大限度地让利到客户，但由于不同商家所合作的货运方式或进货量等其他因素不同，会导致商品成本价稍有区别，因而售价也会产生相对应的区别，这属于正常现象哦。";
        mAdapterData6.groupDataList.add(gd6);

        AdapterData mAdapterData7 = new AdapterData();
        mAdapterData7.groupString = "7.为什么商品信息有几个商品价格？";
        GroupData gd7 = new GroupData();
        // Embedded newlines split this answer into paragraphs within one child row.
        gd7.childString = "云猴价：云猴价为商品的实时销售价，是您最终决定是否购买商品的价格依据。\n" +
                "划线价：商品展示的划横线价格为参考价，该价格可能是品牌专柜的标价、商品的吊牌价或由品牌供应商提供的正品零售价（如：厂商指导价、建议零售价等）或该商品在云猴平台上曾经展示过的销售价；由于地区、时间的差异性和市场行情波动，品牌专柜标价、商品吊牌价等可能会与您购物时展示的不一致，该价格仅供您参考。\n" +
                "折扣：如无特殊说明，折扣指销售商在原价或划线价（如品牌专柜标价、商品吊牌价、厂商指导价和厂商建议零售价）等某一价格基础上计算出的优惠比例或优惠金额；如有疑问，您可在购买前联系销售商进行咨询。\n" +
                "异常问题：商品促销信息以商品详情页“促销”栏中的信息为准；商品的具体售价以订单结算页价格为准；如您发现活动商品售价或促销信息有异常，建议购买前先联系销售商咨询";
        mAdapterData7.groupDataList.add(gd7);

        AdapterData mAdapterData8 = new AdapterData();
        mAdapterData8.groupString = "8.为什么要填写收件人身份证号？";
        GroupData gd8 = new GroupData();
        gd8.childString = "保税区发货的产品，是需要收件人的身份证号码进行备案清关的，所以麻烦您务必提供身份证信息哦。" +
                "跨境保税区物品，只能以个人自用名义，个人行邮方式进行报关查验。海关会检查收货人姓名和报关的身份证信息，如果不一致海关会驳回不予发货。" +
                "所以您在购买产品时，需要提供身份证信息和收货人信息，我们系统会自动检查，如果不一致也会提示需要更改。";
        mAdapterData8.groupDataList.add(gd8);

        AdapterData mAdapterData9 = new AdapterData();
        mAdapterData9.groupString = "9.为什么不支持无理由退换货？";
        GroupData gd9 = new GroupData();
        gd9.childString = "考虑到海外原装商品本身的特殊性，并且秉着谨慎的处理原则，在外面呆太久的进口商品，无论是我们或是入驻商家都不放心再卖给其他的顾客，这个也是对广大顾客负责任的一个态度，因此，全球购商品暂不支持无理由退换货。";
        mAdapterData9.groupDataList.add(gd9);

        AdapterData mAdapterData10 = new AdapterData();
        mAdapterData10.groupString = "10.能提供商品的海外采购单据吗？";
        GroupData gd10 = new GroupData();
        gd10.childString = "由于所有商品是集中下单订购，故无法提供单个商品的发票、单据或纸质证明，如果您有需要，我们可以给您提供相关的报检单，入境备案等证明的文件截图。";
        mAdapterData10.groupDataList.add(gd10);

        AdapterData mAdapterData11 = new AdapterData();
        mAdapterData11.groupString = "11. 引进的商家会不会销售不合格的奶粉？ ";
        GroupData gd11 = new GroupData();
        gd11.childString = "亲，为了保证所有亲们的利益，所有商家入驻我们平台，都有严格的审核和考察标准，如果后期销售过程中存在不合格，商家将会承担高额处罚。" +
                "而且所有入驻商家都是国外公司，并且海外完善的信用体系、严谨的法治环境，任何售假、欺诈行为都要承担触犯海外法律的严厉后果制度相对严格。" +
                "同时，我们委托中华保险为云猴全球购所售每一件商品进行投保，您可放心选购。";
        mAdapterData11.groupDataList.add(gd11);

        AdapterData mAdapterData12 = new AdapterData();
        mAdapterData12.groupString = "12.如何保障是正品？";
        GroupData gd12 = new GroupData();
        gd12.childString = "我们全球购所有商品均是从保税区发货或海外发货，所有进入保税区的产品必须经过海关审核，经过国检等层层检验检疫，" +
                "保税区是国家试点项目，国内产品及非正品是根本无法进入保税区的，而海外发货商品均是从海外本土发出，让您直接享受海外购物同样的体验，" +
                "我们100%保证所售商品均为正品，请您放心。";
        mAdapterData12.groupDataList.add(gd12);

        AdapterData mAdapterData13 = new AdapterData();
        mAdapterData13.groupString = "13.全球购商品如何发货送达？";
        GroupData gd13 = new GroupData();
        gd13.childString = "云猴全球购商品分为海外直邮和保税区发货两种。保税区发货是提前将海外商品运抵国内保税区，在接收订单后直接从国内保税区仓库发货，通过国内快递寄到您手中，全程经由海关监管；" +
                "如果您购买的是海外直邮的商品，将通过国际物流送到您手中。";
        mAdapterData13.groupDataList.add(gd13);

        AdapterData mAdapterData14 = new AdapterData();
        mAdapterData14.groupString = "14.什么是保税区？";
        GroupData gd14 = new GroupData();
        gd14.childString = "保税区也称保税仓库区，这是一国海关设置的或经海关批准注册、受海关监督和管理的可以较长时间存储商品的区域。是经国务院批准设立的、海关实施特殊监管的经济区域。";
        mAdapterData14.groupDataList.add(gd14);

        // Adds to the cleared list in question order; group positions 0–13 match titles 1–14.
        mAdapterDataList.add(mAdapterData1);
        mAdapterDataList.add(mAdapterData2);
        mAdapterDataList.add(mAdapterData3);
        mAdapterDataList.add(mAdapterData4);
        mAdapterDataList.add(mAdapterData5);
        mAdapterDataList.add(mAdapterData6);
        mAdapterDataList.add(mAdapterData7);
        mAdapterDataList.add(mAdapterData8);
        mAdapterDataList.add(mAdapterData9);
        mAdapterDataList.add(mAdapterData10);
        mAdapterDataList.add(mAdapterData11);
        mAdapterDataList.add(mAdapterData12);
        mAdapterDataList.add(mAdapterData13);
        mAdapterDataList.add(mAdapterData14);
    }

    /**
     * One expandable group: groupString is the question title shown on the group row, and
     * groupDataList holds the rows shown when it expands. The list is created empty, so
     * getChildrenCount sees zero rather than null until children are added.
     */
    class AdapterData {
        public String groupString;
        public List<GroupData> groupDataList = new ArrayList<>();
    }

    /**
     * One child row's content; childString is the answer text put into the child TextView.
     */
    class GroupData {
        public String childString;
    }

    /**
     * Inner, non-static class, so it reads the fragment's mAdapterDataList and mInflater directly.
     * Changes to that list show only after the list view asks for rows again.
     */
    public class ProblemsAnswerAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Returns zero for a null list. In practice the list is created at construction and
            // never set to null.
            return mAdapterDataList == null ? 0 : mAdapterDataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Reads the group's child list; every group built by initData has size one.
            return mAdapterDataList.get(groupPosition).groupDataList == null ? 0 : mAdapterDataList.get(groupPosition).groupDataList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mAdapterDataList == null ? null : mAdapterDataList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the GroupData at that position. An index outside the child list throws
            // rather than returning null.
            return mAdapterDataList.get(groupPosition).groupDataList == null ? null : mAdapterDataList.get(groupPosition).groupDataList.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions. With hasStableIds returning false, the list does not expect
            // them to stay tied to the same item after data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids repeat across groups: the first child of every group has id 0. They are
            // unique only within one group.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Uses the view-holder pattern: a new row is inflated and its views are looked up once,
         * then cached in the tag. A recycled convertView reuses the cached holder, so findViewById
         * is skipped on scroll.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded
                , View convertView, ViewGroup parent) {
            AdapterData mAdapterData = mAdapterDataList.get(groupPosition);
            GroupViewHolder gvh;
            if (convertView == null) {
                gvh = new GroupViewHolder();
                convertView = mInflater
                        .inflate(R.layout.product_detail_problems_answer_group, null);
                gvh.problems_answer_group_textview = convertView
                        .findViewById(R.id.problems_answer_group_textview);
                gvh.problems_answer_group_icon = convertView
                        .findViewById(R.id.problems_answer_group_icon);
                convertView.setTag(gvh);
            } else {
                gvh = (GroupViewHolder) convertView.getTag();
            }
            // The title is bound on every call because a recycled view may still show another
            // group's text.
            if (mAdapterData != null) {
                gvh.problems_answer_group_textview.setText(mAdapterData.groupString);
            }
            // The arrow is reset on each bind from isExpanded. A recycled row must not keep the
            // icon state of the group it showed before.
            if (isExpanded) {
                gvh.problems_answer_group_icon.setImageResource(R.drawable.filter_category_group_up);
            } else {
                gvh.problems_answer_group_icon.setImageResource(R.drawable.filter_category_group_down);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition
                , boolean isLastChild, View convertView, ViewGroup parent) {
            // Looked up before the recycling branch, so an invalid position throws before any view
            // work is done.
            GroupData mGroupData = mAdapterDataList.get(groupPosition).groupDataList.get(childPosition);
            ChildViewHolder cgh;
            if (convertView == null) {
                cgh = new ChildViewHolder();
                convertView = mInflater.inflate(R.layout.product_detail_problems_answer_child, null);
                cgh.problems_answer_child_textview = convertView
                        .findViewById(R.id.problems_answer_child_textview);
                convertView.setTag(cgh);
            } else {
                cgh = (ChildViewHolder) convertView.getTag();
            }
            // Always overwrites the text, so a reused child row never shows a different question's
            // answer.
            if (mGroupData != null) {
                cgh.problems_answer_child_textview.setText(mGroupData.childString);
            }
            return convertView;
        }

        /**
         * Answer rows cannot be selected or clicked. Clicking a group row still expands or
         * collapses it through the list view's default handling.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Caches the title TextView and arrow ImageView of a group row. It is stored in the row's tag
     * by getGroupView.
     */
    class GroupViewHolder {
        TextView problems_answer_group_textview;
        ImageView problems_answer_group_icon;
    }

    /**
     * Caches the answer TextView of a child row, so getChildView can bind text without looking the
     * view up again.
     */
    class ChildViewHolder {
        TextView problems_answer_child_textview;
    }
}
