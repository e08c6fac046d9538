/*
 * Reads and writes the app's Room SQLite tables: signed-in accounts, frequently used profiles,
 * posts and their media entries, stories, downloaded items and per-download progress rows. The
 * constructor builds one insertion adapter per entity and one shared statement per write with a
 * fixed parameter count. Later calls reuse those objects, while queries whose placeholder count
 * depends on an input list or array build and bind their SQL on each call. Every write runs
 * between beginTransaction, setTransactionSuccessful and endTransaction, so a statement that
 * throws leaves that call's changes rolled back. Methods that return plain values block the
 * calling thread, methods taking a Continuation run as suspend calls through
 * CoroutinesRoom.execute, and methods returning LiveData run their query again whenever Room's
 * invalidation tracker reports a write to the named table.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.PostMainDbModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements DownloadDao over a single RoomDatabase. Every adapter and shared statement is created
 * once in the constructor against that database and reused by all later calls. A shared statement
 * reuses its cached compiled SQL when that copy is free, which is why each write acquires the
 * statement, binds its arguments, and releases it in its finally block, after endTransaction.
 */
public final class MediaDaoImpl implements DownloadDao {
    /**
     * Target of every query, transaction and invalidation-tracker registration in this class. The
     * anonymous callables reach it through MediaDaoImpl.this, so they see the same database that
     * was passed to the constructor.
     */
    public final RoomDatabase database;

    /**
     * Insert adapter for InstagramUser rows, used only by insertInstagramUsers. Its SQL wraps the
     * id in nullif, so an id of 0 is not written as the number 0.
     */
    public final EntityInsertionAdapter<InstagramUser> instagramUserInsertionAdapter;

    /**
     * Insert adapter for FrequentUser rows, used only by insertFrequentUsers. Its SQL uses OR
     * ABORT, so a row that breaks a table constraint throws and fails the whole batch of that
     * call.
     */
    public final EntityInsertionAdapter<FrequentUser> frequentUserInsertionAdapter;

    /**
     * Insert adapter for PostContentModel rows, used by insertPostContents. It is the only adapter
     * here whose SQL uses OR REPLACE, so a conflicting row is overwritten instead of failing the
     * batch.
     */
    public final EntityInsertionAdapter<PostContentModel> postContentInsertionAdapter;

    /**
     * Insert adapter for PostMainDbModel rows, used by insertPostMains. Its SQL uses OR ABORT, so
     * a constraint conflict throws.
     */
    public final EntityInsertionAdapter<PostMainDbModel> postMainInsertionAdapter;

    /**
     * Insert adapter for SuperStoryItem rows, used by insertSuperStories. It binds all nineteen
     * columns by position.
     */
    public final EntityInsertionAdapter<SuperStoryItem> superStoryInsertionAdapter;

    /**
     * Insert adapter for MainDownloadedItemDbModel rows, used by insertDownloadedItems. Its id
     * column goes through nullif, the same as the InstagramUser adapter.
     */
    public final EntityInsertionAdapter<MainDownloadedItemDbModel> mainDownloadedInsertionAdapter;

    /**
     * Insert adapter for UpdateProgressModel rows, used by insertProgress. It inserts one progress
     * row per call.
     */
    public final EntityInsertionAdapter<UpdateProgressModel> updateProgressInsertionAdapter;

    /**
     * DELETE with no WHERE clause on InstagramUser, run by clearAll.
     */
    public final SharedSQLiteStatement deleteAllInstagramUsersStatement;

    /**
     * Two-parameter UPDATE of FrequentUser.timeStamp, run by updateFrequentUserTimeStamp.
     */
    public final SharedSQLiteStatement updateFrequentUserTimeStampStatement;

    /**
     * Unfiltered DELETE on FrequentUser, run by clearFrequentUsers.
     */
    public final SharedSQLiteStatement deleteAllFrequentUsersStatement;

    /**
     * Seven-parameter UPDATE of one MainDownloadedItemDbModel row selected by id, run by
     * insertUpdateProgress.
     */
    public final SharedSQLiteStatement updateMainDownloadedItemStatement;

    /**
     * UPDATE that changes a progress row's downloadId and status, matched on its old downloadId.
     * Run by updateProgressByIndex.
     */
    public final SharedSQLiteStatement updateDownloadIdStatusStatement;

    /**
     * UPDATE of totalBytes on every progress row that shares a name, run by updateStatusById.
     */
    public final SharedSQLiteStatement updateTotalBytesByNameStatement;

    /**
     * DELETE of the progress rows that have one downloadId, run by deleteProgressByIndex.
     */
    public final SharedSQLiteStatement deleteProgressByDownloadIdStatement;

    /**
     * DELETE of the progress rows that have one itemGroupId, run by deleteSuperStoryByUrl.
     */
    public final SharedSQLiteStatement deleteProgressByItemGroupIdStatement;

    /**
     * Holds the same DELETE text as the field above as a separate shared statement, run by
     * deleteProgressByGroupId.
     */
    public final SharedSQLiteStatement deleteProgressByGroupIdStatement;

    /**
     * Four-parameter UPDATE of currentBytes, totalBytes and status, matched on downloadId. Run by
     * updateProgress.
     */
    public final SharedSQLiteStatement updateProgressBytesAndStatusStatement;

    /**
     * Two-parameter UPDATE of status matched on downloadId, run by updateStatusByUrl.
     */
    public final SharedSQLiteStatement updateProgressStatusStatement;

