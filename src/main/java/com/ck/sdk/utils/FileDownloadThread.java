/*
 * Downloads one fixed-size byte range of a URL into a shared file, so several instances with
 * threadIds 1 to n can fill one file in parallel. The owner polls isCompleted and
 * getDownloadLength; both are volatile, so the owner sees current values. An IOException is only
 * logged and leaves isCompleted false.
 */
package com.ck.sdk.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载文件的一块：第threadId块（从1开始）用Range请求取得，写在文件中它的偏移处
 */
public class FileDownloadThread extends Thread {
    private URL url;
    private File file;
    private int blockSize;
    private int threadId;
    private volatile int downloadLength = 0;
    private volatile boolean isCompleted = false;

    public FileDownloadThread(URL url, File file, int blockSize, int threadId) {
        this.url = url;
        this.file = file;
        this.blockSize = blockSize;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        // Block n starts at blockSize*(n-1): with blockSize 1000 and threadId 3 the range is bytes
        // 2000-2999. The cast to long keeps the product from overflowing int for large files.
        long start = (long) blockSize * (threadId - 1);
        long end = start + blockSize - 1;
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            URLConnection conn = url.openConnection();
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            raf.seek(start);
            BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                raf.write(buffer, 0, len);
                downloadLength += len;
            }
            in.close();
            isCompleted = true;
        } catch (IOException e) {
            SDKTools.logd("FileDownloadThread " + threadId + ": " + e);
        }
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public int getDownloadLength() {
        return downloadLength;
    }
}
