package renlalio.instagramdownloader.insta.video.downloader.Data.Firebase;

import android.util.Log;

import androidx.annotation.Keep;

import g.h.b.c;
import g.h.b.y.e_2;
import g.h.b.y.g_2;
import g.h.b.y.l_2;
import g.h.b.y.o_2;
import g.h.b.y.q.f_2;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class FirebaseRemoteConfigData {
    private g_2 remoteConfig;

    /**
     * Stores the instance in remoteConfig and returns it. The instance is returned even when the
     * defaults could not be set.
     */
    public final g_2 init() {
        c firebaseApp = c.b();
        firebaseApp.a();
        g_2 instance = firebaseApp.g_4.a(o_2.class).c();
        this.remoteConfig = instance;
        l_2.b settingsBuilder = new l_2.b();
        // Minimum fetch interval in seconds
        settingsBuilder.a = 5400;
        // The 5400 seconds set above equal 90 minutes.
        l_2 settings = new l_2(settingsBuilder, null);
        g_2 config = this.remoteConfig;
        g.h.a.b.c.l.e_2.c(config.b, new e_2(config, settings));
        g_2 defaultsTarget = this.remoteConfig;
        Gson serializer = new Gson();
        RemoteAdSettings remoteAdSettings = new RemoteAdSettings(null, null, null, null, null, 31, null);
        StringWriter stringWriter = new StringWriter();
        try {
            if (false) {
                throw new IOException();
            }
            serializer.toJson(remoteAdSettings, RemoteAdSettings.class, serializer.newJsonWriter(stringWriter));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        // The serialized empty ad settings become the default value of the remote key
        Map singletonMap = Collections.singletonMap("app_ads_setting_release", stringWriter.toString());
        // Converts every value to a string. Byte arrays are decoded with the platform default
        // charset, and anything else goes through toString.
        HashMap hashMap = new HashMap();
        Iterator it = singletonMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            if (next.getValue() instanceof byte[]) {
                hashMap.put(next.getKey(), new String((byte[]) next.getValue()));
            } else {
                hashMap.put(next.getKey(), next.getValue().toString());
            }
        }
        l2:
        {
            try {
                if (false) {
                    throw (JSONException) null;
                }
                // Wraps the string map as JSON with the date from f_2.a, an empty array and an
                // empty object.
                Date date = f_2.a;
                new JSONObject();
                JSONArray emptyArray = new JSONArray();
                JSONObject emptyObject = new JSONObject();
                f_2 defaults = new f_2(new JSONObject(hashMap), date, emptyArray, emptyObject);
                defaultsTarget.e.c(defaults).o(g.h.b.y.f_2.a);
            } catch (JSONException e) {
                // A failure is only logged, so the key is left without its default while init
                // carries on.
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                g.h.a.b.c.l.e_2.e(null);
                break l2;
            }

        }

        return this.remoteConfig;
    }
}
