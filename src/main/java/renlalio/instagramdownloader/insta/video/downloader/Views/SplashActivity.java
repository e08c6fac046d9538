/*
 * Runs the launch screen. It applies the saved app language, sets up messaging and keeps the
 * screen on. It then observes ad settings while fetching remote config and starting a background
 * migration task. Navigation is posted on a Handler by scheduleNavigation and cancelled in
 * onPause; onResume either reloads config or posts a short delayed task, depending on whether
 * configuration had finished. As billing handler it records purchased product and subscription ids
 * in default shared preferences, and it releases an initialized billing processor on destroy.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.notifications.firebase.services.MessagingService;

import renlalio.instagramdownloader.insta.video.downloader.R;

import app.data.PreferenceStore;
import app.language.picker.LocaleHelper;
import app.ui.listener.MigrationsCoroutine;
import app.ui.listener.RemoteAdSettingsObserver;
import app.ui.listener.SplashDelayRunnable;
import app.ui.listener.SplashLaunchRunnable;
import app.viewmodel.AdSettingsViewModel;
import app.viewmodel.RefreshOnCompleteListener;

import java.util.Locale;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.GlobalScope;

public final class SplashActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    public static final int DEFAULT_STATE = 0;
    public Handler handler;

    /**
     * Both flags steer onResume; within this class, paused is only ever set to true, in onPause.
     */
    public boolean configLoaded;
    public boolean paused;
    public BillingProcessor billingProcessor;
    /**
     * Assigned in onCreate and read through getTinyDb, which throws if called before then.
     */
    public PreferenceStore tinyDb;

    /**
     * Created on the first getViewModel call; NONE mode does no locking, so the first access must
     * come from a single thread, here the main thread.
     */
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SplashViewModelLazy(this, null, null));


    public final AdSettingsViewModel getViewModel() {
        return (AdSettingsViewModel) viewModel.getValue();
    }

    public final void loadRemoteConfig() {
        // The observation is bound to this activity's lifecycle, so RemoteAdSettingsObserver
        // receives updates only while the activity is started.
        getViewModel().adSettings.observe(this, new RemoteAdSettingsObserver(this));
        final AdSettingsViewModel adSettingsViewModel = this.getViewModel();
        Objects.requireNonNull(adSettingsViewModel);
        Intrinsics.checkNotNullParameter(this, "context");
        FirebaseRemoteConfig remoteConfig = adSettingsViewModel.repository.remoteConfig;
        // Passing the activity scopes the completion listener, so it is removed when the activity
        // stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RefreshOnCompleteListener(adSettingsViewModel));
        // GlobalScope is not tied to this activity, so the migration coroutine keeps running after
        // the activity is destroyed.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MigrationsCoroutine(this, null));
    }

    /**
     * Clearing every callback first leaves at most one launch task pending; with no handler,
     * nothing is scheduled.
     */
    public final void scheduleNavigation(final long delayMillis) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Handler handler_ = this.handler;
        if (handler_ != null) {
            handler_.postDelayed(new SplashLaunchRunnable(this), delayMillis);
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PreferenceStore preferenceStore = new PreferenceStore(this);
        Intrinsics.checkNotNullParameter(preferenceStore, "<set-?>");
        this.tinyDb = preferenceStore;
        PreferenceStore store = getTinyDb();
        Intrinsics.checkNotNullParameter(store, "tinyDB");
        // The device language is the fallback when no language has been saved.
        String language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getDefault().language");
        String savedLanguage = store.load("Locale.Helper.Selected.Language", language);
        // A null result resets the locale instead of applying a saved one.
        if (savedLanguage == null) {
            LocaleHelper.resetLocale(this);
        } else {
            LocaleHelper.setAppLocale(this, savedLanguage, getTinyDb());
        }
        setContentView(R.layout.activity_splash);
        MessagingService.Companion.initialize(this);
        Window window = getWindow();
        if (window != null) {
            // Keeps the display on while the splash screen waits.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        loadRemoteConfig();
    }

    @Override
    public void onDestroy() {
        BillingProcessor processor = this.billingProcessor;
        boolean shouldRelease = false;
        // The processor is released only when it reports itself initialized.
        if (processor != null) {
            Boolean initialized = processor == null ? null : Boolean.valueOf(processor.isInitialized());
            Intrinsics.checkNotNull(initialized);
            if (initialized) {
                shouldRelease = true;
            }
            if (shouldRelease) {
                BillingProcessor processor2 = this.billingProcessor;
                if (processor2 != null) {
                    processor2.release();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any scheduled launch so navigation cannot fire while paused; onResume decides
        // what happens next.
        this.paused = true;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Objects.requireNonNull("purchaseId");
        Objects.requireNonNull(productId);
        Intrinsics.checkNotNull(preferences);
        // commit writes synchronously, so the id is stored before this callback returns.
        preferences.edit().putString("purchaseId", productId).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause, config is fetched again if it had not finished; otherwise
        // SplashDelayRunnable runs 100 ms later. A resume with no earlier pause does nothing.
        if (!this.configLoaded && this.paused) {
            loadRemoteConfig();
        } else if (this.paused) {
            new Handler(Looper.getMainLooper()).postDelayed(new SplashDelayRunnable(this), 100L);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        String subscriptionId = "";
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Intrinsics.checkNotNullParameter("", "defaultString");
        Intrinsics.checkNotNull(sharedPreferences);
        // An absent or empty purchaseId means no purchase has been recorded, so ownership is
        // checked through the billing processor.
        boolean noSavedPurchase = Intrinsics.areEqual(sharedPreferences.getString("purchaseId", ""), "");
        Boolean subscribed = null;
        if (noSavedPurchase) {
            BillingProcessor processor = this.billingProcessor;
            Boolean ownedPurchasesLoaded;
            if (processor == null) {
                ownedPurchasesLoaded = null;
            } else {
                ownedPurchasesLoaded = processor.loadOwnedPurchasesFromGoogle();
            }
            // These checks throw when billingProcessor is null, because the Boolean is then null.
            Intrinsics.checkNotNull(ownedPurchasesLoaded);
            if (ownedPurchasesLoaded) {
                BillingProcessor processor2 = this.billingProcessor;
                Boolean productPurchased;
                if (processor2 == null) {
                    productPurchased = null;
                } else {
                    String productId = getResources().getString(R.string.productId);
                    productPurchased = processor2.isPurchased(productId);
                }
                Intrinsics.checkNotNull(productPurchased);
                if (productPurchased) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                    String productId = getResources().getString(R.string.productId);
                    Objects.requireNonNull(productId);
                    Intrinsics.checkNotNull(preferences);
                    preferences.edit().putString("purchaseId", productId).commit();
                }
            }
        }

        BillingProcessor processor3 = this.billingProcessor;
        if (processor3 != null) {
            String subscriptionKey = getResources().getString(R.string.subscriptionId);
            subscribed = processor3.isSubscribed(subscriptionKey);
        }
        // Every call that gets this far rewrites subscriptionId: with the subscription id string
        // when subscribed, otherwise with an empty string.
        Intrinsics.checkNotNull(subscribed);
        SharedPreferences preferences;
        if (subscribed) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            subscriptionId = getResources().getString(R.string.subscriptionId);
        } else {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        Objects.requireNonNull(subscriptionId);
        Intrinsics.checkNotNull(preferences);
        preferences.edit().putString("subscriptionId", subscriptionId).commit();
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate assigns tinyDb.
     */
    public final PreferenceStore getTinyDb() {
        PreferenceStore preferenceStore = this.tinyDb;
        if (preferenceStore != null) {
            return preferenceStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tinyDB");
        throw null;
    }
}
