/*
 * Single callback with no arguments, which implementers use to react to a dismissal.
 */
package app.data.listeners;

public interface DismissListener {
    void onDismiss();
}
