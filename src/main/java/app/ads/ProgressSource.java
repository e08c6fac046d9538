/*
 * Forwarding source that counts bytes as they are read from a response body. After each read it
 * reports the running total, the body's declared length and an end-of-stream flag to the listener.
 */
package app.ads;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ProgressSource extends ForwardingSource {
       public long totalBytesRead;
       public final InstagramFetcher.ProgressResponseBody progressBody;
       public final Source delegateSource;

       @Override
       public long read(Buffer sink, long byteCount) throws IOException {
           Intrinsics.checkNotNullParameter(sink, "sink");
           long bytesRead = super.read(sink, byteCount);

           // Example: reads returning 8192, 8192, 100 and then -1 report totals 8192, 16384,
           // 16484, and 16484 again with done set; the -1 adds nothing.
           totalBytesRead += bytesRead != -1L ? bytesRead : 0L;

           InstagramFetcher.ProgressListener listener = this.progressBody.progressListener;
           long total = this.totalBytesRead;
           ResponseBody responseBody = this.progressBody.responseBody;
           Intrinsics.checkNotNull(responseBody);
           listener.onProgress(total, responseBody.contentLength(), bytesRead == -1L);
           return bytesRead;
       }

       public ProgressSource(InstagramFetcher.ProgressResponseBody progressBody, Source delegate) {
           super(delegate);
           this.progressBody = progressBody;
           this.delegateSource = delegate;
       }
   }
