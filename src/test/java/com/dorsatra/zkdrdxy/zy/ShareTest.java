/*
 * Tests share SDK init and image sharing, both driven through UnityPlayerActivity. initShare
 * launches an inited app, requests share init and waits until Unity has received the given number
 * of ShareInitCallBack answers, so repeated inits in one test wait on a growing count. The
 * backend's share.parameter is varied with backend.set to reach each init answer. A saved gallery
 * image is checked for its FileProvider content URI.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dalvomex.sdk.DalvoMexUtils;
import com.dalvomex.sdk.channel.WXShare;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppRun {

    private void initShare(int answers) {
        launchInited();
        UnityPlayerActivity.initShareSDK();
        waitFor("share init", () -> answers("CKSDKManager.ShareInitCallBack").size() == answers);
    }

    @Test
    public void shareInitSetsUpWechatAndSharingAnswersNoWechat() throws Exception {
        initShare(1);
        // Answer 2101 comes with WXShare.wxapi set, and the params request carries the cpsid from
        // the app's metadata.
        assertEquals("[2101,分享初始化完成]", answers("CKSDKManager.ShareInitCallBack").toString());
        assertNotNull(WXShare.wxapi);
        assertTrue(requests("/api/share/params").get(0).contains("\"cpsid\":\"2001_10001\""));

        // A 300x200 blue PNG in a temp file gives ShareImg a real image path; sharing then answers
        // 2203 with the message that wechat is not installed.
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        File file = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UnityPlayerActivity activity = (UnityPlayerActivity) UnityPlayerActivity.mContext;
        activity.ShareImg(file.getPath());
        waitFor("share answer", () -> !answers("CKSDKManager.ShareImgCallBack").isEmpty());
        assertEquals("[2203,您还没有安装微信，无法分享]", answers("CKSDKManager.ShareImgCallBack").toString());
    }

    @Test
    public void shareInitWithoutChannelsOrWechatParamsOrBackend() throws Exception {
        // Parameters without include_channel and with an empty channel list each answer 1001; a
        // list naming wechat without wechat settings answers 2102.
        backend.set("share.parameter", "{\"other\":1}");
        initShare(1);
        backend.set("share.parameter", "{\"include_channel\":[]}");
        UnityPlayerActivity.initShareSDK();
        waitFor("second init", () -> answers("CKSDKManager.ShareInitCallBack").size() == 2);
        backend.set("share.parameter", "{\"include_channel\":[\"wechat\"]}");
        UnityPlayerActivity.initShareSDK();
        waitFor("third init", () -> answers("CKSDKManager.ShareInitCallBack").size() == 3);
        String port = System.getProperty("http.proxyPort");
        // The fourth init runs with the proxy port pointed at a freshly closed port, so the
        // backend cannot be reached; only the code of its answer is checked.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            UnityPlayerActivity.initShareSDK();
            waitFor("fourth init", () -> answers("CKSDKManager.ShareInitCallBack").size() == 4);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // Settling before reading the answers confirms that no fifth answer arrives.
        settle(200);
        List<String> answers = answers("CKSDKManager.ShareInitCallBack");
        assertEquals("[1001,当前无分享, 1001,当前无分享, 2102,微信分享参数配置异常]", answers.subList(0, 3).toString());
        assertEquals(4, answers.size());
        assertTrue(answers.get(3).startsWith("2102,"));
    }

    @Test
    public void savedShareImageGetsAFileProviderUri() {
        UnityPlayerActivity activity = launch();
        Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The image is saved and its path returned; getFileUri maps the file under the app's
        // fileprovider authority and the shareData path.
        String path = DalvoMexUtils.saveImageToGallery(activity, image);
        File saved = new File(path);
        assertTrue(saved.exists());
        assertEquals("content://com.dorsatra.zkdrdxy.zy.fileprovider/shareData/" + saved.getName(),
                WXShare.getInstance().getFileUri(activity, saved));
    }
}
