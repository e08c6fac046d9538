package app.animation.color;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotNullProperty<T>  {

    @Nullable
    public T value;

    @NotNull
    public Object getValue(@NotNull m.w.f_2 property) {
        if (this.value == null) {
            // The message joins the text from property.a() and this.message, separated by a space.
            throw new IllegalStateException("Property " + property.a() + ' ' + this.message);
        } else {
            return this.value;
        }
    }

    @NotNull
    public final String message;

    public NotNullProperty(@NotNull String message) {
        super();
        this.message = message;
    }
}
