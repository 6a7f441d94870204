package com.milevio.garlera.helpers;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import app.net.NetworkUtils;

public class HttpClientFactory
{
	/**
	 * Returns the builder, not a client, so callers can change settings such as timeouts before
	 * building.
	 */
	public static OkHttpClient.Builder createHttpClient(Context context)
	{
		// Setup cache
		var cache = new Cache(context.getCacheDir(), 100 * 1024 * 1024);
		var logging = new HttpLoggingInterceptor();
		logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

		var client = new OkHttpClient.Builder();
		client.cache(cache);
		// The interceptor rewrites every request's cache control from the connectivity state at
		// the time of the call.
		client.addInterceptor(chain -> {
			// provide network-aware caching
			Request request = chain.request();

			if (NetworkUtils.isOnline(context))
			{
				// Online
				var cacheControl = new CacheControl.Builder();
				// Online requests get a 7-day cache-control set with cacheControl.b. Offline
				// requests use kk.d_2.n instead.
				cacheControl.maxStale(7, TimeUnit.DAYS);
				request = request.newBuilder()
					.cacheControl(cacheControl.build())
					.build();
			}
			else
			{
				// Offline
				request = request.newBuilder()
					.cacheControl(CacheControl.FORCE_CACHE)
					.build();
			}

			// Add the modified request to the chain.
			return chain.proceed(request);
		});
		client.addInterceptor(logging);

		return client;
	}
}
