/*
 * Checks DownloadRetryHandler.retryRequest against a table of exceptions, attempt counts and
 * request methods. Each call gets a context that carries the request under
 * ExecutionContext.HTTP_REQUEST. At four attempts, a GET's timeout, no-response, interrupted,
 * connect and plain IO failures are retried. A POST's plain IO failure, SSL failures and an
 * unknown host are refused even at the first attempt. At five attempts every listed failure is
 * refused.
 */
package com.tortatix.bigeyevideo.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

@RunWith(RobolectricTestRunner.class)
public class DownloadRetryHandlerTest {
    /** Which failures HttpClient sends again, and only below five attempts: timeouts too. */
    @Test
    public void retriesFailuresUpToFiveAttempts() {
        DownloadRetryHandler handler = new DownloadRetryHandler();
        HttpContext get = context(new HttpGet("http://api.streamhub.example/"));
        // The GET and POST share a URL and differ only in method, so the POST case isolates the
        // rule for requests with a body.
        HttpContext post = context(new HttpPost("http://api.streamhub.example/"));

        assertTrue(handler.retryRequest(new ConnectTimeoutException(), 4, get));
        assertTrue(handler.retryRequest(new SocketTimeoutException(), 4, get));
        assertTrue(handler.retryRequest(new NoHttpResponseException(""), 4, get));
        assertTrue(handler.retryRequest(new InterruptedIOException(), 4, get));
        assertTrue(handler.retryRequest(new ConnectException(), 4, get));
        assertTrue(handler.retryRequest(new IOException(), 4, get));
        // other failures of a request with a body: it may have been partly sent
        assertFalse(handler.retryRequest(new IOException(), 1, post));
        // Handshake and other SSL failures and an unknown host are refused on a GET at attempt
        // one, so the count plays no part in them.
        assertFalse(handler.retryRequest(new SSLHandshakeException(""), 1, get));
        assertFalse(handler.retryRequest(new SSLException(""), 1, get));
        assertFalse(handler.retryRequest(new UnknownHostException(), 1, get));

        // after five attempts nothing is retried, so a host that keeps timing out is given up on
        assertFalse(handler.retryRequest(new ConnectTimeoutException(), 5, get));
        assertFalse(handler.retryRequest(new SocketTimeoutException(), 5, get));
        assertFalse(handler.retryRequest(new ConnectException(), 5, get));
        assertFalse(handler.retryRequest(new IOException(), 5, get));
    }

    /**
     * Puts the request under the attribute key HttpClient's executor uses for the current request.
     * That key is where a retry handler can look to tell a GET from a POST.
     */
    private static HttpContext context(Object request) {
        HttpContext context = new BasicHttpContext();
        context.setAttribute(ExecutionContext.HTTP_REQUEST, request);
        return context;
    }
}
