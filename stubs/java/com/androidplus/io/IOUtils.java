package com.androidplus.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the androidplus utility library's stream helpers: a small replacement written from
 * this app's callers.
 */
public class IOUtils {

    /** Reads the stream to its end as UTF-8 text; the caller closes the stream. */
    public static String toString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
