/*
 * Runs each get or post on a cached thread pool, so the call returns at once. The inherited
 * request method does the blocking work and reports to the handler.
 */
package com.valtevio.ad.ydadlib.network;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolHttpClient extends HttpClient {
	/**
	 * Each client owns its own pool, and AdConfigManager builds a new client for every request.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	@Override
	public final void get(final String url, final AsyncResponseHandler handler) {
		threadPool.execute(new Runnable() {
			@Override
			public final void run() {
				request(url, HttpMethod.GET, null, handler);
			}
		});
	}

	@Override
	public final void post(final String url, final Map<String, String> parameters, final AsyncResponseHandler handler) {
		threadPool.execute(new Runnable() {
			@Override
			public final void run() {
				request(url, HttpMethod.POST, parameters, handler);
			}
		});
	}
}
