/*
 * Shows the user's saved 暗号 entries, each with a validity period and a nested list of coupon
 * plans, and lets the user add or delete them. Each onResume builds a new AnHaoPresenter and
 * requests the list. The MyAnhaoView callbacks fill mAnhaoList, which LvAdapter shares by
 * reference, and switch between the list and an empty layout. The header's right button toggles a
 * delete flag on every bean. Tapping a row's delete icon queues that bean in delAnhaoBeans before
 * sending the request, so each delete callback takes the oldest queued bean. Adding is blocked at
 * five entries, and deleting the last one opens AnHaoActivity and closes this screen.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.eventbus.UpdatePersonMsg;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.AnhaoJsonBean;
import com.zalnovex.yhglobal.manager.presenter.AnHaoPresenter;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.iview.AnhaoView;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollListView;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.zalnovex.yhglobal.utils.ToastUtil;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class HaveAnHaoActivity extends BaseActivity {
    HeaderLayout mHeaderLayout;
    ListView mLvAnhao;
    AnHaoPresenter mAnhaoPresenter;
    List<AnhaoJsonBean.AnHaoBean> mAnhaoList;
    LvAdapter mAnhaoAdapter;
    Context mContext;

    /**
     * Pending deletes in request order: each delete tap appends one bean, and each delete
     * callback, success or failure, polls one off the front.
     */
    LinkedList<AnhaoJsonBean.AnHaoBean> delAnhaoBeans = new LinkedList<>();
    View header;
    public static final int REQ_ADD_ANHAO = 101;
    Boolean haveNewAnhao = false;

    public static final String ANHAO_COUNT_PARAMS = "anhaoCount";


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_have_anhao);
    }

    @Override
    public void initView() {
        // Kept as the Context for the TextAppearanceSpan styling in CouponAdapter.
        mContext = this;
        initHeader();
        mLvAnhao = (ListView) findViewById(R.id.lv_anhao);
        mAnhaoAdapter = new LvAdapter();
        mLvAnhao.setAdapter(mAnhaoAdapter);

        EmptyLayout emptyLayout = (EmptyLayout) findViewById(R.id.enmpty_layout);
        // The empty layout's button uses the same handler as the header and list buttons; its
        // enmpty_btn case falls through to the add case.
        emptyLayout.setRefreshBtnistener(new MyClickListener());

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just once, so returning from AnHaoActivity after adding an
        // entry reloads the list; each time, a new presenter replaces the previous one.
        initPresenter();
    }

    private void initHeader() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.titleBarView);
        mHeaderLayout.setTitleBar("暗号", R.drawable.icon_group_back, "编辑");
        mHeaderLayout.setTitleBarBackgroundColor(getResources().getColor(R.color.f6f7f6));
        mHeaderLayout.setTitleTextColor(getResources().getColor(R.color.black_333));
        mHeaderLayout.setLeftListener(new MyClickListener());
        mHeaderLayout.setRightListener(new MyClickListener());
    }

    /**
     * Inflated without a parent and added to the ListView, so the add button scrolls with the
     * rows.
     */
    private void addHeaderToLv() {
        header = LayoutInflater.from(this).inflate(R.layout.header_anhao, null);
        Button btnAddAnhao = (Button) header.findViewById(R.id.btn_add_anhao);
        btnAddAnhao.setOnClickListener(new MyClickListener());
        mLvAnhao.addHeaderView(header);
    }

    @Override
    public void initPresenter() {
        mAnhaoPresenter = new AnHaoPresenter(new MyAnhaoView());
        mAnhaoPresenter.getAnhao("");
    }

    private class MyAnhaoView extends AnhaoView {


        @Override
        public void onGetAnhaoDataSuccess(AnhaoJsonBean anhaoJsonBean) {
            // A null or empty data list shows the empty layout with an add button and hides the
            // edit button, since there is nothing to toggle; the list and adapter are still
            // updated below.
            if ((anhaoJsonBean.data != null) && (anhaoJsonBean.data.size() != 0))
                mHeaderLayout.showRightButton();
            else {
                showEnmpty("您未添加暗号", R.drawable.empty_network, true);
                setEmptyBtnText("添加暗号");
                mHeaderLayout.hideRightButton();
            }

            // The right label always reads 编辑 after a load, whatever it showed before.
            mHeaderLayout.setTitleBar("暗号", R.drawable.icon_group_back, "编辑");
            mAnhaoList = anhaoJsonBean.data;
            // setData stores this same list object, so later removals from mAnhaoList in
            // onDelAnhaoSuccess show up after notifyDataSetChanged without another setData call.
            mAnhaoAdapter.setData(mAnhaoList);
            mAnhaoAdapter.notifyDataSetChanged();
            // Loads repeat on every resume; the null check keeps the list at a single header view.
            if(header==null){
                addHeaderToLv();
            }


        }

        @Override
        public void onGetAnhaoDataFail(String msg) {
            showEnmpty(getResources().getString(R.string.network_link_error), R.drawable.empty_network, false);
        }

        @Override
        public void onDelAnhaoSuccess(ResponseBean responseBean) {
            // Each response answers the oldest pending delete; the row is the bean captured
            // when its delete icon was tapped.
            AnhaoJsonBean.AnHaoBean delBean = delAnhaoBeans.poll();
            if (delBean != null) {
                // Only code "0000" counts as a successful delete; any other code leaves the row in
                // place and shows the server's msg as a toast.
                if (responseBean.code.equals("0000")) {
                    mAnhaoList.remove(delBean);
                    mAnhaoAdapter.notifyDataSetChanged();
                // Removing the last entry leaves nothing to show here, so the screen opens
                // AnHaoActivity, posts UpdatePersonMsg on the default EventBus for its
                // subscribers, and finishes.
                if (mAnhaoList.size()==0){

                        mHeaderLayout.hideRightButton();
                        Intent intent = new Intent(HaveAnHaoActivity.this, AnHaoActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new UpdatePersonMsg());
                        HaveAnHaoActivity.this.finish();

                    } else {

                        mHeaderLayout.showRightButton();

                    }
                } else {

                    ToastUtil.show(HaveAnHaoActivity.this, responseBean.msg);
                }
            }
        }

        @Override
        public void onDelAnhaoFailure(String result) {
            // A failed request still consumes its queued bean, keeping the queue in step with
            // later responses.
            delAnhaoBeans.poll();

        }

        @Override
        public void onInputAnhaoSuccess(ResponseBean responseBean) {

        }

        @Override
        public void onInputFailure(String result) {

        }


    }

    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_layout_leftview_container:
                case R.id.ib_titlebar_left:
                    finish();
                    break;
                case R.id.header_layout_rightview_container:
                case R.id.ib_titlebar_right:

                    // Without entries there is no flag to read or toggle.
                    if ((mAnhaoList == null) || (mAnhaoList.size() == 0))
                        return;
                    // The loop below sets every bean to the same value, so the first bean's flag
                    // stands for the current mode; the title label is then set to the opposite
                    // action.
                    Boolean showDel = mAnhaoList.get(0).showDelInView;
                    if (showDel)
                        mHeaderLayout.setTitleBar("暗号", R.drawable.icon_group_back, "编辑");
                    else
                        mHeaderLayout.setTitleBar("暗号", R.drawable.icon_group_back, "完成");

                    for (int i = 0; i < mAnhaoList.size(); i++) {
                         AnhaoJsonBean.AnHaoBean anHaoBean =  mAnhaoList.get(i);
                        // Flips each bean's flag. For example, with two rows showing delete icons,
                        // both icons become hidden and the label returns to 编辑.
                        if (showDel)
                            anHaoBean.showDelInView = false;
                        else
                            anHaoBean.showDelInView = true;
                        mAnhaoList.set(i, anHaoBean);
                    }
                    mAnhaoAdapter.notifyDataSetChanged();
                    break;
                case R.id.enmpty_btn:

                case R.id.btn_add_anhao: {

                    // Exactly five entries blocks adding; a null list, before the first load,
                    // still lets the add screen open.
                    if ((mAnhaoList != null) && (mAnhaoList.size() == 5)) {
                        ToastUtil.show(HaveAnHaoActivity.this, "暗号数量不能超过5");
                        return;
                    }
                    Intent intent = new Intent(HaveAnHaoActivity.this, AnHaoActivity.class);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    }

    class LvAdapter extends BaseAdapter {
        List<AnhaoJsonBean.AnHaoBean> data;

        public LvAdapter() {
        }

        /**
         * Keeps a reference, not a copy; getCount treats a null list as zero rows.
         */
        public void setData(List<AnhaoJsonBean.AnHaoBean> data){
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            if (convertView == null) {
                convertView = LayoutInflater.from(HaveAnHaoActivity.this).inflate(R.layout.item_lv_anhao, null);
                viewHodler = new ViewHodler();
                viewHodler.ivDel = (ImageView) convertView.findViewById(R.id.iv_delete);
                viewHodler.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHodler.tvAnhao = (TextView) convertView.findViewById(R.id.tv_anhao);
                viewHodler.noScrollListView = (NoScrollListView) convertView.findViewById(R.id.lv_coupons);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }

            final AnhaoJsonBean.AnHaoBean anHaoBean = (AnhaoJsonBean.AnHaoBean) getItem(position);

            // INVISIBLE rather than GONE keeps the icon's space, so the row text does not shift
            // when edit mode toggles.
            if (anHaoBean.showDelInView)
                viewHodler.ivDel.setVisibility(View.VISIBLE);
            else
                viewHodler.ivDel.setVisibility(View.INVISIBLE);
            //有效期：起始时间至结束时间，已失效则追加（已失效）

            StringBuffer time = new StringBuffer("有效期：");
            DateUtils.getDateFromtime(anHaoBean.startDate);
            time.append(DateUtils.getDateFromtime(anHaoBean.startDate));
            time.append("至");
            time.append(DateUtils.getDateFromtime(anHaoBean.endDate));

            if (anHaoBean.valid == false)
                time.append("(已失效)");
            viewHodler.tvTime.setText(time.toString());
            viewHodler.tvAnhao.setText(anHaoBean.code);

            // A new CouponAdapter is built on every bind, carrying this row's plans and validity,
            // so its coupons get a red or gray background to match the row.
            viewHodler.noScrollListView.setAdapter(new CouponAdapter(anHaoBean.plans, anHaoBean.valid));


            // Set on every bind, so a recycled row's icon deletes the bean now at this position,
            // not the one it showed before.
            viewHodler.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Queued before the request so that onDelAnhaoSuccess or onDelAnhaoFailure can
                    // match the response to this bean.
                    delAnhaoBeans.add(anHaoBean);
                    JsonObject param = new JsonObject();
                    param.addProperty("signal", anHaoBean.code);
                    JsonObject params = new JsonObject();
                    // The request body has the form {"signalVo":{"signal":<code>}}.
                    params.add("signalVo", param);
                    mAnhaoPresenter.delAnhao(params.toString());
                }
            });
            return convertView;
        }

        class ViewHodler {
            ImageView ivDel;
            TextView tvTime;
            TextView tvAnhao;
            NoScrollListView noScrollListView;
        }
    }

    class CouponAdapter extends BaseAdapter {

        List<AnhaoJsonBean.CouponBean> couponBeanList;
        int screenWidth = 0;
        boolean valid;

        public CouponAdapter(List<AnhaoJsonBean.CouponBean> couponBeanList,boolean valid) {
            this.couponBeanList = couponBeanList;
            // Screen width is read once per adapter and used to size both coupon columns.
            screenWidth = DensityUtil.getScreenWidth(HaveAnHaoActivity.this);
            this.valid = valid;

        }

        @Override
        public int getCount() {
            return couponBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return couponBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            if (convertView == null) {
                convertView = LayoutInflater.from(HaveAnHaoActivity.this).inflate(R.layout.item_lv_coupon, null);
                viewHodler = new ViewHodler();

                viewHodler.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                viewHodler.tvShop = (TextView) convertView.findViewById(R.id.tv_shop);
                viewHodler.tvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
                viewHodler.linear1 = (LinearLayout) convertView.findViewById(R.id.linear_coupon1);
                viewHodler.linear2 = (LinearLayout) convertView.findViewById(R.id.linear_coupon2);

                viewHodler.rootView = (LinearLayout) convertView.findViewById(R.id.root_view);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            AnhaoJsonBean.CouponBean couponBean = (AnhaoJsonBean.CouponBean) getItem(position);

            if (couponBean != null) {

                // Splits the screen width, less 30dp, into two columns. For example, on a 1080 px
                // screen where 30dp is 90 px, width is 990, so the first column gets 990 / 3 * 2 +
                // 10 = 670 px and the second gets 330 px, with integer division throughout.
                int width = screenWidth - DensityUtil.dip2px(HaveAnHaoActivity.this, 30f);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width / 3 * 2 + 10, LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.CENTER;
                layoutParams2.gravity = Gravity.CENTER;

                viewHodler.linear1.setLayoutParams(layoutParams1);
                viewHodler.linear2.setLayoutParams(layoutParams2);


                viewHodler.tvTitle.setText(couponBean.title);
                viewHodler.tvShop.setText(couponBean.shop);

                if (couponBean.discountType == 1) { //0折扣 1金额
                    String text = "¥ " + couponBean.discount;

                    SpannableString styledText = new SpannableString(text);
                    // Amount text: the first character, the ¥ sign, takes style0, and the rest,
                    // from the space through the number, takes style1; "¥ 50" splits into "¥" and
                    // " 50".
                    styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style1), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHodler.tvDiscount.setText(styledText, TextView.BufferType.SPANNABLE);
                } else {//0折扣,1金额
                    String text = couponBean.discount + " 折";

                    SpannableString styledText = new SpannableString(text);
                    // Discount text: the number takes style1, and the last two characters, the
                    // space and 折, take style0; for "8.5 折", which has length 5, the spans cover
                    // 0–3 and 3–5.
                    styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style1), 0, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style0), text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHodler.tvDiscount.setText(styledText, TextView.BufferType.SPANNABLE);
                }

                // The row's validity flag, passed into the constructor, picks the background for
                // every coupon in it.
                if (valid)
                    viewHodler.rootView.setBackgroundResource(R.drawable.coupon_background_red);
                else
                    viewHodler.rootView.setBackgroundResource(R.drawable.coupon_background_gray);

            }
            return convertView;
        }

        public class ViewHodler {
            TextView tvTitle;
            TextView tvShop;
            TextView tvDiscount;
            LinearLayout linear1;
            LinearLayout linear2;
            LinearLayout rootView;
        }
    }
}
