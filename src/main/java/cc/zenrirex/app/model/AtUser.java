/*
 * Holds a user's uid and uName. It is Serializable, and the protected Parcel constructor reads uid
 * then uName, so anything writing that Parcel must write them in that order.
 */
package cc.zenrirex.app.model;

import android.os.Parcel;

import java.io.Serializable;

public class AtUser implements Serializable {
    private String uid;
    private String uName;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public String getUid() {
        return uid;
    }

    public String getUName() {
        return uName;
    }

    public AtUser() {
    }

    protected AtUser(Parcel in) {
        uid = in.readString();
        uName = in.readString();
    }

}
