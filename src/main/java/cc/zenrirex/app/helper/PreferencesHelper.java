/*
 * Keeps the signed-in user's identity, linked-account values, one-time guide flags, message
 * counters, splash data and chat settings in one private SharedPreferences file. Every reader goes
 * through getSharedPreferences. Every writer takes a fresh editor from getEditor and ends with
 * apply, so each setter is its own batch: values change in memory at once and reach disk in the
 * background. Most readers supply a default for an absent key, so callers get "0", 0, true or
 * false rather than null. setUser and setBindsEntity write the same account keys that
 * getBindsEntity reads, and signOut clears identity, account and counter keys while leaving
 * device-wide flags in place.
 */
package cc.zenrirex.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import cc.zenrirex.app.model.SplishData;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.user.BindsEntity;

/**
 * Static-only holder: the private constructor blocks instances, and all state lives in the
 * preferences file rather than in fields.
 */
public class PreferencesHelper {

    /**
     * Integer counter keys; signOut removes both, so the counts read 0 again after sign-out.
     */
    private static final String PREFERENCE_CONTACT_MSG = "contact.msg";
    private static final String PREFERENCE_SINA_MSG = "sina.msg";
    /**
     * The guide keys below hold false once the matching guide has been marked seen, and read as
     * true when absent. These strings are what is stored on disk, so changing one makes existing
     * installs read the default again.
     */
    private static final String PREFERENCE_EXPOSURES_GUIDE_FIRST = "userPreferences.exposures.guide.irst";
    private static final String PREFERENCE_CAMERA_GUIDE_FIRST = "userPreferences.camera.guide.first";
    /**
     * Boolean key that defaults to false, unlike the guide flags, and is not touched by signOut.
     */
    private static final String PREFERENCE_BINDALIAS = "userPreferences.user.hasbindalias";
    private static final String PREFERENCE_EXPLORE_GUIDE_FIRST = "userPreferences.explore.guide.first";
    private static final String PREFERENCE_EDIT_GUIDE_FIRST = "userPreferences.edit.guide.first";
    private static final String PREFERENCE_GUIDE_FIRST = "userPreferences.home.guide.first2";
    /**
     * Account keys shared by setUser, setBindsEntity, getBindsEntity and signOut; the sina and
     * mobile entries also have their own getters and setters that touch the same values.
     */
    private static final String PREFERENCE_TWITTER = "twitter";
    private static final String PREFERENCE_FACEBOOK = "facebook";
    private static final String PREFERENCE_SINA = "sina";
    private static final String PREFERENCE_DOUBAN = "douban";
    private static final String PREFERENCE_WEIXIN = "weixin";
    private static final String PREFERENCE_QQ = "qq";
    private static final String PREFERENCE_MOBILE = "mobile";
    public static final String PREFERENCE_MAPCITY="mapCity";
    public static final String CITYCNAME = "cityCName";
    public static final String CITYENAME = "cityEName";
    public static final String CITYID = "cityId";
    public static final String COVERSMALLIMAGEURL = "coverSmallImgUrl";
    public static final String COVERIMAGEURL = "coverImgUrl";
    /**
     * Identity keys written by setUser and read back by getUser; setUserId overwrites only the id.
     */
    private static final String PREFERENCE_USER_ID = "userPreferences.user_id";
    private static final String PREFERENCE_USER_TOKEN = "userPreferences.token";
    private static final String PREFERENCE_USER_AVATAR = "userPreferences.avatar";
    private static final String PREFERENCE_NICK_NAME = "userPreferences.nick_name";
    private static final String PREFERENCE_FIRST = "userPreferences.first";
    /**
     * Written and removed together by setSplishImage.
     */
    private static final String PREFERENCE_SPlISH_IMAGE = "userPreferences.splish.image";
    private static final String PREFERENCE_SPlISH_LINKURL = "userPreferences.splish.linkUrl";
    private static final String PREFERENCE_LOCATIONCITY = "userPreferences.discover.city";
    /**
     * Name of the single preferences file; changing it would hide every value saved under the old
     * name.
     */
    private static final String USER_PREFERENCES = "userPreferences";
    /**
     * rong chat token
     */
    public static final String RONG_TOKEN = "userPreferences.rong.token";
    /**
     * rong chat im.status
     */
    private static final String PREFERENCE_IM_STATUS = "im.status";
    /**
     * rong chat 消息提示框标记
     */
    private static final String PREFERENCE_STATUS_DIALOG = "im.dialog";
    private static final String PREFERENCE_STATUS_DIALOG_PRIVATE = "im.dialog.private";
    private static final String PREFERENCE_STATUS_DIALOG_GROUP = "im.dialog.group";

