/*
 * Collects the consignee's ID card number and submits the whole address, read back from this
 * activity's intent extras, to AddressAddOrUpdatePresenter. Whether the save updates or adds
 * depends on whether the ADDR_ID extra exists. A save is validated, guarded by isSaving against
 * repeat taps and sent as a JSON string. The presenter reports back through the
 * IAddressAddOrUpdateView callbacks, where success and failure both clear isSaving and the
 * progress dialog, and success finishes with RESULT_OK. The ID-card lookup and certification
 * callbacks are left empty here.
 */
package com.zalnovex.yhglobal.ui.activity.useraddress;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddOrUpdateAddressBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.GetIdCardBean;
import com.zalnovex.yhglobal.manager.presenter.AddressAddOrUpdatePresenter;
import com.zalnovex.yhglobal.ui.iview.IAddressAddOrUpdateView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * 新增/修改收货地址的第二步：填写收货人身份证号并保存地址。
 * 地址信息由 EditAddressActivity 以同名的键传入（有 addrId 即为修改）；
 * 保存成功后带 "result"=1 返回，EditAddressActivity 随之关闭。
 */
public class InputIdentiferActivity extends BaseActivity implements IAddressAddOrUpdateView {

    /**
     * 18位（末位可为X）或15位身份证号
     */
    private static final Pattern ID_CARD_PATTERN = Pattern.compile("^(\\d{17}[\\dXx]|\\d{15})$");

    private TextView tvName;
    private TextView tvMobile;
    private TextView tvAddress;
    private EditText etIdCard;

