/*
 * Base class for an address section whose subclasses supply the change-address screen and the
 * person data. It must receive a fragment and presenter through setContext before clicks can do
 * anything. Taps only start activities from the fragment, and results come back through the
 * fragment, which then calls the public methods here. mIdCheckType decides whether the masked ID
 * row and the photo cells show. Front and back image ids are kept across calls and saved together
 * once both exist.
 */
package com.zalnovex.yhglobal.ui.widget.cusview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.manager.presenter.AddressAddOrUpdatePresenter;
import com.zalnovex.yhglobal.ui.widget.popwindow.SelectPicPopupWindow;

import java.io.File;

/**
 * 结算 / 秒杀页的收货地址块（SettleAddressView、SeckillDetailAddressView 共用）：显示所选地址，点击换地址；
 * 海关需要实名时（idCheckType 1）显示收货人身份证，需要证件照时（idCheckType 2）还有正面 / 反面两个上传格。
 * A photo cell opens SelectPicPopupWindow from the fragment (request 450); the fragment then calls
 * PhotoResultCamera / PhotoResultGallery, which start the camera (request 1003 front / 1004 back,
 * into Config.AVATOR_LOCATION/yh_global_identity.jpg) or the gallery (1005 / 1006). After the
 * fragment uploads the cropped picture it reports setBackroundColor(1 front / 2 back) and the image
 * id; once both ids are there they are saved with the receiver's name and ID number
 * (AddressAddOrUpdatePresenter.updateCertification).
 */
public abstract class AddressIdCardView extends LinearLayout {

    /** SettleFragment.SYSTEM_PHOTO and SeckillProductDetailFragment.SYSTEM_PHOTO. */
    private static final int SYSTEM_PHOTO = 450;
    /**
     * Request codes that tell the fragment which side and source a picture came from: camera front
     * and back, then gallery front and back.
     */
    private static final int ROTATE_LEFT_FILE = 1003;
    private static final int ROTATE_RIGHT_FILE = 1004;
    private static final int ROTATE_LEFT_GALLERY_FILE = 1005;
    private static final int ROTATE_RIGHT_GALLERY_FILE = 1006;

    protected Context mContext;
    protected AddressAddOrUpdatePresenter mPresenter;
    protected Fragment mFragment;
    /**
     * 0 hides the ID row, any positive value shows it, and 2 also shows the photo cells.
     * showAddress reads it, so it must be set before that call.
     */
    protected int mIdCheckType;
    /**
     * Side of the last tapped photo cell, 1 for front or 2 for back. It defaults to front and
     * selects the request code for the camera or the gallery.
     */
    private int mSide = 1;
    /**
     * Ids stay set after saving, so a new image for either side saves again with the other side's
     * existing id.
     */
    private String mFrontImg;
    private String mReverseImg;

    private TextView mName;
    private TextView mDetail;
    private TextView mIdCard;
    private View mPhotos;
    private TextView mFront;
    private TextView mReverse;

    public AddressIdCardView(Context context) {
        this(context, null);
    }

