/*
 * Maps Article objects to rows of the ARTICLE table for greenDAO's AbstractDao. createTable and
 * dropTable manage the table, bindValues writes one entity into an insert or update statement, and
 * the two readEntity methods turn a cursor row back into an Article. The Properties list, the
 * CREATE statement, the bind calls and the reads all use one column order. A property's ordinal is
 * its cursor offset, and ordinal + 1 is its bind index. The key is the nullable Long id kept in
 * _id; after an insert, the new row id is written back into the entity.
 */
package com.dormetec.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.orange.anhuipeople.entity.Article;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ARTICLE" (the news list cache): the columns follow Article's full constructor.
 */
public class ArticleDao extends AbstractDao<Article, Long> {

    /**
     * The same name that the CREATE and DROP statements below use in quotes.
     */
    public static final String TABLENAME = "ARTICLE";

    /**
     * Properties of entity Article.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only key column: a Long stored in "_id", read by readKey and getKey.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Articleid = new Property(1, String.class, "articleid", false, "ARTICLEID");
        public final static Property Classname = new Property(2, String.class, "classname", false, "CLASSNAME");
        public final static Property Classid = new Property(3, String.class, "classid", false, "CLASSID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(5, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Articletype = new Property(7, String.class, "articletype", false, "ARTICLETYPE");
        public final static Property State = new Property(8, String.class, "state", false, "STATE");
        /**
         * Like most counts here, it is a String kept in a TEXT column, so sorting by it in SQL
         * compares text and "10" comes before "9".
         */
        public final static Property Visitnum = new Property(9, String.class, "visitnum", false, "VISITNUM");
        public final static Property Author = new Property(10, String.class, "author", false, "AUTHOR");
        /**
         * Times are kept as text too, so range tests on them compare strings.
         */
        public final static Property Createtime = new Property(11, String.class, "createtime", false, "CREATETIME");
        public final static Property Publishtime = new Property(12, String.class, "publishtime", false, "PUBLISHTIME");
        public final static Property Keyword = new Property(13, String.class, "keyword", false, "KEYWORD");
        public final static Property Digest = new Property(14, String.class, "digest", false, "DIGEST");
        public final static Property Recommend = new Property(15, String.class, "recommend", false, "RECOMMEND");
        public final static Property Sltimg = new Property(16, String.class, "sltimg", false, "SLTIMG");
        public final static Property Stick = new Property(17, String.class, "stick", false, "STICK");
        public final static Property Modelid = new Property(18, String.class, "modelid", false, "MODELID");
        /**
         * The column is named ORDER, a reserved SQL word. It works only because every name in this
         * class's SQL is double-quoted, and hand-written queries must quote it as well.
         */
        public final static Property Order = new Property(19, String.class, "order", false, "ORDER");
        public final static Property Type = new Property(20, String.class, "type", false, "TYPE");
        public final static Property City = new Property(21, String.class, "city", false, "CITY");
        public final static Property Infosource = new Property(22, String.class, "infosource", false, "INFOSOURCE");
        public final static Property Num = new Property(23, String.class, "num", false, "NUM");
        public final static Property Zaction = new Property(24, String.class, "zaction", false, "ZACTION");
        public final static Property Caction = new Property(25, String.class, "caction", false, "CACTION");
        public final static Property Filename = new Property(26, String.class, "filename", false, "FILENAME");
        public final static Property Trueviews = new Property(27, String.class, "trueviews", false, "TRUEVIEWS");
        public final static Property Falseviews = new Property(28, String.class, "falseviews", false, "FALSEVIEWS");
        public final static Property Rand = new Property(29, String.class, "rand", false, "RAND");
        public final static Property Newslb = new Property(30, String.class, "newslb", false, "NEWSLB");
        /**
         * The field isRead becomes the column IS_READ; all other names are simply upper-cased.
         */
        public final static Property IsRead = new Property(31, String.class, "isRead", false, "IS_READ");
        public final static Property Zbstate = new Property(32, String.class, "zbstate", false, "ZBSTATE");
        public final static Property Opttime = new Property(33, String.class, "opttime", false, "OPTTIME");
        /**
         * The one numeric field besides id: Long here and INTEGER in the table, next to the text
         * Opttime at ordinal 33.
         */
        public final static Property Opttime_new = new Property(34, Long.class, "opttime_new", false, "OPTTIME_NEW");
        public final static Property Mid = new Property(35, String.class, "mid", false, "MID");
        public final static Property Isaction = new Property(36, String.class, "isaction", false, "ISACTION");
        public final static Property Cid = new Property(37, String.class, "cid", false, "CID");
        public final static Property Ltime = new Property(38, String.class, "ltime", false, "LTIME");
        public final static Property Collecttype = new Property(39, String.class, "collecttype", false, "COLLECTTYPE");
        /**
         * The last ordinal is 40, so a row has 41 columns and readEntity reads offsets 0 to 40.
         */
        public final static Property Remark = new Property(40, String.class, "remark", false, "REMARK");
    }

    /**
     * Both arguments go straight to AbstractDao.
     */
    public ArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, running this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, which in SQLite makes it the row id, so inserting a row with
        // _id NULL gets the next id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ARTICLEID\" TEXT," + // 1: articleid
                "\"CLASSNAME\" TEXT," + // 2: classname
                "\"CLASSID\" TEXT," + // 3: classid
                "\"TITLE\" TEXT," + // 4: title
                "\"SUBTITLE\" TEXT," + // 5: subtitle
                "\"CONTENT\" TEXT," + // 6: content
                "\"ARTICLETYPE\" TEXT," + // 7: articletype
                "\"STATE\" TEXT," + // 8: state
                "\"VISITNUM\" TEXT," + // 9: visitnum
                "\"AUTHOR\" TEXT," + // 10: author
                "\"CREATETIME\" TEXT," + // 11: createtime
                "\"PUBLISHTIME\" TEXT," + // 12: publishtime
                "\"KEYWORD\" TEXT," + // 13: keyword
                "\"DIGEST\" TEXT," + // 14: digest
                "\"RECOMMEND\" TEXT," + // 15: recommend
                "\"SLTIMG\" TEXT," + // 16: sltimg
                "\"STICK\" TEXT," + // 17: stick
                "\"MODELID\" TEXT," + // 18: modelid
                "\"ORDER\" TEXT," + // 19: order
                "\"TYPE\" TEXT," + // 20: type
                "\"CITY\" TEXT," + // 21: city
                "\"INFOSOURCE\" TEXT," + // 22: infosource
                "\"NUM\" TEXT," + // 23: num
                "\"ZACTION\" TEXT," + // 24: zaction
                "\"CACTION\" TEXT," + // 25: caction
                "\"FILENAME\" TEXT," + // 26: filename
                "\"TRUEVIEWS\" TEXT," + // 27: trueviews
                "\"FALSEVIEWS\" TEXT," + // 28: falseviews
                "\"RAND\" TEXT," + // 29: rand
                "\"NEWSLB\" TEXT," + // 30: newslb
                "\"IS_READ\" TEXT," + // 31: isRead
                "\"ZBSTATE\" TEXT," + // 32: zbstate
                "\"OPTTIME\" TEXT," + // 33: opttime
                "\"OPTTIME_NEW\" INTEGER," + // 34: opttime_new
                "\"MID\" TEXT," + // 35: mid
                "\"ISACTION\" TEXT," + // 36: isaction
                "\"CID\" TEXT," + // 37: cid
                "\"LTIME\" TEXT," + // 38: ltime
                "\"COLLECTTYPE\" TEXT," + // 39: collecttype
                "\"REMARK\" TEXT);"); // 40: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE\"";
        db.execSQL(sql);
    }

    /**
     * A null value is left unbound, which SQLite stores as NULL because bindValues cleared the
     * bindings first.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static String readString(Cursor cursor, int index) {
        // Checks for NULL first, so a NULL column becomes null in the entity. This is the
        // read-side mirror of bindString.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Article entity) {
        // The statement can be reused for many entities, so old bindings are cleared before this
        // entity's values go in; any parameter left unbound is NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert lets SQLite choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based: ordinal 1, articleid, goes to parameter 2, and so on up to
        // remark at 41.
        bindString(stmt, 2, entity.getArticleid());
        bindString(stmt, 3, entity.getClassname());
        bindString(stmt, 4, entity.getClassid());
        bindString(stmt, 5, entity.getTitle());
        bindString(stmt, 6, entity.getSubtitle());
        bindString(stmt, 7, entity.getContent());
        bindString(stmt, 8, entity.getArticletype());
        bindString(stmt, 9, entity.getState());
        bindString(stmt, 10, entity.getVisitnum());
        bindString(stmt, 11, entity.getAuthor());
        // Times are bound as the text the entity holds; nothing is converted here.
        bindString(stmt, 12, entity.getCreatetime());
        bindString(stmt, 13, entity.getPublishtime());
        bindString(stmt, 14, entity.getKeyword());
        bindString(stmt, 15, entity.getDigest());
        bindString(stmt, 16, entity.getRecommend());
        bindString(stmt, 17, entity.getSltimg());
        bindString(stmt, 18, entity.getStick());
        bindString(stmt, 19, entity.getModelid());
        bindString(stmt, 20, entity.getOrder());
        bindString(stmt, 21, entity.getType());
        bindString(stmt, 22, entity.getCity());
        bindString(stmt, 23, entity.getInfosource());
        bindString(stmt, 24, entity.getNum());
        bindString(stmt, 25, entity.getZaction());
        bindString(stmt, 26, entity.getCaction());
        bindString(stmt, 27, entity.getFilename());
        bindString(stmt, 28, entity.getTrueviews());
        bindString(stmt, 29, entity.getFalseviews());
        bindString(stmt, 30, entity.getRand());
        bindString(stmt, 31, entity.getNewslb());
        bindString(stmt, 32, entity.getIsRead());
        bindString(stmt, 33, entity.getZbstate());
        bindString(stmt, 34, entity.getOpttime());
        // Bound with no null branch, unlike the text fields, so every row written here holds a
        // number in OPTTIME_NEW.
        stmt.bindLong(35, entity.getOpttime_new());
        bindString(stmt, 36, entity.getMid());
        bindString(stmt, 37, entity.getIsaction());
        bindString(stmt, 38, entity.getCid());
        bindString(stmt, 39, entity.getLtime());
        bindString(stmt, 40, entity.getCollecttype());
        // Parameter 41 is the last column, remark, at ordinal 40.
        bindString(stmt, 41, entity.getRemark());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, 0 for a plain query. A
        // NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Article readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order exactly. Since almost all are Strings, reordering
        // the Article constructor would shift values between fields with no compile error.
        Article entity = new Article( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            readString(cursor, offset + 1), // articleid
            readString(cursor, offset + 2), // classname
            readString(cursor, offset + 3), // classid
            readString(cursor, offset + 4), // title
            readString(cursor, offset + 5), // subtitle
            readString(cursor, offset + 6), // content
            readString(cursor, offset + 7), // articletype
            readString(cursor, offset + 8), // state
            readString(cursor, offset + 9), // visitnum
            readString(cursor, offset + 10), // author
            readString(cursor, offset + 11), // createtime
            readString(cursor, offset + 12), // publishtime
            readString(cursor, offset + 13), // keyword
            readString(cursor, offset + 14), // digest
            readString(cursor, offset + 15), // recommend
            readString(cursor, offset + 16), // sltimg
            readString(cursor, offset + 17), // stick
            readString(cursor, offset + 18), // modelid
            readString(cursor, offset + 19), // order
            readString(cursor, offset + 20), // type
            readString(cursor, offset + 21), // city
            readString(cursor, offset + 22), // infosource
            readString(cursor, offset + 23), // num
            readString(cursor, offset + 24), // zaction
            readString(cursor, offset + 25), // caction
            readString(cursor, offset + 26), // filename
            readString(cursor, offset + 27), // trueviews
            readString(cursor, offset + 28), // falseviews
            readString(cursor, offset + 29), // rand
            readString(cursor, offset + 30), // newslb
            readString(cursor, offset + 31), // isRead
            readString(cursor, offset + 32), // zbstate
            readString(cursor, offset + 33), // opttime
            cursor.getLong(offset + 34), // opttime_new
            readString(cursor, offset + 35), // mid
            readString(cursor, offset + 36), // isaction
            readString(cursor, offset + 37), // cid
            readString(cursor, offset + 38), // ltime
            readString(cursor, offset + 39), // collecttype
            readString(cursor, offset + 40) // remark
        );
        // A new object on each call; the overload below fills an existing one instead.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Article entity, int offset) {
        // Uses the same offsets as the constructor version but writes through setters into an
        // Article that already exists.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleid(readString(cursor, offset + 1));
        entity.setClassname(readString(cursor, offset + 2));
        entity.setClassid(readString(cursor, offset + 3));
        entity.setTitle(readString(cursor, offset + 4));
        entity.setSubtitle(readString(cursor, offset + 5));
        entity.setContent(readString(cursor, offset + 6));
        entity.setArticletype(readString(cursor, offset + 7));
        entity.setState(readString(cursor, offset + 8));
        entity.setVisitnum(readString(cursor, offset + 9));
        entity.setAuthor(readString(cursor, offset + 10));
        entity.setCreatetime(readString(cursor, offset + 11));
        entity.setPublishtime(readString(cursor, offset + 12));
        entity.setKeyword(readString(cursor, offset + 13));
        entity.setDigest(readString(cursor, offset + 14));
        entity.setRecommend(readString(cursor, offset + 15));
        entity.setSltimg(readString(cursor, offset + 16));
        entity.setStick(readString(cursor, offset + 17));
        entity.setModelid(readString(cursor, offset + 18));
        entity.setOrder(readString(cursor, offset + 19));
        entity.setType(readString(cursor, offset + 20));
        entity.setCity(readString(cursor, offset + 21));
        entity.setInfosource(readString(cursor, offset + 22));
        entity.setNum(readString(cursor, offset + 23));
        entity.setZaction(readString(cursor, offset + 24));
        entity.setCaction(readString(cursor, offset + 25));
        entity.setFilename(readString(cursor, offset + 26));
        entity.setTrueviews(readString(cursor, offset + 27));
        entity.setFalseviews(readString(cursor, offset + 28));
        entity.setRand(readString(cursor, offset + 29));
        entity.setNewslb(readString(cursor, offset + 30));
        entity.setIsRead(readString(cursor, offset + 31));
        entity.setZbstate(readString(cursor, offset + 32));
        entity.setOpttime(readString(cursor, offset + 33));
        // Read with getLong and no isNull check, matching bindValues, which always binds this
        // column.
        entity.setOpttime_new(cursor.getLong(offset + 34));
        entity.setMid(readString(cursor, offset + 35));
        entity.setIsaction(readString(cursor, offset + 36));
        entity.setCid(readString(cursor, offset + 37));
        entity.setLtime(readString(cursor, offset + 38));
        entity.setCollecttype(readString(cursor, offset + 39));
        // offset + 40 is the last column, so the cursor needs at least offset + 41 columns.
        entity.setRemark(readString(cursor, offset + 40));
    }

    @Override
    protected Long updateKeyAfterInsert(Article entity, long rowId) {
        // The insert's rowId becomes the entity's id, so later updates and deletes by key reach
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Article entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that Article objects may be written to, as updateKeyAfterInsert does.
        return true;
    }

}
