package app.data.listeners;

/**
 * What a fetch for a link or a profile page reports. onClose: the items were found and their
 * download starts. onRefresh: the service answered with its HTML login wall instead of JSON; the
 * screens that then ask for a login implement it as onRequiredLogin. onUrlSelected carries an error
 * marker (null, "", "invalidlink", "emptybox", "networkconnection"); implementers take it as
 * onFetchError.
 */
public interface StoryActionListener {
    void onClose();

    default void onRefresh() {
        onRequiredLogin();
    }

    default void onUrlSelected(String url) {
        onFetchError(url);
    }

    default void onRequiredLogin() {
    }

    void onFetchError(String error);
}
