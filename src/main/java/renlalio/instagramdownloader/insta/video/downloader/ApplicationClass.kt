/*
 * Initializes the download engine, then starts Koin once per process with a single module built in
 * onCreate.
 */
package renlalio.instagramdownloader.insta.video.downloader

import android.app.Application

import app.di.AnalyticsModule
import app.di.DatabaseModule
import app.di.DownloadViewModelModule
import app.di.RemoteConfigModule
import app.di.RepositoryModule
import app.di.SettingsModule
import app.di.StoryViewModelModule
import app.network.api.ApiService

import com.downloader.PRDownloader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The application named in the manifest. It sets up the download engine and starts Koin with the
 * definitions whose bodies are the classes in app.di: five singles (database, API service, remote
 * config, analytics, repository, in that dependency order) and the two view models.
 */
class ApplicationClass : Application() {

    override fun onCreate() {
        super.onCreate()
        PRDownloader.initialize(applicationContext)
        // AnalyticsModule holds this application, so the module list is built here.
        val appModule = module {
            // Each single is created lazily on first request and then shared. Each passes the
            // definition's parameters to a module object, which resolves its own dependencies from
            // this scope.
            single { DatabaseModule.INSTANCE.invoke(this, it) }
            // The casts are checked only when a definition is first resolved, so a wrong return
            // type fails then, not at startup.
            single { SettingsModule.INSTANCE.invoke(this, it) as ApiService }
            single { RemoteConfigModule.INSTANCE.invoke(this, it) as FirebaseRemoteConfig }
            single { AnalyticsModule(this@ApplicationClass).invoke(this, it) }
            single { RepositoryModule.INSTANCE.invoke(this, it) }
            // viewModel definitions give each ViewModel owner its own instance instead of one
            // shared copy.
            viewModel { DownloadViewModelModule.INSTANCE.invoke(this, it) }
            viewModel { StoryViewModelModule.INSTANCE.invoke(this, it) }
        }
        startKoin {
            // DatabaseModule reads the Context from the scope.
            androidContext(this@ApplicationClass)
            modules(appModule)
        }
    }
}
