/*
 * Singleton holding the signed-in user's session: token, secret, member id, mobile-verification
 * flag and profile. setUserData fills these from a login User, setMemberInfo adds the profile, and
 * clearUserData resets everything to the logged-out state. isLogin is derived from the token and
 * member id, and the cart, praise and reply managers check it before sending any request.
 */
package com.zalnovex.yhglobal.manager;

import android.content.Context;

import com.zalnovex.yhglobal.manager.bean.MemberInfoBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.User;
import com.zalnovex.yhglobal.utils.Utils;

/**
 * 单例用户信息管理类,保证全局只要一份
 *
 */
public class UserInfoManager {

    //内部引用该类的实例
    private static UserInfoManager mUserInfoManager = null;
    //全局上下文
    private Context mContext;

    private String mToken = "";//token
    private String mSecretStr = "";// secret

    private long memberId;//账号的唯一id

    /**
     * Only 1 counts as verified; any other value reads as unverified.
     */
    private int verifyMobile = 0;//手机号码是否验证0无1有

    private MemberInfoBean memberInfo = null;//用户具象资料

    private UserInfoManager() {
    }

    /**
     * 单例模式,确保用户唯一
     *
     * @return
     */
    public static UserInfoManager getInstance() {
        if (mUserInfoManager == null) {
            mUserInfoManager = new UserInfoManager();
        }
        return mUserInfoManager;
    }


    /**
     * 初始化
     *
     * @param mContext
     */
    public void init(Context mContext) {
        // Only the first context is kept, stored as the application context.
        if (this.mContext == null) {
            this.mContext = mContext.getApplicationContext();
        }
    }


    /*
     * 是否验证手机号码
     */
    public boolean isVerifyMobile() {
        return verifyMobile == 1;
    }


    public void setVerifyMobile(int verifyMobile) {
        this.verifyMobile = verifyMobile;
    }

    /**
     * 保存用户信息
     *
     * @param ui
     */
    public void setUserData(User ui) {
        // A User that Utils.isNull reports as missing is ignored, leaving the previous session in
        // place.
        if (!Utils.isNull(ui)) {
            this.memberId = ui.memberId;
            this.mSecretStr = ui.secret;
            this.verifyMobile = ui.verifyMobile;
            this.mToken = ui.accessToken;
        }
    }

    public void setMemberInfo(MemberInfoBean memberInfo) {
        // Null is ignored, so clearUserData is the only way to drop the profile.
        if (memberInfo != null) {
            this.memberInfo = memberInfo;
        }
    }


    public void clearUserData() {
        // After this reset, isLogin returns false until setUserData runs again.
        this.memberId = 0;
        this.mSecretStr = "";
        this.mToken = "";
        this.verifyMobile = 0;
        this.memberInfo = null;
    }

    /*
    * 是否已经登录
    * */
    public boolean isLogin() {
        // Both parts are required: a token that Utils.isNull does not report as missing, and a
        // non-zero memberId. For example, a token with memberId 0 still counts as logged out.
        return (!Utils.isNull(this.mToken)) && (this.memberId != 0);
    }


    /**
     * 获取我的token
     *
     * @return
     */
    public String getToken() {
        return mToken;
    }

    /**
     * 我的secret
     *
     * @return
     */
    public String getSecret() {
        return mSecretStr;
    }

    /**
     * 我的账号的唯一id
     *
     * @return
     */
    public long getMemberId() {
        return memberId;
    }

    /**
     * 获取昵称
     *
     * @return
     */
    public String getNickName() {
        // Returns "" when the profile or its data is missing; if the profile is present, a null
        // nickName is returned as null.
        return memberInfo != null && memberInfo.data != null ? memberInfo.data.nickName : "";
    }

    /**
     * 获取头像
     *
     * @return
     */
    public String getHeadImg() {
        return memberInfo != null && memberInfo.data != null ? memberInfo.data.headImg : "";
    }
}