    /**
     * Only builds objects and runs no SQL. Each adapter and shared statement returns its SQL text
     * from createQuery and compiles it when first used. That is why the database can be handed in
     * before any table is touched.
     */
    public MediaDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.instagramUserInsertionAdapter = new EntityInsertionAdapter<InstagramUser>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL and keeps any other value. For
                // example, an InstagramUser whose id is 0 is inserted with a NULL id, while one
                // with id 42 is inserted as 42.
                return "INSERT OR ABORT INTO `InstagramUser` (`id`,`userName`,`userId`,`sessionId`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, InstagramUser value) {
                // id is a primitive long, so it is always bound. It fills position 1, which is the
                // argument of nullif in the SQL.
                statement.bindLong(1, value.getId());
                if (value.getUserName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUserName());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUserId());
                }
                // The getter getSessinId fills the sessionId column at position 4.
                // getInstagramUsers maps the same column back through setSessinId.
                if (value.getSessinId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSessinId());
                }
            }
        };
        // The six binds follow the column list in the SQL by position. Reordering the columns in
        // createQuery means renumbering every bind below, and reordering the FrequentUser
        // constructor arguments used by the two readers.
        this.frequentUserInsertionAdapter = new EntityInsertionAdapter<FrequentUser>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `FrequentUser` (`full_name`,`id`,`is_private`,`profile_pic_url`,`username`,`timeStamp`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FrequentUser value) {
                if (value.getFull_name() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getFull_name());
                }
                if (value.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getId());
                }
                // is_private is stored as an integer, 1 for true and 0 for false. getFrequentUsers
                // and getFrequentUser turn any non-zero value back into true.
                statement.bindLong(3, value.is_private() ? 1L : 0L);
                if (value.getProfile_pic_url() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getProfile_pic_url());
                }
                if (value.getUsername() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUsername());
                }
                // timeStamp is a primitive long and is always bound. getFrequentUsers sorts on
                // this column, and updateFrequentUserTimeStamp later rewrites it.
                statement.bindLong(6, value.getTimeStamp());
            }
        };
        this.postContentInsertionAdapter = new EntityInsertionAdapter<PostContentModel>(roomDatabase) {
            @Override
            public String createQuery() {
                // With OR REPLACE, SQLite removes any existing row that conflicts with this one on
                // a unique key and then inserts the new row. Saving a media entry again therefore
                // refreshes its URLs and filePath instead of raising a constraint error.
                return "INSERT OR REPLACE INTO `PostContentModel` (`id`,`postId`,`isVideo`,`videoUrl`,`imageUrl`,`displayUrl`,`filePath`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PostContentModel value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getPostId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPostId());
                }
                // isVideo is a primitive boolean stored as 1 or 0. getPostContents reads it back
                // with getInt and no NULL check.
                statement.bindLong(3, value.isVideo() ? 1L : 0L);
                if (value.getVideoUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getVideoUrl());
                }
                if (value.getImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getImageUrl());
                }
                if (value.getDisplayUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDisplayUrl());
                }
                if (value.getFilePath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getFilePath());
                }
            }
        };
        this.postMainInsertionAdapter = new EntityInsertionAdapter<PostMainDbModel>(roomDatabase) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row that violates a constraint throws. insertPostMains wraps
                // its whole array in one transaction, so no row of that array is kept.
                // isPostMainSaved reads the same table by postId.
                return "INSERT OR ABORT INTO `PostMainDbModel` (`postId`,`caption`,`shortCode`,`ownerId`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PostMainDbModel value) {
                if (value.getPostId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPostId());
                }
                if (value.getCaption() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCaption());
                }
                if (value.getShortCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getShortCode());
                }
                if (value.getOwnerId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getOwnerId());
                }
            }
        };
        this.superStoryInsertionAdapter = new EntityInsertionAdapter<SuperStoryItem>(roomDatabase) {
            @Override
            public String createQuery() {
                // The SQL lists nineteen columns with nineteen placeholders, bound by position
                // below. The column list, the bind indices and the SuperStoryItem constructor
                // order in getByUsername must stay aligned, or values land in the wrong fields
                // without any error.
                return "INSERT OR ABORT INTO `SuperStoryItem` (`originalLink`,`ownerId`,`storyId`,`storyThumbnailUrl`,`storyTitle`,`isVideo`,`videoUrl`,`organic_tracking_token`,`original_height`,`original_width`,`photo_of_you`,`has_audio`,`id`,`imageUrl`,`client_cache_key`,`code`,`taken_at`,`isDownloaded`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SuperStoryItem value) {
                if (value.getOriginalLink() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getOriginalLink());
                }
                if (value.getOwnerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getOwnerId());
                }
                if (value.getStoryId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getStoryId());
                }
                if (value.getStoryThumbnailUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getStoryThumbnailUrl());
                }
                if (value.getStoryTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getStoryTitle());
                }
                // isVideo is stored as 1 or 0. getByUsername reads it back without a NULL check,
                // so a NULL there would read as false.
                statement.bindLong(6, value.isVideo() ? 1L : 0L);
                if (value.getVideoUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getVideoUrl());
                }
                if (value.getOrganic_tracking_token() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getOrganic_tracking_token());
                }
                // original_height and original_width are bound as longs. getByUsername reads them
                // back with getLong, so the two sides keep the same numeric width.
                statement.bindLong(9, value.getOriginal_height());
                statement.bindLong(10, value.getOriginal_width());
                // photo_of_you and has_audio are primitive booleans stored as 1 or 0, the same as
                // isVideo at position 6.
                statement.bindLong(11, value.getPhoto_of_you() ? 1L : 0L);
                statement.bindLong(12, value.getHas_audio() ? 1L : 0L);
                if (value.getId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getId());
                }
                if (value.getImageUrl() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getImageUrl());
                }
                if (value.getClient_cache_key() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getClient_cache_key());
                }
                if (value.getCode() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getCode());
                }
                // taken_at is a primitive long and is always bound. It is never NULL in rows
                // written by this adapter.
                statement.bindLong(17, value.getTaken_at());
                // isDownloaded is stored as 1 or 0 at position 18. The only code shown that reads
                // it is getByUsername.
                statement.bindLong(18, value.isDownloaded() ? 1L : 0L);
                if (value.getFilePath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getFilePath());
                }
            }
        };
        this.mainDownloadedInsertionAdapter = new EntityInsertionAdapter<MainDownloadedItemDbModel>(roomDatabase) {
            @Override
            public String createQuery() {
                // The id column comes last and goes through nullif. A MainDownloadedItemDbModel
                // built with id 0 is stored with a NULL id, while a non-zero id is inserted as
                // given.
                return "INSERT OR ABORT INTO `MainDownloadedItemDbModel` (`timeStamp`,`itemType`,`itemId`,`ownerId`,`shortCode`,`title`,`caption`,`displayImagePath`,`profileImageUrl`,`isVideo`,`isMultiple`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MainDownloadedItemDbModel value) {
                // timeStamp and itemType are primitives and always bound. itemType is an int here
                // and is read back with getInt, unlike the string itemType of UpdateProgressModel.
                statement.bindLong(1, value.getTimeStamp());
                statement.bindLong(2, value.getItemType());
                if (value.getItemId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getItemId());
                }
                if (value.getOwnerId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getOwnerId());
                }
                if (value.getShortCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getShortCode());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getTitle());
                }
                if (value.getCaption() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCaption());
                }
                if (value.getDisplayImagePath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getDisplayImagePath());
                }
                if (value.getProfileImageUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getProfileImageUrl());
                }
                // isVideo is a nullable Boolean, so it has three stored states: Boolean.TRUE
                // becomes 1, Boolean.FALSE becomes 0 and null becomes SQL NULL. The readers keep
                // that difference by checking isNull before calling getInt.
                final Integer _tmp;
                if (value.isVideo() == null) {
                    _tmp = null;
                } else {
                    // This second call to isVideo() is unboxed to a primitive, which is safe only
                    // because the branch above has already ruled out null.
                    _tmp = value.isVideo() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp);
                }
                // isMultiple uses the same three-state mapping as isVideo and fills position 11.
                final Integer _tmp_1;
                if (value.isMultiple() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.isMultiple() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_1);
                }
                // id fills the twelfth placeholder, the one wrapped in nullif, so 0 is stored as
                // NULL.
                statement.bindLong(12, value.getId());
            }
        };
        this.updateProgressInsertionAdapter = new EntityInsertionAdapter<UpdateProgressModel>(roomDatabase) {
            @Override
            public String createQuery() {
                // The SQL lists thirteen columns and has no nullif, so downloadId is inserted
                // exactly as given, 0 included. Later updates and deletes match rows by this
                // downloadId.
                return "INSERT OR ABORT INTO `UpdateProgressModel` (`totalBytes`,`currentBytes`,`downloadId`,`name`,`status`,`isFromUrl`,`displayUrl`,`title`,`batchId`,`shortCode`,`itemType`,`itemGroupId`,`downloadLink`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UpdateProgressModel value) {
                // totalBytes, currentBytes and downloadId are primitives and always bound.
                // updateProgress and updateStatusById later overwrite the two byte counts in
                // place.
                statement.bindLong(1, value.getTotalBytes());
                statement.bindLong(2, value.getCurrentBytes());
                statement.bindLong(3, value.getDownloadId());
                if (value.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getName());
                }
                if (value.getStatus() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getStatus());
                }
                // isFromUrl is stored as 1 or 0. getProgressByFromUrl and updateProgressStatuses
                // compare and write it in the same form.
                statement.bindLong(6, value.isFromUrl() ? 1L : 0L);
                if (value.getDisplayUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDisplayUrl());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTitle());
                }
                if (value.getBatchId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getBatchId());
                }
                if (value.getShortCode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getShortCode());
                }
                if (value.getItemType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getItemType());
                }
                if (value.getItemGroupId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getItemGroupId());
                }
                if (value.getDownloadLink() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getDownloadLink());
                }
            }
        };
        this.deleteAllInstagramUsersStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The DELETE has no WHERE clause, so it empties the whole InstagramUser table.
                return "Delete from InstagramUser";
            }
        };
        this.deleteAllFrequentUsersStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // There is no WHERE clause; every FrequentUser row is removed.
                return "Delete from FrequentUser";
            }
        };
        this.updateFrequentUserTimeStampStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Placeholder 1 takes the new timeStamp and placeholder 2 the profile id to match.
                return "update FrequentUser set timeStamp=? where id=?";
            }
        };
        // result unused
        new AtomicBoolean(false);
        this.updateMainDownloadedItemStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Placeholder order is title, caption, displayImagePath, profileImageUrl, isVideo,
                // isMultiple, then id. insertUpdateProgress binds in exactly this order.
                return "Update MainDownloadedItemDbModel set title=?, caption=?, displayImagePath=?, profileImageUrl=?, isVideo=?, isMultiple=? where id=?";
            }
        };
        this.updateDownloadIdStatusStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // downloadId appears both as the new value and as the match. Placeholder 1 is the
                // new id, 2 the new status and 3 the current id. For example, binding 7, s and 3
                // turns the row with downloadId 3 into downloadId 7 with status s.
                return "Update UpdateProgressModel set downloadId=?, status=? where downloadId=?";
            }
        };
        this.updateTotalBytesByNameStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The match is on name, not on downloadId, so every progress row that shares the
                // name gets the same totalBytes.
                return "Update UpdateProgressModel set totalBytes=? where name=?";
            }
        };
        this.deleteProgressByDownloadIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes the progress rows whose downloadId equals the bound integer. No other
                // table is touched.
                return "Delete from UpdateProgressModel where downloadId= ?";
            }
        };
        this.deleteProgressByItemGroupIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every progress row of one item group in a single statement.
                return "Delete from UpdateProgressModel where itemGroupId= ?";
            }
        };
        new AtomicBoolean(false);
        this.deleteProgressByGroupIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Uses the same SQL as deleteProgressByItemGroupIdStatement. Because it is a
                // separate instance, it keeps its own cached compiled statement.
                return "Delete from UpdateProgressModel where itemGroupId= ?";
            }
        };
        this.updateProgressBytesAndStatusStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The four placeholders are, in order, currentBytes, totalBytes, status and
                // downloadId. updateProgress binds them in that order.
                return "Update UpdateProgressModel set currentBytes=? , totalBytes=?, status=?  where downloadId=?";
            }
        };
        new AtomicBoolean(false);
        this.updateProgressStatusStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Placeholder 1 takes the status text and placeholder 2 the downloadId to match.
                return "Update UpdateProgressModel set status=? where downloadId=?";
            }
        };
    }

    /**
     * Blocking read of every InstagramUser row. There is no ORDER BY, so the order is whatever
     * SQLite returns. An empty table gives an empty list, not null.
     */
    @Override
    public List<InstagramUser> getInstagramUsers() {
        final String _sql = "Select * from InstagramUser";
        // acquire takes a pooled query object sized for 0 arguments. The finally block hands it
        // back with release, and it must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws if this blocking call is made inside a suspending Room transaction. This stops a
        // blocking read from running on a thread that cannot join that transaction.
        this.database.assertNotSuspendingTransaction();
        // The false and null passed here request no copy of the cursor and no cancellation signal,
        // so the cursor reads the table directly and is closed in the finally block.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if a column is missing, so a renamed column fails here instead of filling
            // fields with the wrong values.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfSessinId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            // The list is sized to the cursor's row count, so adding the rows never grows the
            // backing array.
            final List<InstagramUser> _result = new ArrayList<InstagramUser>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final InstagramUser _item;
                // InstagramUser is filled through its setters after a no-argument constructor. The
                // other entities read in this class are built through constructors with every
                // field.
                _item = new InstagramUser();
                // id is read with getLong and no NULL check. A NULL id would read as 0, the same
                // value that nullif turned into NULL on insert.
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _item.setUserName(null);
                } else {
                    _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.setUserId(null);
                } else {
                    _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                }
                if (_cursor.isNull(_cursorIndexOfSessinId)) {
                    _item.setSessinId(null);
                } else {
                    _item.setSessinId(_cursor.getString(_cursorIndexOfSessinId));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block runs even when mapping throws, so the cursor is closed and the
            // pooled query returned on every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empties only the InstagramUser table. FrequentUser, posts, stories, downloads and progress
     * rows are left untouched.
     */
    @Override
    public void clearAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally, after
        // endTransaction. The next caller can then reuse the same compiled DELETE.
        final SupportSQLiteStatement _stmt = this.deleteAllInstagramUsersStatement.acquire();
        this.database.beginTransaction();
        try {
            // The count of removed rows that executeUpdateDelete returns is ignored. An already
            // empty table is not an error.
            _stmt.executeUpdateDelete();
            // Marks the transaction to commit. Without this call, endTransaction would roll the
            // delete back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllInstagramUsersStatement.release(_stmt);
        }
    }

    /**
     * Inserts every given user in one transaction. If one row aborts on a constraint, the
     * exception propagates before setTransactionSuccessful, and endTransaction rolls back the rows
     * this call has already inserted. An empty array commits an empty transaction.
     */
    @Override
    public void insertInstagramUsers(final InstagramUser... users) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.instagramUserInsertionAdapter.insert(users);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Suspend insert of an array of posts. With true, CoroutinesRoom runs the callable on Room's
     * transaction dispatcher rather than the caller's thread. The callable still opens its own
     * transaction, so the array is stored all at once or not at all.
     */
    @Override
    public Object insertPostMains(final PostMainDbModel[] posts,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    MediaDaoImpl.this.postMainInsertionAdapter.insert(posts);
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    // Unit.INSTANCE is the value the caller's coroutine resumes with. The method's
                    // Object return is either this Unit or Kotlin's suspension marker.
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspend insert of media entries, run on the transaction dispatcher in one transaction. The
     * adapter uses OR REPLACE, so rows with existing keys replace the stored ones instead of
     * failing the batch.
     */
    @Override
    public Object insertPostContents(final PostContentModel[] contents,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    MediaDaoImpl.this.postContentInsertionAdapter.insert(contents);
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Blocking counterpart of the suspend inserts. It asserts that it is not inside a suspending
     * transaction, then inserts all profiles in one transaction, so a constraint conflict on any
     * profile rolls back all of them.
     */
    @Override
    public void insertFrequentUsers(final FrequentUser... frequentUsers) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.frequentUserInsertionAdapter.insert(frequentUsers);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Suspend insert of stories in one transaction. Each SuperStoryItem is bound through the
     * nineteen-column adapter, and a conflict on any row rolls back the whole array.
     */
    @Override
    public Object insertSuperStories(final SuperStoryItem[] items,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    MediaDaoImpl.this.superStoryInsertionAdapter.insert(items);
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspend insert of downloaded items in one transaction. Items whose id is 0 are stored with a
     * NULL id through nullif, and the others keep their id.
     */
    @Override
    public Object insertDownloadedItems(final MainDownloadedItemDbModel[] items,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    MediaDaoImpl.this.mainDownloadedInsertionAdapter.insert(items);
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns a LiveData that runs the query when it becomes active and again after each write
     * Room records on FrequentUser. The rows are sorted by timeStamp ascending, so the smallest
     * timeStamp comes first.
     */
    @Override
    public LiveData<List<FrequentUser>> getFrequentUsers() {
        final String _sql = "Select * from FrequentUser order by timeStamp";
        // The query object is acquired once and reused for every re-run of the LiveData. It is
        // released in finalize, not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query does not need a transaction. The table array tells the
        // invalidation tracker which table triggers a re-run, so writes to any other table never
        // refresh this list.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"FrequentUser"}, false, new Callable<List<FrequentUser>>() {
            @Override
            public List<FrequentUser> call() throws Exception {
                // Runs on the thread Room picks for LiveData queries, not the caller's. The cursor
                // is closed after each run, while the statement stays acquired.
                final Cursor _cursor = DBUtil.query(MediaDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
                    final int _cursorIndexOfProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic_url");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final List<FrequentUser> _result = new ArrayList<FrequentUser>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FrequentUser _item;
                        final String _tmpFull_name;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFull_name = null;
                        } else {
                            _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final boolean _tmpIs_private;
                        // Booleans are read with getInt and no isNull check, so a NULL is_private
                        // reads as 0 and becomes false.
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
                        _tmpIs_private = _tmp != 0;
                        final String _tmpProfile_pic_url;
                        if (_cursor.isNull(_cursorIndexOfProfilePicUrl)) {
                            _tmpProfile_pic_url = null;
                        } else {
                            _tmpProfile_pic_url = _cursor.getString(_cursorIndexOfProfilePicUrl);
                        }
                        final String _tmpUsername;
                        if (_cursor.isNull(_cursorIndexOfUsername)) {
                            _tmpUsername = null;
                        } else {
                            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                        }
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        // The constructor arguments follow the FrequentUser column order used by
                        // the insert adapter: full_name, id, is_private, profile_pic_url, username
                        // and timeStamp.
                        _item = new FrequentUser(_tmpFull_name,_tmpId,_tmpIs_private,_tmpProfile_pic_url,_tmpUsername,_tmpTimeStamp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query only when this callable is finalized, which cannot happen
            // while the LiveData still holds it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup of one FrequentUser by id. It returns the first matching row, or null when
     * nothing matches.
     */
    @Override
    public FrequentUser getFrequentUser(final String... ids) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("Select * from FrequentUser where id = ");
        final int _inputSize = ids.length;
        // appendPlaceholders adds one question mark per id after the equals sign. With a single id
        // the SQL reads "where id = ?".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        final String _sql = _stringBuilder.toString();
        // The argument count equals the number of placeholders appended, so RoomSQLiteQuery
        // reserves exactly one binding slot per id.
        int _argCount = 0+_inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids are bound in array order starting at index 1. A null id binds SQL NULL, which equals
        // nothing, so the result is null.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic_url");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final FrequentUser _result;
            // Only the first row is mapped. moveToFirst returns false on an empty result, and the
            // method then returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpFull_name;
                if (_cursor.isNull(_cursorIndexOfFullName)) {
                    _tmpFull_name = null;
                } else {
                    _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
                }
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final boolean _tmpIs_private;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
                _tmpIs_private = _tmp != 0;
                final String _tmpProfile_pic_url;
                if (_cursor.isNull(_cursorIndexOfProfilePicUrl)) {
                    _tmpProfile_pic_url = null;
                } else {
                    _tmpProfile_pic_url = _cursor.getString(_cursorIndexOfProfilePicUrl);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _result = new FrequentUser(_tmpFull_name,_tmpId,_tmpIs_private,_tmpProfile_pic_url,_tmpUsername,_tmpTimeStamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes a new timeStamp for one profile. Because getFrequentUsers sorts on this column and
     * watches FrequentUser, the change moves the profile within that LiveData's list on its next
     * run.
     */
    @Override
    public void updateFrequentUserTimeStamp(final long timeStamp, final String id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateFrequentUserTimeStampStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timeStamp);
        _argIndex = 2;
        // A null id binds NULL, which matches no row, so the update changes nothing and does not
        // throw.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released in finally, after endTransaction, so it goes back even
            // when the update throws.
            this.updateFrequentUserTimeStampStatement.release(_stmt);
        }
    }

    /**
     * Blocking delete of all FrequentUser rows in one transaction.
     */
    @Override
    public void clearFrequentUsers() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before beginTransaction and given back in finally, the same order clearAll uses
        // for its DELETE.
        final SupportSQLiteStatement _stmt = this.deleteAllFrequentUsersStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllFrequentUsersStatement.release(_stmt);
        }
    }

    /**
     * Updates one existing MainDownloadedItemDbModel row selected by id. It inserts nothing and
     * touches no progress row. An id that matches no row leaves the table unchanged.
     */
    @Override
    public void insertUpdateProgress(final String title, final String caption, final String displayImagePath,
            final String profileImageUrl, final boolean isVideo, final boolean isMultiple,
            final long id) {
        this.database.assertNotSuspendingTransaction();
        // The arguments are bound before the transaction starts. The placeholder indices must
        // follow the SET order title, caption, displayImagePath, profileImageUrl, isVideo,
        // isMultiple, then id.
        final SupportSQLiteStatement _stmt = this.updateMainDownloadedItemStatement.acquire();
        int _argIndex = 1;
        if (title == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, title);
        }
        _argIndex = 2;
        if (caption == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, caption);
        }
        _argIndex = 3;
        // displayImagePath is bound directly with no null branch, unlike title, caption and
        // profileImageUrl, so callers pass a non-null path.
        _stmt.bindString(_argIndex, displayImagePath);
        _argIndex = 4;
        if (profileImageUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, profileImageUrl);
        }
        _argIndex = 5;
        // The primitive booleans are written as 1 or 0, so this update never stores NULL in
        // isVideo or isMultiple, although the insert adapter can.
        _stmt.bindLong(_argIndex, isVideo ? 1L : 0L);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, isMultiple ? 1L : 0L);
        _argIndex = 7;
        // id takes the last placeholder, the WHERE match. For example, id 12 rewrites only the row
        // whose id is 12.
        _stmt.bindLong(_argIndex, id);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateMainDownloadedItemStatement.release(_stmt);
        }
    }

    /**
     * Suspend lookup of one downloaded item whose shortCode or itemId equals the given string. It
     * returns null when neither column matches.
     */
    @Override
    public Object getMainDownloadedItem(final String shortCode,
            Continuation<? super MainDownloadedItemDbModel> continuation) {
        final String _sql = "Select * from MainDownloadedItemDbModel where shortCode= ? or itemId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The same argument fills both placeholders. Passing abc runs "shortCode = 'abc' or itemId
        // = 'abc'", so an item stored under either column is found.
        if (shortCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, shortCode);
        }
        _argIndex = 2;
        if (shortCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, shortCode);
        }
        // A new CancellationSignal is created for each call and handed to CoroutinesRoom with the
        // callable.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false makes this a read on Room's query dispatcher. The callable releases the query in
        // its finally block, so each call acquires its own query object.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<MainDownloadedItemDbModel>() {
            @Override
            public MainDownloadedItemDbModel call() throws Exception {
                final Cursor _cursor = DBUtil.query(MediaDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
                    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
                    final int _cursorIndexOfShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shortCode");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
                    final int _cursorIndexOfDisplayImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "displayImagePath");
                    final int _cursorIndexOfProfileImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImageUrl");
                    final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
                    final int _cursorIndexOfIsMultiple = CursorUtil.getColumnIndexOrThrow(_cursor, "isMultiple");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final MainDownloadedItemDbModel _result;
                    // Only the first matching row is mapped. With several matches, SQLite decides
                    // which comes first, because there is no ORDER BY.
                    if (_cursor.moveToFirst()) {
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        final int _tmpItemType;
                        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
                        final String _tmpItemId;
                        if (_cursor.isNull(_cursorIndexOfItemId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                        }
                        final String _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                        }
                        final String _tmpShortCode;
                        if (_cursor.isNull(_cursorIndexOfShortCode)) {
                            _tmpShortCode = null;
                        } else {
                            _tmpShortCode = _cursor.getString(_cursorIndexOfShortCode);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpCaption;
                        if (_cursor.isNull(_cursorIndexOfCaption)) {
                            _tmpCaption = null;
                        } else {
                            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                        }
                        final String _tmpDisplayImagePath;
                        if (_cursor.isNull(_cursorIndexOfDisplayImagePath)) {
                            _tmpDisplayImagePath = null;
                        } else {
                            _tmpDisplayImagePath = _cursor.getString(_cursorIndexOfDisplayImagePath);
                        }
                        final String _tmpProfileImageUrl;
                        if (_cursor.isNull(_cursorIndexOfProfileImageUrl)) {
                            _tmpProfileImageUrl = null;
                        } else {
                            _tmpProfileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl);
                        }
                        // isVideo is read in three states: NULL stays null, 0 becomes false, and
                        // any other integer becomes true. This mirrors how the insert adapter
                        // stores the nullable Boolean.
                        final Boolean _tmpIsVideo;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsVideo)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
                        }
                        if (_tmp == null) {
                            _tmpIsVideo = null;
                        } else {
                            _tmpIsVideo = _tmp != 0;
                        }
                        // isMultiple follows the same three-state read as isVideo above.
                        final Boolean _tmpIsMultiple;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsMultiple)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMultiple);
                        }
                        if (_tmp_1 == null) {
                            _tmpIsMultiple = null;
                        } else {
                            _tmpIsMultiple = _tmp_1 != 0;
                        }
                        // id is read with getLong and no NULL check, so a row stored with a NULL
                        // id reads as 0.
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result = new MainDownloadedItemDbModel(_tmpTimeStamp,_tmpItemType,_tmpItemId,_tmpOwnerId,_tmpShortCode,_tmpTitle,_tmpCaption,_tmpDisplayImagePath,_tmpProfileImageUrl,_tmpIsVideo,_tmpIsMultiple,_tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * LiveData over every downloaded item, in no set order. It runs again after any write to
     * MainDownloadedItemDbModel, including insertDownloadedItems, insertUpdateProgress and the two
     * deletes of that table.
     */
    @Override
    public LiveData<List<MainDownloadedItemDbModel>> getMainDownloadedItems() {
        final String _sql = "Select * from MainDownloadedItemDbModel ";
        // The query object is acquired once and reused for every re-run. The finalize override
        // below returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.getInvalidationTracker().createLiveData(new String[] {"MainDownloadedItemDbModel"}, false, new Callable<List<MainDownloadedItemDbModel>>() {
            @Override
            public List<MainDownloadedItemDbModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(MediaDaoImpl.this.database, _statement, false, null);
                try {
                    // Row mapping is shared with getItemsWithoutTitle and getDownloadedItemsByIds
                    // through readMainDownloadedItems, so all three give the same field mapping.
                    return readMainDownloadedItems(_cursor);
                } finally {
                    // The cursor is closed after each run. The statement stays acquired so the
                    // LiveData can run it again.
                    _cursor.close();
                }
            }

            // Releases the pooled query once this callable is finalized, after the LiveData
            // holding it is gone.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Suspend read of the downloaded items whose title column holds the text null. It returns an
     * empty list when there are none.
     */
    @Override
    public Object getItemsWithoutTitle(Continuation<? super List<MainDownloadedItemDbModel>> continuation) {
        // 'null' is a quoted string literal. The query matches titles stored as the four-character
        // text null, and rows whose title is SQL NULL do not match.
        final String _sql = "Select * from MainDownloadedItemDbModel where title = 'null'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<MainDownloadedItemDbModel>>() {
            @Override
            public List<MainDownloadedItemDbModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(MediaDaoImpl.this.database, _statement, false, null);
                try {
                    return readMainDownloadedItems(_cursor);
                } finally {
                    _cursor.close();
                    // Released inside the callable's finally block, because this one-shot query is
                    // not reused.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Suspend read of downloaded items by id. It builds "id in (?,?,...)" with one placeholder per
     * list element. For example, ids 4 and 9 give "in (?,?)" with 4 bound at 1 and 9 at 2. Rows
     * come back in SQLite's order, not in list order.
     */
    @Override
    public Object getDownloadedItemsByIds(final List<Long> ids,
            Continuation<? super List<MainDownloadedItemDbModel>> continuation) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("Select * from MainDownloadedItemDbModel where id in (");
        // An empty list yields "in ()". SQLite accepts an empty IN list and matches no row, so the
        // result is empty.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        int _argCount = 0+_inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null element binds NULL, which matches no id in the IN list.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<MainDownloadedItemDbModel>>() {
            @Override
            public List<MainDownloadedItemDbModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(MediaDaoImpl.this.database, _statement, false, null);
                try {
                    return readMainDownloadedItems(_cursor);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Reads every row of a MainDownloadedItemDbModel cursor.
    private static List<MainDownloadedItemDbModel> readMainDownloadedItems(final Cursor _cursor) {
        // Columns are found by name, so any SELECT * on this table can be passed in whatever its
        // column order.
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
        final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
        final int _cursorIndexOfShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shortCode");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
        final int _cursorIndexOfDisplayImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "displayImagePath");
        final int _cursorIndexOfProfileImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImageUrl");
        final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
        final int _cursorIndexOfIsMultiple = CursorUtil.getColumnIndexOrThrow(_cursor, "isMultiple");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        // The list is sized to the cursor's row count before the loop, so adding rows never grows
        // it.
        final List<MainDownloadedItemDbModel> _result = new ArrayList<MainDownloadedItemDbModel>(_cursor.getCount());
        // Callers pass a cursor that has not been moved yet, so the first moveToNext lands on the
        // first row and the loop ends after the last.
        while (_cursor.moveToNext()) {
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final int _tmpItemType;
            _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
                _tmpItemId = null;
            } else {
                _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                _tmpOwnerId = null;
            } else {
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpShortCode;
            if (_cursor.isNull(_cursorIndexOfShortCode)) {
                _tmpShortCode = null;
            } else {
                _tmpShortCode = _cursor.getString(_cursorIndexOfShortCode);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
            } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCaption;
            if (_cursor.isNull(_cursorIndexOfCaption)) {
                _tmpCaption = null;
            } else {
                _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            }
            final String _tmpDisplayImagePath;
            if (_cursor.isNull(_cursorIndexOfDisplayImagePath)) {
                _tmpDisplayImagePath = null;
            } else {
                _tmpDisplayImagePath = _cursor.getString(_cursorIndexOfDisplayImagePath);
            }
            final String _tmpProfileImageUrl;
            if (_cursor.isNull(_cursorIndexOfProfileImageUrl)) {
                _tmpProfileImageUrl = null;
            } else {
                _tmpProfileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl);
            }
            // isVideo and isMultiple are read three-state, as in getMainDownloadedItem: NULL stays
            // null, 0 is false, and any other integer is true.
            final Boolean _tmpIsVideo;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsVideo)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
            }
            if (_tmp == null) {
                _tmpIsVideo = null;
            } else {
                _tmpIsVideo = _tmp != 0;
            }
            final Boolean _tmpIsMultiple;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsMultiple)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsMultiple);
            }
            if (_tmp_1 == null) {
                _tmpIsMultiple = null;
            } else {
                _tmpIsMultiple = _tmp_1 != 0;
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The constructor order matches the insert adapter's column list: timeStamp, itemType,
            // itemId, ownerId, shortCode, title, caption, displayImagePath, profileImageUrl,
            // isVideo, isMultiple, id.
            _result.add(new MainDownloadedItemDbModel(_tmpTimeStamp,_tmpItemType,_tmpItemId,_tmpOwnerId,_tmpShortCode,_tmpTitle,_tmpCaption,_tmpDisplayImagePath,_tmpProfileImageUrl,_tmpIsVideo,_tmpIsMultiple,_tmpId));
        }
        return _result;
    }

    /**
     * Blocking lookup of one SuperStoryItem whose code column equals the argument. It returns the
     * first match, or null when none matches.
     */
    @Override
    public SuperStoryItem getByUsername(final String id) {
        final String _sql = "SELECT * FROM SuperStoryItem WHERE code = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound with bindString and no null branch, so the caller passes a
        // non-null code.
        _statement.bindString(_argIndex, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfOriginalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLink");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
            final int _cursorIndexOfStoryThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storyThumbnailUrl");
            final int _cursorIndexOfStoryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "storyTitle");
            final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
            final int _cursorIndexOfOrganicTrackingToken = CursorUtil.getColumnIndexOrThrow(_cursor, "organic_tracking_token");
            final int _cursorIndexOfOriginalHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "original_height");
            final int _cursorIndexOfOriginalWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "original_width");
            final int _cursorIndexOfPhotoOfYou = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_of_you");
            final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "has_audio");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfClientCacheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "client_cache_key");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "taken_at");
            final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final SuperStoryItem _result;
            // Only the first row is mapped. An empty result skips the mapping and returns null.
            if(_cursor.moveToFirst()) {
                final String _tmpOriginalLink;
                if (_cursor.isNull(_cursorIndexOfOriginalLink)) {
                    _tmpOriginalLink = null;
                } else {
                    _tmpOriginalLink = _cursor.getString(_cursorIndexOfOriginalLink);
                }
                final String _tmpOwnerId;
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _tmpOwnerId = null;
                } else {
                    _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                final String _tmpStoryId;
                if (_cursor.isNull(_cursorIndexOfStoryId)) {
                    _tmpStoryId = null;
                } else {
                    _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
                }
                final String _tmpStoryThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfStoryThumbnailUrl)) {
                    _tmpStoryThumbnailUrl = null;
                } else {
                    _tmpStoryThumbnailUrl = _cursor.getString(_cursorIndexOfStoryThumbnailUrl);
                }
                final String _tmpStoryTitle;
                if (_cursor.isNull(_cursorIndexOfStoryTitle)) {
                    _tmpStoryTitle = null;
                } else {
                    _tmpStoryTitle = _cursor.getString(_cursorIndexOfStoryTitle);
                }
                // The primitive booleans isVideo, photo_of_you, has_audio and isDownloaded are
                // read with getInt. Any non-zero value gives true, and a NULL reads as 0, so
                // false.
                final boolean _tmpIsVideo;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
                _tmpIsVideo = _tmp != 0;
                final String _tmpVideoUrl;
                if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                    _tmpVideoUrl = null;
                } else {
                    _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                }
                final String _tmpOrganic_tracking_token;
                if (_cursor.isNull(_cursorIndexOfOrganicTrackingToken)) {
                    _tmpOrganic_tracking_token = null;
                } else {
                    _tmpOrganic_tracking_token = _cursor.getString(_cursorIndexOfOrganicTrackingToken);
                }
                // Height and width are read with getLong, matching the bindLong calls of the
                // insert adapter.
                final long _tmpOriginal_height;
                _tmpOriginal_height = _cursor.getLong(_cursorIndexOfOriginalHeight);
                final long _tmpOriginal_width;
                _tmpOriginal_width = _cursor.getLong(_cursorIndexOfOriginalWidth);
                final boolean _tmpPhoto_of_you;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPhotoOfYou);
                _tmpPhoto_of_you = _tmp_1 != 0;
                final boolean _tmpHas_audio;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHasAudio);
                _tmpHas_audio = _tmp_2 != 0;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpClient_cache_key;
                if (_cursor.isNull(_cursorIndexOfClientCacheKey)) {
                    _tmpClient_cache_key = null;
                } else {
                    _tmpClient_cache_key = _cursor.getString(_cursorIndexOfClientCacheKey);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final long _tmpTaken_at;
                _tmpTaken_at = _cursor.getLong(_cursorIndexOfTakenAt);
                final boolean _tmpIsDownloaded;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                _tmpIsDownloaded = _tmp_3 != 0;
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                // The constructor takes the nineteen values in the same order as the insert
                // adapter's column list. Keeping both orders equal is what makes an inserted story
                // read back unchanged.
                _result = new SuperStoryItem(_tmpOriginalLink,_tmpOwnerId,_tmpStoryId,_tmpStoryThumbnailUrl,_tmpStoryTitle,_tmpIsVideo,_tmpVideoUrl,_tmpOrganic_tracking_token,_tmpOriginal_height,_tmpOriginal_width,_tmpPhoto_of_you,_tmpHas_audio,_tmpId,_tmpImageUrl,_tmpClient_cache_key,_tmpCode,_tmpTaken_at,_tmpIsDownloaded,_tmpFilePath);
            }else{
                _result=null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Suspend update of the progress row with the given downloadId. The argument named name is
     * written into the status column. A downloadId with no row changes nothing.
     */
    @Override
    public Object updateStatusByUrl(final String name, final int downloadId,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired and bound inside the callable, on the
                // dispatcher thread. It is released in the same finally block that ends the
                // transaction.
                final SupportSQLiteStatement _stmt = MediaDaoImpl.this.updateProgressStatusStatement.acquire();
                int _argIndex = 1;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, name);
                }
                _argIndex = 2;
                // The int downloadId is widened to long for binding. It fills placeholder 2, the
                // WHERE match.
                _stmt.bindLong(_argIndex, downloadId);
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                    MediaDaoImpl.this.updateProgressStatusStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Blocking re-keying of a progress row. The row whose downloadId is fromId gets downloadId
     * toId and status toStatus. For example, fromId 3, toId 8 and status s turn row 3 into row 8
     * with status s. When no row has 3, nothing changes.
     */
    @Override
    public void updateProgressByIndex(final int fromId, final int toId, final String toStatus) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateDownloadIdStatusStatement.acquire();
        int _argIndex = 1;
        // The bind order follows the SQL, not the parameter list: toId first, then toStatus, then
        // fromId for the WHERE clause.
        _stmt.bindLong(_argIndex, toId);
        _argIndex = 2;
        if (toStatus == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, toStatus);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, fromId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateDownloadIdStatusStatement.release(_stmt);
        }
    }

    /**
     * Blocking update that sets totalBytes on every progress row whose name matches. Status,
     * currentBytes and downloadId are left alone. A null name binds NULL and matches nothing.
     */
    @Override
    public void updateStatusById(final long totalBytes, final String name) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateTotalBytesByNameStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, totalBytes);
        _argIndex = 2;
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateTotalBytesByNameStatement.release(_stmt);
        }
    }

    /**
     * Blocking lookup of one post by postId. It returns the first matching PostMainDbModel, or
     * null when none matches.
     */
    @Override
    public PostMainDbModel getPostMainByUrls(final String... postsIds) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("Select * from PostMainDbModel where postId=");
        final int _inputSize = postsIds.length;
        // One placeholder per id follows "postId=". With one id the SQL reads "where postId=?".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        final String _sql = _stringBuilder.toString();
        int _argCount = 0+_inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : postsIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
            final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
            final int _cursorIndexOfShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shortCode");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final PostMainDbModel _result;
            // Only the first row is mapped, and an empty result gives null.
            if (_cursor.moveToFirst()) {
                final String _tmpPostId;
                if (_cursor.isNull(_cursorIndexOfPostId)) {
                    _tmpPostId = null;
                } else {
                    _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                }
                final String _tmpCaption;
                if (_cursor.isNull(_cursorIndexOfCaption)) {
                    _tmpCaption = null;
                } else {
                    _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                }
                final String _tmpShortCode;
                if (_cursor.isNull(_cursorIndexOfShortCode)) {
                    _tmpShortCode = null;
                } else {
                    _tmpShortCode = _cursor.getString(_cursorIndexOfShortCode);
                }
                final String _tmpOwnerId;
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _tmpOwnerId = null;
                } else {
                    _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                }
                _result = new PostMainDbModel(_tmpPostId,_tmpCaption,_tmpShortCode,_tmpOwnerId);
            }else{
                _result=null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Suspend read of every media entry whose postId equals the given id. The list follows
     * SQLite's order and is empty when the post has no entries.
     */
    @Override
    public Object getPostContents(final String[] postIds,
            Continuation<? super List<PostContentModel>> continuation) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("Select * from PostContentModel where postId=");
        final int _inputSize = postIds.length;
        // One placeholder per array element follows "postId=", and the elements are bound from
        // index 1 in array order.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        final String _sql = _stringBuilder.toString();
        int _argCount = 0+_inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : postIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false makes this a read on the query dispatcher. The callable releases the query in
        // finally, so every call acquires a fresh query object.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<PostContentModel>>() {
            @Override
            public List<PostContentModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(MediaDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
                    final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
                    final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfDisplayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "displayUrl");
                    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
                    final List<PostContentModel> _result = new ArrayList<PostContentModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpPostId;
                        if (_cursor.isNull(_cursorIndexOfPostId)) {
                            _tmpPostId = null;
                        } else {
                            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                        }
                        final boolean _tmpIsVideo;
                        final int _tmp;
                        // isVideo is read with getInt and no NULL check, so a NULL there reads as
                        // false.
                        _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
                        _tmpIsVideo = _tmp != 0;
                        final String _tmpVideoUrl;
                        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                            _tmpVideoUrl = null;
                        } else {
                            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final String _tmpDisplayUrl;
                        if (_cursor.isNull(_cursorIndexOfDisplayUrl)) {
                            _tmpDisplayUrl = null;
                        } else {
                            _tmpDisplayUrl = _cursor.getString(_cursorIndexOfDisplayUrl);
                        }
                        final String _tmpFilePath;
                        if (_cursor.isNull(_cursorIndexOfFilePath)) {
                            _tmpFilePath = null;
                        } else {
                            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        }
                        // The constructor order matches the OR REPLACE insert: id, postId,
                        // isVideo, videoUrl, imageUrl, displayUrl, filePath.
                        _result.add(new PostContentModel(_tmpId,_tmpPostId,_tmpIsVideo,_tmpVideoUrl,_tmpImageUrl,_tmpDisplayUrl,_tmpFilePath));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Blocking read of every progress row with this name, in SQLite's order. It returns an empty
     * list when none match. A null name binds NULL and so matches nothing.
     */
    @Override
    public List<UpdateProgressModel> getProgressByUsername(final String name) {
        final String _sql = "SELECT * FROM UpdateProgressModel WHERE  name= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            final int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsFromUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromUrl");
            final int _cursorIndexOfDisplayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "displayUrl");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
            final int _cursorIndexOfShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shortCode");
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
            final int _cursorIndexOfItemGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemGroupId");
            final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
            final List<UpdateProgressModel> _result = new ArrayList<UpdateProgressModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UpdateProgressModel _item;
                final long _tmpTotalBytes;
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                final long _tmpCurrentBytes;
                _tmpCurrentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
                final int _tmpDownloadId;
                // downloadId is read with getInt, so it comes back as the int the
                // UpdateProgressModel constructor takes.
                _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                // isFromUrl is read with getInt, and any non-zero value is true, mirroring the 1
                // or 0 the writers store.
                final boolean _tmpIsFromUrl;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFromUrl);
                _tmpIsFromUrl = _tmp != 0;
                final String _tmpDisplayUrl;
                if (_cursor.isNull(_cursorIndexOfDisplayUrl)) {
                    _tmpDisplayUrl = null;
                } else {
                    _tmpDisplayUrl = _cursor.getString(_cursorIndexOfDisplayUrl);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpBatchId;
                if (_cursor.isNull(_cursorIndexOfBatchId)) {
                    _tmpBatchId = null;
                } else {
                    _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                }
                final String _tmpShortCode;
                if (_cursor.isNull(_cursorIndexOfShortCode)) {
                    _tmpShortCode = null;
                } else {
                    _tmpShortCode = _cursor.getString(_cursorIndexOfShortCode);
                }
                final String _tmpItemType;
                if (_cursor.isNull(_cursorIndexOfItemType)) {
                    _tmpItemType = null;
                } else {
                    _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
                }
                final String _tmpItemGroupId;
                if (_cursor.isNull(_cursorIndexOfItemGroupId)) {
                    _tmpItemGroupId = null;
                } else {
                    _tmpItemGroupId = _cursor.getString(_cursorIndexOfItemGroupId);
                }
                final String _tmpDownloadLink;
                if (_cursor.isNull(_cursorIndexOfDownloadLink)) {
                    _tmpDownloadLink = null;
                } else {
                    _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                }
                // The constructor order matches the thirteen-column insert: totalBytes,
                // currentBytes, downloadId, name, status, isFromUrl, displayUrl, title, batchId,
                // shortCode, itemType, itemGroupId, downloadLink.
                _item = new UpdateProgressModel(_tmpTotalBytes,_tmpCurrentBytes,_tmpDownloadId,_tmpName,_tmpStatus,_tmpIsFromUrl,_tmpDisplayUrl,_tmpTitle,_tmpBatchId,_tmpShortCode,_tmpItemType,_tmpItemGroupId,_tmpDownloadLink);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData over the progress rows whose status is any of the given values. The list is bound
     * once, when the LiveData is built, so changing the list afterwards does not change what is
     * queried.
     */
    @Override
    public LiveData<List<UpdateProgressModel>> getProgressByStatuses(final List<String> statusList) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("Select * from UpdateProgressModel where status in (");
        // Builds "status in (?,...)" with one placeholder per status. An empty list gives "in ()",
        // which matches no row, so the LiveData emits empty lists.
        final int _inputSize = statusList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        int _argCount = 0+_inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : statusList) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // It watches only UpdateProgressModel, so every insert, update or delete of progress rows
        // runs the query again, whatever status that write touched.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"UpdateProgressModel"}, false, new Callable<List<UpdateProgressModel>>() {
            @Override
            public List<UpdateProgressModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(MediaDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
                    final int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
                    final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfIsFromUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromUrl");
                    final int _cursorIndexOfDisplayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "displayUrl");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
                    final int _cursorIndexOfShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shortCode");
                    final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
                    final int _cursorIndexOfItemGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemGroupId");
                    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
                    final List<UpdateProgressModel> _result = new ArrayList<UpdateProgressModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UpdateProgressModel _item_1;
                        final long _tmpTotalBytes;
                        _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                        final long _tmpCurrentBytes;
                        _tmpCurrentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
                        final int _tmpDownloadId;
                        _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final boolean _tmpIsFromUrl;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFromUrl);
                        _tmpIsFromUrl = _tmp != 0;
                        final String _tmpDisplayUrl;
                        if (_cursor.isNull(_cursorIndexOfDisplayUrl)) {
                            _tmpDisplayUrl = null;
                        } else {
                            _tmpDisplayUrl = _cursor.getString(_cursorIndexOfDisplayUrl);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpBatchId;
                        if (_cursor.isNull(_cursorIndexOfBatchId)) {
                            _tmpBatchId = null;
                        } else {
                            _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                        }
                        final String _tmpShortCode;
                        if (_cursor.isNull(_cursorIndexOfShortCode)) {
                            _tmpShortCode = null;
                        } else {
                            _tmpShortCode = _cursor.getString(_cursorIndexOfShortCode);
                        }
                        final String _tmpItemType;
                        if (_cursor.isNull(_cursorIndexOfItemType)) {
                            _tmpItemType = null;
                        } else {
                            _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
                        }
                        final String _tmpItemGroupId;
                        if (_cursor.isNull(_cursorIndexOfItemGroupId)) {
                            _tmpItemGroupId = null;
                        } else {
                            _tmpItemGroupId = _cursor.getString(_cursorIndexOfItemGroupId);
                        }
                        final String _tmpDownloadLink;
                        if (_cursor.isNull(_cursorIndexOfDownloadLink)) {
                            _tmpDownloadLink = null;
                        } else {
                            _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                        }
                        _item_1 = new UpdateProgressModel(_tmpTotalBytes,_tmpCurrentBytes,_tmpDownloadId,_tmpName,_tmpStatus,_tmpIsFromUrl,_tmpDisplayUrl,_tmpTitle,_tmpBatchId,_tmpShortCode,_tmpItemType,_tmpItemGroupId,_tmpDownloadLink);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query and its bound statuses are released only when this callable is
            // finalized.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * LiveData over the progress rows whose isFromUrl flag equals the argument. The flag is bound
     * as 1 or 0, the same form the insert adapter and updateProgressStatuses write.
     */
    @Override
    public LiveData<List<UpdateProgressModel>> getProgressByFromUrl(final boolean isFromUrl) {
        final String _sql = "Select * from UpdateProgressModel where isFromUrl= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound once at creation. Each re-run after a write to UpdateProgressModel reuses this
        // binding.
        _statement.bindLong(_argIndex, isFromUrl ? 1L : 0L);
        return this.database.getInvalidationTracker().createLiveData(new String[] {"UpdateProgressModel"}, false, new Callable<List<UpdateProgressModel>>() {
            @Override
            public List<UpdateProgressModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(MediaDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
                    final int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
                    final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfIsFromUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromUrl");
                    final int _cursorIndexOfDisplayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "displayUrl");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
                    final int _cursorIndexOfShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shortCode");
                    final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
                    final int _cursorIndexOfItemGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemGroupId");
                    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
                    final List<UpdateProgressModel> _result = new ArrayList<UpdateProgressModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UpdateProgressModel _item;
                        final long _tmpTotalBytes;
                        _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                        final long _tmpCurrentBytes;
                        _tmpCurrentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
                        final int _tmpDownloadId;
                        _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final boolean _tmpIsFromUrl;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFromUrl);
                        _tmpIsFromUrl = _tmp != 0;
                        final String _tmpDisplayUrl;
                        if (_cursor.isNull(_cursorIndexOfDisplayUrl)) {
                            _tmpDisplayUrl = null;
                        } else {
                            _tmpDisplayUrl = _cursor.getString(_cursorIndexOfDisplayUrl);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpBatchId;
                        if (_cursor.isNull(_cursorIndexOfBatchId)) {
                            _tmpBatchId = null;
                        } else {
                            _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                        }
                        final String _tmpShortCode;
                        if (_cursor.isNull(_cursorIndexOfShortCode)) {
                            _tmpShortCode = null;
                        } else {
                            _tmpShortCode = _cursor.getString(_cursorIndexOfShortCode);
                        }
                        final String _tmpItemType;
                        if (_cursor.isNull(_cursorIndexOfItemType)) {
                            _tmpItemType = null;
                        } else {
                            _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
                        }
                        final String _tmpItemGroupId;
                        if (_cursor.isNull(_cursorIndexOfItemGroupId)) {
                            _tmpItemGroupId = null;
                        } else {
                            _tmpItemGroupId = _cursor.getString(_cursorIndexOfItemGroupId);
                        }
                        final String _tmpDownloadLink;
                        if (_cursor.isNull(_cursorIndexOfDownloadLink)) {
                            _tmpDownloadLink = null;
                        } else {
                            _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                        }
                        _item = new UpdateProgressModel(_tmpTotalBytes,_tmpCurrentBytes,_tmpDownloadId,_tmpName,_tmpStatus,_tmpIsFromUrl,_tmpDisplayUrl,_tmpTitle,_tmpBatchId,_tmpShortCode,_tmpItemType,_tmpItemGroupId,_tmpDownloadLink);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking check of whether a FrequentUser with the given id exists. With one id the SQL reads
     * "Select EXISTS(SELECT * FROM FrequentUser WHERE id = ?)".
     */
    @Override
    public boolean existsFrequentUser(final String... ids) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("Select EXISTS(SELECT * FROM FrequentUser WHERE id = ");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        int _argCount = 0+_inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final boolean _result;
            // EXISTS always returns exactly one row holding 0 or 1, so the false in the else
            // branch only covers a cursor with no row.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                // Column 0 is the EXISTS value, and any non-zero value means at least one row
                // matched.
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking check of whether any downloaded item has the value as its shortCode or as its
     * itemId. It is the boolean counterpart of getMainDownloadedItem.
     */
    @Override
    public boolean getFavItem(final String... shortCodes) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("Select EXISTS(SELECT * FROM MainDownloadedItemDbModel WHERE shortCode = ");
        final int _inputSize = shortCodes.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The same array is expanded twice, once per column. getFavItem(x) builds "WHERE shortCode
        // = ? or itemId=?" with x bound at 1 and again at 2.
        _stringBuilder.append(" or itemId=");
        final int _inputSize_1 = shortCodes.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count is the sum of both expansions. For one code it is 2, so the pooled
        // query reserves two slots.
        int _argCount = 0+_inputSize+_inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : shortCodes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The second loop starts at 1 + inputSize, so its bindings follow the first set. With one
        // code it binds index 2.
        int _argIndex_1 = 1+_inputSize;
        for (String _item_1 : shortCodes) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex_1);
            } else {
                _statement.bindString(_argIndex_1, _item_1);
            }
            _argIndex_1++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Checks for a story with this id. Note that getByUsername looks up by the code column
     * instead.
     */
    @Override
    public boolean deleteUsersByName(final String... ids) {
        // Only reads: the result is whether a SuperStoryItem with that id exists. No row is
        // removed by this method.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("Select EXISTS(SELECT * FROM SuperStoryItem WHERE id = ");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        int _argCount = 0+_inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking check of whether a media entry with the given id exists in PostContentModel. A null
     * id binds NULL and gives false.
     */
    @Override
    public boolean existsPostContent(final String... contentIds) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("Select EXISTS(SELECT * FROM PostContentModel WHERE id = ");
        final int _inputSize = contentIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        int _argCount = 0+_inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : contentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final boolean _result;
            // EXISTS yields one row, so moveToFirst succeeds and getInt(0) returns 1 or 0.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking check of whether a post with the given postId is stored. Because insertPostMains
     * aborts on conflicts, callers can check this before inserting.
     */
    @Override
    public boolean isPostMainSaved(final String... postIds) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("Select EXISTS(SELECT * FROM PostMainDbModel WHERE postId = ");
        final int _inputSize = postIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        int _argCount = 0+_inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : postIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking check of whether any progress row has this shortCode. The value is bound with
     * bindString and no null branch, so it must be non-null.
     */
    @Override
    public boolean existsProgressByShortCode(final String shortCode) {
        final String _sql = "Select EXISTS(SELECT * FROM UpdateProgressModel WHERE  shortCode= ? )";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, shortCode);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking count of the progress rows with the given status. count(downloadId) skips rows
     * whose downloadId is NULL. The status is bound with no null branch, so it must be non-null.
     */
    @Override
    public int countByStatus(final String status) {
        final String _sql = "Select count(downloadId) from UpdateProgressModel where status= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, status);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // A count query always returns one row, so the 0 in the else branch is only a
            // fallback. An unmatched status also yields 0 through the normal path.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Suspend delete of downloaded items by shortCode. The SQL is built and compiled inside the
     * callable on every call, because the number of placeholders follows the list size. The
     * compiled statement is not shared.
     */
    @Override
    public Object deleteMainDownloadedByShortCodes(final List<String> shortCodes, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("Delete from MainDownloadedItemDbModel where shortCode in (");
                // An empty list produces "in ()", which matches nothing, so the call commits an
                // empty transaction.
                final int _inputSize = shortCodes.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = MediaDaoImpl.this.database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : shortCodes) {
                    // A null element binds NULL, which no shortCode equals inside IN, so it
                    // removes nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspend delete of downloaded items by itemId, built the same way as the shortCode delete
     * above. Rows are matched only on itemId, and shortCode is ignored.
     */
    @Override
    public Object deleteMainDownloadedByItemIds(final List<String> itemIds,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("Delete from MainDownloadedItemDbModel where itemId in (");
                final int _inputSize = itemIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = MediaDaoImpl.this.database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : itemIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Blocking delete of the progress rows whose shortCode is in the list. It asserts it is not
     * inside a suspending transaction, then compiles an IN clause sized to the list.
     */
    @Override
    public void deleteProgressByShortCodes(final List<String> shortCodes) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("Delete from UpdateProgressModel where shortCode in (");
        final int _inputSize = shortCodes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : shortCodes) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            // Runs inside the transaction opened just above. If it throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Suspend delete of the progress rows with one downloadId. It uses the shared statement, which
     * is acquired, bound and released inside the callable.
     */
    @Override
    public Object deleteProgressByIndex(final int downloadId,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = MediaDaoImpl.this.deleteProgressByDownloadIdStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, downloadId);
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                    MediaDaoImpl.this.deleteProgressByDownloadIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Suspend delete that removes progress rows of one itemGroupId from UpdateProgressModel.
     * SuperStoryItem is not touched. A null itemGroupId binds NULL and removes nothing.
     */
    @Override
    public Object deleteSuperStoryByUrl(final String itemGroupId,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = MediaDaoImpl.this.deleteProgressByItemGroupIdStatement.acquire();
                int _argIndex = 1;
                if (itemGroupId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, itemGroupId);
                }
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                    MediaDaoImpl.this.deleteProgressByItemGroupIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Suspend bulk change of status. Every progress row whose status is in toApplyStatus gets the
     * new status and the isFromUrl flag. For example, a list of a and b with status c and true
     * builds "set status=?, isFromUrl=? where status in (?,?)" bound as c, 1, a, b.
     */
    @Override
    public Object updateProgressStatuses(final List<String> toApplyStatus, final String status,
            final boolean isFromUrl, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("Update UpdateProgressModel set status=");
                _stringBuilder.append("?");
                _stringBuilder.append(", isFromUrl=");
                _stringBuilder.append("?");
                _stringBuilder.append(" where status in (");
                final int _inputSize = toApplyStatus.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = MediaDaoImpl.this.database.compileStatement(_sql);
                int _argIndex = 1;
                if (status == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, status);
                }
                _argIndex = 2;
                _stmt.bindLong(_argIndex, isFromUrl ? 1L : 0L);
                // The list bindings start at index 3 because the two SET values take 1 and 2.
                _argIndex = 3;
                for (String _item : toApplyStatus) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The whole bulk update runs in one transaction, so matching rows change together.
                // Observers of UpdateProgressModel see one change.
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspend insert of one progress row in its own transaction. The adapter uses OR ABORT, so a
     * constraint conflict throws to the caller and nothing is stored.
     */
    @Override
    public Object insertProgress(final UpdateProgressModel updateProgressModel,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    MediaDaoImpl.this.updateProgressInsertionAdapter.insert(updateProgressModel);
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspend delete of stories whose code column is in the list, the same column getByUsername
     * matches. The list parameter is named downloadIds but is compared against code.
     */
    @Override
    public Object deleteStoriesByCodes(final List<String> downloadIds,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder _stringBuilder = new StringBuilder();
                // An empty list yields "code IN ()", which deletes no story.
                _stringBuilder.append("Delete from SuperStoryItem where code IN (");
                final int _inputSize = downloadIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = MediaDaoImpl.this.database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : downloadIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspend delete of media entries whose id is in the list. Rows are matched on
     * PostContentModel.id, not on postId.
     */
    @Override
    public Object deletePostContents(final List<String> electId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("Delete from PostContentModel where id IN (");
                final int _inputSize = electId.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = MediaDaoImpl.this.database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : electId) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspend delete of posts whose postId is in the list. Media entries in PostContentModel are
     * deleted through deletePostContents, not by this statement.
     */
    @Override
    public Object deletePostsByIds(final List<String> electId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("Delete from PostMainDbModel where postId in (");
                final int _inputSize = electId.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = MediaDaoImpl.this.database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : electId) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the progress rows of the given itemGroupId. A null binds NULL and deletes
     * nothing.
     */
    @Override
    public Object deleteProgressByGroupId(final String itemGroupId,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquires its own shared statement, separate from the one deleteSuperStoryByUrl
                // uses, though both run the same DELETE.
                final SupportSQLiteStatement _stmt = MediaDaoImpl.this.deleteProgressByGroupIdStatement.acquire();
                int _argIndex = 1;
                if (itemGroupId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, itemGroupId);
                }
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                    // Released after endTransaction, even when the delete throws, so the cached
                    // compiled statement can serve the next call.
                    MediaDaoImpl.this.deleteProgressByGroupIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Suspend write of one download's progress. The parameter named currentData fills
     * currentBytes. For example, currentData 512, totalBytes 2048, downloadId 5 and status s set
     * row 5 to 512 of 2048 bytes with status s.
     */
    @Override
    public Object updateProgress(final long currentData, final long totalBytes, final int downloadId,
            final String status, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Binding happens inside the callable, in SQL order: currentBytes, totalBytes,
                // status, then downloadId for the WHERE clause.
                final SupportSQLiteStatement _stmt = MediaDaoImpl.this.updateProgressBytesAndStatusStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, currentData);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, totalBytes);
                _argIndex = 3;
                if (status == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, status);
                }
                _argIndex = 4;
                _stmt.bindLong(_argIndex, downloadId);
                MediaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MediaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MediaDaoImpl.this.database.endTransaction();
                    // Returned after the transaction ends, on both the success and the exception
                    // path.
                    MediaDaoImpl.this.updateProgressBytesAndStatusStatement.release(_stmt);
                }
            }
        }, continuation);
    }
}
