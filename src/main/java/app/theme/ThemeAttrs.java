package app.theme;

/**
 * Fixed resource ids whose array position is the attribute index within the styleable.
 */
public final class ThemeAttrs {
    // Attribute resource ids of a styleable
    public static final int[] attrs = {
            2130968770,
            2130968771,
            2130968772,
            2130968773
    };
}
