/*
 * Sends JSON bodies by HTTP POST and returns the reply text, adding channel, game, region, SDK,
 * device, IP and user headers read from the SDK's shared state. HttUrlPost makes the blocking
 * request, reads the error stream when the server reports a failure, and falls back to a fixed
 * error JSON when no text comes back. read turns a stream into one string.
 * asyncRequestWithoutTicket runs HttUrlPost on a new thread and reports the reply or the exception
 * type through IRequestWithoutTicketListener.
 */
package com.tools.libproject.network;

import android.content.Context;
import android.text.TextUtils;

import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.CKSDKUtils;
import com.ck.sdk.utils.SDKTools;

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

public class CKHttpUtils {
	/**
	 * Blocks the calling thread until the whole reply is read; asyncRequestWithoutTicket calls it
	 * from a worker thread.
	 */
	public static String HttUrlPost(Context context, String requestUrl, JSONObject jsonObject) throws MalformedURLException, IOException {
		// Stays empty unless the SDK entity exists; the entity's own user id wins, and the value
		// saved under the key user_id is used only when that id is empty.
		String user_id = "";
		if (CKUnionSDK.entity != null) {
			if (!TextUtils.isEmpty(CKUnionSDK.entity.getUser_id())){
				SDKTools.logd("getUser_id不为空");
				user_id = CKUnionSDK.entity.getUser_id();
			}else if (!TextUtils.isEmpty(CKSDKUtils.getString(context, "user_id"))) {
				SDKTools.logd("getUser_id为空,使用LoginShareUtils");
				user_id = CKSDKUtils.getString(context, "user_id");
			}
		}
		URL urlPost = new URL(requestUrl);
		HttpURLConnection urlConn = (HttpURLConnection) urlPost.openConnection();
		// Both timeouts are in milliseconds, so each wait is capped at 50 seconds.
		urlConn.setConnectTimeout(50000);// 设置连接超时
		urlConn.setReadTimeout(50000);// 设置读取超时
		urlConn.setRequestMethod("POST");
		urlConn.setRequestProperty("Connection", "Keep-Alive");
		urlConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		urlConn.setRequestProperty("accept", "application/json");

		// infoEntity is dereferenced here without a null check, so it has to be set before any
		// request is made.
		urlConn.setRequestProperty("channelid", CKUnionSDKInterface.getInstance().getCurrChannel());// 渠道号
		urlConn.setRequestProperty("gameid", CKUnionSDKInterface.getInstance().getGameID());// 游戏id
		urlConn.setRequestProperty("regionalid", CKUnionSDKInterface.getInstance().getRegionalid());
		urlConn.setRequestProperty("cpsid", CKUnionSDKInterface.getInstance().GetCPSID());// cpsid
		urlConn.setRequestProperty("sdkversion", CKUnionSDK.SDKVERSION);// sdk版本号
		urlConn.setRequestProperty("gameversion", CKUnionSDK.infoEntity.getGame_version());// 游戏版本号
		urlConn.setRequestProperty("os", CKUnionSDK.infoEntity.getOS());// 游戏操作系统
		
		urlConn.setRequestProperty("deviceid", CKUnionSDKInterface.getInstance().getDeviceId(context));// 设备id
		urlConn.setRequestProperty("ip", SDKTools.getIpAddress(context));// ip地址
		urlConn.setRequestProperty("uid", user_id);
		SDKTools.logd("deviceid:" + CKUnionSDKInterface.getInstance().getDeviceId(context) + "\n" + "ip:" + SDKTools.getIpAddress(context) + "\n" + "channelid:"
				+ CKUnionSDKInterface.getInstance().getCurrChannel() + "\n" + "gameid:" + CKUnionSDKInterface.getInstance().getGameID() + "\n" + "regionalid:"
				+ CKUnionSDKInterface.getInstance().getRegionalid() + "\n" + "cpsid:" + CKUnionSDKInterface.getInstance().GetCPSID() + "\n" + "sdkversion:" + CKUnionSDK.SDKVERSION
				+ "\n" + "gameversion:" + CKUnionSDK.infoEntity.getGame_version() + "\n" + "os:" + CKUnionSDK.infoEntity.getOS() + "\n" + "uid:" + user_id);
		// Output must be enabled before connect and getOutputStream so that the JSON can be
		// written as the POST payload.
		urlConn.setDoOutput(true);
		urlConn.setDoInput(true);
		urlConn.connect();
		DataOutputStream out = new DataOutputStream(urlConn.getOutputStream());
		// String.valueOf gives the text "null" when jsonObject is null, so a missing body still
		// sends a request.
		out.write(String.valueOf(jsonObject).getBytes());
		out.flush();
		out.close(); // flush and close

		String json = null;
		// getInputStream throws for error status codes, FileNotFoundException for 404 and 410, so
		// both catches read the server's error body instead.
		try {
			InputStream is = urlConn.getInputStream();
			json = read(is);
		} catch (FileNotFoundException e) {
			json = read(urlConn.getErrorStream());
		} catch (IOException e) {
			json = read(urlConn.getErrorStream());
		}
		// An empty reply, including a null error stream that read turns into "", becomes a JSON
		// with code -1, so callers get parseable text instead of an empty string.
		if (json.equals("") || json == null) {
			json = "{\"code\":-1,\"message\":\"NetWork error.\"}";
		}
		return json;

	}

	/**
	 * Returns an empty string for a null stream; otherwise joins the lines with their line breaks
	 * dropped, so a two-line body "a" and "b" comes back as "ab". Closing the reader closes the
	 * stream.
	 */
	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in), 1024)) {
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				sb.append(line);
			}
		}
		return sb.toString();
	}

	/** 异步请求 */
	public static void asyncRequestWithoutTicket(final Context context, final String requestUrl, final JSONObject parameters, final IRequestWithoutTicketListener requestListener) {
		// An empty URL is only logged, and the listener is never called for it.
		if (requestUrl.equals("")) {
			SDKTools.logd("Async request url is empty.");
		} else {
			// Each call starts its own thread, and the listener methods run on that thread, not on
			// the caller's.
			new Thread() {
				public void run() {
					try {
						final String response = HttUrlPost(context, requestUrl, parameters);
						requestListener.onComplete(response);
					} catch (FileNotFoundException e) {
						SDKTools.logd("onFileNotFoundException:" + e.getMessage());
						requestListener.onFileNotFoundException(e);
					} catch (MalformedURLException e) {
						SDKTools.logd("MalformedURLException:" + e.getMessage());
						requestListener.onMalformedURLException(e);
					} catch (IOException e) {
						SDKTools.logd("IOException:" + e.getMessage());
						requestListener.onIOException(e);
					}
				};
			}.start();
		}
	}

	/**
	 * Gets the reply text on success, or the failure routed to a method by its exception type.
	 */
	public static interface IRequestWithoutTicketListener {
		public abstract void onComplete(String response);

		public abstract void onFileNotFoundException(FileNotFoundException e);

		public abstract void onMalformedURLException(MalformedURLException e);

		public abstract void onIOException(IOException e);
	}

}
