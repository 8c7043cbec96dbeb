/*
 * Robolectric tests of standalone helpers: zip extraction, the dex size file and MD5 digests,
 * ranged downloads by two download task classes, image storing, money and date conversion, version
 * comparison and a lenient JSON reader. Most tests call static helpers directly. The download
 * tests launch the activity first so the tasks have a context and the backend to fetch from.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.ck.sdk.utils.SDKTools;
import com.ck.sdk.utils.ZipUtils;
import com.ck.sdk.utils.dexFileUtils;
import com.ixdetix.sdk.PlatformAdsSDK;
import com.lordelor.CKAdsSDK;
import com.lordelor.utils.FileUtils;
import com.platform.sdk.PlatformSDK;
import com.platform.sdk.event.CKSDKGDTSDK;
import com.tools.libproject.data.JJJson;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends AppRun {

    /**
     * Each entry holds its own name as UTF-8 bytes, so an extracted file's content shows which
     * entry it came from.
     */
    private static File zip(String... entries) throws Exception {
        File file = File.createTempFile("test", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unzipWritesEntriesAndRefusesOnesOutsideTheTarget() throws Exception {
        File target = Files.createTempDirectory("unzip").toFile();
        // A nested entry such as a/b.dex is extracted together with its folder.
        assertTrue(ZipUtils.UnZipFolder(zip("a/b.dex", "c.txt").getPath(), target.getPath()));
        assertEquals("a/b.dex", new String(Files.readAllBytes(new File(target, "a/b.dex").toPath()), StandardCharsets.UTF_8));
        File inner = new File(target, "in");
        // The entry ../escaped.txt would land in target, outside inner, so extraction must return
        // false and write no file there.
        assertFalse(ZipUtils.UnZipFolder(zip("../escaped.txt").getPath(), inner.getPath()));
        assertFalse(new File(target, "escaped.txt").exists());
        // A missing source zip gives false rather than an exception.
        assertFalse(ZipUtils.UnZipFolder(new File(target, "missing.zip").getPath(), target.getPath()));
    }

    @Test
    public void dexCountFileAndMd5() throws Exception {
        File count = File.createTempFile("dexSizeFile", ".xml");
        // The file holds key=value lines: an absent key such as 1.0.1 reads as null, and
        // writeTxtFile replaces the content so that 1.0.0 then reads 3.
        dexFileUtils.createTxtFile("1.0.0=2", count);
        assertEquals("2", dexFileUtils.txtsizevalue(count.getPath(), "1.0.0"));
        assertEquals(null, dexFileUtils.txtsizevalue(count.getPath(), "1.0.1"));
        dexFileUtils.writeTxtFile("1.0.0=3", count);
        assertEquals("3", dexFileUtils.txtsizevalue(count.getPath(), "1.0.0"));
        File data = File.createTempFile("md5", ".bin");
        Files.write(data.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        // This is the well-known MD5 of "abc"; dexFileUtils is compared in lower case, CKAdsSDK is
        // expected to return lower case directly, and it returns null for a missing file.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", dexFileUtils.getFileMD5(data).toLowerCase());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CKAdsSDK.getMd5FromFile(data));
        assertEquals(null, CKAdsSDK.getMd5FromFile(new File(data.getPath() + ".missing")));
    }

    @Test
    public void downloadTasksFetchTheFileInRangedParts() throws Exception {
        UnityPlayerActivity activity = launch();
        List<String> done = new ArrayList<>();
        // The callback gets a code and a path; success is code 0 followed by the stored file's
        // path.
        FileUtils.jsonfile_dow(activity, "http://sdk.example/files/hot.zip", (code, path) -> done.add(code + " " + path));
        List<String> failed = new ArrayList<>();
        File target = new File(activity.getFilesDir(), "x.zip");
        // "no-scheme" is not a usable URL, so this task is expected to report code 1.
        new com.lordelor.utils.downloadTask(activity, "no-scheme", 2, target.getPath(), (code, msg) -> failed.add(code + "")).start();
        waitFor("download", () -> !done.isEmpty() && !failed.isEmpty());
        // Dropping the leading "0 " leaves the path of the downloaded zip.
        String path = done.get(0).substring(2);
        assertTrue(done.get(0).startsWith("0 "));
        assertEquals("[1]", failed.toString());
        // The served zip contains 1.0.0.dex, so unzipping next to it proves the ranged parts were
        // joined into a whole file.
        assertTrue(ZipUtils.UnZipFolder(path, new File(path).getParent()));
        assertTrue(new File(new File(path).getParent(), "1.0.0.dex").exists());
        assertTrue(requests("/files/hot.zip").size() > 1);

        List<String> answers = new ArrayList<>();
        new com.ck.sdk.utils.downloadTask(activity, "http://sdk.example/files/hot.zip", 2, new File(activity.getFilesDir(), "y.zip").getPath(),
                (code, msg) -> answers.add("ok " + code)).start();
        // This task shows a progress dialog when started; it is captured at once so the test can
        // check that the dialog closes on success and on failure.
        Dialog progress = shownDialog();
        new com.ck.sdk.utils.downloadTask(activity, "no-scheme", 2, target.getPath(), (code, msg) -> answers.add("bad " + code)).start();
        Dialog failedProgress = shownDialog();
        waitFor("both", () -> answers.size() == 2 && !progress.isShowing() && !failedProgress.isShowing());
        assertTrue(answers.contains("ok 0"));
        assertTrue(answers.contains("bad 1"));
    }

    @Test
    public void withoutAStorageFolderTheDownloadAnswersAtOnce() throws Exception {
        UnityPlayerActivity activity = launch();
        // A plain file named CKSDK takes the place of the storage folder, so the download must
        // answer at once with code 1 and an empty path, without sending any request.
        assertTrue(new File(activity.getExternalFilesDir(null), "CKSDK").createNewFile());
        List<String> done = new ArrayList<>();
        FileUtils.jsonfile_dow(activity, "http://sdk.example/files/hot.zip", (code, path) -> done.add(code + " " + path));
        assertEquals("[1 ]", done.toString());
        assertTrue(requests("/files/hot.zip").isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = Application.class)
    public void aFailedImageWriteLeavesNoFileSoTheNextWriteStoresIt() throws Exception {
        File dir = Files.createTempDirectory("images").toFile();
        Bitmap recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        com.ck.sdk.CKSDKUtils.storeImageToSDCARD(recycled, "a", dir.getPath());
        com.ck.sdk.CKSDKUtils.storeImageToSDCARD(image, "a", dir.getPath());
        assertTrue(new File(dir, "a.png").length() > 0);
        com.lordelor.utils.CKSDKUtils.storeImageToSDCARD(recycled, "b", dir.getPath());
        com.lordelor.utils.CKSDKUtils.storeImageToSDCARD(image, "b", dir.getPath());
        assertTrue(new File(dir, "b.png").length() > 0);
    }

    @Test
    public void moneyAndDateRules() throws Exception {
        // yuan2Fen gives whole fen (12.34 to 1234); an amount with more than two decimals throws
        // IllegalArgumentException whose message quotes the amount.
        assertEquals(1234, PlatformSDK.yuan2Fen("12.34"));
        assertEquals(600, PlatformSDK.yuan2Fen("6.00"));
        try {
            PlatformSDK.yuan2Fen("0.001");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("非法金额[0.001]", expected.getMessage());
        }
        // yuanToFee drops decimals past two (1.239 to 123), pads short ones (1.5 to 150, "5." to
        // 500), and strips the currency sign and thousands comma (￥1,200 to 120000).
        assertEquals("123", CKSDKGDTSDK.yuanToFee("1.239"));
        assertEquals("150", CKSDKGDTSDK.yuanToFee("1.5"));
        assertEquals("500", CKSDKGDTSDK.yuanToFee("5."));
        assertEquals("120000", CKSDKGDTSDK.yuanToFee("￥1,200"));
        // judgmentDate is true for a second date exactly 24 hours later, false at 25 hours, and
        // false when the second date is earlier.
        assertTrue(PlatformAdsSDK.judgmentDate("2024-1-1 00:00:00", "2024-1-2 00:00:00"));
        assertFalse(PlatformAdsSDK.judgmentDate("2024-1-1 00:00:00", "2024-1-2 01:00:00"));
        assertFalse(PlatformAdsSDK.judgmentDate("2024-1-2 00:00:00", "2024-1-1 00:00:00"));
    }

    @Test
    public void versionsAndJson() {
        // CompareVersion is true only when the second version is newer, comparing parts as numbers
        // (9 is less than 10); "1.1.0" against "1.1" counts as not newer.
        assertTrue(SDKTools.CompareVersion("1.1.0", "1.2"));
        assertTrue(SDKTools.CompareVersion("1.9", "1.10"));
        assertFalse(SDKTools.CompareVersion("1.1.0", "1.1"));
        assertFalse(SDKTools.CompareVersion("2.0", "1.9.9"));
        // JsonString returns numbers as text and gives "" for a missing key or for input that is
        // not JSON.
        assertEquals("b", new JJJson("{\"a\":\"b\",\"n\":3}").JsonString("a"));
        assertEquals("3", new JJJson("{\"a\":\"b\",\"n\":3}").JsonString("n"));
        assertEquals("", new JJJson("{\"a\":\"b\"}").JsonString("x"));
        assertEquals("", new JJJson("not json").JsonString("a"));
    }
}
