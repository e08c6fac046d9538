/*
 * Declares the Room database: the abstract getDao supplies the single DAO, and several alias
 * accessors forward to it. Two nested migrations add nullable columns. One goes from schema 1 to 2
 * on UpdateProgressModel, the other from 2 to 3 on MainDownloadedItemDbModel, and both are exposed
 * as static constants so they can be passed to a Room builder. A volatile static field can hold a
 * shared instance.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.dao.DownloadDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Adds three text columns to UpdateProgressModel with one statement each, since SQLite's ALTER
     * TABLE adds a single column per statement.
     */
    private static final class Migration1To2 extends Migration {
        Migration1To2(){
            super( 1, 2);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE UpdateProgressModel ADD COLUMN itemType TEXT DEFAULT 'null'");
            database.execSQL("ALTER TABLE UpdateProgressModel ADD COLUMN itemGroupId TEXT DEFAULT 'null'");
            database.execSQL("ALTER TABLE UpdateProgressModel ADD COLUMN downloadLink TEXT DEFAULT 'null'");
        }
    }

    /**
     * Adds the six columns that createAllTables in AppDatabase_Impl declares for a fresh version 3
     * file, with the same types and no NOT NULL, so that upgraded and new files line up for schema
     * validation.
     */
    private static final class Migration2To3 extends Migration {
        Migration2To3(){
            super( 2, 3);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE MainDownloadedItemDbModel ADD COLUMN title TEXT DEFAULT 'null'");
            database.execSQL("ALTER TABLE MainDownloadedItemDbModel ADD COLUMN caption TEXT DEFAULT 'null'");
            database.execSQL("ALTER TABLE MainDownloadedItemDbModel ADD COLUMN displayImagePath TEXT DEFAULT 'null'");
            database.execSQL("ALTER TABLE MainDownloadedItemDbModel ADD COLUMN profileImageUrl TEXT DEFAULT 'null'");
            database.execSQL("ALTER TABLE MainDownloadedItemDbModel ADD COLUMN isVideo INTEGER DEFAULT 'null'");
            database.execSQL("ALTER TABLE MainDownloadedItemDbModel ADD COLUMN isMultiple INTEGER DEFAULT 'null'");
        }
    }


    public static final Companion Companion = new Companion(null);
    public static final Migration1To2 MIGRATION_1_2 = new Migration1To2();
    public static final Migration2To3 MIGRATION_2_3 = new Migration2To3();
    /**
     * Volatile, so an instance stored by one thread is visible to reads on other threads.
     */
    public static volatile AppDatabase instance;

    /**
     * AppDatabase_Impl implements this by building one MediaDaoImpl lazily and returning that same
     * object on every call.
     */
    public abstract DownloadDao getDao();

    /**
     * The accessors below are other names the callers use; all return the one DAO from getDao().
     */
    public DownloadDao downloadDao() {
        return getDao();
    }

    public DownloadDao dao() {
        return getDao();
    }

    public DownloadDao postDao() {
        return getDao();
    }

    public DownloadDao progressDao() {
        return getDao();
    }

    public DownloadDao getFrequentUserDao() {
        return getDao();
    }

    public DownloadDao getUser() {
        return getDao();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
