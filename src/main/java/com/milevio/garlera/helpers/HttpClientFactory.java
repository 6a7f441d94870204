package com.milevio.garlera.helpers;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import kk.v_2;
import kk.y_2;

import network.NetworkUtils;

public class HttpClientFactory
{
	/**
	 * Returns the builder, not a client, so callers can change settings such as timeouts before
	 * building.
	 */
	public static v_2.b_2 createHttpClient(Context context)
	{
		// Setup cache
		var cache = new kk.c_2(context.getCacheDir(), 100 * 1024 * 1024);
		var logging = new vk.a_2();
		logging.d(2);

		var client = new v_2.b_2();
		client.j = cache;
		client.k = null;
		// The interceptor rewrites every request's cache control from the connectivity state at
		// the time of the call.
		client.a(chain -> {
			// provide network-aware caching
			y_2 request = ((ok.f_2) chain).e;

			if (NetworkUtils.isOnline(context))
			{
				// Online
				var cacheControl = new kk.d_2.a_2();
				// Online requests get a 7-day cache-control set with cacheControl.b. Offline
				// requests use kk.d_2.n instead.
				cacheControl.b(7, TimeUnit.DAYS);
				request = new y_2.a_2(request)
					.b(new kk.d_2(cacheControl))
					.a();
			}
			else
			{
				// Offline
				request = new y_2.a_2(request)
					.b(kk.d_2.n)
					.a();
			}

			// Add the modified request to the chain.
			return ((ok.f_2) chain).b(request, ((ok.f_2) chain).b, ((ok.f_2) chain).c);
		});
		client.a(logging);

		return client;
	}
}
