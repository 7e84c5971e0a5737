/*
 * Lays out SKU values as option buttons and styles each one by its disable and checked flags. A
 * tap on an enabled, unchecked value calls select, which checks that value and unchecks every
 * value with another id. The value and this adapter are then passed to the ISpecListener. The host
 * fills the adapter through setList or addList and reads the choice back through getSelectList.
 */
package com.zalnovex.yhglobal.ui.activity.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.product.spec.SkuValue;
import com.zalnovex.yhglobal.utils.Utils;
import com.custom.vg.list.CustomAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecAdapter extends CustomAdapter {

    private Context mContext;
    private List<SkuValue> list = null;

    public void setList(List<SkuValue> list) {
        // A null argument becomes an empty list, so getView and select see a list after this call.
        this.list = list == null ? new ArrayList<SkuValue>() : list;
    }

    public List<SkuValue> getList() {
        if (list == null) {
            list = new ArrayList<SkuValue>();
        }
        return list;
    }

    /**
     * Builds a new list of the checked values in list order; it is empty when no list is set or
     * nothing is checked.
     */
    public List<SkuValue> getSelectList() {
        List<SkuValue> specList = new ArrayList<SkuValue>();

        if (list != null) {
            for (SkuValue spec : list) {
                if (spec.checked) {
                    specList.add(spec);
                }
            }
        }
        return specList;
    }

    /**
     * A null argument leaves the current list unchanged. Any other list replaces the held one
     * rather than being appended to it.
     */
    public void addList(List<SkuValue> list) {
        if (list != null) {
            if (this.list == null) {
                this.list = new ArrayList<SkuValue>();
            }
            this.list = list;
        }
    }

    public ProductSpecAdapter(Context context) {
        mContext = context;
    }

    /**
     * The width is the screen width divided by 4.5, and the height is half the width. On a
     * 1080-pixel-wide screen that gives 240 by 120.
     */
    void setRecommentsImageHeight(ImageView iv) {
        ViewGroup.LayoutParams mLayoutParams = iv.getLayoutParams();
        mLayoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 4.5);
        mLayoutParams.height = mLayoutParams.width / 2;
        iv.setLayoutParams(mLayoutParams);
    }

    /**
     * Toggles the value whose id equals data's and unchecks all others. With A, B and C where B is
     * checked, select(C) leaves only C checked. data.id must not be null.
     */
    void select(SkuValue data) {
        for (SkuValue sku : this.list) {
            if (data.id.equals(sku.id)) {
                sku.checked = !sku.checked;
            } else {
                sku.checked = false;
            }
        }
    }

    /**
     * The width is a fifth of the screen width, and the height is a third of that. A 1080-pixel
     * screen gives 216 by 72.
     */
    void setCommentsImageHeight(Button iv) {
        ViewGroup.LayoutParams mLayoutParams = iv.getLayoutParams();
        mLayoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels / 5;
        mLayoutParams.height = mLayoutParams.width / 3;
        iv.setLayoutParams(mLayoutParams);
    }

    public interface ISpecListener {
        void onSpecClick(SkuValue sku, ProductSpecAdapter adapter);
    }

    ISpecListener callback;

    public void setListener(ISpecListener callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        final SkuValue item = this.list.get(position);

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_spec_item, null);
            holder.btnSpec = (Button) view.findViewById(R.id.btn_spec);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.btnSpec.setText(item.name);

        // Padding is read before the background changes because setBackgroundResource applies the
        // new drawable's padding; it is restored below.
        int paddingBottom = holder.btnSpec.getPaddingBottom(), paddingTop = holder.btnSpec.getPaddingTop(),
                paddingRight = holder.btnSpec.getPaddingRight(), paddingleft = holder.btnSpec.getPaddingLeft();
        if (!item.disable) {
            if (item.checked) {
                holder.btnSpec.setBackgroundResource(R.drawable.btn_spec_bg_hover);
                holder.btnSpec.setTextColor(mContext.getResources().getColor(R.color.color_f03468));
            } else {
                holder.btnSpec.setBackgroundResource(R.drawable.btn_spec_bg);
                holder.btnSpec.setTextColor(mContext.getResources().getColor(R.color.color_6));
            }
        } else {
            holder.btnSpec.setBackgroundResource(R.drawable.btn_spec_bg_disable);
            holder.btnSpec.setTextColor(mContext.getResources().getColor(R.color.color_df));
        }
        holder.btnSpec.setPadding(paddingleft, paddingTop, paddingRight, paddingBottom);

        // Taps on disabled or already-checked values do nothing, so a tap never unchecks the
        // current choice. The listener, when set, receives the value after select has changed the
        // flags; this adapter does not redraw itself afterwards.
        holder.btnSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNull(item) && !item.disable && !item.checked) {
                    select(item);
                    if (callback != null) {
                        callback.onSpecClick(item, ProductSpecAdapter.this);
                    }
                }
            }
        });

        return view;
    }

    class ViewHolder {
        Button btnSpec;
    }
}
