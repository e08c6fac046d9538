// Part of the PRDownloader stand-in (com.downloader, not served by any registry): the download
// threads behind PRDownloader and DownloadRequest. Each run fetches the url with OkHttp into
// dirPath/fileName.temp and renames it to dirPath/fileName when complete. A resumed run asks for the
// rest with an HTTP Range header and appends to the partial file; a server that answers the whole
// body instead starts the file over. Listeners are called on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class DownloadEngine {
    private static final long PROGRESS_INTERVAL_NANOS = TimeUnit.MILLISECONDS.toNanos(100);
    private static DownloadEngine instance;

    /** What is known about one download id. Kept for the life of the process (a few bytes per id). */
    private static final class IdState {
        /** Held by whoever touches the id's partial file, so two runs never write it at once. */
        final Object fileLock = new Object();
        /** The request that is queued, running or paused under this id, or null. */
        DownloadRequest live;
        /** How the last request under this id ended. */
        Status lastStatus = Status.UNKNOWN;
    }

    // Guarded by this.
    private final Map<Integer, IdState> ids = new HashMap<>();
    private final ExecutorService downloads;
    private final ExecutorService cleanup;
    private final OkHttpClient client;
    private final Handler mainHandler;

    static synchronized DownloadEngine get() {
        if (instance == null) {
            instance = new DownloadEngine();
        }
        return instance;
    }

    private DownloadEngine() {
        downloads = Executors.newFixedThreadPool(
                Runtime.getRuntime().availableProcessors() * 2 + 1, daemonThreads("PRDownloader-"));
        cleanup = Executors.newSingleThreadExecutor(daemonThreads("PRDownloader-cleanup-"));
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static ThreadFactory daemonThreads(String prefix) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    private IdState stateFor(int downloadId) {
        IdState state = ids.get(downloadId);
        if (state == null) {
            state = new IdState();
            ids.put(downloadId, state);
        }
        return state;
    }

    synchronized void start(DownloadRequest request) {
        IdState state = stateFor(request.downloadId);
        DownloadRequest previous = state.live;
        if (previous == request) {
            return;
        }
        if (previous != null) {
            // Same url into the same file: the new request takes over, the old one stops quietly.
            stop(previous, Status.CANCELLED);
        }
        state.live = request;
        submit(request, false);
    }

    synchronized void pause(int downloadId) {
        IdState state = ids.get(downloadId);
        DownloadRequest request = state == null ? null : state.live;
        if (request == null
                || (request.status != Status.QUEUED && request.status != Status.RUNNING)) {
            return;
        }
        stop(request, Status.PAUSED);
        mainHandler.post(() -> {
            OnPauseListener listener = request.onPauseListener;
            if (listener != null) {
                listener.onPause();
            }
        });
    }

    synchronized void resume(int downloadId) {
        IdState state = ids.get(downloadId);
        DownloadRequest request = state == null ? null : state.live;
        if (request != null && request.status == Status.PAUSED) {
            submit(request, true);
        }
    }

    void cancel(int downloadId) {
        IdState state;
        DownloadRequest request;
        synchronized (this) {
            state = ids.get(downloadId);
            request = state == null ? null : state.live;
            if (request == null) {
                return;
            }
            stop(request, Status.CANCELLED);
            state.live = null;
            state.lastStatus = Status.CANCELLED;
        }
        // Once a stopped run has let go of the file, the partial file goes, unless a new request
        // for the same file has started meanwhile and owns it now.
        cleanup.execute(() -> {
            synchronized (state.fileLock) {
                synchronized (this) {
                    if (state.live != null) {
                        return;
                    }
                }
                request.tempFile().delete();
            }
        });
        mainHandler.post(() -> {
            OnCancelListener listener = request.onCancelListener;
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    synchronized Status getStatus(int downloadId) {
        IdState state = ids.get(downloadId);
        if (state == null) {
            return Status.UNKNOWN;
        }
        return state.live != null ? state.live.status : state.lastStatus;
    }

    /** Caller holds this. */
    private void submit(DownloadRequest request, boolean resume) {
        request.status = Status.QUEUED;
        int generation = ++request.generation;
        request.future = downloads.submit(() -> run(request, generation, resume));
    }

    /** Caller holds this. Makes the current run, if any, stop at its next step. */
    private void stop(DownloadRequest request, Status status) {
        request.status = status;
        request.generation++;
        if (request.call != null) {
            request.call.cancel();
            request.call = null;
        }
        if (request.future != null) {
            request.future.cancel(false);
            request.future = null;
        }
    }

    /** Caller holds this. */
    private boolean isCurrent(DownloadRequest request, int generation) {
        return request.generation == generation && request.status == Status.RUNNING;
    }

    private synchronized boolean stillCurrent(DownloadRequest request, int generation) {
        return isCurrent(request, generation);
    }

    private void run(DownloadRequest request, int generation, boolean resume) {
        IdState state;
        synchronized (this) {
            state = stateFor(request.downloadId);
        }
        synchronized (state.fileLock) {
            synchronized (this) {
                if (request.generation != generation || request.status != Status.QUEUED) {
                    return;
                }
                request.status = Status.RUNNING;
            }
            postIfCurrent(request, generation, () -> {
                OnStartOrResumeListener listener = request.onStartOrResumeListener;
                if (listener != null) {
                    listener.onStartOrResume();
                }
            });
            try {
                transfer(request, generation, resume);
            } catch (Exception e) {
                fail(request, generation, e);
            }
        }
    }

    private void transfer(DownloadRequest request, int generation, boolean resume)
            throws IOException {
        File dir = new File(request.dirPath);
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create directory " + dir);
        }
        File temp = request.tempFile();
        long offset = resume && temp.isFile() ? temp.length() : 0;
        while (true) {
            Request.Builder builder = new Request.Builder().url(request.url);
            if (offset > 0) {
                builder.header("Range", "bytes=" + offset + "-");
            }
            Call call = client.newCall(builder.build());
            synchronized (this) {
                if (!isCurrent(request, generation)) {
                    return;
                }
                request.call = call;
            }
            try (Response response = call.execute()) {
                int code = response.code();
                if (offset > 0 && code == 416) {
                    // The partial file does not fit what the server has now: start over.
                    offset = 0;
                    continue;
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + code + " " + response.message());
                }
                boolean append = offset > 0 && code == 206;
                if (!append) {
                    offset = 0;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("HTTP " + code + " without a body");
                }
                long length = body.contentLength();
                long total = length < 0 ? -1 : offset + length;
                long current = offset;
                long lastReport = System.nanoTime() - PROGRESS_INTERVAL_NANOS;
                try (InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(temp, append)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (!stillCurrent(request, generation)) {
                            return;
                        }
                        out.write(buffer, 0, read);
                        current += read;
                        long now = System.nanoTime();
                        if (now - lastReport >= PROGRESS_INTERVAL_NANOS) {
                            lastReport = now;
                            reportProgress(request, generation, current, total);
                        }
                    }
                }
                reportProgress(request, generation, current, total);
                complete(request, generation, temp);
                return;
            }
        }
    }

    private void reportProgress(DownloadRequest request, int generation, long current, long total) {
        Progress progress = new Progress(current, total);
        postIfCurrent(request, generation, () -> {
            OnProgressListener listener = request.onProgressListener;
            if (listener != null) {
                listener.onProgress(progress);
            }
        });
    }

    private void complete(DownloadRequest request, int generation, File temp) throws IOException {
        synchronized (this) {
            if (!isCurrent(request, generation)) {
                // Paused or cancelled at the last moment: the partial file stays for resume, or
                // the cancel removes it.
                return;
            }
            File target = request.targetFile();
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            finish(request, Status.COMPLETED);
        }
        mainHandler.post(() -> {
            OnDownloadListener listener = request.onDownloadListener;
            if (listener != null) {
                listener.onDownloadComplete();
            }
        });
    }

    /** Runs under the id's fileLock. Errors of a run that was paused or cancelled are not errors. */
    private void fail(DownloadRequest request, int generation, Exception cause) {
        synchronized (this) {
            if (!isCurrent(request, generation)) {
                return;
            }
            finish(request, Status.FAILED);
        }
        request.tempFile().delete();
        Error error = new Error(cause);
        mainHandler.post(() -> {
            OnDownloadListener listener = request.onDownloadListener;
            if (listener != null) {
                listener.onError(error);
            }
        });
    }

    /** Caller holds this. */
    private void finish(DownloadRequest request, Status status) {
        request.status = status;
        request.call = null;
        request.future = null;
        IdState state = stateFor(request.downloadId);
        if (state.live == request) {
            state.live = null;
        }
        state.lastStatus = status;
    }

    /**
     * Delivers on the main thread, unless the run was paused, cancelled, replaced or failed
     * meanwhile (a run that completed still delivers its last progress).
     */
    private void postIfCurrent(DownloadRequest request, int generation, Runnable action) {
        mainHandler.post(() -> {
            synchronized (this) {
                if (request.generation != generation || (request.status != Status.RUNNING
                        && request.status != Status.COMPLETED)) {
                    return;
                }
            }
            action.run();
        });
    }
}
