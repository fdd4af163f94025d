/*
 * Static registry from database names to the tables they hold. The handlers' TABLE_INFO objects
 * are registered when this class is first loaded. The open helpers call getTableInfos with their
 * database name to create or drop exactly those tables. DB_VERSION is the schema version they
 * share.
 */
package cn.briroza.kfc.db;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所用的表
 * 
 */
public class DBProperties {
    /**
     * Passed to each helper. Raising it makes ContextDBHelper drop and recreate all registered
     * tables on the next open.
     */
    public static final int DB_VERSION = 30;

    private static List<TableInfo> mInfos = new ArrayList<TableInfo>();

    public static final String DB_NAME_COUPON = "KFC";

    /**
     * 获取指定数据库中所有的表
     * 
     * @param dbName
     * @return
     */
    public static List<TableInfo> getTableInfos(String dbName) {
        // Returns null for a null name. Otherwise it returns a new list, which is empty when no
        // table matches.
        if (dbName == null)
            return null;
        List<TableInfo> result = new ArrayList<TableInfo>();
        for (TableInfo i : mInfos) {
            if (dbName.equals(i.dbName)) {
                result.add(i);
            }
        }

        return result;
    }

    public static void registerTable(TableInfo table) {
        // Duplicates are judged by TableInfo.equals, so a second entry with the same table and
        // database names is ignored.
        if (mInfos.contains(table) == false) {
            mInfos.add(table);
        }
    }

    static {
        // Reading each TABLE_INFO initializes that handler class first, so its static TableInfo
        // exists before it is registered.
        registerTable(ConfigHandler.TABLE_INFO);
        registerTable(RecordsHandler.TABLE_INFO);
        registerTable(MessageHandler.TABLE_INFO);
        registerTable(PackageInfoHandler.TABLE_INFO);
    }

    public static class TableInfo {

        public String tableName; // 表名
        public String createSql; // 创建表的sql
        public String dbName; // 所在的数据库
        // 该表对应的数据库是否在sd卡
        public boolean storeInSdcard = false;

        public TableInfo(String db, String t, String create) {
            this(db, t, create, false);
        }

        /**
         * Only affects handlers created afterwards, because BaseDBHandler picks the helper once,
         * in its constructor.
         */
        public void setStoreInSdcard(boolean t) {
            storeInSdcard = t;
        }

        public TableInfo(String db, String t, String create,
                boolean storeInSdcard) {
            tableName = t;
            createSql = create;
            dbName = db;
            this.storeInSdcard = storeInSdcard;
        }

        @Override
        public boolean equals(Object o) {
            // Two TableInfo objects are equal when both tableName and dbName are non-null and
            // match. createSql and storeInSdcard are not compared.
            if (o instanceof TableInfo) {
                return (tableName != null && tableName
                        .equals(((TableInfo) o).tableName)) && dbName != null
                        && dbName.equals(((TableInfo) o).dbName);
            } else {
                return super.equals(o);
            }
        }

    }

}
