/*
 * Callback with two outcomes, cancel or confirm, each reported without arguments.
 */
package app.data.listeners;

public interface ConfirmListener {
    void onCancel();

    void onConfirm();
}
