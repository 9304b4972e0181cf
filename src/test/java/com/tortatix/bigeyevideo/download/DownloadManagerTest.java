/*
 * Runs one video, id 1003, through DownloadManager's whole life. A listener records each completed
 * id, the two files are fetched and their sizes checked, then the request is removed. The same id
 * is then re-queued and paused while the test holds the manager's lock, and a half-length first
 * file is written by hand. After release, a new instance must find the paused request, resume it
 * and keep the bytes already on disk. Each step depends on the database and cache folder state the
 * previous step left behind.
 */
package com.tortatix.bigeyevideo.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tortatix.bigeyevideo.AppTestSupport;
import com.tortatix.bigeyevideo.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /** A video's files are fetched, removed, paused, found again by a new instance, resumed where they stopped. */
    @Test
    public void downloadsPausesResumesAndRemoves() throws Exception {
        AppTestSupport.startApi();
        Application app = RuntimeEnvironment.getApplication();
        // the instance EyeApplication got may be an earlier test's, on that test's database
        DownloadManager.getInstance(app).release();
        DownloadManager manager = DownloadManager.getInstance(app);
        List<Long> completed = new ArrayList<Long>();
        manager.registerListener(new DownloadListener() {
            public void onProgressChanged(DownloadRequest request) {
            }

            public void onStatusUpdate(DownloadRequest request) {
            }

            public void onDelayedUpdate(DownloadRequest request) {
            }

            public void onDownloadComplete(DownloadRequest request) {
                // onDownloadComplete is the only callback that records anything, so waitFor below
                // blocks only until completion, not on progress or status updates.
                completed.add(request.getId());
            }
        });

        assertTrue(manager.addDownload(app, 1003L, "Iron Warden guide", "pic", null));
        AppTestSupport.waitFor(() -> completed.contains(1003L));
        assertTrue(manager.isDownloaded(1003L));
        File folder = new File(FileUtil.cacheDir, "1003");
        byte[] first = Files.readAllBytes(new File(folder, "0").toPath());
        // Two files of 4096 bytes each make the 8192 that getAllDownloadSize reports for the
        // request.
        assertEquals(4096, first.length);
        assertEquals(4096, new File(folder, "1").length());
        assertEquals(8192, manager.getDownloadRequests().get(1003L).getAllDownloadSize());

        // Removing the completed requests deletes folder 1003 too, so nothing is left for the
        // resume part of the test except what it writes itself.
        manager.removeRequests(manager.getCompletedRequests());
        assertFalse(folder.exists());
        assertFalse(manager.isDownloading(1003L) || manager.isDownloaded(1003L));

        // holding the manager keeps its download thread from starting before the pause
        synchronized (manager) {
            assertTrue(manager.addDownload(app, 1003L, "Iron Warden guide", "pic", null));
            // The pause happens before the lock is let go, so the download thread only ever sees
            // this request as paused.
            manager.pauseDownload(manager.getDownloadRequests().get(1003L));
        }
        // what a stop half way through the first file leaves on disk
        byte[] half = new byte[2048];
        folder.mkdirs();
        // 2048 zero bytes, half of the 4096 a complete first file holds.
        Files.write(new File(folder, "0").toPath(), half);

        manager.release();
        DownloadManager again = DownloadManager.getInstance(app);
        DownloadRequest found = again.getDownloadRequests().get(1003L);
        assertEquals(DownloadRequest.STATUS_PAUSE, found.getDownloadStatus());
        assertEquals("Iron Warden guide", found.getTitle());
        // The request comes from the new instance's map, and starting it there is what exercises
        // the resume path.
        again.startDownload(found);
        AppTestSupport.waitFor(() -> again.isDownloaded(1003L));
        byte[] resumed = Files.readAllBytes(new File(folder, "0").toPath());
        // The first 2048 bytes still match what was written, and the tail matches bytes 2048 to
        // 4096 of the first download. So the resume appended from the file's current length
        // instead of fetching the file again.
        assertArrayEquals(half, Arrays.copyOf(resumed, 2048));
        assertArrayEquals(Arrays.copyOfRange(first, 2048, 4096), Arrays.copyOfRange(resumed, 2048, resumed.length));
        assertEquals(4096, new File(folder, "1").length());

        again.removeRequests(Collections.singletonList(found));
        again.release();
        // A fresh instance after removal and release loads no request for 1003, which shows the
        // removal reached storage and not only the in-memory map.
        assertNull(DownloadManager.getInstance(app).getDownloadRequests().get(1003L));
        assertFalse(folder.exists());
        // Released again so the next test's getInstance does not start from this test's manager.
        DownloadManager.getInstance(app).release();
    }
}
