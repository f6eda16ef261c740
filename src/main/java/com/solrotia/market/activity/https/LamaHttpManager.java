/*
 * Runs one GET on a newly created default Apache HttpClient and returns the raw response, so every
 * call builds its own client.
 */
package com.solrotia.market.activity.https;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

/**
 * 发起 HTTP(S) 请求。
 */
public class LamaHttpManager {

	public static HttpResponse execute(HttpGet get) throws IOException {
		return HttpClients.createDefault().execute(get);
	}
}