    public AddressIdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_address_view, this, true);
        mName = (TextView) findViewById(R.id.address_view_name);
        mDetail = (TextView) findViewById(R.id.address_view_detail);
        mIdCard = (TextView) findViewById(R.id.address_view_idcard);
        mPhotos = findViewById(R.id.address_view_photos);
        mFront = (TextView) findViewById(R.id.address_view_front);
        mReverse = (TextView) findViewById(R.id.address_view_reverse);
        findViewById(R.id.address_view_address).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragment != null) {
                    // Request 99 is where the fragment receives the new address; nothing happens
                    // before setContext supplies a fragment.
                    mFragment.startActivityForResult(changeAddressIntent(), 99);
                }
            }
        });
        mFront.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto(1);
            }
        });
        mReverse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto(2);
            }
        });
        // Starts in the empty state: placeholder text, with the ID row and photos hidden.
        showAddress(null, null, null, null, null);
    }

    /** The screen that picks another address; it answers request 99. */
    protected abstract Intent changeAddressIntent();

    public void setContext(Context context, AddressAddOrUpdatePresenter presenter, Fragment fragment) {
        mContext = context;
        mPresenter = presenter;
        mFragment = fragment;
    }

    /** Fills the address block; a null name means there is no address yet. */
    protected void showAddress(String name, String mobile, String areaInfo, String addr, String idCard) {
        if (name == null) {
            mName.setText("请添加收货地址");
            mDetail.setText("");
        } else {
            mName.setText(name + "  " + (mobile == null ? "" : mobile));
            // areaInfo is "省_市_区_街道:编码"
            String area = areaInfo == null ? "" : areaInfo.contains(":") ? areaInfo.substring(0, areaInfo.lastIndexOf(":")) : areaInfo;
            // Everything from the last colon on is dropped and underscores become spaces; for
            // example, A_B_C:123 shows as A B C.
            mDetail.setText(area.replace("_", " ") + " " + (addr == null ? "" : addr));
        }
        // Both rows stay hidden without an address, whatever the check type.
        mIdCard.setVisibility(mIdCheckType > 0 && name != null ? VISIBLE : GONE);
        mIdCard.setText(TextUtils.isEmpty(idCard) ? "身份证：未填写，请修改地址补充" : "身份证：" + maskIdCard(idCard));
        mPhotos.setVisibility(mIdCheckType == 2 && name != null ? VISIBLE : GONE);
    }

    private static String maskIdCard(String idCard) {
        // IDs of 8 characters or fewer are shown unmasked. Longer ones keep the first and last
        // four; for example, 18 characters show 4 + 10 stars + 4.
        if (idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /** Receiver's real name and ID number of the chosen address, for the certification. */
    protected abstract String[] currentRealNameAndIdCard();

    private void choosePhoto(int side) {
        mSide = side;
        if (mFragment != null) {
            mFragment.startActivityForResult(new Intent(getContext(), SelectPicPopupWindow.class), SYSTEM_PHOTO);
        }
    }

    public void PhotoResultCamera() {
        // The camera writes to this one fixed file, so each capture replaces the previous one for
        // either side.
        File dir = new File(Config.AVATOR_LOCATION);
        dir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "yh_global_identity.jpg")));
        // mFragment is used without a check, so setContext must already have run.
        mFragment.startActivityForResult(intent, mSide == 1 ? ROTATE_LEFT_FILE : ROTATE_RIGHT_FILE);
    }

    public void PhotoResultGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mFragment.startActivityForResult(intent, mSide == 1 ? ROTATE_LEFT_GALLERY_FILE : ROTATE_RIGHT_GALLERY_FILE);
    }

    /** Marks the front (1) or back (2) picture as uploaded. */
    public void setBackroundColor(int side) {
        // Any side other than 1 is treated as the back.
        TextView cell = side == 1 ? mFront : mReverse;
        cell.setBackgroundResource(R.color.widget_uploaded);
        cell.setText(side == 1 ? "正面已上传" : "反面已上传");
    }

    public void setFrontImg(String imageId) {
        mFrontImg = imageId;
        // Each setter attempts a save; nothing is sent until both ids, the presenter and the
        // person data exist.
        saveCertification();
    }

    public void setReverseImg(String imageId) {
        mReverseImg = imageId;
        saveCertification();
    }

    private void saveCertification() {
        String[] person = currentRealNameAndIdCard();
        if (mPresenter == null || mFrontImg == null || mReverseImg == null || person == null) {
            return;
        }
        JsonObject js = new JsonObject();
        // The real name is read from index 0 and the ID number from index 1 of what
        // currentRealNameAndIdCard returns.
        js.addProperty("realName", person[0]);
        js.addProperty("idCard", person[1]);
        js.addProperty("frontImg", mFrontImg);
        js.addProperty("reverseImg", mReverseImg);
        mPresenter.updateCertification(js.toString());
    }
}
