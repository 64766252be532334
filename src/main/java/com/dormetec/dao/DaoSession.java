/*
 * Opens a greenDAO session over one database and builds its ArticleDao from the master's config
 * map.
 */
package com.dormetec.dao;

import android.database.sqlite.SQLiteDatabase;

import com.orange.anhuipeople.entity.Article;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session holding the ArticleDao (the news list cache).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig articleDaoConfig;

    private final ArticleDao articleDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set next belongs to this session alone; sessions from the
        // same DaoMaster do not share cached entities.
        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);

        articleDao = new ArticleDao(articleDaoConfig, this);

        // Maps the Article entity class to its DAO so the session's generic entity methods can
        // find it.
        registerDao(Article.class, articleDao);
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }
}
