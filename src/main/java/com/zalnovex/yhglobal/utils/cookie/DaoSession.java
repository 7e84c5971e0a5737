/*
 * Wraps one SQLite database in a greenDAO session that serves a single cookie DAO, built from a
 * copied config with its own identity scope; clear() empties that scope's cache.
 */
package com.zalnovex.yhglobal.utils.cookie;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cookieDaoConfig;

    private final CookieDao cookieDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that setting this session's identity scope leaves the shared map
        // entry untouched.
        cookieDaoConfig = daoConfigMap.get(CookieDao.class).clone();
        cookieDaoConfig.initIdentityScope(type);

        cookieDao = new CookieDao(cookieDaoConfig, this);

        // Registering Cookie lets the session's generic entity calls route to cookieDao.
        registerDao(Cookie.class, cookieDao);
    }

    /**
     * Drops only cached Cookie objects; database rows stay.
     */
    public void clear() {
        cookieDaoConfig.getIdentityScope().clear();
    }

    public CookieDao getCookieDao() {
        return cookieDao;
    }

}
