/*
 * Fetches a URL over HTTP on the thread that calls run. It then hands the status code, any
 * IOException, the body bytes and the header fields to deliverResponse, which wraps them in a
 * DeferredDeepLinkHandler and submits that to the owner's task executor. The handler later reads
 * the callback holder to find the measurement instance. Every path through run delivers exactly
 * one response.
 */
package measurement.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import callbacks.CallbackHolder;

public final class HttpFetchTask implements Runnable {
    public final ConnectionOwner owner;
    public final URL url;
    public final CallbackHolder callback;

    /**
     * The name is only passed to a check and is not stored.
     */
    public HttpFetchTask(ConnectionOwner connectionOwner, String name, URL url, CallbackHolder callbackHolder) {
        this.owner = connectionOwner;
        mm.n_2.e(name);
        this.url = url;
        this.callback = callbackHolder;
    }

    public final void deliverResponse(int responseCode, IOException exception, byte[] body, Map headers) {
        this.owner.impl.taskExecutor().submit(new DeferredDeepLinkHandler(this, responseCode, exception, body, headers));
    }

    @Override
    public final void run() {
        this.owner.impl.taskExecutor().start();
        HttpURLConnection connection = null;
        int responseCode = 0;
        Map<String, List<String>> headerFields = null;
        byte[] responseBody;
        try {
            URLConnection urlConnection = this.url.openConnection();
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }
            HttpURLConnection opened = (HttpURLConnection) urlConnection;
            opened.setDefaultUseCaches(false);
            // Connect timeout is 60 s and read timeout 61 s. Redirects are not followed, so a 3xx
            // status reaches the handler as its own code.
            opened.setConnectTimeout(60000);
            opened.setReadTimeout(61000);
            opened.setInstanceFollowRedirects(false);
            opened.setDoInput(true);
            // only a fully configured connection is disconnected on failure
            connection = opened;
            // The status is read before the body. For error statuses getInputStream throws, so the
            // catch still delivers the code already read, along with the exception.
            responseCode = connection.getResponseCode();
            headerFields = connection.getHeaderFields();
            InputStream inputStream = null;
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 at end of stream; the body is copied in chunks of up to 1024
                    // bytes.
                    if (read <= 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                responseBody = output.toByteArray();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            // The body is null here, and responseCode is still 0 if the failure came before the
            // status was read.
            deliverResponse(responseCode, e, null, headerFields);
            return;
        } catch (Throwable th) {
            if (connection != null) {
                connection.disconnect();
            }
            // Other throwables still produce a response, with no exception and no body, before
            // being rethrown; a 200 status then reaches the handler as an empty response.
            deliverResponse(responseCode, null, null, headerFields);
            throw th;
        }
        connection.disconnect();
        deliverResponse(responseCode, null, responseBody, headerFields);
    }
}
