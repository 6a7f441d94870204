/*
 * Keeps avalanche data in process-wide LiveData: regional danger ratings requested for today's
 * date from an EAWS web API, and GeoJSON region outlines from a static file. refreshRatings makes
 * a Retrofit request only when nothing is cached or the cached response says it needs an update,
 * and it delivers the result with setValue from Retrofit's main-thread callback. fetchRegions
 * downloads the outlines with its own cached OkHttp client, guarded by fetchInProgress, and posts
 * them with postValue from OkHttp's background callback. dangerMarker turns a rating level into a
 * marker name, and regionUrls maps some region codes to an information page.
 */
package com.milevio.garlera.helpers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.milevio.garlera.model.eaws.EAWSService;
import com.milevio.garlera.model.eaws.Rating;
import com.milevio.garlera.model.eaws.RatingResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.wololo.geojson.FeatureCollection;
import org.wololo.geojson.GeoJSONFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

public class EawsRegionHelper
{
	/**
	 * Keyed by region code such as "PL-12", and several codes share one page. A code with no entry
	 * has no page.
	 */
	public final static HashMap<String, String> regionUrls = new HashMap<>();

	static {
		regionUrls.put("PL-01", "https://www.gopr.pl/lawiny");
		regionUrls.put("PL-02", "https://www.gopr.pl/lawiny");
		regionUrls.put("PL-03", "https://www.gopr.pl/lawiny");
		regionUrls.put("PL-12", "https://lawiny.topr.pl/");
		regionUrls.put("SK-01", "http://www.laviny.sk/aktualne-informacie/lavinova-situacia/");
		regionUrls.put("SK-02", "http://www.laviny.sk/aktualne-informacie/lavinova-situacia/");
		regionUrls.put("SK-03", "http://www.laviny.sk/aktualne-informacie/lavinova-situacia/");
		regionUrls.put("SK-04", "http://www.laviny.sk/aktualne-informacie/lavinova-situacia/");
		regionUrls.put("SK-05", "http://www.laviny.sk/aktualne-informacie/lavinova-situacia/");
	}

	public final static MutableLiveData<FeatureCollection> regionsLiveData = new MutableLiveData<>();
	public final static MutableLiveData<RatingResponse> ratingsLiveData = new MutableLiveData<>();

	/**
	 * Set just before the regions request is enqueued and cleared first thing in either callback.
	 * A second fetchRegions call made while a download is running therefore returns at once.
	 */
	public static boolean fetchInProgress;

	public static void refreshRatings(Context context)
	{
		// setValue below must run on the main thread, so refreshRatings has to be called there.
		RatingResponse cached = ratingsLiveData.getValue();
		if (cached == null || cached.needsUpdate())
		{
			// A cached response from an earlier day is cleared at once, so observers see no
			// ratings rather than old ones while the request runs. A same-day response that needs
			// an update stays visible until the new one arrives.
			if (cached != null && !cached.isToday()) {
				ratingsLiveData.setValue(null);
			}
			// Locale.ROOT keeps the yyyy-MM-dd date argument in ASCII digits whatever the device
			// locale is.
			var dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
			var client = HttpClientFactory.createHttpClient(context);
			// The shared factory client gets a 60-second connect timeout. Its network-aware cache
			// interceptor still decides whether the answer comes from the cache.
			client.connectTimeout(60, TimeUnit.SECONDS);
			var httpClient = client.build();
			var retrofitBuilder = new Retrofit.Builder();
			retrofitBuilder.baseUrl("https://www.avalanches.org/");
			retrofitBuilder.client(httpClient);
			retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
			Retrofit retrofit = retrofitBuilder.build();
			// now is captured once, so the requested date and the date stored in RatingResponse
			// agree.
			final Date now = new Date();
			var eaws = retrofit.create(EAWSService.class);
			eaws.getRegionRatings(dateFormat.format(now)).enqueue(new Callback<Map<String, Rating>>()
			{
				@Override
				public void onResponse(@NonNull Call<Map<String, Rating>> call, @NonNull Response<Map<String, Rating>> res) {
					// An unsuccessful or empty answer, like onFailure, only logs. Whatever
					// ratingsLiveData held, including the null set above, stays.
					if (!res.isSuccessful() || res.body() == null) {
						Timber.w("Response failed: %s", res.raw().message());
					} else {
						RatingResponse response = new RatingResponse(now, res.body());
						Timber.i("EAWS ratings updated. %d ratings", response.ratings.size());
						if (res.raw().cacheResponse() != null) {
							// When OkHttp served the answer from its cache, the response is dated
							// by when that cached copy was received, not by now, so the stored
							// date shows the data's real age.
							response.date = new Date(res.raw().cacheResponse().receivedResponseAtMillis());
							Timber.w("Cached rating response used from %s", SimpleDateFormat.getDateTimeInstance().format(response.date));
						}
						ratingsLiveData.setValue(response);
					}
				}

				@Override
				public void onFailure(@NonNull Call<Map<String, Rating>> call, @NonNull Throwable t) {
					Timber.e(t, "Failed to retrieve EAWS response");
				}
			});
		}
		else Timber.d("EAWS response is up-to-date");
	}

