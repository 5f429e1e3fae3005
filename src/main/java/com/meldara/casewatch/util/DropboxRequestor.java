package com.meldara.casewatch.util;

import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;

import java.io.IOException;

/**
 * The HTTP requestor for the app's Dropbox client. The system property casewatch.dropbox.host, a
 * base URL such as http://127.0.0.1:8090, points the client at another server (this machine's
 * stand-in for Dropbox in tests and the start command): the SDK builds only
 * https://&lt;host&gt;/2/&lt;route&gt; URLs, so each is sent to that base instead. Without the
 * property the SDK's own requestor is used, so the client talks to Dropbox.
 */
public class DropboxRequestor extends HttpRequestor {

    private final HttpRequestor standard = StandardHttpRequestor.INSTANCE;
    private final String base;

    private DropboxRequestor(String base) {
        this.base = base;
    }

    /** The requestor for a new client, as the setting decides. */
    public static HttpRequestor forSetting() {
        String base = System.getProperty("casewatch.dropbox.host", "");
        return base.isEmpty() ? StandardHttpRequestor.INSTANCE : new DropboxRequestor(base);
    }

    private String rewrite(String url) {
        return url.replaceFirst("^https://[^/]+", base);
    }

    @Override
    public Response doGet(String url, Iterable<Header> headers) throws IOException {
        return standard.doGet(rewrite(url), headers);
    }

    @Override
    public Uploader startPost(String url, Iterable<Header> headers) throws IOException {
        return standard.startPost(rewrite(url), headers);
    }

    @Override
    public Uploader startPostInStreamingMode(String url, Iterable<Header> headers) throws IOException {
        return standard.startPostInStreamingMode(rewrite(url), headers);
    }

    @Override
    public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
        return standard.startPut(rewrite(url), headers);
    }
}
