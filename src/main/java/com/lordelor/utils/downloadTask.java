/*
 * Downloads a file with several FileDownloadThread workers and reports the result to a listener.
 * It reads the remote size, splits it into equal blocks and starts one worker per block. It then
 * polls the workers once a second, summing their downloaded byte counts. Each sum is posted to a
 * Handler, which reports code 0 when the sum equals the file size. Failures report code 1 from the
 * download thread. The Handler binds to the looper of the thread that builds the task, so
 * construction must happen on a looper thread.
 */
package com.lordelor.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ck.sdk.utils.FileDownloadThread;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 自定义的下载类
 */
public class downloadTask extends Thread {
    private static final String TAG = downloadTask.class.getSimpleName();
    private String downloadUrl; // 下载链接地址
    private int threadNum; // 开启的线程数
    private String filePath;
    private int blockSize; // 每一个线程下载的大小 单位是b 除以1024.0*1024.0才是m
    private int fileSize; // 下载文件总大小
    private Activity activity;

    /**
     * Works as a rounded percentage: 512 of 1024 gives 0.50, or 50, and 1 of 3 gives 0.33, or 33.
     * A zero divisor gives NaN or infinity, and BigDecimal rejects those.
     */
    public int computeProgress(int downloadSize, int completeSize) {
        BigDecimal dd = new BigDecimal((float) downloadSize / completeSize);
        dd = dd.setScale(2, BigDecimal.ROUND_HALF_UP); //使用BigDecimal 进行四舍五入 避免double运算时精度消失的问题
        double precent = dd.doubleValue() * 100; // 下载的进度
        return (int) precent;
    }

    public interface ICKSDKdownloadListener {
        void onComplete(int code, String message);
    }

    /**
     * Each task keeps its own listener.
     */
    public ICKSDKdownloadListener downloadListener;

    /**
     * 初始化参数
     *
     * @param downloadUrl  下载地址 http 地址
     * @param threadNum    启动线程数
     * @param filePath     文件存放地址
     * @param downloadListener 下载回调
     */
    public downloadTask(Activity activity, String downloadUrl, int threadNum, String filePath, ICKSDKdownloadListener downloadListener) {
        this.downloadUrl = downloadUrl;
        this.threadNum = threadNum;
        this.filePath = filePath;
        this.activity = activity;
        this.downloadListener = downloadListener;
    }

    @Override
    public void run() {
        FileDownloadThread[] fds = new FileDownloadThread[threadNum]; // 根据线程数创建下载线程数组
        try {
            URL url = new URL(downloadUrl);

            Log.d(TAG, "download file http path:" + downloadUrl);
            URLConnection conn = url.openConnection();
            // 读取下载文件总大小
            fileSize = conn.getContentLength();
            // getContentLength returns -1 when the server sends no length, so such downloads fail
            // here.
            if (fileSize <= 0) {
                downloadListener.onComplete(1, "读取文件失败");
                return;
            }
            // 计算每条线程下载的数据长度
            blockSize = (fileSize % threadNum) == 0 ? fileSize / threadNum : fileSize / threadNum + 1;
            Log.d(TAG, "fileSize:" + fileSize + "  blockSize:");

            File file = new File(filePath);

            for (int i = 0; i < fds.length; i++) {
                // Block indexes passed to the workers start at 1, not 0.
                fds[i] = new FileDownloadThread(url, file, blockSize, (i + 1));
                fds[i].setName("Thread:" + i);
                fds[i].start();
            }

            boolean finished = false; // 总下载状态
            int downloadedAllSize = 0; // 当前下载长度
            while (!finished) { // 循环判断所有线程是否完成下载
                // Reset on each pass, so the loop ends only when every worker reports completed.
                finished = true;
                downloadedAllSize = 0;
                for (int i = 0; i < fds.length; i++) {
                    downloadedAllSize += fds[i].getDownloadLength();
                    if (!fds[i].isCompleted()) {
                        finished = false; // 如果某条线程没有下载完成，设定下载没有完成
                    }
                }
                //通知handler汇报下载进度
                Message msg = new Message();
                msg.getData().putInt("size", downloadedAllSize);
                // A message is also sent on the final pass, so the handler always sees the closing
                // total.
                mHandler.sendMessage(msg);
                Thread.sleep(1000);
            }
            Log.d(TAG, " all of downloadSize:" + downloadedAllSize);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            downloadListener.onComplete(1, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            downloadListener.onComplete(1, e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            downloadListener.onComplete(1, e.getMessage());
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "download:" + msg.getData().getInt("size"));
            computeProgress(msg.getData().getInt("size"), fileSize);

            // Success needs the sum to equal fileSize exactly; any other final total produces no
            // success callback.
            if (msg.getData().getInt("size") == fileSize) {
                downloadListener.onComplete(0, "下载成功");
            }
        }
    };
}
