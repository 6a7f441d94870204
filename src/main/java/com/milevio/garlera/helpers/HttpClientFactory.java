package com.milevio.garlera.helpers;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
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
				// Online requests get a 7-day cache-control set with maxAge. Offline
				// requests use CacheControl.FORCE_CACHE instead.
				cacheControl.maxAge(7, TimeUnit.DAYS);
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
		client.addInterceptor(standIn(context));

		return client;
	}

	/**
	 * While the default preferences hold WEB_SERVICES_ADDRESS ("127.0.0.1:8080", the address of a
	 * stand-in such as stubs/web), each request goes there over http with its original host put
	 * before its path (http://127.0.0.1:8080/pl.wikipedia.org/w/api.php?...), so that the stand-in
	 * tells the services apart and the cache keeps their answers apart. Unset, requests go to their
	 * own hosts.
	 */
	public static Interceptor standIn(Context context)
	{
		return chain -> {
			Request request = chain.request();
			String address = PreferenceManager.getDefaultSharedPreferences(context).getString("WEB_SERVICES_ADDRESS", null);
			if (address == null) {
				return chain.proceed(request);
			}
			HttpUrl url = request.url();
			return chain.proceed(request.newBuilder().url(HttpUrl.get("http://" + address + "/" + url.host() + url.encodedPath())
				.newBuilder().encodedQuery(url.encodedQuery()).build()).build());
		};
	}
}
