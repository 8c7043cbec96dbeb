/*
 * Sends a JSON body by POST over HttpURLConnection and returns the response text. The call can be
 * made directly or on a fresh thread, where the outcome goes to a four-method listener.
 * Connection-level failures reach the listener as exceptions, while HTTP error statuses come back
 * as ordinary response text.
 */
package com.dalvomex.sdk;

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

public class DalvoMexHttpUtils {

	/**
	 * POSTs the JSON text and returns the response body. A body from an error status is read from
	 * the error stream. An empty body becomes a fixed JSON object with code -1. Connecting and each
	 * read time out after 50 s.
	 */
	public static String HttUrlPost(Context context,
			final String httpUrl, JSONObject json)
			throws MalformedURLException, IOException {

		HttpURLConnection con = (HttpURLConnection) new URL(httpUrl)
				.openConnection();
		con.setConnectTimeout(50000);
		con.setReadTimeout(50000);
		con.setRequestMethod("POST");
		con.setRequestProperty("Connection", "Keep-Alive");
		con.setRequestProperty("Content-Type",
				"application/json; charset=UTF-8");
		con.setRequestProperty("accept", "application/json");
		con.setDoOutput(true);
		con.setDoInput(true);
		con.connect();
		DataOutputStream output = new DataOutputStream(con.getOutputStream());
		// String.valueOf writes the text null when no JSON object is given, instead of throwing.
		output.write(String.valueOf(json).getBytes());
		output.flush();
		output.close();
		String result = "";
		// For an error status, getInputStream throws, often FileNotFoundException for 404. The
		// error stream is read instead, so the caller still gets the server's JSON.
		try {
			result = read(con.getInputStream());
		} catch (FileNotFoundException ex) {
			result = read(con.getErrorStream());
		} catch (IOException ios) {
			result = read(con.getErrorStream());
		}
		if (result.equals("") || result == null) {
			return "{\"code\":-1,\"message\":\"NetWork error.\"}";
		} else {
			return result;
		}
	}

	private static String read(final InputStream stream) throws IOException {
		// getErrorStream returns null when the server sent no error body; the "" returned here
		// then becomes the code -1 fallback.
		if (stream == null) {
			return "";
		}
		String inputLine;
		final StringBuilder responseData = new StringBuilder();
		// readLine removes line breaks, so a multi-line body comes back as one joined string.
		// Closing the reader also closes the stream.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 1024)) {
			while ((inputLine = reader.readLine()) != null) {
				responseData.append(inputLine);
			}
		}
		return responseData.toString();
	}

	public static void asyncRequestWithoutTicket(final Context context,
			final String requestUrl, final JSONObject parameters,
			final IRequestWithoutTicketListener requestListener) {
		// With an empty URL the method returns without starting a thread, and the listener is
		// never called.
		if (requestUrl.equals("")) {
			DalvoMexUtils.logd("Async request url is empty.");
			return;
		}
		// Each request gets its own thread, and the listener methods run on that thread.
		new Thread() {
			@Override
			public void run() {
				try {
					String resp = DalvoMexHttpUtils.HttUrlPost(context,
							requestUrl, parameters);
					requestListener.onComplete(resp);
				} catch (FileNotFoundException e) {
					DalvoMexUtils.logd("onFileNotFoundException:"
							+ e.getMessage());
					requestListener.onFileNotFoundException(e);
					return;
				} catch (MalformedURLException e) {
					DalvoMexUtils.logd("MalformedURLException:" + e.getMessage());
					requestListener.onMalformedURLException(e);
					return;
				} catch (IOException e) {
					DalvoMexUtils.logd("IOException:" + e.getMessage());
					requestListener.onIOException(e);
					return;
				}
			}
		}.start();
	}

	public interface IRequestWithoutTicketListener {
		public void onComplete(String resp);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);

		public void onIOException(IOException e);
	}

}
