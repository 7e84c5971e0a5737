/*
 * Flattens a cart response into typed list rows and draws them as a shopping-cart list with
 * checkboxes, quantity controls, delete prompts and per-warehouse and per-group totals. update()
 * hands the response groups to setList(), which rebuilds the row list and the two product-id
 * lists, then asks the list to redraw; getView() then picks a layout by row type and fills it from
 * the row's group, warehouse or product list. Selection is held locally in mSelecterProductId and
 * every checkbox, quantity or delete action is reported through OnClickUpdateListener as an id
 * string, a product id, a quantity and an operation name. getFirstOutIndex() arms a one-shot flag
 * that the next matching product block consumes to flash its overlay.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.textview.IndentTextView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.DialogUtil;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.ToastUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CartAdapter extends BaseAdapter {

    /**
     * One shared image loader fills both product and gift thumbnails, using the application's
     * display options.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * Flattened rows built by setList; a row's index here is its adapter position. For each
     * warehouse the order is title, product block (when the warehouse has a product list),
     * subtotal, and each group ends with one footer row.
     */
    private List<Item> mList = new ArrayList<Item>();
    /**
     * 所有商品列表的productId
     */
    private List<Long> mProductId = new ArrayList<Long>();
    /**
     * 已选中的productId
     */
    private List<Long> mSelecterProductId = new ArrayList<Long>();

    /**
     * Used to inflate every layout, read strings and colours, show toasts and start the detail and
     * search activities, so it must be able to start activities.
     */
    private Context mContext;

    /**
     * Receives every cart change request; the checkbox, quantity and delete-button handlers only
     * report when it has been set.
     */
    private OnClickUpdateListener mListener;

    /**
     * Called by the clear button shown in the last footer row.
     */
    private OnClearInvalidProductListener clearInvalidProductListener;

    /**
     * Assigned in each getProductView call before it is read there; it decides whether the
     * minus/delete toggle at the end of that call runs.
     */
    private boolean isClosed = false;

    /**
     * Starts at -1 and is overwritten only when getFirstOutIndex finds a product block whose
     * warehouse has a max-amount prompt.
     */
    private int firsOutIndex = -1;

    /**
     * One-shot flag: set by getFirstOutIndex and cleared by the first product block drawn whose
     * warehouse has a max-amount prompt, so a single block flashes per call.
     */
    private boolean showOutItem = false;


    /**
     * Only stores the context; no rows exist until update() is called.
     */
    public CartAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * 清除失效商品
     */
    public void setClearInvalidProductListener(OnClearInvalidProductListener clearInvalidProductListener) {
        // Replaces any earlier listener; passing null makes the clear button do nothing.
        this.clearInvalidProductListener = clearInvalidProductListener;
    }

    /**
     * Replaces any earlier listener; passing null silences the checkbox, quantity and
     * delete-button handlers.
     */
    public void setOnClickUpdateListener(OnClickUpdateListener listener) {
        mListener = listener;
    }

    /**
     * Removes duplicates in place, keeping first-seen order, and returns the field itself, so a
     * caller's changes alter the adapter's list. Example: [5, 3, 5] becomes [5, 3].
     */
    public List<Long> getProductIdList() {
        mProductId = removeDuplicate(mProductId);
        return mProductId;
    }

    /*全不选*/
    public void selectedProductIdList() {
        // Swaps in a new empty list, so a list obtained earlier from getSelecterProductIdList
        // keeps its old contents.
        mSelecterProductId = new ArrayList<>();
    }
    /**
     * Makes mSelecterProductId a separate copy of mProductId. Later adds or removes on either
     * field do not affect the other.
     */
    public void theSelectedProductIdList(){
        // Because mProductId skips gift rows and rows flagged 3, selecting all this way leaves
        // those ids out.
        mSelecterProductId = new ArrayList<>(mProductId);
    }

    /*选择的集合*/
    public List<Long> getSelecterProductIdList() {
        // Returns the live field; it is replaced by selectedProductIdList and
        // theSelectedProductIdList, so a reference held across those calls goes stale.
        return mSelecterProductId;
    }

    public int getSelecterSize() {
        // Counts entries as stored; the click handlers deduplicate before toggling, but setList
        // can leave the same id twice if it appears in two warehouses.
        return mSelecterProductId.size();
    }

    /**
     * Walks every product row, gifts included, and collects ids whose stock is zero or less, whose
     * sale flag is false or whose productStatus is below 100. An empty or missing row list gives
     * an empty result, and an id found in two warehouses is added twice.
     */
    public List<Long> getDisableProductIdList() {
        List<Long> productIds = new ArrayList<>();
        if (!Utils.isNull(mList) && mList.size() > 0) {
            for (Item item : mList) {
                if (!Utils.isNull(item.productVoList) && item.productVoList.size() > 0) {
                    for (Cart.ProductVo productVo : item.productVoList) {
                        if (!Utils.isNull(productVo)) {
                            if (productVo.stock <= 0 || productVo.sale == false || productVo.productStatus < 100) {
                                productIds.add(productVo.productId);
                            }
                        }
                    }
                }
            }
        }
        return productIds;
    }

    /**
     * Uses the same unavailable test as getDisableProductIdList but stops at the first hit; the
     * last footer row uses it to decide whether to show the clear area.
     */
    public boolean checkDisable() {
        if (!Utils.isNull(mList) && mList.size() > 0) {
            for (Item item : mList) {
                if (!Utils.isNull(item.productVoList) && item.productVoList.size() > 0) {
                    for (Cart.ProductVo productVo : item.productVoList) {
                        if (!Utils.isNull(productVo)) {
                            if (productVo.stock <= 0 || productVo.sale == false || productVo.productStatus < 100) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Scans only product-block rows, so the index points at the block, not the title. Example:
     * rows [title, block, subtotal, footer] with a prompt on that warehouse return 1. The redraw
     * request lets the block consume showOutItem and flash.
     */
    public int getFirstOutIndex() {
        showOutItem = true;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                Item item = mList.get(i);
                if (item.type == Type.TYPE_CONTENT) {
                    if (item.wareHouses != null && !Utils.isNull(item.wareHouses.maxAmountPrompt)) {
                        firsOutIndex = i;
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
        return firsOutIndex;
    }

    /**
     * 设置Item列表
     *
     * @param list 转换
     */
    private void setList(List<Cart.CartGroup> list) {
        // All three lists are emptied first, so after a rebuild the local selection comes only
        // from the server's selected flags.
        mList.clear();
        mSelecterProductId.clear();
        mProductId.clear();
        Cart.CartGroup cg;
        Cart.WareHouses wh;

        // Example: one group with two warehouses, each holding a product list, yields seven rows:
        // title, block, subtotal, title, block, subtotal, footer.
        for (int i = 0; i < list.size(); i++) {
            cg = list.get(i);
            for (int j = 0; j < cg.warehouses.size(); j++) {
                wh = cg.warehouses.get(j);
                Item item = new Item();
                item.type = Type.TYPE_TITLE;
                item.cartGroup = cg;
                item.wareHouses = wh;
                mList.add(item);
                // Per-warehouse lists stored on the title row: the first holds every counted
                // product, the second those not flagged 3; the title checkbox adds or removes the
                // second list.
                List<Long> productId = new ArrayList<>();
                List<Long> selectedProductId = new ArrayList<>();
                // When the warehouse has no product list, no block row is added and the title
                // row's lists stay empty.
                if (wh.products != null) {
                    Item item2 = new Item();
                    item2.type = Type.TYPE_CONTENT;
                    item2.cartGroup = null;
                    item2.wareHouses = wh;
                    item2.productVoList = wh.products;
                    mList.add(item2);
                    Cart.ProductVo pv;
                    for (int k = 0; k < wh.products.size(); k++) {
                        pv = wh.products.get(k);
                        // Only rows with a null or zero targetId enter the id lists; the rest are
                        // drawn with getGiftView and can never be selected or counted.
                        if (pv.targetId == null || pv.targetId == 0) {
                            productId.add(pv.productId);
                            // Server selection flag 1 seeds the local selection.
                            if (pv.selected == 1) {
                                mSelecterProductId.add(pv.productId);
                            }
                            if (pv.selected != 3) { //去掉失效商品的id
                                mProductId.add(pv.productId);
                                selectedProductId.add(pv.productId);
                            }
                        }
                    }
                }
                // Assigned even when the warehouse has no products, so the title checkbox handler
                // never sees a null list.
                item.productId = productId;
                item.selectedProductId = selectedProductId;
                Item item1 = new Item();
                item1.type = Type.TYPE_AFTERWH;
                item1.wareHouses = wh;
                mList.add(item1);
            }

            // One footer per group, placed after all of that group's warehouses.
            Item item = new Item();
            item.type = Type.TYPE_AFTERBODY;
            item.cartGroup = cg;
            mList.add(item);
        }
    }

    /**
     * Copied from the response only when present; a null value, or a null cart, leaves the
     * previous value in place.
     */
    boolean exceedLimit = false;

    public boolean isExceedLimit() {
        return exceedLimit;
    }

    /**
     * 代入Cart
     *
     * @param cart Cart
     */
    public void update(Cart cart) {
        // A null cart or data falls back to an empty group list, which clears all rows and both id
        // lists before the redraw.
        List<Cart.CartGroup> list;
        if (cart == null || cart.data == null) {  //过滤掉购物车商品获取失败
            list = new ArrayList<Cart.CartGroup>();
        } else {
            list = cart.data.groups;
            if (cart.data.exceedLimit != null) {
                exceedLimit = cart.data.exceedLimit;
            }
        }
        setList(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 while the row list is missing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Item row; an out-of-range position throws as List.get does.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change whenever rows are rebuilt.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Five view types; getItemViewType maps each enum value explicitly to 0–4, which keeps
        // recycled views matched to the right layout.
        return Type.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // The numbers are fixed here rather than taken from enum order, so reordering Type does
        // not change them.
        switch (mList.get(position).type) {
            case TYPE_TITLE:
                return 0;
            case TYPE_CONTENT:
                return 1;
            case TYPE_GIFTS:
                return 2;
            case TYPE_AFTERBODY:
                return 3;
            case TYPE_AFTERWH:
                return 4;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * The argument is a Long, so List.remove(Object) runs and removes the first equal id, not the
     * entry at that index.
     */
    public void updateSelecterProductId(Long productId) {
        mSelecterProductId.remove(productId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every row type uses a holder cached in the view tag, so a recycled convertView must come
        // from the same view type.
        final Item item = mList.get(position);
        final Resources res = mContext.getResources();

        switch (item.type) {
            case TYPE_TITLE:     //第一部分——标题栏
                final Cart.CartGroup cg = item.cartGroup;
                final Cart.WareHouses wareHouses = item.wareHouses;

                TitleView title;
                // Inflates and caches the title widgets only for a new view; a recycled view
                // reuses its tagged holder.
                if (convertView == null) {
                    title = new TitleView();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item_title, null);
                    title.checkBox = (CheckBox) convertView.findViewById(R.id.cartTitleCheckBox);
                    title.text = (TextView) convertView.findViewById(R.id.cartTitleText);
                    title.warehouseName = (TextView) convertView.findViewById(R.id.cartWarehouseName);
                    title.express_tip = (TextView) convertView.findViewById(R.id.express_tip);
                    convertView.setTag(title);
                } else {
                    title = (TitleView) convertView.getTag();
                }
                String warehouseName = "";
                // The click handler and checkbox state are only set when the row has a warehouse;
                // otherwise the name falls back to empty.
                if (item != null && item.wareHouses != null) {
                    setCheckBox(wareHouses.selected, title.checkBox);
                    title.checkBox.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Deduplicates before toggling. Warehouse flag 1 removes the
                            // warehouse's selectable ids and any other value adds them; the whole
                            // selection is then sent, for example "[12,34]", with the check
                            // operation.
                            mSelecterProductId = removeDuplicate(mSelecterProductId);
                            if (wareHouses.selected == 1) {
                                mSelecterProductId.removeAll(item.selectedProductId);
                            } else {
                                mSelecterProductId.addAll(item.selectedProductId);
                            }
                            if (mListener != null) {
                                mListener.onClickUpdate(getStringBuffer(mSelecterProductId), null, -1, "zalnovex.mobile.global.trade.cart.check.new");
                            }
                        }
                    });
                    warehouseName = item.wareHouses.warehouseName;
                }

                // The title row always carries its group, so shopName is read without a null
                // check.
                title.text.setText(cg.shopName);
                // The warehouse name is wrapped in full-width parentheses and shows as empty
                // parentheses when there is no warehouse.
                title.warehouseName.setText("（" + warehouseName + "）");
                // The delivery description is cleared when absent, so a recycled row does not keep
                // another shop's text.
                if (cg.selectedDelivery != null) {
                    title.express_tip.setText(cg.selectedDelivery.description);
                } else {
                    title.express_tip.setText("");
                }
                break;

            case TYPE_CONTENT:   //第二部分——商品内容
                final LayoutInflater T_CONTENT_LAYOUT = LayoutInflater.from(mContext);
                ProductListView mProductListView;
                // Inflates and caches the two product containers only for a new view; a recycled
                // view reuses its tagged holder.
                if (convertView == null) {
                    mProductListView = new ProductListView();
                    convertView = T_CONTENT_LAYOUT.inflate(R.layout.cart_item_productlist, null);
                    mProductListView.cartItemProductlistLayout = (LinearLayout) convertView.findViewById(R.id.cart_item_productlist_layout);
                    mProductListView.cart_action_shape = (LinearLayout) convertView.findViewById(R.id.cart_action_shape);
                    convertView.setTag(mProductListView);
                } else {
                    mProductListView = (ProductListView) convertView.getTag();
                }

                if (item.productVoList != null) {
                    // Both containers are emptied because a recycled view may still hold another
                    // warehouse's rows.
                    mProductListView.cartItemProductlistLayout.removeAllViews();
                    mProductListView.cart_action_shape.removeAllViews();
                    Cart.ProductVo pv;
                    for (int i = 0; i < item.productVoList.size(); i++) {
                        pv = item.productVoList.get(i);
                        if (pv.targetId == null || pv.targetId == 0) {
                            // Each product is inflated twice: a visible row in the list layout and
                            // an invisible copy (alpha 0) in the overlay, since one view can have
                            // only one parent.
                            mProductListView.cartItemProductlistLayout.addView(this.getProductView(pv, res));
                            View pvhView = this.getProductView(pv, res);
                            pvhView.setAlpha(0);
                            mProductListView.cart_action_shape.addView(pvhView);
                        } else {
                            mProductListView.cartItemProductlistLayout.addView(getGiftView(pv));
                            View gfhView = getGiftView(pv);
                            gfhView.setAlpha(0);
                            mProductListView.cart_action_shape.addView(gfhView);
                        }
                    }
                }
                // The overlay shows and flashes only when the warehouse has a prompt and
                // showOutItem is armed; the flag is cleared at once, so redraws after that hide it
                // again.
                if (!Utils.isNull(item.wareHouses.maxAmountPrompt)) {
                    if (showOutItem) {
                        showOutItem = false;
                        mProductListView.cart_action_shape.setVisibility(View.VISIBLE);
                        AnimitionUtils.startFlick(mProductListView.cart_action_shape);
                    } else {
                        mProductListView.cart_action_shape.setVisibility(View.GONE);
                    }
                } else {
                    mProductListView.cart_action_shape.setVisibility(View.GONE);
                }
                break;

            case TYPE_AFTERBODY:  //第三部分——底部优惠信息
                AfterbodyView afterbody;
                // Footer rows carry only their group; the promotion, freight and total fields
                // below are read from it.
                final Cart.CartGroup cartG = item.cartGroup;
                if (convertView == null) {
                    afterbody = new AfterbodyView();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item_afterbody, null);
                    afterbody.freightTextDescription = (TextView) convertView.findViewById(R.id.cartAfterbodyFreight_description);
                    afterbody.freightText = (TextView) convertView.findViewById(R.id.cartAfterbodyFreight);
                    afterbody.tariffText = (TextView) convertView.findViewById(R.id.cartAfterbodyTariff);
                    afterbody.preferentialText = (TextView) convertView.findViewById(R.id.cartAfterbodyPreferential);
                    afterbody.totalText = (TextView) convertView.findViewById(R.id.cartAfterbodyTotal);
                    afterbody.titleLayout = (LinearLayout) convertView.findViewById(R.id.cartAfterbodyTitleLayout);
                    afterbody.cartAfterbody_title_cutline = (View) convertView.findViewById(R.id.cartAfterbody_title_cutline);
                    afterbody.layout_clear = (RelativeLayout) convertView.findViewById(R.id.layout_clear);
                    afterbody.btn_clear = (TextView) convertView.findViewById(R.id.btn_clear);
                    afterbody.bottom_cut_line = (View) convertView.findViewById(R.id.bottom_cut_line);
                    convertView.setTag(afterbody);
                } else {
                    afterbody = (AfterbodyView) convertView.getTag();
                }
                // Each promotion's ad text gets its own inflated row. The list is old rows cleared
                // first because of view recycling, and promotions must not be null.
                List<Cart.Promotion> list = cartG.promotions;
                if (list.size() > 0) {
                    afterbody.cartAfterbody_title_cutline.setVisibility(View.VISIBLE);
                    afterbody.titleLayout.setVisibility(View.VISIBLE);
                    afterbody.titleLayout.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {
                        Cart.Promotion bean = list.get(i);
                        View priView = (View) LayoutInflater.from(mContext).inflate(R.layout.cart_privilegetext_layout, null);
                        TextView cart_privilegetext_body = (TextView) priView.findViewById(R.id.cart_privilegetext_body);
                        cart_privilegetext_body.setText(bean.ad);
                        afterbody.titleLayout.addView(priView);
                    }
                } else {
                    afterbody.titleLayout.removeAllViews();
                    afterbody.titleLayout.setVisibility(View.GONE);
                    afterbody.cartAfterbody_title_cutline.setVisibility(View.GONE);
                }
                // The freight note appears only for positive freight with a non-empty delivery
                // description. A tap opens the shop search with shopId as a string, or shows an
                // error toast when shopId is not positive.
                if (cartG != null && cartG.totalFreight > 0
                        && cartG.selectedDelivery != null
                        && cartG.selectedDelivery.description != null
                        && !"".equals(cartG.selectedDelivery.description)) {
                    afterbody.freightTextDescription.setText(cartG.selectedDelivery.description + "\n海关规定：运费也需收取税费，去凑单免运费");
                    afterbody.freightTextDescription.setVisibility(View.VISIBLE);
                    afterbody.freightTextDescription.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cartG != null && cartG.shopId > 0) {
                                Intent intent = new Intent(mContext, SearchListFilterActivity.class);
                                intent.putExtra("shopId", String.valueOf(cartG.shopId));
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "服务器返回错误，请稍后尝试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    afterbody.freightTextDescription.setVisibility(View.GONE);
                }
                // Money values go through FormatUtil.changeF2Y, with a null amount shown as 0.
                afterbody.freightText.setText(
                        String.format(res.getString(R.string.cartFreight),
                                FormatUtil.changeF2Y(cartG.totalFreight == null ? 0 : cartG.totalFreight))
                );
                // The discount line is hidden when the discount is null or zero.
                if (cartG.totalPmt == null || cartG.totalPmt.longValue() == 0) {
                    afterbody.preferentialText.setVisibility(View.GONE);
                } else {
                    afterbody.preferentialText.setVisibility(View.VISIBLE);
                    afterbody.preferentialText.setText(
                            String.format(res.getString(R.string.cartPreferential),
                                    FormatUtil.changeF2Y(cartG.totalPmt == null ? 0 : cartG.totalPmt))
                    );

                }

                // 显示子订单地税费
                afterbody.tariffText.setText(
                        String.format(res.getString(R.string.cartTariffTotal),
                                FormatUtil.changeF2Y(cartG.totalTariff == null ? 0 : cartG.totalTariff))
                );
                afterbody.totalText.setText(String.format(res.getString(R.string.cartTotal), FormatUtil.changeF2Y(cartG.totalRealPrice == null ? 0 : cartG.totalRealPrice)));

                // Set on every footer, but the clear area is visible only under the condition
                // below.
                afterbody.btn_clear.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clearInvalidProductListener != null) {
                            clearInvalidProductListener.onClearInvalidProduct();
                        }
                    }
                });
                // Only the last row of the list, which is a footer whenever there is data, can
                // show the clear area, and only when checkDisable finds an unavailable product;
                // other footers show the cut line instead.
                if (position == getCount() - 1) {
                    if (checkDisable()) {
                        afterbody.layout_clear.setVisibility(View.VISIBLE);
                        afterbody.bottom_cut_line.setVisibility(View.GONE);
                    } else {
                        afterbody.layout_clear.setVisibility(View.GONE);
                        afterbody.bottom_cut_line.setVisibility(View.VISIBLE);
                    }
                } else {
                    afterbody.layout_clear.setVisibility(View.GONE);
                    afterbody.bottom_cut_line.setVisibility(View.VISIBLE);
                }

                break;

            case TYPE_AFTERWH:   //仓库小计
                AfterWHView mAfterWHView;
                // Subtotal rows carry only their warehouse; every field below is read from it.
                final Cart.WareHouses mWareHouses = item.wareHouses;
                if (convertView == null) {
                    mAfterWHView = new AfterWHView();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item_afterwh, null);
                    mAfterWHView.cartAfterbodyTariff = (TextView) convertView.findViewById(R.id.cartAfterbodyTariff);
                    mAfterWHView.cartAfterbodyTotal = (TextView) convertView.findViewById(R.id.cartAfterbodyTotal);
                    mAfterWHView.cartTariffMsg = (TextView) convertView.findViewById(R.id.cart_tariff_msg);
                    mAfterWHView.mIndentTextView = (IndentTextView) convertView.findViewById(R.id.cart_tariff_itv);
                    convertView.setTag(mAfterWHView);
                } else {
                    mAfterWHView = (AfterWHView) convertView.getTag();
                }
                if (mWareHouses != null) {
                    // Tax text: null shows the tax-included label; zero shows a struck-through
                    // amount when scoreOut is set, otherwise the label when the warehouse is
                    // selected, else the amount; non-zero shows the amount, struck through when
                    // scoreOut is set. setFlags replaces all paint flags, so anti-aliasing is
                    // turned back on after each call.
                    if (mWareHouses.tarrif != null) {
                        if (mWareHouses.tarrif.longValue() == 0) {
                            if (mWareHouses.scoreOut) {
                                mAfterWHView.cartAfterbodyTariff.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                mAfterWHView.cartAfterbodyTariff.setText("¥" + FormatUtil.changeF2Y(mWareHouses.tarrif));
                            } else {
                                if (mWareHouses.selected == 1) {
                                    mAfterWHView.cartAfterbodyTariff.getPaint().setFlags(0);
                                    mAfterWHView.cartAfterbodyTariff.setText("包税");
                                } else {
                                    mAfterWHView.cartAfterbodyTariff.getPaint().setFlags(0);
                                    mAfterWHView.cartAfterbodyTariff.setText("¥" + FormatUtil.changeF2Y(mWareHouses.tarrif));
                                }
                            }
                            mAfterWHView.cartAfterbodyTariff.getPaint().setAntiAlias(true);
                        } else {
                            mAfterWHView.cartAfterbodyTariff.setText("\u00a5" + FormatUtil.changeF2Y(mWareHouses.tarrif));
                            if (mWareHouses.scoreOut) {
                                mAfterWHView.cartAfterbodyTariff.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                mAfterWHView.cartAfterbodyTariff.getPaint().setFlags(0);
                            }
                            mAfterWHView.cartAfterbodyTariff.getPaint().setAntiAlias(true);
                        }
                    } else {
                        mAfterWHView.cartAfterbodyTariff.setText("包税");
                        mAfterWHView.cartAfterbodyTariff.getPaint().setFlags(0);
                        mAfterWHView.cartAfterbodyTariff.getPaint().setAntiAlias(true);
                    }
                    // The goods total uses the cartProductPice format string, with null treated as
                    // 0.
                    mAfterWHView.cartAfterbodyTotal.setText(
                            String.format(res.getString(R.string.cartProductPice), FormatUtil.changeF2Y(mWareHouses.goodsTotalPrice == null ? 0 : mWareHouses.goodsTotalPrice))
                    );
                    // INVISIBLE rather than GONE keeps the prompt's space in the layout when there
                    // is no text.
                    if (Utils.isNull(mWareHouses.tarrifPrompt)) {
                        mAfterWHView.mIndentTextView.setVisibility(View.INVISIBLE);
                        mAfterWHView.mIndentTextView.setBodyText("");
                    } else {
                        mAfterWHView.mIndentTextView.setVisibility(View.VISIBLE);
                        mAfterWHView.mIndentTextView.setBodyText(mWareHouses.tarrifPrompt);
                    }
                    // The max-amount prompt is the same field getFirstOutIndex searches for, so
                    // the subtotal text and the block's flash come from one value.
                    if (!Utils.isNull(mWareHouses.maxAmountPrompt)) {
                        mAfterWHView.cartTariffMsg.setText(mWareHouses.maxAmountPrompt);
                        mAfterWHView.cartTariffMsg.setVisibility(View.VISIBLE);
                    } else {
                        mAfterWHView.cartTariffMsg.setText("");
                        mAfterWHView.cartTariffMsg.setVisibility(View.GONE);
                    }
                }
                break;
        }
        //分割线
        if (convertView.findViewById(R.id.iv_top_line) != null) {
            if (position == 0) {
                convertView.findViewById(R.id.iv_top_line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.iv_top_line).setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Rebuilds the list in place through an insertion-ordered set and returns the same object.
     * Example: [7, 2, 7, 9] becomes [7, 2, 9].
     */
    private List<Long> removeDuplicate(List<Long> list) {
        LinkedHashSet<Long> set = new LinkedHashSet<Long>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * An empty list gives "[]". For [12, 34] the buffer becomes "[12,34,]" and the last comma,
     * which follows the last value, is deleted, giving "[12,34]". A null element is appended as
     * "null".
     */
    public String getStringBuffer(List<Long> list) {
        String values = "[]";
        if (list.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            for (Long value : list) {
                buffer.append(value);
                buffer.append(",");
            }
            buffer.append("]");
            int i = buffer.lastIndexOf(",");
            buffer.delete(i, i + 1);
            values = buffer.toString();
        }
        return values;
    }


    // 商品类型
    private View getProductView(
            final Cart.ProductVo pv,
            final Resources res
    ) {
        ContentView content;
        // The local view starts null, so a fresh layout and holder are built on every call; the
        // product block calls this twice per product.
        View convertView = null;
        if (convertView == null) {
            content = new ContentView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item_content, null);
            content.checkBox = (CheckBox) convertView.findViewById(R.id.cartContentCheckBox);
            content.augmentImageBut = (ImageButton) convertView.findViewById(R.id.cartContentAugment);
            content.minusImageBut = (ImageButton) convertView.findViewById(R.id.cartContentMinus);
            content.deleteImageBut = (ImageButton) convertView.findViewById(R.id.cartContentDelete);
            content.contentText = (TextView) convertView.findViewById(R.id.cartContentText);
            content.countText = (EditText) convertView.findViewById(R.id.cartContentCount);
            content.image = (ImageView) convertView.findViewById(R.id.cartContentImage);
            content.priceText = (TextView) convertView.findViewById(R.id.cartContentPrice);
            content.tariffText = (TextView) convertView.findViewById(R.id.cartContentTariff);
            content.unitText = (TextView) convertView.findViewById(R.id.cartContentUnit);
            content.stockoutText = (TextView) convertView.findViewById(R.id.cartContentStockout);
            content.operateLayout = (LinearLayout) convertView.findViewById(R.id.cartContentOperate);
            content.mktprice = (TextView) convertView.findViewById(R.id.cartktprice);
            convertView.setTag(content);
        } else {
            content = (ContentView) convertView.getTag();
        }
        // The code treats the positive callback's which value as the entered quantity. Zero or
        // less shows a toast; above limit or stock shows that bound, limit checked first;
        // otherwise the value is sent as an update. Example: limit 5, stock 3, entry 4 gives the
        // stock message.
        content.countText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DialogUtil.showEditDialog(mContext, "请输入数量", String.valueOf(pv.quantity), "确定", "取消",
                            true,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (mListener != null) {
                                        if (which <= 0) {
                                            ToastUtil.show(mContext, "请输入大于1的数字");
                                        } else if (which > pv.limit || which > pv.stock) {
                                            String errorMsg = null;
                                            if (which > pv.limit) {
                                                errorMsg = String.format("当前最大限购为%d请输入小于%d的数字", pv.limit, pv.limit);
                                            } else {
                                                errorMsg = String.format("当前最大库存为%d请输入小于%d的数字", pv.stock, pv.stock);
                                            }
                                            ToastUtil.show(mContext, errorMsg);
                                        } else {
                                            mListener.onClickUpdate(null, pv.productId, which, "zalnovex.mobile.global.trade.cart.update.new");
                                        }
                                    }
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
            }
        });
        // The struck-through market price depends on both crossed and uncrossed prices; a null
        // crossedPrice is handled before any comparison.
        if (pv.crossedPrice != null && pv.crossedPrice > 0) {
            if (pv.crossedPrice > pv.unCrossedPrice) {
                content.mktprice.setVisibility(View.GONE);
                content.mktprice.setText(String.format("¥%s", FormatUtil.changeF2Y(pv.crossedPrice == null ? 0 : pv.crossedPrice)));
                content.mktprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                content.mktprice.setVisibility(View.GONE);
            }
        } else {
            content.mktprice.setVisibility(View.GONE);
        }
        content.checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deduplicates, then toggles this product by its server flag: 1 removes it, any
                // other value adds it. The full selection is sent together with this product's id.
                mSelecterProductId = removeDuplicate(mSelecterProductId);
                if (pv.selected == 1) {
                    mSelecterProductId.remove(pv.productId);
                } else {
                    mSelecterProductId.add(pv.productId);
                }
                if (mListener != null) {
                    mListener.onClickUpdate(getStringBuffer(mSelecterProductId), pv.productId, -1, "zalnovex.mobile.global.trade.cart.check.new");
                }
            }
        });

        mImageLoader.displayImage(pv.productImage, content.image, MyApplication.getInstance().getOption());
        content.contentText.setText(pv.productName);
        // Spec values are joined with commas and no trailing separator. Example: "Red" and "L"
        // give "Red,L".
        if (pv.specList != null && pv.specList.size() > 0) {
            String unittxt = "";
            for (int i = 0; i < pv.specList.size(); i++) {
                if (i == pv.specList.size() - 1) {
                    unittxt += pv.specList.get(i).value;
                } else {
                    unittxt += pv.specList.get(i).value + ",";
                }
            }
            content.unitText.setText(unittxt);
        } else {
            content.unitText.setText("");
        }


        content.priceText.setText(String.format("¥%s", FormatUtil.changeF2Y(pv.unCrossedPrice == null ? 0 : pv.unCrossedPrice)));
        content.tariffText.setText(
                String.format(res.getString(R.string.cartTariffStr,
                        FormatUtil.changeF2Y(pv.tariff == null ? 0 : pv.tariff))));
        content.countText.setText(String.format("%d", pv.quantity));
        // Flag 3 greys the image and hides the tax line. Products that are also out of stock, off
        // sale or below status 100 get a disabled no_buy checkbox and a delete button in place of
        // the quantity controls; the rest keep enabled controls.
        if (pv.selected == 3) {
            content.augmentImageBut.setEnabled(false);
            content.tariffText.setVisibility(View.GONE);
            content.image.setAlpha(0.5f);
            content.stockoutText.setAlpha(0.43f);
            if (pv.stock <= 0 || pv.sale == false || pv.productStatus < 100) {  //给出提示
                //库存为零 （增加删除功能）
                if (pv.statusTip != null && !"".equals(pv.statusTip) && !"null".equals(pv.statusTip)) {
                    content.stockoutText.setVisibility(View.VISIBLE);
                    content.stockoutText.setText(pv.statusTip);
                }
                content.checkBox.setEnabled(false);
                content.checkBox.setChecked(false);
                content.contentText.setTextColor(res.getColor(R.color.color_9)); //版式功能
                content.priceText.setTextColor(res.getColor(R.color.color_9));
                isClosed = true;
                content.deleteImageBut.setBackgroundResource(R.drawable.btn_cart_del_bg);
                content.deleteImageBut.setVisibility(View.VISIBLE);
                content.minusImageBut.setVisibility(View.GONE);
                content.countText.setVisibility(View.GONE);
                content.augmentImageBut.setVisibility(View.GONE);
                content.checkBox.setButtonDrawable(R.drawable.no_buy); //版式功能

            } else {    //正常显示
                if (pv.productStatus >= 100) {
                    if (!Utils.isNull(pv.statusTip)) {
                        content.stockoutText.setVisibility(View.VISIBLE);
                        content.stockoutText.setText(pv.statusTip);
                    }
                } else {
                    content.stockoutText.setVisibility(View.GONE);
                }
                content.checkBox.setEnabled(true);
                content.contentText.setTextColor(res.getColor(R.color.color_3)); //版式功能
                content.priceText.setTextColor(res.getColor(R.color.color_f03468));
                isClosed = false;
                content.minusImageBut.setVisibility(View.VISIBLE);
                content.deleteImageBut.setVisibility(View.GONE);
                content.countText.setVisibility(View.VISIBLE);
                content.augmentImageBut.setVisibility(View.VISIBLE);
                content.checkBox.setButtonDrawable(R.drawable.checkbox_selected); //版式功能
            }
        } else {    //正常情况下
            content.image.setAlpha(1f);
            setCheckBox(pv.selected, content.checkBox);
            content.tariffText.setVisibility(View.VISIBLE);
            isClosed = false;
            content.minusImageBut.setVisibility(View.VISIBLE);
            content.deleteImageBut.setVisibility(View.GONE);
            content.countText.setVisibility(View.VISIBLE);
            content.augmentImageBut.setVisibility(View.VISIBLE);
            content.stockoutText.setVisibility(View.GONE);
            content.augmentImageBut.setEnabled(true);
            content.contentText.setTextColor(res.getColor(R.color.color_3)); //版式功能
            content.priceText.setTextColor(res.getColor(R.color.color_f03468));
        }

        // For open rows a quantity of 1 or less swaps the minus button for the delete button, so
        // going below 1 goes through the delete confirmation.
        if (!isClosed) {
            content.deleteImageBut.setBackgroundResource(R.drawable.btn_cart_lessen_bg);
            if (pv.quantity <= 1) {
                content.deleteImageBut.setVisibility(View.VISIBLE);
                content.minusImageBut.setVisibility(View.GONE);
            } else {
                content.minusImageBut.setVisibility(View.VISIBLE);
                content.deleteImageBut.setVisibility(View.GONE);
                content.minusImageBut.setEnabled(true);
            }
        }
        // A non-empty status tip that is not the literal "null" is shown whatever the branch above
        // decided.
        if (pv.statusTip != null && !"".equals(pv.statusTip) && !"null".equals(pv.statusTip)) {
            content.stockoutText.setVisibility(View.VISIBLE);
            content.stockoutText.setText(pv.statusTip);
        }
        // A final alias so the click handlers below can update this row's count text.
        final ContentView view = content;
        content.augmentImageBut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limit is checked before stock. Example: quantity 3, limit 3, stock 10 shows the
                // limit toast. Otherwise the local quantity and text go up at once and the new
                // value is sent as an update.
                if (pv.quantity >= pv.limit) {
                    Toast.makeText(mContext, res.getString(R.string.cartSurpassLimit), Toast.LENGTH_SHORT).show();
                } else if (pv.quantity >= pv.stock) {
                    Toast.makeText(mContext, res.getString(R.string.cartSurpassStock), Toast.LENGTH_SHORT).show();
                } else {
                    if (mListener != null) {
                        pv.quantity++;
                        view.countText.setText(String.format("%d", pv.quantity));
                        mListener.onClickUpdate(null, pv.productId, pv.quantity, "zalnovex.mobile.global.trade.cart.update.new");
                    }
                }
            }
        });
        content.minusImageBut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Decrements the local quantity with a floor of 1, shows it and sends the
                    // value, so a quantity of 1 is resent as 1.
                    pv.quantity--;
                    if (pv.quantity < 1) {
                        pv.quantity = 1;
                    }
                    view.countText.setText(String.format("%d", pv.quantity));
                    mListener.onClickUpdate(null, pv.productId, pv.quantity, "zalnovex.mobile.global.trade.cart.update.new");
                }
            }
        });

        content.deleteImageBut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; on confirm the single id is sent as "[id]" with the
                // remove operation.
                final BBGGlobalDialog dialog = BBGGlobalDialog.getInstance();
                dialog.showDialog(
                        mContext, res.getString(R.string.cartDeleteProduct),
                        new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                List<Long> deleteList = new ArrayList<Long>();
                                deleteList.add(pv.productId);
                                if (mListener != null) {
                                    mListener.onClickUpdate(getStringBuffer(deleteList),
                                            null, -1, "zalnovex.mobile.global.trade.cart.remove.new");
                                }
                            }
                        });
            }
        });
        // Tapping the row opens the product detail screen, passing the id as a string extra.
        convertView.setOnClickListener(new View.OnClickListener() { //进入商品详情

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext,
                        ProductDetailActivity.class);
                mIntent.putExtra("key_product_id", String.valueOf(pv.productId));
                mContext.startActivity(mIntent);
            }

        });
        // Long-press shows the same delete confirmation; returning true consumes the gesture, so
        // the detail screen does not open as well.
        convertView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final BBGGlobalDialog dialog = BBGGlobalDialog.getInstance();
                dialog.showDialog(
                        mContext, mContext.getResources().getString(R.string.cartDeleteProduct),
                        new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                List<Long> deleteList = new ArrayList<Long>();
                                deleteList.add(pv.productId);
                                mListener.onClickUpdate(getStringBuffer(deleteList),
                                        null, -1, "zalnovex.mobile.global.trade.cart.remove.new");
                            }
                        }); // 购物车列表的长按删除

                return true;
            }
        });
        return convertView;
    }


    // 赠品类型
    private View getGiftView(final Cart.ProductVo gifts) {
        // Gift rows have no checkbox or quantity controls and show bargainPrice rather than the
        // uncrossed price; a fresh layout is built on each call.
        GiftsView giftsView;
        View view = null;
        if (view == null) {
            giftsView = new GiftsView();
            view = LayoutInflater.from(mContext).inflate(R.layout.cart_item_gifts, null);
            giftsView.image = (ImageView) view.findViewById(R.id.cartGiftsImage);
            giftsView.contentText = (TextView) view.findViewById(R.id.cartGiftsContentText);
            giftsView.priceText = (TextView) view.findViewById(R.id.cartGiftsPrice);
            giftsView.cartGiftsUnit = (TextView) view.findViewById(R.id.cartGiftsUnit);
            view.setTag(giftsView);
        } else {
            giftsView = (GiftsView) view.getTag();
        }
        giftsView.contentText.setText(gifts.productName);
        giftsView.priceText.setText(String.format("¥%s", FormatUtil.changeF2Y(gifts.bargainPrice == null ? 0 : gifts.bargainPrice)));
        if (gifts.specList != null && gifts.specList.size() > 0) {
            String unittxt = "";
            for (int i = 0; i < gifts.specList.size(); i++) {
                // Gift spec values are joined with spaces, leaving a trailing space. Example:
                // "Red" and "L" give "Red L ".
                unittxt = unittxt + gifts.specList.get(i).value + " ";
            }
            giftsView.cartGiftsUnit.setText(unittxt);
        } else {
            giftsView.cartGiftsUnit.setText("");
        }
        mImageLoader.displayImage(gifts.productImage, giftsView.image, MyApplication.getInstance().getOption());
        // Tapping a gift opens the product detail screen, the same as a product row.
        view.setOnClickListener(new View.OnClickListener() { //进入商品详情

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext,
                        ProductDetailActivity.class);
                mIntent.putExtra("key_product_id", String.valueOf(gifts.productId));
                mContext.startActivity(mIntent);
            }

        });
        return view;
    }

    /**
     * Flags 1 and 2 give an enabled checkbox, checked or not; 3 disables it and sets the no_buy
     * drawable. Any other value leaves the checkbox as it was, which on a recycled view is the
     * previous row's state.
     */
    private void setCheckBox(int selected, CheckBox cb) {
        switch (selected) {
            case 1:
                cb.setEnabled(true);
                cb.setButtonDrawable(R.drawable.checkbox_selected);
                cb.setChecked(true);
                break;
            case 2:
                cb.setEnabled(true);
                cb.setButtonDrawable(R.drawable.checkbox_selected);
                cb.setChecked(false);
                break;
            case 3:
                cb.setEnabled(false);
                cb.setChecked(false);
                cb.setButtonDrawable(R.drawable.no_buy); //版式功能
                break;
        }
    }

    /**
     * 清除失效商品监听
     */
    public interface OnClearInvalidProductListener {
        /**
         * 清除失效商品
         */
        public void onClearInvalidProduct();
    }

    /**
     * Holds the title row's widgets, cached in the view tag.
     */
    class TitleView {
        CheckBox checkBox;
        TextView text;
        TextView warehouseName;
        TextView express_tip;
    }

    /**
     * The first container holds the visible product rows and the second the hidden copies used for
     * the flash overlay.
     */
    class ProductListView {
        LinearLayout cartItemProductlistLayout;
        LinearLayout cart_action_shape;
    }

    class GiftsView {
        ImageView image;
        TextView contentText;
        TextView priceText;
        TextView cartGiftsUnit;
    }

    /**
     * Holds the group footer widgets, cached in the view tag.
     */
    class AfterbodyView {
        TextView preferentialText;
        /**
         * 运费
         */
        TextView freightText;
        TextView tariffText;
        TextView totalText;
        LinearLayout titleLayout;
        View cartAfterbody_title_cutline;
        RelativeLayout layout_clear;
        TextView btn_clear;
        View bottom_cut_line;
        TextView freightTextDescription;
    }

    /**
     * Holds the warehouse subtotal widgets, cached in the view tag.
     */
    class AfterWHView {
        TextView cartAfterbodyTariff;
        TextView cartAfterbodyTotal;
        TextView cartTariffMsg;
        IndentTextView mIndentTextView;
    }

    /**
     * Built fresh for each product row by getProductView and stored in its tag.
     */
    class ContentView {
        CheckBox checkBox;
        EditText countText;
        ImageButton minusImageBut;
        ImageButton augmentImageBut;
        ImageButton deleteImageBut;
        ImageView image;
        TextView priceText;
        TextView contentText;
        TextView tariffText;
        TextView unitText;
        TextView stockoutText;
        LinearLayout operateLayout;
        TextView mktprice;
    }

    /**
     * Constant order does not matter to view recycling, since getItemViewType maps each value to
     * its number explicitly.
     */
    public enum Type {
        TYPE_TITLE, TYPE_CONTENT, TYPE_AFTERBODY, TYPE_AFTERWH, TYPE_GIFTS
    }

    public enum PVIndex {
        HEAD, MID, END, ONLY
    }

    /**
     * One list row; which fields are filled depends on type. Titles use the group, warehouse and
     * both id lists, product blocks use the warehouse and product list, subtotals use the
     * warehouse, and footers use the group.
     */
    public class Item {
        public Type type;
        Cart.CartGroup cartGroup;
        public Cart.WareHouses wareHouses;
        public List<Cart.ProductVo> productVoList;
        public Cart.ProductVo gifts;
        public PVIndex pvIndex;
        List<Long> productId;
        List<Long> selectedProductId;

    }

    /**
     * Callers in this adapter fill it as follows: checkbox and remove actions pass an id array
     * string such as "[12,34]"; quantity changes pass null, the product id and the new quantity;
     * unused values are null or -1.
     */
    public interface OnClickUpdateListener {
        /**
         * 点击按钮的监听器
         *
         * @param productId productId
         * @param operate   操作
         */
        public void onClickUpdate(String productId, Long skuId, int quantity, String operate);
    }

    public interface OnCommitButtonClickListener {
        public void onCommitButtonClick();
    }
}
