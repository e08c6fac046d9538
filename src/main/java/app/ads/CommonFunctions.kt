/*
 * Shared helpers for purchase checks, storage-permission prompting, clipboard copying, dismissing
 * dialog fragments, hashtag extraction, saving downloaded files to the MediaStore gallery,
 * deleting saved posts and stories, connectivity checks and sharing files. The permission flow
 * keeps the flag "isPermissionDeniedPermanently" in default shared preferences.
 * PermissionResponseListener writes it, and PermissionDialogListener reads it on the next confirm
 * to choose between the app-details Settings screen and a fresh Dexter request. saveToGallery
 * relies on isScopedStorage (API 29+) to choose between relative-path inserts and DATA-column
 * inserts, and on getPicturesFolder and getMoviesFolder for the legacy folder. shareContent builds
 * path and MIME lists and passes them to shareFiles, which resolves each path through
 * getUriForPath.
 */
package app.ads

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log

import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import renlalio.instagramdownloader.insta.video.downloader.R
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel

import androidx.fragment.app.DialogFragment

import app.data.listeners.ConfirmListener
import app.ui.dialog.PermissionDialog
import app.ui.sheets.HowToDownloadSheet
import app.viewmodel.MainViewModel

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Holds no state of its own besides the self-references below; persistent state goes to default
 * shared preferences, the MediaStore, or the repository passed to deletePosts.
 */
object CommonFunctions {
    /**
     * The object itself, under the names its callers use: the field instance from Java and
     * Kotlin, getInstance() from Kotlin.
     */
    @JvmField
    val instance: CommonFunctions = this

    fun getInstance(): CommonFunctions = this

    /**
     * Returns false only when both purchaseId and subscriptionId are empty or absent, since both
     * default to "". A non-empty value in either key counts as purchased, and its content is not
     * checked. For example, purchaseId "" with subscriptionId "x" gives true.
     */
    fun hasPurchase(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        if (prefs.getString(
                "purchaseId",
                "",
            ) == "" &&
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString("subscriptionId", "") == ""
        ) {
            return false
        }

        return true
    }

    /**
     * PermissionDialog callback wrapping a ConfirmListener; on confirm it either opens system
     * settings or starts a runtime request, depending on the stored flag.
     */
    class PermissionDialogListener(
        private val context: Context,
        private val listener: ConfirmListener,
    ) : PermissionDialog.PermissionDialogCallback {
        override fun onConfirm(dialog: PermissionDialog) {
            dialog.dismiss()

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)

            // Only PermissionResponseListener sets this flag, after a permanent denial, when
            // Dexter can no longer show the system prompt. In that case the user is sent to this
            // app's details page, and listener receives neither onConfirm nor onCancel.
            if (prefs.getBoolean("isPermissionDeniedPermanently", false)) {
                val appSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A Uri of the form package:<packageName> targets this app's own settings page.
                appSettingsIntent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(appSettingsIntent)
            } else {
                Dexter
                    .withContext(context)
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(PermissionResponseListener(context, listener))
                    .check()
            }
        }

        /**
         * Passes the Dexter outcome on to the ConfirmListener and keeps the permanent-denial flag
         * current.
         */
        class PermissionResponseListener(
            private val context: Context,
            private val listener: ConfirmListener,

            ) : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                // Clears the flag so a later confirm asks through Dexter again instead of opening
                // Settings; commit() writes synchronously before onConfirm runs.
                prefs.edit().putBoolean("isPermissionDeniedPermanently", false).commit()

