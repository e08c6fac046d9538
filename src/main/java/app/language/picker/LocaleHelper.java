/*
 * Applies a language code to an app's resources. setAppLocale first saves the code. It then
 * lowercases it, builds a Locale from it, makes that the JVM default and pushes it into the
 * resources configuration. resetLocale rebuilds the configuration from the current default
 * language.
 */
package app.language.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

import app.data.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleHelper {
    public static final void setAppLocale(Context context, String localeCode, PreferenceStore tinyDB) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(localeCode, "localeCode");
        Intrinsics.checkNotNullParameter(tinyDB, "tinyDB");
        // The save comes before the try, so the code is stored even when applying it throws and
        // the exception is only logged.
        tinyDB.save("Locale.Helper.Selected.Language", localeCode);
        Log.e("localecode", Intrinsics.stringPlus("setAppLocale ", localeCode));
        try {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            // Lowercasing makes "FR" and "fr" give the same Locale. toLowerCase with no argument
            // follows the rules of the current default locale.
            String lowerCase = localeCode.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
            configuration.setLocale(new Locale(lowerCase));
            // Because this becomes the JVM default, a later resetLocale call applies this language
            // again.
            Locale.setDefault(configuration.locale);
            resources.updateConfiguration(configuration, displayMetrics);
        } catch (Exception e) {
            Log.e("exception", Intrinsics.stringPlus("ExLanguageSet ", e));
        }
    }

    public static final void resetLocale(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // Only the language part of the default locale is kept; its country and variant are
        // dropped.
        configuration.setLocale(new Locale(Locale.getDefault().getLanguage()));
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
