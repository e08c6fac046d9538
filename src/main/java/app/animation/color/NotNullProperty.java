/*
 * Holds a nullable value that getValue returns only after it has been set. Until then, a read
 * fails with an IllegalStateException built from the property's name and the constructor's
 * message.
 */
package app.animation.color;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.KProperty;

public final class NotNullProperty<T>  {

    @Nullable
    public T value;

    @NotNull
    public Object getValue(@NotNull KProperty<?> property) {
        // Example: the name "color" with the message "is not set" gives "Property color is not
        // set".
        if (this.value == null) {
            // The message joins the text from property.getName() and this.message, separated by a space.
            throw new IllegalStateException("Property " + property.getName() + ' ' + this.message);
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
