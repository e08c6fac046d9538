package app.di;

/**
 * Consecutive resource ids whose array position is the styleable attribute index.
 */
public final class ToolbarAttrs {
    // Attribute resource ids of a styleable
    public static final int[] attrs = {
            2130969418,
            2130969419,
            2130969420,
            2130969421,
            2130969422,
            2130969423,
            2130969424
    };
}
