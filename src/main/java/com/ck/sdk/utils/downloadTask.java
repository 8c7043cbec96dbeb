/*
 * Downloads a URL to a file on a background thread by splitting it into equal blocks, handing each
 * block to its own FileDownloadThread and polling their progress once a second. Each poll posts
 * the summed byte count to a Handler bound to the thread that built the task, which updates the
 * percentage in a ProgressDialog. The listener gets code 0 from the handler when the total equals
 * the content length, and code 1 from the worker on a bad length or an exception.
 */
package com.ck.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class downloadTask extends Thread

{
    //定义下载路径
    private String downloadUrl = null; 
    //文件大小
    private  int fileSize = -1; 
   //有几个线程在下载
    private int threadNum = -1; 
    //每个线程下载的块大小
    private int blockSize = -1; 
    //下载文件存储路径
    private String filePath = "";
    private static final String TAG = downloadTask.class.getSimpleName();
    
    private Activity activity; 
    private ProgressDialog mProgressbar;
    /**
     * As used here, result 0 means success and 1 means failure, with msg carrying the text.
     */
    public interface ICKSDKdownloadListener
    {
        public void onComplete(int result, String msg);

    }
    public ICKSDKdownloadListener downloadListener;
    /**
     * Rounds the ratio to two decimals with HALF_UP. For example, 1234/5000 = 0.2468
     * becomes 0.25, which gives 25.
     */
    public int computeProgress(int downloadSize, int completeSize)   
    {   
      double f = new BigDecimal((float)downloadSize/completeSize).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();   
      return (int)(f * 100.0D);  
    }
    
    /**
     * Builds and shows a ProgressDialog, and mHandler is initialised as part of construction, so
     * this must run on a thread with a Looper, normally the UI thread.
     */
    public downloadTask(Activity activity, String downloadUrl, int threadNum, String filePath,ICKSDKdownloadListener downloadListener){
        
        this.downloadUrl = downloadUrl;
        this.threadNum = threadNum;
        this.filePath = filePath;
        
        this.activity = activity;
        this.downloadListener = downloadListener;
        mProgressbar = new  ProgressDialog(this.activity);
        mProgressbar.show();
    }
    @Override
    public void run() {
        //保存threadNum个下载线程的引用,用于判断是否全部下载完成
        FileDownloadThread[] fds = new FileDownloadThread[threadNum];
        
        try {
            URL url = new URL(this.downloadUrl);                 
             
            Log.d(TAG,"download file http path:"+this.downloadUrl);            
            URLConnection httpConnection = url.openConnection();
 
            //得到网络资源大小
            this.fileSize = httpConnection.getContentLength();
            
            if (this.fileSize<=0) {
                downloadListener.onComplete(1,"读取文件失败");
                return;
            }
            mProgressbar.setProgress(0);
            mProgressbar.setCancelable(false);
            
            //计算每个线程下载的块大小
            this.blockSize = this.fileSize %threadNum == 0 ?this.fileSize/threadNum : this.fileSize/threadNum+1;
            Log.d(TAG,"fileSize:"+fileSize+"  blockSize:");
            
            File file =  new File(this.filePath);
            
            for (int i = 0; i < fds.length; i++) {
                // Each thread gets the same block size and a 1-based index, i+1.
                fds[i] = new FileDownloadThread(url,file,blockSize,i+1);
                fds[i].setName("Thread:"+i);
                
                fds[i].start();
            }
            //文件是否下载完成
            boolean isFinish = false;
            //已经下载的字节总数
            int downloaddedAllSize = 0;
            // The total is rebuilt from scratch on each pass, and the pass that finds every thread
            // complete still posts its total before the loop ends.
            while (!isFinish) {
                //假设全部线程下载完毕
                isFinish = true;
                //当前下载的总大小
                downloaddedAllSize = 0;
                for (int i = 0; i < fds.length; i++) {
                    //累计下载大小          
                    downloaddedAllSize += fds[i].getDownloadLength();
                    if (fds[i].isCompleted() == false) {
                        //下载未完成
                        isFinish = false;
                    }
                }
                
                Message  message = new Message();
                message.getData().putInt("size", downloaddedAllSize);
                
                
                mHandler.sendMessage(message);
                //休息一下
                sleep(1000);
            }
            
          
            Log.d(TAG," all of downloadSize:"+downloaddedAllSize);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            downloadListener.onComplete(1,e.getMessage());
        } catch (IOException e) {
        	 e.printStackTrace();
        	 downloadListener.onComplete(1,e.getMessage());
        } catch (InterruptedException e) {
        	 e.printStackTrace();
        	 downloadListener.onComplete(1,e.getMessage());
        } finally {
            // 下载结束或失败后关闭进度框
            mProgressbar.dismiss();
        }
      }
    
 
    /**
     * Handler() with no Looper binds to the constructing thread's Looper, so handleMessage and its
     * dialog updates run there, not on the download thread.
     */
    Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        Log.d(TAG,"download:"+msg.getData().getInt("size"));
         
        int downloadedLength = computeProgress(msg.getData().getInt("size"),fileSize);
        // Success is reported only when the polled total exactly equals the content length.
        if ( msg.getData().getInt("size")==fileSize)
        {
        	downloadListener.onComplete(0,"下载成功");	
        }
        mProgressbar.setMessage("下载进度:"+downloadedLength + " %");
      }
    };
}