    private PreferencesHelper() {
        // No instance
    }

    /**
     * Writes the four identity fields and, only if the user carries binds, all seven account keys,
     * all in one apply. When getBinds() returns null, the account keys keep whatever was stored
     * before. The Android editor treats putString with a null value as a remove, so a null field
     * clears its key. The user argument must not be null.
     */
    public static void setUser(Context context, User user) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(PREFERENCE_USER_ID, user.getUid());
        editor.putString(PREFERENCE_USER_TOKEN, user.getToken());
        editor.putString(PREFERENCE_NICK_NAME, user.getNickName());
        editor.putString(PREFERENCE_USER_AVATAR, user.getAvatar());
        if(user.getBinds()!=null) {
            editor.putString(PREFERENCE_TWITTER, user.getBinds().getTwitter());
            editor.putString(PREFERENCE_FACEBOOK, user.getBinds().getFacebook());
            editor.putString(PREFERENCE_SINA, user.getBinds().getWb());
            editor.putString(PREFERENCE_DOUBAN, user.getBinds().getDouban());
            editor.putString(PREFERENCE_WEIXIN, user.getBinds().getWx());
            editor.putString(PREFERENCE_QQ, user.getBinds().getQq());
            editor.putString(PREFERENCE_MOBILE, user.getBinds().getMobile());
        }
        editor.apply();
    }

    /**
     * Builds a new User from four stored strings, and absent keys give null fields. A signed-out
     * state therefore shows as a User with null uid and token, not as a null User. Binds are not
     * filled here; getBindsEntity reads them.
     */
    public static User getUser(Context context){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String userId = sharedPreferences.getString(PREFERENCE_USER_ID, null);
        String nickName = sharedPreferences.getString(PREFERENCE_NICK_NAME, null);
        String avatar = sharedPreferences.getString(PREFERENCE_USER_AVATAR, null);
        String token=sharedPreferences.getString(PREFERENCE_USER_TOKEN,null);
        User user=new User();
        user.setToken(token);
        user.setUid(userId);
        user.setNickName(nickName);
        user.setAvatar(avatar);
        return user;
    }


    /**
     * Changes only the id; token, nickname and avatar stay as stored.
     */
    public static void setUserId(Context context, String userId) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(PREFERENCE_USER_ID, userId);
        editor.apply();
    }

    /**
     * A null image URL removes both keys, so this method never leaves a link stored without an
     * image. A non-null image is stored together with its link, whatever that link is. splishData
     * must not be null.
     */
    public static void setSplishImage(Context context,SplishData splishData){
        SharedPreferences.Editor editor = getEditor(context);
        if(splishData.getImgUrl()==null){
            editor.remove(PREFERENCE_SPlISH_IMAGE);
            editor.remove(PREFERENCE_SPlISH_LINKURL);
        }else {
            editor.putString(PREFERENCE_SPlISH_IMAGE, splishData.getImgUrl());
            editor.putString(PREFERENCE_SPlISH_LINKURL, splishData.getLinkUrl());
        }
        editor.apply();
    }

    /**
     * Always returns a new object; when nothing is stored both fields are null, which callers can
     * check through getImgUrl.
     */
    public static SplishData getSplishImage(Context context){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SplishData splishData=new SplishData();
        String image = sharedPreferences.getString(PREFERENCE_SPlISH_IMAGE, null);
        String linkUrl = sharedPreferences.getString(PREFERENCE_SPlISH_LINKURL, null);
        splishData.setImgUrl(image);
        splishData.setLinkUrl(linkUrl);
        return splishData;
    }

    /**
     * One-way flag: isFirst reads true only until this writes false. No method here sets it back,
     * and signOut leaves it.
     */
    public static void setFirst(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PREFERENCE_FIRST, false);
        editor.apply();
    }

    public static boolean isFirst(Context context) {
        return getSharedPreferences(context).getBoolean(PREFERENCE_FIRST, true);
    }

    public static void setPreferenceLocationCity(Context context,String city){
        SharedPreferences.Editor editor=getEditor(context);
        editor.putString(PREFERENCE_LOCATIONCITY,city);
        editor.apply();
    }

    public static String getPreferenceLocationCity(Context context){
        // Returns "0" when no city has been saved, which looks the same as a stored "0".
        return getSharedPreferences(context).getString(PREFERENCE_LOCATIONCITY,"0");
    }

    /**
     * Reads the same entry that setUser, setBindsEntity and getBindsEntity use for the mobile
     * account value, with "0" when it is absent.
     */
    public static String getMobile(Context context){
        return getSharedPreferences(context).getString(PREFERENCE_MOBILE,"0");
    }

    public static void setMobile(Context context,String mobile){
        SharedPreferences.Editor editor=getEditor(context);
        editor.putString(PREFERENCE_MOBILE,mobile);
        editor.apply();
    }


    /**
     * Same entry that getBindsEntity exposes as getWb and that setUser and setBindsEntity write
     * from getWb.
     */
    public static String getSina(Context context){
        return getSharedPreferences(context).getString(PREFERENCE_SINA,"0");
    }

    public static void setSina(Context context,String token){
        SharedPreferences.Editor editor=getEditor(context);
        editor.putString(PREFERENCE_SINA,token);
        editor.apply();
    }


    /**
     * Removes the identity, account and counter keys in a single apply. It keeps the first-run and
     * guide flags, bind alias, location city, splash data, chat token, IM status and dialog flags,
     * so those survive a change of user. Example: after signOut, getUser gives all-null fields,
     * getBindsEntity gives "0" in every field and getContactMSG gives 0.
     */
    public static void signOut(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(PREFERENCE_USER_ID);
        editor.remove(PREFERENCE_USER_TOKEN);
        editor.remove(PREFERENCE_NICK_NAME);
        editor.remove(PREFERENCE_USER_AVATAR);
        editor.remove(PREFERENCE_TWITTER);
        editor.remove(PREFERENCE_FACEBOOK);
        editor.remove(PREFERENCE_SINA);
        editor.remove(PREFERENCE_DOUBAN);
        editor.remove(PREFERENCE_WEIXIN);
        editor.remove(PREFERENCE_QQ);
        editor.remove(PREFERENCE_MOBILE);
        editor.remove(PREFERENCE_SINA_MSG);
        editor.remove(PREFERENCE_CONTACT_MSG);
        editor.apply();
    }

    /**
     * Each call returns a new editor, so edits are not shared between setters. Every setter must
     * call apply on its own editor, or its changes are dropped.
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.edit();
    }

    /**
     * Public so callers can read keys directly; MODE_PRIVATE keeps the file to this app.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Example: on a fresh install isGuideFirst returns true. After setGuideFirst it returns false,
     * and it stays false across signOut.
     */
    public static void setGuideFirst(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PREFERENCE_GUIDE_FIRST, false);
        editor.apply();

    }

    public static boolean isGuideFirst(Context context) {
        return getSharedPreferences(context).getBoolean(PREFERENCE_GUIDE_FIRST, true);

    }

    public static void setEditGuideFirst(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PREFERENCE_EDIT_GUIDE_FIRST, false);
        editor.apply();
    }

    public static boolean isEditGuideFirst(Context context) {
        return getSharedPreferences(context).getBoolean(PREFERENCE_EDIT_GUIDE_FIRST, true);
    }
    /**
     * Follows the same true-until-set pattern as the other guide flags, with its own key, so each
     * guide is tracked on its own.
     */
    public static void setExploreGuideFirst(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PREFERENCE_EXPLORE_GUIDE_FIRST, false);
        editor.apply();
    }

    public static boolean isExploreGuideFirst(Context context) {
        return getSharedPreferences(context).getBoolean(PREFERENCE_EXPLORE_GUIDE_FIRST, true);
    }
    public static void setCameraGuideFirst(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PREFERENCE_CAMERA_GUIDE_FIRST, false);
        editor.apply();
    }
    /**
     * Reads false until setBindAliasTrue; setBindAliasFalse restores the same answer as an absent
     * key.
     */
    public static boolean hasBindAlias(Context context) {
        return getSharedPreferences(context).getBoolean(PREFERENCE_BINDALIAS, false);
    }
    public static void setBindAliasTrue(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PREFERENCE_BINDALIAS, true);
        editor.apply();
    }
    public static void setBindAliasFalse(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PREFERENCE_BINDALIAS, false);
        editor.apply();
    }

    public static boolean isCameraGuideFirst(Context context) {
        return getSharedPreferences(context).getBoolean(PREFERENCE_CAMERA_GUIDE_FIRST, true);
    }

    public static void setExposuresGuideFirst(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PREFERENCE_EXPOSURES_GUIDE_FIRST, false);
        editor.apply();
    }

    public static boolean isExposuresGuideFirst(Context context) {
        return getSharedPreferences(context).getBoolean(PREFERENCE_EXPOSURES_GUIDE_FIRST, true);
    }
    /**
     * Stores any int exactly as given, with 0 read back when nothing is stored or after signOut.
     */
    public static void setContactMSG(Context context,int mum){
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(PREFERENCE_CONTACT_MSG, mum);
        editor.apply();
    }
    public static int getContactMSG(Context context){
        return getSharedPreferences(context).getInt(PREFERENCE_CONTACT_MSG, 0);
    }
    public static void setSinaMSG(Context context,int mum){
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(PREFERENCE_SINA_MSG, mum);
        editor.apply();
    }
    public static int getSinaMSG(Context context){
        return getSharedPreferences(context).getInt(PREFERENCE_SINA_MSG, 0);
    }

    /**
     * Each field defaults to "0" when absent. So after a fresh install followed by setUser with
     * null binds, every field reads "0", and a key cleared by a null put also reads "0".
     */
    public static BindsEntity getBindsEntity(Context context){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        BindsEntity bindsEntity=new BindsEntity();
        bindsEntity.setDouban(sharedPreferences.getString(PREFERENCE_DOUBAN, "0"));
        bindsEntity.setFacebook(sharedPreferences.getString(PREFERENCE_FACEBOOK,"0"));
        bindsEntity.setQq(sharedPreferences.getString(PREFERENCE_QQ,"0"));
        bindsEntity.setMobile(sharedPreferences.getString(PREFERENCE_MOBILE,"0"));
        bindsEntity.setTwitter(sharedPreferences.getString(PREFERENCE_TWITTER,"0"));
        bindsEntity.setWx(sharedPreferences.getString(PREFERENCE_WEIXIN,"0"));
        bindsEntity.setWb(sharedPreferences.getString(PREFERENCE_SINA,"0"));
        return bindsEntity;
    }

    /**
     * A null entity is ignored and nothing is written; otherwise all seven account keys are
     * replaced in one apply.
     */
    public static void setBindsEntity(Context context,BindsEntity bindsEntity){
        if(bindsEntity!=null) {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putString(PREFERENCE_DOUBAN, bindsEntity.getDouban());
            editor.putString(PREFERENCE_FACEBOOK, bindsEntity.getFacebook());
            editor.putString(PREFERENCE_QQ, bindsEntity.getQq());
            editor.putString(PREFERENCE_MOBILE, bindsEntity.getMobile());
            editor.putString(PREFERENCE_TWITTER, bindsEntity.getTwitter());
            editor.putString(PREFERENCE_WEIXIN, bindsEntity.getWx());
            editor.putString(PREFERENCE_SINA, bindsEntity.getWb());
            editor.apply();
        }
    }
    /**
     * rong token
     */

    public static String getRongToken(Context context){
        // Returns "default" when no chat token is stored; signOut does not remove this key.
        return getSharedPreferences(context).getString(RONG_TOKEN, "default");
    }

    public static void setRongToken(Context context, String token){
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(RONG_TOKEN, token);
        editor.apply();
    }
    /**
     * rong IMstatus
     */
    public static String getImStatus(Context context){
        // Returns "0" when no status has been stored; the value is kept as a free-form string.
        return getSharedPreferences(context).getString(PREFERENCE_IM_STATUS, "0");
    }

    public static void setImStatus(Context context, String token){
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(PREFERENCE_IM_STATUS, token);
        editor.apply();
    }

    /**
     * rong 消息提示框标记
     */
    public static boolean getGroupDialogStatus(Context context){
        // Group, private and general dialog flags use three separate keys that default to false
        // and change independently.
        return getSharedPreferences(context).getBoolean(PREFERENCE_STATUS_DIALOG_GROUP, false);
    }

    public static void setGroupDialogStatus(Context context, boolean token){
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PREFERENCE_STATUS_DIALOG_GROUP, token);
        editor.apply();
    }

    public static boolean getPrivateDialogStatus(Context context){
        return getSharedPreferences(context).getBoolean(PREFERENCE_STATUS_DIALOG_PRIVATE, false);
    }

    public static void setPrivateDialogStatus(Context context, boolean token){
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PREFERENCE_STATUS_DIALOG_PRIVATE, token);
        editor.apply();
    }

    public static boolean getDialogStatus(Context context){
        return getSharedPreferences(context).getBoolean(PREFERENCE_STATUS_DIALOG, false);
    }

    /**
     * Only this setter writes the general flag; the group and private flags are unaffected.
     */
    public static void setDialogStatus(Context context, boolean token){
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PREFERENCE_STATUS_DIALOG, token);
        editor.apply();
    }

}
