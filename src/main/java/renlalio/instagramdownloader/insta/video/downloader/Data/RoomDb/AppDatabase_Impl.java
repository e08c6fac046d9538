/*
 * Implements the Room database for schema version 3 over seven tables. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates the tables on a new file and records the identity hash. On
 * open, the delegate checks each table's columns against the expected layout and fails with an
 * Expected/Found message at the first mismatch. The TABLES array drives both dropAllTables and
 * clearAllTables, and the invalidation tracker lists the same seven names so that observers are
 * told about writes. getDao builds one MediaDaoImpl per database, using double-checked locking on
 * a volatile field.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.DownloadDao;
import app.data.dao.MediaDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Holds the same seven names as the CREATE statements and the invalidation tracker list. A new
     * table must be added here too, or dropAllTables and clearAllTables will skip it.
     */
    private static final String[] TABLES = {"FrequentUser", "InstagramUser", "PostMainDbModel", "PostContentModel", "SuperStoryItem", "MainDownloadedItemDbModel", "UpdateProgressModel"};

    /**
     * Volatile, so the unlocked read in getDao never sees a reference to a half-built MediaDaoImpl
     * published by another thread.
     */
    private volatile DownloadDao dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 3 is the schema version the open helper targets. An existing file at version 1 or 2
        // is brought up through the migrations supplied in config, then validated.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            // Runs only when the database file is new. Each statement uses IF NOT EXISTS, and the
            // column lists already include the nullable columns the migrations add to older files,
            // so new and upgraded files end up with the same layout.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `FrequentUser` (`full_name` TEXT NOT NULL, `id` TEXT NOT NULL, `is_private` INTEGER NOT NULL, `profile_pic_url` TEXT NOT NULL, `username` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `InstagramUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT, `userId` TEXT, `sessionId` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PostMainDbModel` (`postId` TEXT NOT NULL, `caption` TEXT NOT NULL, `shortCode` TEXT NOT NULL, `ownerId` TEXT NOT NULL, PRIMARY KEY(`postId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PostContentModel` (`id` TEXT NOT NULL, `postId` TEXT NOT NULL, `isVideo` INTEGER NOT NULL, `videoUrl` TEXT, `imageUrl` TEXT NOT NULL, `displayUrl` TEXT NOT NULL, `filePath` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SuperStoryItem` (`originalLink` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `storyId` TEXT, `storyThumbnailUrl` TEXT, `storyTitle` TEXT, `isVideo` INTEGER NOT NULL, `videoUrl` TEXT, `organic_tracking_token` TEXT NOT NULL, `original_height` INTEGER NOT NULL, `original_width` INTEGER NOT NULL, `photo_of_you` INTEGER NOT NULL, `has_audio` INTEGER NOT NULL, `id` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `client_cache_key` TEXT NOT NULL, `code` TEXT NOT NULL, `taken_at` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `filePath` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `MainDownloadedItemDbModel` (`timeStamp` INTEGER NOT NULL, `itemType` INTEGER NOT NULL, `itemId` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `shortCode` TEXT NOT NULL, `title` TEXT, `caption` TEXT, `displayImagePath` TEXT, `profileImageUrl` TEXT, `isVideo` INTEGER, `isMultiple` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `UpdateProgressModel` (`totalBytes` INTEGER NOT NULL, `currentBytes` INTEGER NOT NULL, `downloadId` INTEGER NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `isFromUrl` INTEGER NOT NULL, `displayUrl` TEXT, `title` TEXT NOT NULL, `batchId` TEXT NOT NULL, `shortCode` TEXT NOT NULL, `itemType` TEXT, `itemGroupId` TEXT, `downloadLink` TEXT, PRIMARY KEY(`downloadId`))");
                // room_master_table keeps the identity hash in a single fixed-id row. On later
                // opens Room compares that stored hash with the two hashes passed at the end of
                // this constructor call to detect a schema that no longer matches.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE keeps exactly one row even if this statement runs against a table
                // that already has it.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bd2ba78132b38f0dd6cca3b572ff5d26')");
            }

            // Room calls this only for a destructive migration, which the builder does not allow.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the seven entity tables in TABLES; room_master_table is not in the
                // list.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // Left empty: no seed rows or extra setup run after the tables are created.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            // Hands the open database to Room, so that its LiveData queries see later writes.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // Prepares Room's change-tracking table on this connection. The tracker needs it
                // before writes can be reported to observers.
                internalInitInvalidationTracker(db);
            }

            // Each block builds the expected TableInfo, reads the live one, and compares them. The
            // first difference returns a failed result naming the entity class, and the remaining
            // tables are not checked. Column arguments are name, SQL type, notNull, primary key
            // position (1 for the key column, 0 otherwise), default value and how the definition
            // was made.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Capacity 6 matches the six FrequentUser columns. Each map key must equal the SQL
                // column name, because the comparison is by name.
                final HashMap<String, TableInfo.Column> _columnsFrequentUser = new HashMap<String, TableInfo.Column>(6);
                _columnsFrequentUser.put("full_name", new TableInfo.Column("full_name", "TEXT", true, 0, null, 1));
                // id is the text primary key, so it alone has position 1. The other five columns
                // are NOT NULL with position 0.
                _columnsFrequentUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsFrequentUser.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0, null, 1));
                _columnsFrequentUser.put("profile_pic_url", new TableInfo.Column("profile_pic_url", "TEXT", true, 0, null, 1));
                _columnsFrequentUser.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                _columnsFrequentUser.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFrequentUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFrequentUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFrequentUser = new TableInfo("FrequentUser", _columnsFrequentUser, _foreignKeysFrequentUser, _indicesFrequentUser);
                // TableInfo.read asks SQLite for the live table layout. A table that does not
                // exist reads back with no columns and fails the equality check.
                final TableInfo _existingFrequentUser = TableInfo.read(db, "FrequentUser");
                // Equality covers the table name, columns, foreign keys and indices. Both sets are
                // empty here, so in practice only the column definitions decide.
                if (!_infoFrequentUser.equals(_existingFrequentUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "FrequentUser(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser).\n"
                            + " Expected:\n" + _infoFrequentUser + "\n"
                            + " Found:\n" + _existingFrequentUser);
                }
                final HashMap<String, TableInfo.Column> _columnsInstagramUser = new HashMap<String, TableInfo.Column>(4);
                // The autoincrement integer id is the key. userName, userId and sessionId have no
                // NOT NULL in the CREATE statement, hence notNull false.
                _columnsInstagramUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsInstagramUser.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
                _columnsInstagramUser.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsInstagramUser.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInstagramUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesInstagramUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoInstagramUser = new TableInfo("InstagramUser", _columnsInstagramUser, _foreignKeysInstagramUser, _indicesInstagramUser);
                final TableInfo _existingInstagramUser = TableInfo.read(db, "InstagramUser");
                if (!_infoInstagramUser.equals(_existingInstagramUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "InstagramUser(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser).\n"
                            + " Expected:\n" + _infoInstagramUser + "\n"
                            + " Found:\n" + _existingInstagramUser);
                }
                final HashMap<String, TableInfo.Column> _columnsPostMainDbModel = new HashMap<String, TableInfo.Column>(4);
                // All four columns are NOT NULL, and postId is the text key.
                _columnsPostMainDbModel.put("postId", new TableInfo.Column("postId", "TEXT", true, 1, null, 1));
                _columnsPostMainDbModel.put("caption", new TableInfo.Column("caption", "TEXT", true, 0, null, 1));
                _columnsPostMainDbModel.put("shortCode", new TableInfo.Column("shortCode", "TEXT", true, 0, null, 1));
                _columnsPostMainDbModel.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPostMainDbModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPostMainDbModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPostMainDbModel = new TableInfo("PostMainDbModel", _columnsPostMainDbModel, _foreignKeysPostMainDbModel, _indicesPostMainDbModel);
                final TableInfo _existingPostMainDbModel = TableInfo.read(db, "PostMainDbModel");
                if (!_infoPostMainDbModel.equals(_existingPostMainDbModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "PostMainDbModel(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.PostMainDbModel).\n"
                            + " Expected:\n" + _infoPostMainDbModel + "\n"
                            + " Found:\n" + _existingPostMainDbModel);
                }
                final HashMap<String, TableInfo.Column> _columnsPostContentModel = new HashMap<String, TableInfo.Column>(7);
                // videoUrl and filePath are the only nullable columns, matching the CREATE
                // statement, so a row may lack a video URL or a local file path.
                _columnsPostContentModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPostContentModel.put("postId", new TableInfo.Column("postId", "TEXT", true, 0, null, 1));
                _columnsPostContentModel.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", true, 0, null, 1));
                _columnsPostContentModel.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, 1));
                _columnsPostContentModel.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
                _columnsPostContentModel.put("displayUrl", new TableInfo.Column("displayUrl", "TEXT", true, 0, null, 1));
                _columnsPostContentModel.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPostContentModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPostContentModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPostContentModel = new TableInfo("PostContentModel", _columnsPostContentModel, _foreignKeysPostContentModel, _indicesPostContentModel);
                final TableInfo _existingPostContentModel = TableInfo.read(db, "PostContentModel");
                if (!_infoPostContentModel.equals(_existingPostContentModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "PostContentModel(renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel).\n"
                            + " Expected:\n" + _infoPostContentModel + "\n"
                            + " Found:\n" + _existingPostContentModel);
                }
                // Capacity 19 matches the nineteen SuperStoryItem columns. The text id is the key,
                // and storyId, storyThumbnailUrl, storyTitle, videoUrl and filePath are the five
                // nullable columns.
                final HashMap<String, TableInfo.Column> _columnsSuperStoryItem = new HashMap<String, TableInfo.Column>(19);
                _columnsSuperStoryItem.put("originalLink", new TableInfo.Column("originalLink", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("storyId", new TableInfo.Column("storyId", "TEXT", false, 0, null, 1));
                _columnsSuperStoryItem.put("storyThumbnailUrl", new TableInfo.Column("storyThumbnailUrl", "TEXT", false, 0, null, 1));
                _columnsSuperStoryItem.put("storyTitle", new TableInfo.Column("storyTitle", "TEXT", false, 0, null, 1));
                _columnsSuperStoryItem.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, 1));
                _columnsSuperStoryItem.put("organic_tracking_token", new TableInfo.Column("organic_tracking_token", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("original_height", new TableInfo.Column("original_height", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("original_width", new TableInfo.Column("original_width", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("photo_of_you", new TableInfo.Column("photo_of_you", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("has_audio", new TableInfo.Column("has_audio", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsSuperStoryItem.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("client_cache_key", new TableInfo.Column("client_cache_key", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("taken_at", new TableInfo.Column("taken_at", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSuperStoryItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSuperStoryItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSuperStoryItem = new TableInfo("SuperStoryItem", _columnsSuperStoryItem, _foreignKeysSuperStoryItem, _indicesSuperStoryItem);
                final TableInfo _existingSuperStoryItem = TableInfo.read(db, "SuperStoryItem");
                if (!_infoSuperStoryItem.equals(_existingSuperStoryItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "SuperStoryItem(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem).\n"
                            + " Expected:\n" + _infoSuperStoryItem + "\n"
                            + " Found:\n" + _existingSuperStoryItem);
                }
                // The last six non-key columns here are expected nullable, with types TEXT and
                // INTEGER. These match what MIGRATION_2_3 adds with ALTER TABLE, so a change to
                // either side must be mirrored in the other.
                final HashMap<String, TableInfo.Column> _columnsMainDownloadedItemDbModel = new HashMap<String, TableInfo.Column>(12);
                _columnsMainDownloadedItemDbModel.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("shortCode", new TableInfo.Column("shortCode", "TEXT", true, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("displayImagePath", new TableInfo.Column("displayImagePath", "TEXT", false, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("profileImageUrl", new TableInfo.Column("profileImageUrl", "TEXT", false, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", false, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("isMultiple", new TableInfo.Column("isMultiple", "INTEGER", false, 0, null, 1));
                // id is the autoincrement integer key. itemId is a separate NOT NULL text column,
                // so two rows may share an itemId.
                _columnsMainDownloadedItemDbModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMainDownloadedItemDbModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMainDownloadedItemDbModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMainDownloadedItemDbModel = new TableInfo("MainDownloadedItemDbModel", _columnsMainDownloadedItemDbModel, _foreignKeysMainDownloadedItemDbModel, _indicesMainDownloadedItemDbModel);
                final TableInfo _existingMainDownloadedItemDbModel = TableInfo.read(db, "MainDownloadedItemDbModel");
                if (!_infoMainDownloadedItemDbModel.equals(_existingMainDownloadedItemDbModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "MainDownloadedItemDbModel(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel).\n"
                            + " Expected:\n" + _infoMainDownloadedItemDbModel + "\n"
                            + " Found:\n" + _existingMainDownloadedItemDbModel);
                }
                // downloadId is the integer primary key, so the table holds at most one row per
                // download id. itemType, itemGroupId and downloadLink are the nullable columns
                // MIGRATION_1_2 adds.
                final HashMap<String, TableInfo.Column> _columnsUpdateProgressModel = new HashMap<String, TableInfo.Column>(13);
                _columnsUpdateProgressModel.put("totalBytes", new TableInfo.Column("totalBytes", "INTEGER", true, 0, null, 1));
                _columnsUpdateProgressModel.put("currentBytes", new TableInfo.Column("currentBytes", "INTEGER", true, 0, null, 1));
                _columnsUpdateProgressModel.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 1, null, 1));
                _columnsUpdateProgressModel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsUpdateProgressModel.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsUpdateProgressModel.put("isFromUrl", new TableInfo.Column("isFromUrl", "INTEGER", true, 0, null, 1));
                _columnsUpdateProgressModel.put("displayUrl", new TableInfo.Column("displayUrl", "TEXT", false, 0, null, 1));
                _columnsUpdateProgressModel.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsUpdateProgressModel.put("batchId", new TableInfo.Column("batchId", "TEXT", true, 0, null, 1));
                _columnsUpdateProgressModel.put("shortCode", new TableInfo.Column("shortCode", "TEXT", true, 0, null, 1));
                _columnsUpdateProgressModel.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, 1));
                _columnsUpdateProgressModel.put("itemGroupId", new TableInfo.Column("itemGroupId", "TEXT", false, 0, null, 1));
                _columnsUpdateProgressModel.put("downloadLink", new TableInfo.Column("downloadLink", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUpdateProgressModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUpdateProgressModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUpdateProgressModel = new TableInfo("UpdateProgressModel", _columnsUpdateProgressModel, _foreignKeysUpdateProgressModel, _indicesUpdateProgressModel);
                final TableInfo _existingUpdateProgressModel = TableInfo.read(db, "UpdateProgressModel");
                if (!_infoUpdateProgressModel.equals(_existingUpdateProgressModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "UpdateProgressModel(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel).\n"
                            + " Expected:\n" + _infoUpdateProgressModel + "\n"
                            + " Found:\n" + _existingUpdateProgressModel);
                }
                // Reached only when all seven tables match, which lets Room finish opening the
                // database.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bd2ba78132b38f0dd6cca3b572ff5d26", "d6191ee7033cd89bd03f973b1bcb499b");
        // A null name is passed through as given. The SupportSQLiteOpenHelper contract treats a
        // null name as an in-memory database.
        final Context context = config.context;
        final String name = config.name;
        // Checked before the helper configuration is built, because that builder needs the
        // context.
        if (context == null)
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        // The factory from config produces the real open helper. openHelper is installed as its
        // callback, so creation, upgrade, open and validation all pass through the delegate above.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables or views, so both maps are empty and the tracker
        // watches only the seven tables named after them.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // This list must stay in step with TABLES and the CREATE statements, or writes to a table
        // left out here will not notify observers.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "FrequentUser","InstagramUser","PostMainDbModel","PostContentModel","SuperStoryItem","MainDownloadedItemDbModel","UpdateProgressModel");
    }

    /**
     * Empties every table in one transaction.
     */
    @Override
    public void clearAllTables() {
        // Throws if called on the main thread unless the database allows main-thread queries,
        // since the deletes block.
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // every delete. The tables are then emptied together or not at all.
        try {
            beginTransaction();
            for (String table : TABLES) {
                // DELETE removes rows but keeps each table and its schema. room_master_table is
                // not in TABLES, so the identity hash survives.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }


    /**
     * Declares that DownloadDao needs no type converters, so Room has none to look for in the
     * configuration for it.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        map.put( DownloadDao.class, Collections.emptyList());
        return map;

    }
    @Override
    public DownloadDao getDao() {
        // Fast path without locking once the DAO exists, so repeated calls do not contend for the
        // lock.
        if (dao != null) {
            return dao;
        } else {
            // Locks on this database and checks again, so two threads that both saw null still
            // create only one MediaDaoImpl.
            synchronized(this) {
                if(dao == null) {
                    dao = new MediaDaoImpl(this);
                }
                return dao;
            }
        }
    }
}