                listener.onConfirm()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                // Only a permanent denial sets the flag, so an ordinary denial lets the next
                // confirm ask again; onCancel is called in both cases.
                if (response.isPermanentlyDenied) {
                    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                    prefs.edit().putBoolean("isPermissionDeniedPermanently", true).commit()
                }
                listener.onCancel()
            }

            override fun onPermissionRationaleShouldBeShown(
                request: PermissionRequest?,
                token: PermissionToken?,
            ) {
                // Continues straight on to the system prompt without showing a rationale of its
                // own.
                token?.continuePermissionRequest()
            }
        }
    }


    /**
     * Same answer as hasPurchase.
     */
    fun isSubscribed(context: Context): Boolean = hasPurchase(context)

    /**
     * Does nothing while HowToDownloadSheet reports it is showing, so the listener gets no
     * callback in that case.
     */
    fun showPermissionDialog(
        context: Context,
        onPermissionsListener: ConfirmListener,
    ) {
        if (HowToDownloadSheet.isShowing) return

        PermissionDialog(context, PermissionDialogListener(context, onPermissionsListener)).show()
    }

    /**
     * Returns true without asking below API 23, where permissions are granted at install, and
     * above API 28. Only API 23 to 28 checks WRITE_EXTERNAL_STORAGE at runtime. For example, API
     * 30 returns true, while API 26 returns the actual grant state.
     */
    fun hasStoragePermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P ||
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true once the clip is set; any exception, including a failed cast of the system
     * service, is printed and gives false.
     */
    fun copyToClipboard(context: Context, content: CharSequence): Boolean {
        try {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("instaSaverLabel", content)
            clipboard.setPrimaryClip(clip)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun dismissDialogFragments(fragmentManager: FragmentManager) {
        val fragments = fragmentManager.fragments
        for (fragment in fragments) {
            // Each DialogFragment has dismissAllowingStateLoss() called. The child managers of every fragment are
            // visited depth-first either way.
            if (fragment is DialogFragment) {
                fragment.dismissAllowingStateLoss()
            }
            val childFragmentManager = fragment.childFragmentManager
            dismissDialogFragments(childFragmentManager)
        }
    }

    /**
     * Turns newlines into spaces and splits on single spaces. Each token containing '#' is kept
     * from its first '#' onward, and duplicates are dropped in first-seen order. For example,
     * "nice#sun #sun\n#sea" gives ["#sun", "#sea"], and "a#b#c" gives the single tag "#b#c". An
     * empty caption gives an empty list.
     */
    fun extractHashtags(caption: String): List<String> {
        val textItems =
            caption.replace("\n", " ").split(" ")
        val tagList = ArrayList<String>()
        for (item in textItems) {
            if (!item.contains("#")) continue

            val hashtag = item.substring(item.indexOf("#"))

            if (tagList.contains(hashtag)) continue
            tagList.add(hashtag)
        }

        return tagList
    }

    /**
     * Registers the file at internalPath in the MediaStore as an image (stored as PNG) or a video
     * (mp4) and returns its content Uri. If a row already matches, that row's Uri is returned
     * instead. On the legacy path the result is null if the insert fails. On the scoped path,
     * failures while decoding, inserting or copying are logged and rethrown.
     */
    fun saveToGallery(
        fileName: String,
        internalPath: String,
        context: Context,
        isPicture: Boolean,
    ): Uri? {
        val resolver = context.getContentResolver()
        val galleryPath =
            if (isPicture) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        val contentType =
            if (isPicture) "image/png" else "video/mp4"

        // On scoped storage this is a relative path such as Pictures/<app name>. Otherwise it is
        // an absolute path with a trailing slash from getPicturesFolder or getMoviesFolder, and
        // that call also creates the directory.
        val folder =
            if (isScopedStorage()) "${if (isPicture) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES}/${context.getString(R.string.app_name)}" else {
                (
                        if (isPicture) getPicturesFolder(context) else getMoviesFolder(context)
                        ).absolutePath + "/"
            }

        // On scoped storage the lookup matches the folder's RELATIVE_PATH and the display name;
        // otherwise it matches DATA against internalPath. A matching row is reused and nothing new
        // is written.
        val filePath = if (isScopedStorage()) folder else internalPath

        // The image column constants also serve the video table, because both name the same
        // MediaColumns fields.
        val pathCol =
            if (isScopedStorage()) MediaStore.Images.Media.RELATIVE_PATH else MediaStore.Images.Media.DATA

        // Reuse an entry the media store already has for this path
        val cursor = context.getContentResolver().query(
            galleryPath,
            null,
            if (isScopedStorage()) "${pathCol}=? AND ${MediaStore.Images.Media.DISPLAY_NAME}=? " else "${pathCol}=? ",
            if (isScopedStorage()) arrayOf(filePath, fileName) else arrayOf(
                filePath
            ),
            null,
        )

        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(
                cursor
                    .getColumnIndex(
                        MediaStore.Images.Media._ID,
                    ),
            )

            cursor.close()
            return Uri.withAppendedPath(
                if (isPicture) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                id.toString() + "",
            )
        } else {
            cursor?.close()
        }

        var uri: Uri?

        val contentValues = ContentValues()
        // Display name and MIME type are set on every new row; the remaining columns depend on the
        // storage mode.
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, contentType)

        if (isScopedStorage()) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, folder)
            if (
                isPicture
            ) {
                val bitmap: Bitmap
                val imageUri: Uri?
                try {
                    // If decodeFile returns null, the non-null Bitmap declaration throws. That
                    // exception is logged and rethrown before any row is inserted.
                    bitmap = BitmapFactory.decodeFile(internalPath)
                    imageUri = resolver.insert(galleryPath, contentValues)
                } catch (e: Exception) {
                    Log.e(
                        "media",
                        "Error inserting picture in MediaStore: ${e.message}",
                    )

                    throw e
                }

                // The picture is re-encoded as PNG at quality 100 into the new row, matching the
                // image/png MIME type, rather than having its bytes copied. On a false result or
                // any exception, the inserted row is deleted so no empty entry remains, and the
                // exception is rethrown.
                try {
                    val compressionResult = resolver.openOutputStream(imageUri!!).use { outputStream ->
                        bitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            outputStream,
                        )
                    }

                    if (compressionResult) {
                        // The bitmap is recycled only after a successful write.
                        bitmap.recycle()
                    } else {
                        throw IOException(
                            "Error compressing the picture.",
                        )
                    }
                } catch (e: Exception) {
                    if (imageUri != null) {
                        resolver.delete(imageUri, null, null)
                    }

                    Log.e(
                        "media",
                        "Error adding picture to gallery: ${e.message}",
                    )

                    throw e
                }

                val mediaUri = imageUri
                // The picture branch returns here, so the scan call at the end of the method runs
                // only for scoped videos and legacy inserts.
                notifyMediaScanner(context, mediaUri)

                return mediaUri
            }
            // Scoped Storage is used.
            uri = resolver.insert(galleryPath, contentValues) ?: throw Exception()

            // A null insert result has already thrown a bare Exception above. Video bytes are
            // copied unchanged in 8192-byte chunks through a descriptor opened for writing, and
            // the loop ends when read returns -1 at end of file. Any failure is printed and
            // rethrown.
            try {
                val pdf = resolver.openFileDescriptor(uri, "w")
                val fileOutputStream = FileOutputStream(pdf?.getFileDescriptor())

                val filen = File(internalPath)

                val fileInputStream = FileInputStream(filen)
                val buf = ByteArray(8192)
                while (true) {
                    val sz = fileInputStream.read(buf)
                    if (sz <= 0) break
                    fileOutputStream.write(buf, 0, sz)
                }

                fileOutputStream.close()
                fileInputStream.close()
                pdf?.close()
            } catch (e: Exception) {
                e.printStackTrace()

                throw e
            }

            // Values are cleared first so that the update sends only IS_PENDING 0.
            contentValues.clear()
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, contentValues, null, null)
        } else {
            // Before scoped storage, the row points at the file itself through DATA, so no bytes
            // are copied.
            contentValues.put(MediaStore.Images.Media.DATA, internalPath)
            uri = resolver.insert(galleryPath, contentValues)
        }

        // Reached only by scoped videos and legacy inserts; on the legacy path uri may be null
        // here.
        notifyMediaScanner(context, uri)

        return uri
    }

    /**
     * Collects ids from the mixed list in one pass. It then deletes post contents, main posts,
     * stories and downloaded rows by short code through the repository, and finally removes each
     * file path through the content resolver. Null items and other types are skipped. Exceptions
     * from the database calls reach the caller before any file is touched.
     */
    suspend fun deletePosts(list: List<SuperLocalModel?>, homeFragmentViewModel: MainViewModel, context: Context) {
        val mediaIds = ArrayList<String>()
        val postsIds = ArrayList<String>()
        val storiesIds = ArrayList<String>()
        val pathList = ArrayList<String>()
        val shortCodes=ArrayList<String>()
        for (item in list) {
            // A post adds one media id and one path per entry, plus its post id and short code. A
            // story adds, for each item, its path and its code, and that code serves as both story
            // id and short code.
            if (item is LocalPostModel) {
                item.postsList.forEach {
                    mediaIds.add(it.id)
                    pathList.add(it.filePath.toString())


                }
                postsIds.add(item.postId)
                shortCodes.add(item.shortCode)

            } else if (item is LocalStoryModel) {
                item.superStoryItemList.forEach {
                    pathList.add((it.filePath).toString())
                    storiesIds.add(it.code.toString())
                    shortCodes.add(it.code)

                }
            }
        }
        homeFragmentViewModel.repository.database.postDao().deletePostContents(mediaIds)
        homeFragmentViewModel.repository.deleteMainPostModel(postsIds)
        homeFragmentViewModel.repository.deleteMultipleStories(storiesIds)
        homeFragmentViewModel.repository.database.postDao().deleteMainDownloadedByShortCodes(shortCodes)
        // Each filePath string is parsed as a Uri, so content Uris are deleted through their
        // provider. A failed delete is printed and the loop moves on to the next path.
        pathList.forEach {
            try {
                context.contentResolver.delete(Uri.parse(it), null, null)
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        }

    }

    /**
     * On API 29+ this is app-specific storage, <external files dir>/Pictures/<app name>. Earlier
     * it is <external storage root>/<app name>, the same folder getMoviesFolder returns.
     */
    fun getPicturesFolder(context: Context): File {
        val folder =
            if (isScopedStorage()) context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) else {
                Environment.getExternalStorageDirectory()
            }
        val saveFolder = File(folder, context.getString(R.string.app_name))

        if (!saveFolder.exists()) {
            saveFolder.mkdirs() // Create the directory if it doesn't exist.
        }

        return saveFolder
    }

    /**
     * Uses the same layout as getPicturesFolder, with the Movies directory on API 29+.
     */
    fun getMoviesFolder(context: Context): File {
        val folder =
            if (isScopedStorage()) context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) else {
                Environment.getExternalStorageDirectory()
            }
        val saveFolder = File(folder, context.getString(R.string.app_name))

        if (!saveFolder.exists()) {
            saveFolder.mkdirs() // Create the directory if it doesn't exist.
        }

        return saveFolder
    }

    /**
     * True on API 29 (Q) and later.
     */
    fun isScopedStorage(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
    }


    /**
     * A null context gives false. Below API 23 it relies on NetworkInfo.isConnected. From API 23
     * it returns true if the active network has a cellular, Wi-Fi or Ethernet transport, without
     * checking validated internet access. Any other transport, or no active network, falls through
     * to false.
     */
    fun isInternetConnected(context: Context?): Boolean {
        context?.let {
            val connMgr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                val networkInfo = connMgr.activeNetworkInfo

                if (networkInfo?.isConnected == true) {
                    return true
                }
            } else {
                val capabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork)

                if (capabilities != null) {
                    when {
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                            return true
                        }

                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                            return true
                        }

                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    /**
     * Same answer as isInternetConnected.
     */
    fun isOnline(context: Context?): Boolean = isInternetConnected(context)

    /**
     * FileUtils.getUriForPath, which shareFiles uses for each path.
     */
    fun getUriForPath(path: String, context: Context): Uri? = FileUtils.getUriForPath(path, context)

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the given Uri as its data; a null Uri sends
     * the intent with no data.
     */
    fun notifyMediaScanner(context: Context, insertPath: Uri?) {
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        Uri.fromFile(
            File(
                "file://" + context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            ),
        )
        scanIntent.data = insertPath
        context.sendBroadcast(scanIntent)
    }

    /**
     * Builds ACTION_SEND for one path or ACTION_SEND_MULTIPLE for several, wraps it in a chooser
     * and returns true once the chooser starts. An empty list returns false without starting
     * anything, and any exception is printed and gives false.
     */
    fun shareFiles(
        context: Context,
        type: String,
        typeList: ArrayList<String>?,
        filesToSend: ArrayList<String>,
    ): Boolean {
        try {
            val shareIntent = Intent()

            when (filesToSend.size) {
                0 -> return false
                1 -> {
                    shareIntent.action = Intent.ACTION_SEND
                    val path = filesToSend.single()
                    val uriToFile = getUriForPath(path, context)

                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (uriToFile != null) shareIntent.putExtra(Intent.EXTRA_STREAM, uriToFile)

                    shareIntent.type = "$type/*"
                }

                else -> {
                    shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                    val imageUris = arrayListOf<Uri>()

                    for (path in filesToSend) {
                        // Paths that resolve to no Uri are skipped, so the stream list can be
                        // shorter than filesToSend.
                        val imageUri = getUriForPath(path, context) ?: continue

                        imageUris.add(imageUri)
                    }

                    shareIntent.putParcelableArrayListExtra(
                        Intent.EXTRA_STREAM,
                        imageUris,
                    )

                    shareIntent.setType("*/*")
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (typeList != null) shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, typeList)
                }
            }

            val text =
                "Share with: " + context.resources.getString(renlalio.instagramdownloader.insta.video.downloader.R.string.shareLink)
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(renlalio.instagramdownloader.insta.video.downloader.R.string.sharevia),
            )
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            // The read and write grants let the receiving app open the content Uris.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    context.getString(renlalio.instagramdownloader.insta.video.downloader.R.string.sharevia),
                ),
            )

            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Collects file paths and distinct MIME kinds from a post or story. Any other type produces an
     * empty path list, which shareFiles rejects with false.
     */
    fun shareContent(context: Context, item: SuperLocalModel) {
        val pathsList = ArrayList<String>()
        val mimeType = ArrayList<String>()

        if (item is LocalPostModel) {
            for (post in item.postsList) {
                pathsList.add((post.filePath).toString())

                if (post.isVideo) {
                    if (!mimeType.contains("video/*")) mimeType.add("video/*")
                } else {
                    if (!mimeType.contains("image/*")) mimeType.add("image/*")
                }
            }
        } else if (item is LocalStoryModel) {
            for (story in item.superStoryItemList) {
                pathsList.add((story.filePath).toString())

                if (story.isVideo) {
                    if (!mimeType.contains("video/*")) mimeType.add("video/*")
                } else {
                    if (!mimeType.contains("image/*")) mimeType.add("image/*")
                }
            }
        }

        val contentType =
            if (mimeType.size == 1) mimeType.single().removeSuffix("/*") else "*"

        shareFiles(
            context,
            contentType,
            mimeType,
            pathsList,
        )
    }
}
