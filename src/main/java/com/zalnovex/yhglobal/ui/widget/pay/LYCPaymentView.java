/*
 * Rebuilds all its rows from the stored list whenever the data, a mode or the selection changes;
 * rebuild writes isSelected into each kept Payments item, so the caller's objects are changed.
 * When collapsed only the selected method shows, plus a "more" row that expands the list. Tapping
 * a method records its code, collapses the list again and then notifies the listener, always with
 * isConnect true.
 */
package com.zalnovex.yhglobal.ui.widget.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.pay.PaymentsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台的支付方式列表：每行图标、名称、优惠说明和单选圈，点一行即选中并回调 PaymentInterf.SelectedPayment。
 * Unless setIsExpandForever(true), only the chosen method shows, with a “更多支付方式” row that
 * opens the rest. With setIsFiltra(true) only the methods this app can pay with (支付宝 2,
 * 微信 10, 银联 20) are listed.
 */
public class LYCPaymentView extends LinearLayout {

    public interface PaymentInterf {
        void SelectedPayment(PaymentsBean.Payments item, boolean isConnect);
    }

    /**
     * Payment codes kept when filtering is on.
     */
    private static final long[] SUPPORTED = {2, 10, 20};

    private PaymentInterf mInterf;
    private List<PaymentsBean.Payments> mPayments = new ArrayList<PaymentsBean.Payments>();
    /**
     * If it matches no shown code, no row is selected and the collapsed view shows only the "more"
     * row.
     */
    private long mSelectedCode;
    private boolean mExpandForever;
    /**
     * mExpandForever is the caller's setting; mExpanded is the temporary state opened by the
     * "more" row and closed again when a method is tapped.
     */
    private boolean mExpanded;
    private boolean mFiltra;

    public LYCPaymentView(Context context) {
        this(context, null);
    }

    public LYCPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The context argument is not used.
     */
    public void setPayment(Context context, PaymentInterf interf) {
        mInterf = interf;
    }

    public void setIsExpandForever(boolean expandForever) {
        mExpandForever = expandForever;
        rebuild();
    }

    public void setIsFiltra(boolean filtra) {
        mFiltra = filtra;
        rebuild();
    }

    /** Shows the methods with the one whose code is selectedCode chosen. */
    public void setPaymentData(List<PaymentsBean.Payments> payments, long selectedCode) {
        // The given list is kept, not copied; null becomes an empty list, and then nothing at all
        // is shown.
        mPayments = payments == null ? new ArrayList<PaymentsBean.Payments>() : payments;
        mSelectedCode = selectedCode;
        rebuild();
    }

    private boolean supported(long code) {
        for (long c : SUPPORTED) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }

    private void rebuild() {
        removeAllViews();
        boolean showAll = mExpandForever || mExpanded;
        int shown = 0;
        for (final PaymentsBean.Payments p : mPayments) {
            // Filtered methods are skipped before isSelected is written, so their flag keeps its
            // old value.
            if (mFiltra && !supported(p.code)) {
                continue;
            }
            p.isSelected = p.code == mSelectedCode;
            if (!showAll && !p.isSelected) {
                continue;
            }
            addView(row(p));
            shown++;
        }
        // shown is compared with the whole list, filtered methods included: 5 methods, 3
        // supported, filter on, collapsed, 1 selected gives 1 < 5, so the row appears. With
        // showAll true it never appears.
        if (!showAll && shown < mPayments.size()) {
            TextView more = new TextView(getContext());
            more.setText("更多支付方式");
            more.setGravity(Gravity.CENTER);
            more.setTextColor(getResources().getColor(R.color.widget_text_grey));
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            more.setPadding(pad, pad, pad, pad);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mExpanded = true;
                    rebuild();
                }
            });
            addView(more);
        }
    }

    private View row(final PaymentsBean.Payments p) {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(getContext());
        int size = (int) (32 * density);
        row.addView(icon, new LayoutParams(size, size));
        ImageLoader.getInstance().displayImage(p.iconUrl, icon);
        TextView name = new TextView(getContext());
        String discount = TextUtils.isEmpty(p.discountName) ? "" : "  " + p.discountName;
        name.setText(p.name + discount);
        name.setTextColor(getResources().getColor(R.color.widget_text_dark));
        name.setPadding(pad, 0, pad, 0);
        row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        RadioButton check = new RadioButton(getContext());
        check.setChecked(p.isSelected);
        // The radio button only mirrors isSelected; taps go to the row, so the whole row is the
        // target.
        check.setClickable(false);
        row.addView(check);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is updated and the rows rebuilt before the callback runs, so the view
                // already shows the new choice when the listener is called.
                mSelectedCode = p.code;
                mExpanded = false;
                rebuild();
                if (mInterf != null) {
                    mInterf.SelectedPayment(p, true);
                }
            }
        });
        return row;
    }
}
