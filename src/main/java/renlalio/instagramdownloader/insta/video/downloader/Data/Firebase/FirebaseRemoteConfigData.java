/*
 * Sets up the shared Firebase Remote Config instance and hands it back to the caller for fetching
 * and reading. It applies a minimum fetch interval and registers a JSON default for the ad
 * settings key. The settings and the defaults are both applied asynchronously, and init returns
 * without waiting for either.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Firebase;

import androidx.annotation.Keep;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

@Keep
public final class FirebaseRemoteConfigData {
    private FirebaseRemoteConfig remoteConfig;

    public final FirebaseRemoteConfig init() {
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        this.remoteConfig = instance;
        // 5400 seconds is 90 minutes, so fetches made within that window are answered from the
        // cached values.
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Minimum fetch interval in seconds
        settingsBuilder.setMinimumFetchIntervalInSeconds(5400);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        FirebaseRemoteConfig config = this.remoteConfig;
        config.setConfigSettingsAsync(settings);
        FirebaseRemoteConfig defaultsTarget = this.remoteConfig;
        Gson serializer = new Gson();
        RemoteAdSettings remoteAdSettings = new RemoteAdSettings();
        // The serialized empty ad settings become the default value of the remote key
        Map singletonMap = Collections.singletonMap("app_ads_setting_release", serializer.toJson(remoteAdSettings));
        // setDefaultsAsync returns a task that is not awaited, so a read made right after init can
        // run before this default is in place.
        defaultsTarget.setDefaultsAsync(singletonMap);

        return this.remoteConfig;
    }
}
