/*
 * Backs a list of order items on an after-sale return screen. Product rows let the user tick an
 * item and step or type how many units to return, and gift rows only show image, name, spec and
 * price. Every edit is written straight into the Data objects of the list, so the caller reads the
 * user's choices back through getList(). setisDelivery decides whether the tick boxes can be
 * changed, and getView builds a fresh row on every call instead of reusing the view it is given.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderReturnProductBean;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.DialogUtil;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.ToastUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ApplyAfterSaleProductAdapter extends BaseAdapter {
    /**
     * productType values that pick the row layout; a row with any other value is drawn as an empty
     * View.
     */
    private static final String PRODUCT_TYPE = "product";
    private static final String GIFT_TYPE = "gift";

    private Context mContext;
    private List<OrderReturnProductBean.Data> data;


    /**
     * When false, product rows are drawn with a disabled tick box, so selection can only be read,
     * not changed; defaults to true.
     */
    private boolean isDelivery = true;


    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public ApplyAfterSaleProductAdapter(Context context, List<OrderReturnProductBean.Data> list) {
        this.mContext = context;
        data = list;
    }


    /**
     * Only swaps the reference; visible rows keep their old content until notifyDataSetChanged is
     * called on this adapter.
     */
    public void setList(List<OrderReturnProductBean.Data> list) {
        this.data = list;
    }

    public List<OrderReturnProductBean.Data> getList() {
        return data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built with null shows nothing.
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
    public int getViewTypeCount() {
        // One view type per known productType; rows of any other type fall back to BaseAdapter's
        // default type 0 and share it with product rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        switch (data.get(position).productType) {
            case PRODUCT_TYPE:
                return 0;
            case GIFT_TYPE:
                return 1;
        }

        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Inflating on every call and ignoring the recycled view means the listeners below always
        // close over this position's Data and never a stale one.
        switch (data.get(position).productType) {
            case PRODUCT_TYPE://商品
                view = LayoutInflater.from(mContext).inflate(R.layout.cart_item_content, null);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cartContentCheckBox);
                ImageButton augmentImageBut = (ImageButton) view.findViewById(R.id.cartContentAugment);
                ImageButton minusImageBut = (ImageButton) view.findViewById(R.id.cartContentMinus);
                ImageButton deleteImageBut = (ImageButton) view.findViewById(R.id.cartContentDelete);
                TextView contentText = (TextView) view.findViewById(R.id.cartContentText);
                final EditText countText = (EditText) view.findViewById(R.id.cartContentCount);
                ImageView image = (ImageView) view.findViewById(R.id.cartContentImage);
                TextView priceText = (TextView) view.findViewById(R.id.cartContentPrice);
                TextView tariffText = (TextView) view.findViewById(R.id.cartContentTariff);
                TextView unitText = (TextView) view.findViewById(R.id.cartContentUnit);
                TextView stockOutImage = (TextView) view.findViewById(R.id.cartContentStockout);
                LinearLayout cartContentOperate = (LinearLayout) view.findViewById(R.id.cartContentOperate);
                TextView mktprice = (TextView) view.findViewById(R.id.cartktprice);

                // The checked state is restored from selected before the listener is attached, so
                // this setChecked does not write back into Data.
                if (data.get(position).selected)
                    checkBox.setChecked(true);
                else
                    checkBox.setChecked(false);
                if (isDelivery)
                    checkBox.setEnabled(true);
                else
                    checkBox.setEnabled(false);

                mImageLoader.displayImage(data.get(position).imageUrl, image,
                        MyApplication.getInstance().getOption());
                contentText.setText(data.get(position).productName);
                unitText.setText(data.get(position).productSpec);

                // A null taxAmount shows a fixed zero tax text instead of going through the
                // formatters.
                if(data.get(position).taxAmount!=null) {

                    tariffText.setText("税费：¥" + Utils.FloatToString(FormatUtil.cent2Yuan(data.get(position).taxAmount)));
                }else {
                    tariffText.setText("税费："+"¥0.00");
                }
                mktprice.setText(String.format("¥%s", FormatUtil.changeF2Y(data.get(position).salePrice)));
                mktprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                priceText.setText(String.format("¥%s", FormatUtil.changeF2Y(data.get(position).finalPrice)));
                countText.setText(data.get(position).returnNum + "");

                // This listener is the only place a row's selection is stored; selected is what
                // the caller later reads to know which items to return.
                checkBox
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView, boolean isChecked) {
                                if (isChecked)
                                    data.get(position).selected = true;
                                else
                                    data.get(position).selected = false;

                            }
                        });

                augmentImageBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Increments only while the new count stays within availableApplyNum; e.g.
                        // with availableApplyNum 3 and returnNum 3, 3 + 1 = 4 > 3, so the toast is
                        // shown and the count stays 3.
                        if((data.get(position).returnNum+1)<=data.get(position).availableApplyNum){
                            data.get(position).returnNum++;
                            countText.setText(data.get(position).returnNum + "");
                        }else{
                            String text = String.format("当前最大退货数为%d",data.get(position).availableApplyNum);
                            ToastUtil.show(mContext ,text);
                        }


                    }
                });

                minusImageBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps returnNum at least 1: at 1, 1 - 1 = 0 fails the test and the toast
                        // tells the user to untick the row instead of returning zero.
                        if((data.get(position).returnNum-1)>0){
                            data.get(position).returnNum--;
                            countText.setText(data.get(position).returnNum + "");
                        }else{
                            ToastUtil.show(mContext ,"退货数不能为0，不退货请取消勾选");
                        }
                    }
                });

                // Tapping the count opens an edit dialog prefilled with the current returnNum; the
                // confirm listener below treats its which argument as the number entered.
                countText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Any exception while building or showing the dialog is only logged, so
                        // the tap then leaves the count unchanged.
                        try {
                            DialogUtil.showEditDialog(mContext,
                                    "请输入数量", String.valueOf(data.get(position).returnNum),
                                    "确定", "取消",
                                    true,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();

                                            // Values of 0 or less and values above
                                            // availableApplyNum are rejected with a toast; e.g.
                                            // with availableApplyNum 5, 6 is refused and 5 is
                                            // stored in both the field and Data.
                                            if (which <= 0) {
                                                ToastUtil.show(mContext ,"请输入大于1的数字");
                                            } else if (which > data.get(position).availableApplyNum) {
                                                String text = String.format("当前最大退货数为%d请输入小于%d的数字", data.get(position).availableApplyNum, data.get(position).availableApplyNum);
                                                ToastUtil.show(mContext,text);
                                            } else {
                                                countText.setText(which + "");
                                                data.get(position).returnNum = which;
                                            }
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            );
                        } catch (Exception e) {
                            BBGLogUtil.error(e);
                        }


                    }
                });
                break;
            // Gift rows have no controls, so their selected and returnNum are never changed by
            // this adapter.
            case GIFT_TYPE://赠品
                view = LayoutInflater.from(mContext).inflate(R.layout.cart_item_gifts, null);
                ImageView giftimage = (ImageView) view.findViewById(R.id.cartGiftsImage);
                TextView giftcontentText = (TextView) view.findViewById(R.id.cartGiftsContentText);
                TextView giftpriceText = (TextView) view.findViewById(R.id.cartGiftsPrice);
                TextView cartGiftsUnit = (TextView) view.findViewById(R.id.cartGiftsUnit);
                cartGiftsUnit.setText(data.get(position).productSpec);
                mImageLoader.displayImage(data.get(position).imageUrl, giftimage,
                        MyApplication.getInstance().getOption());
                giftcontentText.setText(data.get(position).productName);
                giftpriceText.setText(String.format("¥%s", FormatUtil.changeF2Y(data.get(position).finalPrice)));
                break;
            default:
                // Unknown types get a blank View so the list never receives a null row.
                view = new View(mContext);
                break;
        }
        return view;
    }


    /**
     * Applies only to rows built afterwards; rows already on screen keep their old enabled state
     * until the list redraws them.
     */
    public void setisDelivery(boolean isDelivery) {
        this.isDelivery = isDelivery;
    }


}