	public static void fetchRegions(Context context)
	{
		if (fetchInProgress) {
			return;
		}

		// Setup cache
		var cache = new Cache(context.getCacheDir(), 100 * 1024 * 1024);
		var logging = new HttpLoggingInterceptor();
		logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

		// Setup http client
		var clientBuilder = new OkHttpClient.Builder();
		clientBuilder.cache(cache);
		clientBuilder.addInterceptor(logging);
		clientBuilder.addInterceptor(HttpClientFactory.standIn(context));
		clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
		clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
		clientBuilder.readTimeout(10L, TimeUnit.MINUTES);
		var client = clientBuilder.build();

		// Create the request
		var requestBuilder = new Request.Builder();
		requestBuilder.url("https://static-host.example/eaws_regions.json");
		var cacheControl = new CacheControl.Builder();
		// A request max-age of 30 days caps how old a cached copy OkHttp may reuse for this file.
		cacheControl.maxAge(30, TimeUnit.DAYS);
		var request = requestBuilder.cacheControl(cacheControl.build()).build();

		fetchInProgress = true;
		client.newCall(request).enqueue(new okhttp3.Callback()
		{
			@Override
			public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
				fetchInProgress = false;
				Timber.e(e);
			}

			@Override
			public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response res) throws IOException {
				fetchInProgress = false;
				// A failed HTTP status or a missing body posts nothing and leaves regionsLiveData
				// unchanged.
				if (res.isSuccessful() && res.body() != null)
				{
					if (res.cacheResponse() != null) {
						Timber.i("Cached EAWS regions used");
					} else {
						Timber.w("Online EAWS regions used");
					}
					try {
						String json = res.body().string();
						// The cast expects the file's top level to be a FeatureCollection. Any
						// other GeoJSON object, like a parse error, is logged and rethrown as
						// IOException.
						FeatureCollection regions = (FeatureCollection) GeoJSONFactory.create(json);
						// postValue is needed because OkHttp runs this callback on a background
						// thread.
						regionsLiveData.postValue(regions);
					} catch (Throwable e) {
						Timber.e(e);
						throw new IOException(e);
					}
				}
			}
		});
	}

	/**
	 * Levels 4 and above share the top marker, and anything below 1, including negatives, maps to
	 * EAWS_MARKER_0. For example, 5 gives EAWS_MARKER_4 and -1 gives EAWS_MARKER_0.
	 */
	public static String dangerMarker(int ratingLevel)
	{
		if (ratingLevel >= 4) {
			return "EAWS_MARKER_4";
		} else if (ratingLevel == 3) {
			return "EAWS_MARKER_3";
		} else if (ratingLevel == 2) {
			return "EAWS_MARKER_2";
		} else if (ratingLevel == 1) {
			return "EAWS_MARKER_1";
		}
		return "EAWS_MARKER_0";
	}
}
