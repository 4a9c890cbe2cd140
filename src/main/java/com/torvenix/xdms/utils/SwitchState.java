/*
 * Makes a blocking HTTP request to the address and returns true only when the reason phrase is
 * "OK" and the first body line is exactly "open". Every failure returns false.
 */
package com.torvenix.xdms.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SwitchState {
	public static boolean getState(String address) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(address);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// getResponseMessage() already sends the request, so the later connect() call has no
			// further effect.
			String responseMessage = connection.getResponseMessage();
			connection.connect();
			if ("OK".equals(responseMessage)) {
				// The body is decoded as GB2312, and only its first line is compared.
				String readLine = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "gb2312")).readLine();
				if ("open".equals(readLine)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// This runs on every return path, including exceptions.
			if (connection != null) {
				connection.disconnect();
			}
		}

	}
}
