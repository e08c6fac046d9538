/*
 * Callback that receives a list of string items together with an int index.
 */
package app.data.listeners;

import java.util.List;

public interface BatchDownloadListener {
    void onItemsReady(List<String> items, int index);
}