    private AddressAddOrUpdatePresenter presenter;
    /**
     * Set once in initView from whether ADDR_ID exists; it also decides which presenter call save
     * makes.
     */
    private boolean isEdit;
    /**
     * True from the moment a request is sent until a success, failure or network-error callback
     * arrives; save returns at once while it is set.
     */
    private boolean isSaving = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_input_identifer);
    }

    @Override
    public void initView() {
        setTitle("身份证信息", R.drawable.titile_bar_left_icon, "保存", R.color.white, R.color.black, R.color.red);
        tvName = (TextView) findViewById(R.id.tv_identifer_name);
        tvMobile = (TextView) findViewById(R.id.tv_identifer_mobile);
        tvAddress = (TextView) findViewById(R.id.tv_identifer_address);
        etIdCard = (EditText) findViewById(R.id.et_identifer_idcard);

        Intent intent = getIntent();
        isEdit = intent.hasExtra(EditAddressActivity.ADDR_ID);
        tvName.setText(intent.getStringExtra(EditAddressActivity.PERSON_NAME));
        tvMobile.setText(intent.getStringExtra(EditAddressActivity.PHONE_NUMBER));
        // The displayed address is the shortened area text followed directly by the detail
        // address, with no separator.
        tvAddress.setText(showArea(intent.getStringExtra(EditAddressActivity.AREA_INFO))
                + intent.getStringExtra(EditAddressActivity.DETAIL_ADDRESS));
        String idCard = intent.getStringExtra(EditAddressActivity.ID_CARD);
        // A card number already on file is filled in so the user does not have to type it again
        // when editing.
        if (!Utils.isEmpty(idCard)) {
            etIdCard.setText(idCard);
        }
    }

    /**
     * areaInfo 形如 "省_市_区_镇:编码"，与地址列表一样只显示最后一个冒号之前的部分
     */
    private String showArea(String areaInfo) {
        if (Utils.isEmpty(areaInfo)) {
            return "";
        }
        // Using lastIndexOf means only the final code is dropped: "a_b:c:12" becomes "a_b:c", and
        // text with no colon is shown whole.
        int colonIndex = areaInfo.lastIndexOf(":");
        return colonIndex >= 0 ? areaInfo.substring(0, colonIndex) : areaInfo;
    }

    @Override
    public void initPresenter() {
        presenter = new AddressAddOrUpdatePresenter(this);
    }

    @Override
    public void rightTitleOnClick(View v) {
        save();
    }

    private void save() {
        if (isSaving) {
            return;
        }
        // Surrounding spaces are trimmed before matching, so " 123456789012345 " passes as a
        // 15-digit number, while a 16-digit number matches neither branch.
        String idCard = etIdCard.getText().toString().trim();
        if (!ID_CARD_PATTERN.matcher(idCard).matches()) {
            showToast("请输入正确的身份证号");
            return;
        }
        Intent intent = getIntent();
        // Every field except the ID card is copied from the intent extras under the same keys it
        // arrived with.
        JsonObject js = new JsonObject();
        js.addProperty(EditAddressActivity.DETAIL_ADDRESS, intent.getStringExtra(EditAddressActivity.DETAIL_ADDRESS));
        js.addProperty(EditAddressActivity.AREA_INFO, intent.getStringExtra(EditAddressActivity.AREA_INFO));
        js.addProperty(EditAddressActivity.PERSON_NAME, intent.getStringExtra(EditAddressActivity.PERSON_NAME));
        // 收货人即身份证上的姓名
        js.addProperty("realName", intent.getStringExtra(EditAddressActivity.PERSON_NAME));
        // 修改地址时未改动的手机号是打码显示的，不提交
        if (!isEdit || intent.getBooleanExtra(EditAddressActivity.HASEDIT_PHONENUMBER, false)) {
            js.addProperty(EditAddressActivity.PHONE_NUMBER, intent.getStringExtra(EditAddressActivity.PHONE_NUMBER));
        }
        js.addProperty(EditAddressActivity.ID_CARD, idCard);
        js.addProperty(EditAddressActivity.IS_DEFAULT_ADDRESS, intent.getBooleanExtra(EditAddressActivity.IS_DEFAULT_ADDRESS, false));
        // The flag and the progress dialog are set only after validation passes, so a rejected
        // number leaves the screen usable.
        isSaving = true;
        showProgress(true, "");
        if (isEdit) {
            // Only updates carry these two identifiers; a missing extra is sent as 0.
            js.addProperty(EditAddressActivity.ID, intent.getLongExtra(EditAddressActivity.ID, 0));
            js.addProperty(EditAddressActivity.ADDR_ID, intent.getLongExtra(EditAddressActivity.ADDR_ID, 0));
            presenter.updateAddresss(js.toString());
        } else {
            presenter.addAddress(js.toString());
        }
    }

    private void saveSuccess() {
        isSaving = false;
        hideProgress();
        Intent data = new Intent();
        data.putExtra("result", 1);
        setResult(RESULT_OK, data);
        finish();
    }

    private void saveFailure(String message) {
        isSaving = false;
        hideProgress();
        // A blank server message falls back to a generic retry prompt.
        showToast(Utils.isEmpty(message) ? "保存失败，请重试" : message);
    }

    @Override
    public void addAddressSuccess(AddOrUpdateAddressBean addOrUpdateAddressBean) {
        saveSuccess();
    }

    @Override
    public void updateAddressSuccess() {
        saveSuccess();
    }

    @Override
    public void addAddressFailure(String message) {
        saveFailure(message);
    }

    @Override
    public void updateAddressFailure(String message) {
        saveFailure(message);
    }

    @Override
    public void getIdCardByNameSuccess(GetIdCardBean getIdCardBean) {
    }

    @Override
    public void getIdCardByNameFailure(String message) {
    }

    @Override
    public void updateCertificationSuccess() {
    }

    @Override
    public void updateCertificationFailure(String message) {
    }

    @Override
    public void showNetError() {
        // Clearing the flag lets the user tap save again after a network error.
        isSaving = false;
        super.showNetError();
        hideProgress();
    }

    /**
     * 把相册返回的 Uri 转成文件路径：file:// 直接取路径，content:// 查媒体库的 DATA 列
     */
    public static String getPath(Context context, Uri uri) {
        // Returns null for a null Uri, for any scheme other than file or content, when the cursor
        // is missing or empty, and when the query throws, so callers must check for null.
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws when the provider has no DATA column; the catch
                    // below logs it and the method returns null.
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                BBGLogUtil.error(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
