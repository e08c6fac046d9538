package renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb;

import android.content.Context;

import e.v.g_2;
import e.v.m_2;
import e.v.o_2;
import e.v.w.d_2;

import app.data.dao.DownloadDao;
import app.data.dao.MediaDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Opens the database at version 3, checks the found schema against the expected one, and hands out
 * a single DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile so that the unlocked read in getDao sees a fully published instance.
     */
    private volatile DownloadDao dao;

    /**
     * Creates the open helper for version 3. The context in config must not be null.
     */
    @Override
    public e.x.a.c f(g_2 config) {
        // This version must equal the target of the last migration, 2 to 3.
        final o_2 openHelper = new o_2(config, new o_2.a(3) {
            @Override
            public void a(e.x.a.b db) {
                // Creates all seven tables for a fresh install. IF NOT EXISTS keeps an existing
                // table untouched.
                db.o("CREATE TABLE IF NOT EXISTS `FrequentUser` (`full_name` TEXT NOT NULL, `id` TEXT NOT NULL, `is_private` INTEGER NOT NULL, `profile_pic_url` TEXT NOT NULL, `username` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.o("CREATE TABLE IF NOT EXISTS `InstagramUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT, `userId` TEXT, `sessionId` TEXT)");
                db.o("CREATE TABLE IF NOT EXISTS `PostMainDbModel` (`postId` TEXT NOT NULL, `caption` TEXT NOT NULL, `shortCode` TEXT NOT NULL, `ownerId` TEXT NOT NULL, PRIMARY KEY(`postId`))");
                db.o("CREATE TABLE IF NOT EXISTS `PostContentModel` (`id` TEXT NOT NULL, `postId` TEXT NOT NULL, `isVideo` INTEGER NOT NULL, `videoUrl` TEXT, `imageUrl` TEXT NOT NULL, `displayUrl` TEXT NOT NULL, `filePath` TEXT, PRIMARY KEY(`id`))");
                db.o("CREATE TABLE IF NOT EXISTS `SuperStoryItem` (`originalLink` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `storyId` TEXT, `storyThumbnailUrl` TEXT, `storyTitle` TEXT, `isVideo` INTEGER NOT NULL, `videoUrl` TEXT, `organic_tracking_token` TEXT NOT NULL, `original_height` INTEGER NOT NULL, `original_width` INTEGER NOT NULL, `photo_of_you` INTEGER NOT NULL, `has_audio` INTEGER NOT NULL, `id` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `client_cache_key` TEXT NOT NULL, `code` TEXT NOT NULL, `taken_at` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `filePath` TEXT, PRIMARY KEY(`id`))");
                db.o("CREATE TABLE IF NOT EXISTS `MainDownloadedItemDbModel` (`timeStamp` INTEGER NOT NULL, `itemType` INTEGER NOT NULL, `itemId` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `shortCode` TEXT NOT NULL, `title` TEXT, `caption` TEXT, `displayImagePath` TEXT, `profileImageUrl` TEXT, `isVideo` INTEGER, `isMultiple` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.o("CREATE TABLE IF NOT EXISTS `UpdateProgressModel` (`totalBytes` INTEGER NOT NULL, `currentBytes` INTEGER NOT NULL, `downloadId` INTEGER NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `isFromUrl` INTEGER NOT NULL, `displayUrl` TEXT, `title` TEXT NOT NULL, `batchId` TEXT NOT NULL, `shortCode` TEXT NOT NULL, `itemType` TEXT, `itemGroupId` TEXT, `downloadLink` TEXT, PRIMARY KEY(`downloadId`))");
                db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the schema hash. The hash must stay the same string as the first
                // hash passed to the helper below, and both change together with any schema
                // change.
                db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bd2ba78132b38f0dd6cca3b572ff5d26')");
            }

            // Compares each table as declared here with the table found in the database. It
            // returns a failure naming the first table that differs, with the expected and found
            // definitions.
            @Override
            public o_2.b b(e.x.a.b db) {
                // Every column is NOT NULL. The primary key is id, a text column.
                final HashMap<String, d_2.a> _columnsFrequentUser = new HashMap<String, d_2.a>(6);
                _columnsFrequentUser.put("full_name", new d_2.a("full_name", "TEXT", true, 0, null, 1));
                _columnsFrequentUser.put("id", new d_2.a("id", "TEXT", true, 1, null, 1));
                _columnsFrequentUser.put("is_private", new d_2.a("is_private", "INTEGER", true, 0, null, 1));
                _columnsFrequentUser.put("profile_pic_url", new d_2.a("profile_pic_url", "TEXT", true, 0, null, 1));
                _columnsFrequentUser.put("username", new d_2.a("username", "TEXT", true, 0, null, 1));
                _columnsFrequentUser.put("timeStamp", new d_2.a("timeStamp", "INTEGER", true, 0, null, 1));
                final HashSet<d_2.b> _foreignKeysFrequentUser = new HashSet<d_2.b>(0);
                final HashSet<d_2.d_3> _indicesFrequentUser = new HashSet<d_2.d_3>(0);
                final d_2 _infoFrequentUser = new d_2("FrequentUser", _columnsFrequentUser, _foreignKeysFrequentUser, _indicesFrequentUser);
                // Reads the live table so its definition can be compared with the expected one.
                final d_2 _existingFrequentUser = d_2.a(db, "FrequentUser");
                if (!_infoFrequentUser.equals(_existingFrequentUser)) {
                    return new o_2.b(false, "FrequentUser(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser).\n"
                            + " Expected:\n" + _infoFrequentUser + "\n"
                            + " Found:\n" + _existingFrequentUser);
                }
                // Only id is NOT NULL here, and it is the integer primary key.
                final HashMap<String, d_2.a> _columnsInstagramUser = new HashMap<String, d_2.a>(4);
                _columnsInstagramUser.put("id", new d_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsInstagramUser.put("userName", new d_2.a("userName", "TEXT", false, 0, null, 1));
                _columnsInstagramUser.put("userId", new d_2.a("userId", "TEXT", false, 0, null, 1));
                _columnsInstagramUser.put("sessionId", new d_2.a("sessionId", "TEXT", false, 0, null, 1));
                final HashSet<d_2.b> _foreignKeysInstagramUser = new HashSet<d_2.b>(0);
                final HashSet<d_2.d_3> _indicesInstagramUser = new HashSet<d_2.d_3>(0);
                final d_2 _infoInstagramUser = new d_2("InstagramUser", _columnsInstagramUser, _foreignKeysInstagramUser, _indicesInstagramUser);
                final d_2 _existingInstagramUser = d_2.a(db, "InstagramUser");
                if (!_infoInstagramUser.equals(_existingInstagramUser)) {
                    return new o_2.b(false, "InstagramUser(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser).\n"
                            + " Expected:\n" + _infoInstagramUser + "\n"
                            + " Found:\n" + _existingInstagramUser);
                }
                // The key is postId, and every column is NOT NULL.
                final HashMap<String, d_2.a> _columnsPostMainDbModel = new HashMap<String, d_2.a>(4);
                _columnsPostMainDbModel.put("postId", new d_2.a("postId", "TEXT", true, 1, null, 1));
                _columnsPostMainDbModel.put("caption", new d_2.a("caption", "TEXT", true, 0, null, 1));
                _columnsPostMainDbModel.put("shortCode", new d_2.a("shortCode", "TEXT", true, 0, null, 1));
                _columnsPostMainDbModel.put("ownerId", new d_2.a("ownerId", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b> _foreignKeysPostMainDbModel = new HashSet<d_2.b>(0);
                final HashSet<d_2.d_3> _indicesPostMainDbModel = new HashSet<d_2.d_3>(0);
                final d_2 _infoPostMainDbModel = new d_2("PostMainDbModel", _columnsPostMainDbModel, _foreignKeysPostMainDbModel, _indicesPostMainDbModel);
                final d_2 _existingPostMainDbModel = d_2.a(db, "PostMainDbModel");
                if (!_infoPostMainDbModel.equals(_existingPostMainDbModel)) {
                    return new o_2.b(false, "PostMainDbModel(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.PostMainDbModel).\n"
                            + " Expected:\n" + _infoPostMainDbModel + "\n"
                            + " Found:\n" + _existingPostMainDbModel);
                }
                // videoUrl and filePath may be null. The key is id.
                final HashMap<String, d_2.a> _columnsPostContentModel = new HashMap<String, d_2.a>(7);
                _columnsPostContentModel.put("id", new d_2.a("id", "TEXT", true, 1, null, 1));
                _columnsPostContentModel.put("postId", new d_2.a("postId", "TEXT", true, 0, null, 1));
                _columnsPostContentModel.put("isVideo", new d_2.a("isVideo", "INTEGER", true, 0, null, 1));
                _columnsPostContentModel.put("videoUrl", new d_2.a("videoUrl", "TEXT", false, 0, null, 1));
                _columnsPostContentModel.put("imageUrl", new d_2.a("imageUrl", "TEXT", true, 0, null, 1));
                _columnsPostContentModel.put("displayUrl", new d_2.a("displayUrl", "TEXT", true, 0, null, 1));
                _columnsPostContentModel.put("filePath", new d_2.a("filePath", "TEXT", false, 0, null, 1));
                final HashSet<d_2.b> _foreignKeysPostContentModel = new HashSet<d_2.b>(0);
                final HashSet<d_2.d_3> _indicesPostContentModel = new HashSet<d_2.d_3>(0);
                final d_2 _infoPostContentModel = new d_2("PostContentModel", _columnsPostContentModel, _foreignKeysPostContentModel, _indicesPostContentModel);
                final d_2 _existingPostContentModel = d_2.a(db, "PostContentModel");
                if (!_infoPostContentModel.equals(_existingPostContentModel)) {
                    return new o_2.b(false, "PostContentModel(renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel).\n"
                            + " Expected:\n" + _infoPostContentModel + "\n"
                            + " Found:\n" + _existingPostContentModel);
                }
                // All 19 columns from the CREATE statement appear here. The nullable ones are
                // storyId, storyThumbnailUrl, storyTitle, videoUrl and filePath.
                final HashMap<String, d_2.a> _columnsSuperStoryItem = new HashMap<String, d_2.a>(19);
                _columnsSuperStoryItem.put("originalLink", new d_2.a("originalLink", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("ownerId", new d_2.a("ownerId", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("storyId", new d_2.a("storyId", "TEXT", false, 0, null, 1));
                _columnsSuperStoryItem.put("storyThumbnailUrl", new d_2.a("storyThumbnailUrl", "TEXT", false, 0, null, 1));
                _columnsSuperStoryItem.put("storyTitle", new d_2.a("storyTitle", "TEXT", false, 0, null, 1));
                _columnsSuperStoryItem.put("isVideo", new d_2.a("isVideo", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("videoUrl", new d_2.a("videoUrl", "TEXT", false, 0, null, 1));
                _columnsSuperStoryItem.put("organic_tracking_token", new d_2.a("organic_tracking_token", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("original_height", new d_2.a("original_height", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("original_width", new d_2.a("original_width", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("photo_of_you", new d_2.a("photo_of_you", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("has_audio", new d_2.a("has_audio", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("id", new d_2.a("id", "TEXT", true, 1, null, 1));
                _columnsSuperStoryItem.put("imageUrl", new d_2.a("imageUrl", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("client_cache_key", new d_2.a("client_cache_key", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("code", new d_2.a("code", "TEXT", true, 0, null, 1));
                _columnsSuperStoryItem.put("taken_at", new d_2.a("taken_at", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("isDownloaded", new d_2.a("isDownloaded", "INTEGER", true, 0, null, 1));
                _columnsSuperStoryItem.put("filePath", new d_2.a("filePath", "TEXT", false, 0, null, 1));
                final HashSet<d_2.b> _foreignKeysSuperStoryItem = new HashSet<d_2.b>(0);
                final HashSet<d_2.d_3> _indicesSuperStoryItem = new HashSet<d_2.d_3>(0);
                final d_2 _infoSuperStoryItem = new d_2("SuperStoryItem", _columnsSuperStoryItem, _foreignKeysSuperStoryItem, _indicesSuperStoryItem);
                final d_2 _existingSuperStoryItem = d_2.a(db, "SuperStoryItem");
                if (!_infoSuperStoryItem.equals(_existingSuperStoryItem)) {
                    return new o_2.b(false, "SuperStoryItem(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem).\n"
                            + " Expected:\n" + _infoSuperStoryItem + "\n"
                            + " Found:\n" + _existingSuperStoryItem);
                }
                // The six columns added by the 2 to 3 migration are the nullable ones. The integer
                // id is the primary key.
                final HashMap<String, d_2.a> _columnsMainDownloadedItemDbModel = new HashMap<String, d_2.a>(12);
                _columnsMainDownloadedItemDbModel.put("timeStamp", new d_2.a("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("itemType", new d_2.a("itemType", "INTEGER", true, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("itemId", new d_2.a("itemId", "TEXT", true, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("ownerId", new d_2.a("ownerId", "TEXT", true, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("shortCode", new d_2.a("shortCode", "TEXT", true, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("title", new d_2.a("title", "TEXT", false, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("caption", new d_2.a("caption", "TEXT", false, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("displayImagePath", new d_2.a("displayImagePath", "TEXT", false, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("profileImageUrl", new d_2.a("profileImageUrl", "TEXT", false, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("isVideo", new d_2.a("isVideo", "INTEGER", false, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("isMultiple", new d_2.a("isMultiple", "INTEGER", false, 0, null, 1));
                _columnsMainDownloadedItemDbModel.put("id", new d_2.a("id", "INTEGER", true, 1, null, 1));
                final HashSet<d_2.b> _foreignKeysMainDownloadedItemDbModel = new HashSet<d_2.b>(0);
                final HashSet<d_2.d_3> _indicesMainDownloadedItemDbModel = new HashSet<d_2.d_3>(0);
                final d_2 _infoMainDownloadedItemDbModel = new d_2("MainDownloadedItemDbModel", _columnsMainDownloadedItemDbModel, _foreignKeysMainDownloadedItemDbModel, _indicesMainDownloadedItemDbModel);
                final d_2 _existingMainDownloadedItemDbModel = d_2.a(db, "MainDownloadedItemDbModel");
                if (!_infoMainDownloadedItemDbModel.equals(_existingMainDownloadedItemDbModel)) {
                    return new o_2.b(false, "MainDownloadedItemDbModel(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel).\n"
                            + " Expected:\n" + _infoMainDownloadedItemDbModel + "\n"
                            + " Found:\n" + _existingMainDownloadedItemDbModel);
                }
                // itemType, itemGroupId and downloadLink come from the 1 to 2 migration and are
                // nullable. The key is downloadId.
                final HashMap<String, d_2.a> _columnsUpdateProgressModel = new HashMap<String, d_2.a>(13);
                _columnsUpdateProgressModel.put("totalBytes", new d_2.a("totalBytes", "INTEGER", true, 0, null, 1));
                _columnsUpdateProgressModel.put("currentBytes", new d_2.a("currentBytes", "INTEGER", true, 0, null, 1));
                _columnsUpdateProgressModel.put("downloadId", new d_2.a("downloadId", "INTEGER", true, 1, null, 1));
                _columnsUpdateProgressModel.put("name", new d_2.a("name", "TEXT", true, 0, null, 1));
                _columnsUpdateProgressModel.put("status", new d_2.a("status", "TEXT", true, 0, null, 1));
                _columnsUpdateProgressModel.put("isFromUrl", new d_2.a("isFromUrl", "INTEGER", true, 0, null, 1));
                _columnsUpdateProgressModel.put("displayUrl", new d_2.a("displayUrl", "TEXT", false, 0, null, 1));
                _columnsUpdateProgressModel.put("title", new d_2.a("title", "TEXT", true, 0, null, 1));
                _columnsUpdateProgressModel.put("batchId", new d_2.a("batchId", "TEXT", true, 0, null, 1));
                _columnsUpdateProgressModel.put("shortCode", new d_2.a("shortCode", "TEXT", true, 0, null, 1));
                _columnsUpdateProgressModel.put("itemType", new d_2.a("itemType", "TEXT", false, 0, null, 1));
                _columnsUpdateProgressModel.put("itemGroupId", new d_2.a("itemGroupId", "TEXT", false, 0, null, 1));
                _columnsUpdateProgressModel.put("downloadLink", new d_2.a("downloadLink", "TEXT", false, 0, null, 1));
                final HashSet<d_2.b> _foreignKeysUpdateProgressModel = new HashSet<d_2.b>(0);
                final HashSet<d_2.d_3> _indicesUpdateProgressModel = new HashSet<d_2.d_3>(0);
                final d_2 _infoUpdateProgressModel = new d_2("UpdateProgressModel", _columnsUpdateProgressModel, _foreignKeysUpdateProgressModel, _indicesUpdateProgressModel);
                final d_2 _existingUpdateProgressModel = d_2.a(db, "UpdateProgressModel");
                if (!_infoUpdateProgressModel.equals(_existingUpdateProgressModel)) {
                    return new o_2.b(false, "UpdateProgressModel(renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel).\n"
                            + " Expected:\n" + _infoUpdateProgressModel + "\n"
                            + " Found:\n" + _existingUpdateProgressModel);
                }
                // Reached only when all seven tables match their expected definitions.
                return new o_2.b(true, null);
            }
        }, "bd2ba78132b38f0dd6cca3b572ff5d26", "d6191ee7033cd89bd03f973b1bcb499b");
        final Context context = config.b;
        final String name = config.c;
        // Fails early, before any helper is built.
        if (context == null)
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        return new e.x.a.g.b(context, name, openHelper, false);
    }

    /**
     * Lists the same seven tables created above, with no shadow tables or views. A new table must
     * be added here as well.
     */
    @Override
    public m_2 e() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new m_2(this, shadowTablesMap, viewTables, "FrequentUser","InstagramUser","PostMainDbModel","PostContentModel","SuperStoryItem","MainDownloadedItemDbModel","UpdateProgressModel");
    }


    /**
     * Maps DownloadDao to an empty list of further classes.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> h() {
        HashMap map = new HashMap();
        map.put( DownloadDao.class, Collections.emptyList());
        return map;

    }
    /**
     * Double-checked locking: at most one MediaDaoImpl is ever created. After the first call, no
     * lock is taken.
     */
    @Override
    public DownloadDao getDao() {
        if (dao != null) {
            return dao;
        } else {
            // The null check is repeated under the lock, since another thread may have created the
            // DAO in the meantime.
            synchronized(this) {
                if(dao == null) {
                    dao = new MediaDaoImpl(this);
                }
                return dao;
            }
        }
    }
}
