package cn.briroza.kfc.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Shared surface of ContextDBHelper and FileDBHelper, so BaseDBHandler can use either. The
 * signatures match SQLiteOpenHelper, so its subclasses satisfy them directly.
 */
public interface DBHelper {

    /**
     * This name is the key DBProperties.getTableInfos uses to choose which tables to create or
     * drop.
     */
    public String getDatabaseName();

    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should happen.
     * 
     * @param db
     *            The database
     */
    public abstract void onCreate(SQLiteDatabase db);

    /**
     * Called when the database needs to be upgraded. The implementation should use
     * this method to drop tables, add tables, or do anything else it needs to
     * upgrade to the new schema version.
     * 
     * @param db
     *            The database, newVersion, oldVersion, version the database is
     *            currently, newVersion, which is the new database version, and
     *            oldVersion, which is the previous database version, the database
     *            has.
     */
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion);

    /**
     * Called when the database has been opened. The implementation should check
     * {@link SQLiteDatabase#isReadOnly} before updating the database.
     * 
     * @param db
     *            The database.
     */
    public abstract void onOpen(SQLiteDatabase db);

    /**
     * Create and/or open a database that will be used for reading and writing. Once
     * opened successfully, the database is cached, so you can call this method
     * every tiem you need to write to the database. (Make sure to call {@link #close
     * } when you no longer need the database.) Errors such as bad permissions or a
     * full disk may cause this method to fail, but future attempts may succeed if
     * the problem is fixed.
     */
    public abstract SQLiteDatabase getWritableDatabase();

    /**
     * close the databases
     */
    public abstract void close();

    /**
     * 获取可读数据库
     * 
     * @return
     */
    public abstract SQLiteDatabase getReadableDatabase();

}
