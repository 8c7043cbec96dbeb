/*
 * Sends a JSON object as the body of an HTTP POST and returns the response text, falling back to
 * the error stream when the server answers with an error status. The blocking call builds and
 * connects the connection, writes the body, reads the reply and then disconnects; an empty reply
 * is replaced by a fixed JSON error object. The asynchronous variant runs that call on a new
 * thread and reports either the text or the kind of exception to a listener, on that worker
 * thread.
 */
package com.lordelor.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class ADHttpUtils {

    /**
     * 向指定的服务器地址URL发送post请求，并获得返回结果
     */
    public static String HttUrlPost(Context context, String str_url,
                                    JSONObject params) throws MalformedURLException, IOException {

        String strResult = "";

        URL url = null;
        url = new URL(str_url);

        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // Connecting and each read are bounded at 50 000 ms.
        con.setConnectTimeout(50000);
        con.setReadTimeout(50000);
        con.setRequestMethod("POST");
        con.setRequestProperty("Connection", "Keep-Alive");
        con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        con.setRequestProperty("accept", "application/json");

        con.setDoOutput(true);
        con.setDoInput(true);
        con.connect();

        // The connection is released once the answer is read, or when sending or reading fails.
        try {
            try (DataOutputStream out = new DataOutputStream(con.getOutputStream())) {
                // String.valueOf gives the JSON text of params, or "null" when params is null;
                // getBytes uses the default charset, which on Android is UTF-8, matching the
                // declared content type.
                String param = String.valueOf(params);
                out.write(param.getBytes());
                out.flush();
            }

            // HttpURLConnection throws from getInputStream for error statuses
            // (FileNotFoundException for 404 or 410), so the body is taken from the error stream
            // instead; when that stream is null, read returns an empty string.
            try {
                strResult = ADHttpUtils.read(con.getInputStream());
            } catch (FileNotFoundException e) {
                strResult = ADHttpUtils.read(con.getErrorStream());
            } catch (IOException ee) {
                strResult = ADHttpUtils.read(con.getErrorStream());
            }
        } finally {
            con.disconnect();
        }

        // An empty reply becomes {"code":-1,"message":"NetWork error."}, so callers can parse the
        // result the same way on success and on this failure.
        if (strResult.equals("") || strResult == null) {
            strResult = "{" + "\"code\":" + "-1" + ","
                    + "\"message\":" + "\"NetWork error.\"" + "}";

            return strResult;
        } else {
            return strResult;
        }
    }

    /**
     * Lines are joined with no separator because readLine drops line endings, so "a\nb" becomes
     * "ab"; closing the reader also closes the stream.
     */
    private static String read(InputStream is) throws IOException {
        if (is == null) return "";

        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is), 1024)) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        }
        return builder.toString();
    }

    public static void asyncRequestWithoutTicket(final Context context, final String requestUrl,
                                                 final JSONObject parameters, final IRequestWithoutTicketListener requestListener) {
        // With an empty URL the request is only logged, and the listener is not called at all.
        if (requestUrl.equals("")) {
            ADUtils.logd("Async request url is empty.");
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    String strResult = ADHttpUtils.HttUrlPost(context, requestUrl, parameters);
                    requestListener.onComplete(strResult);
                } catch (FileNotFoundException e) {
                    ADUtils.logd("onFileNotFoundException:" + e.getMessage());
                    requestListener.onFileNotFoundException(e);
                } catch (MalformedURLException e) {
                    ADUtils.logd("MalformedURLException:" + e.getMessage());
                    requestListener.onMalformedURLException(e);
                } catch (IOException e) {
                    ADUtils.logd("IOException:" + e.getMessage());
                    requestListener.onIOException(e);
                }
            }
        }.start();
    }

    public interface IRequestWithoutTicketListener {
        public abstract void onComplete(String response);

        public abstract void onFileNotFoundException(FileNotFoundException e);

        public abstract void onMalformedURLException(MalformedURLException e);

        public abstract void onIOException(IOException e);
    }
}
