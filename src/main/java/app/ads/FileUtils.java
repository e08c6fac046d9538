/*
 * Turns a path string into a Uri for sharing: strings containing "content:" are parsed unchanged,
 * strings containing "file:" become a FileProvider Uri for that file, and any other string yields
 * null.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {
    public static Uri getUriForPath(String path, Context context) {
        Log.i("fileutils", "path to gt uri-> " + path);
        if (path.contains("content:")) {
            return Uri.parse(path);
        }

        if (path.contains("file:")) {
            File sharedFile = new File(Uri.parse(path).getPath().toString());
            return FileProvider.getUriForFile(context, "renlalio.instagramdownloader.insta.video.downloader.share_file_provider", sharedFile);
        }
        return null;
    }
}
