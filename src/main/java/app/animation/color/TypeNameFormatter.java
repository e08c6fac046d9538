/*
 * Formats a type name for the supported-types list: "int" and "java.lang.Integer" gain the suffix
 * " (ColorInt)", so "int" becomes "int (ColorInt)", while any other name, such as "float[]",
 * passes through unchanged.
 */
package app.animation.color;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TypeNameFormatter extends Lambda implements Function1 {
    public static final TypeNameFormatter INSTANCE;

    @Override
    public Object invoke(Object o) {
        String it = (String) o;
        return "int".equals(it) || "java.lang.Integer".equals(it) ? it + " (ColorInt)" : it;
    }

    public TypeNameFormatter() {
        super(1);
    }

    static {
        TypeNameFormatter formatter = new TypeNameFormatter();
        INSTANCE = formatter;
    }
}
