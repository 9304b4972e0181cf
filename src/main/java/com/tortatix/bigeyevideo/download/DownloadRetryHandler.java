/*
 * Decides for Apache HttpClient whether a failed request is sent again, using the exception type,
 * the attempt count and, as a last resort, the request stored in the HttpContext. The client calls
 * retryRequest after each IOException, and a true result makes it repeat the same request.
 */
package com.tortatix.bigeyevideo.download;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import com.tortatix.bigeyevideo.utils.DebugLog;

final class DownloadRetryHandler implements HttpRequestRetryHandler {
    // Nothing is retried once five attempts were made; before that, timeouts always are.
    public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // Starts false, so branches that set nothing, such as SSLHandshakeException and
        // UnknownHostException, end the retries.
        boolean retry = false;
        exception.getMessage();
        DebugLog.debug();
        DebugLog.debug();
        // The attempt limit comes first, so a host that keeps timing out is given up on too.
        if (executionCount >= 5) {
        } else if (exception instanceof ConnectTimeoutException) {
            retry = true;
            DebugLog.debug();
        } else if (exception instanceof SocketTimeoutException) {
            retry = true;
            DebugLog.debug();
        } else if (exception instanceof NoHttpResponseException) {
            retry = true;
        } else if (exception instanceof SSLHandshakeException) {
        } else if (exception instanceof InterruptedIOException) {
            // Only other InterruptedIOException subtypes reach this branch, because both timeout
            // types extend it and are caught first.
            retry = true;
        } else if (exception instanceof UnknownHostException) {
        } else if (exception instanceof ConnectException) {
            retry = true;
        } else {
            if (!(exception instanceof SSLException)) {
                // For the remaining non-SSL errors, a request that carries a body (an
                // HttpEntityEnclosingRequest, such as a POST) is not resent, and one without a
                // body is. For example, a plain IOException on the second attempt of a GET returns
                // true.
                if (!(context.getAttribute(ExecutionContext.HTTP_REQUEST) instanceof HttpEntityEnclosingRequest)) {
                    retry = true;
                }
            }
        }
        return retry;
    }
}
