/*
 * A serializable holder for a language's display name, its code and a status string, with getters
 * and setters that reject null. @Keep stops code shrinking from removing or renaming the class.
 */
package qibla.compass.finddirection.hijricalendar.utils;

import androidx.annotation.Keep;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class Language implements Serializable {

    private String name = "";

    private String code = "";

    /**
     * Stays an empty string when the two-argument constructor is used. The language dialog passes
     * "online".
     */
    private String status = "";

    /**
     * Leaves status at its empty default.
     */
    public Language(String name, String code) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(code, "code");
        this.name = name;
        this.code = code;
    }

    public Language(String name, String code, String status) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(status, "status");
        this.name = name;
        this.code = code;
        this.status = status;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }
}
