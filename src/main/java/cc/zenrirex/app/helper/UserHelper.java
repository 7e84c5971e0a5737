/*
 * Process-wide holder of the current User, reached through getInstance.
 */
package cc.zenrirex.app.helper;

import cc.zenrirex.app.model.User;

/**
 * Current user of the image part; empty until setUser is called.
 */
public class UserHelper {
    private static final UserHelper INSTANCE = new UserHelper();
    private User user;

    public static UserHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A user counts only when both the uid and the token are present.
     */
    public boolean isHaveUser() {
        return user != null && user.getUid() != null && user.getToken() != null;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
