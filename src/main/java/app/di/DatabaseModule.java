/*
 * Koin definition that returns the AppDatabase held in AppDatabase.instance. On the first call,
 * while that field is null, it builds the database with Room. The Context comes from the Koin
 * scope, and the definition parameters go unused.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DatabaseModule extends Lambda<AppDatabase> implements Function2<Scope, DefinitionParameters, AppDatabase> {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final DatabaseModule INSTANCE = new DatabaseModule();

    public DatabaseModule() {
        super(2);
    }

    @Override
    public AppDatabase invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        AppDatabase.Companion companion = AppDatabase.Companion;
        // Resolved from the scope with no qualifier and no parameters; Koin throws if the scope
        // cannot provide a Context.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        Intrinsics.checkNotNullParameter(context, "context");
        AppDatabase appDatabase = AppDatabase.instance;
        // Later calls find the stored instance and skip the build.
        if (appDatabase == null) {
            synchronized (companion) {
                // Building from the application context means the database never holds on to an
                // Activity passed in as context.
                Context applicationContext = context.getApplicationContext();
                RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(applicationContext, AppDatabase.class, "instagramStorySaverDb");
                // Lets Room upgrade a file at schema version 1 or 2 in place. No destructive
                // fallback is set, so opening an older file without a matching migration fails.
                builder.addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3);
                RoomDatabase database = builder.build();
                Intrinsics.checkNotNullExpressionValue(database, "databaseBuilder(\n                        context.applicationContext,\n                        AppDatabase::class.java,\n                        \"instagramStorySaverDb\"\n                        )\n                        .addMigrations(migration1_to_2, migration2_to_3)\n                        .build()");
                appDatabase = (AppDatabase) database;
                // Stored in the companion's static field so that the next invoke returns it.
                AppDatabase.instance = appDatabase;
            }
        }
        return appDatabase;
    }
}
