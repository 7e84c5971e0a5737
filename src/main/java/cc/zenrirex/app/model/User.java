/*
 * A plain holder for a signed-in user's uid, token, nickname, avatar and binds entity. Each field
 * has a getter and a setter except binds, which has only a getter, and no value is checked.
 */
package cc.zenrirex.app.model;

import cc.zenrirex.app.model.user.BindsEntity;

public class User {
    private String uid;
    private String token;
    private String nickName;
    private String avatar;
    private BindsEntity binds;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public BindsEntity getBinds() { return binds; }
}
