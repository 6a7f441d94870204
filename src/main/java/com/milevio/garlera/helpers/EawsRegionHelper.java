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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kk.c0_2;
import kk.v_2;
import kk.x_2;
import kk.y_2;

import org.wololo.geojson.FeatureCollection;
import org.wololo.geojson.GeoJSONFactory;

import ym.a0_2;
import ym.b0_2;

public class EawsRegionHelper
{
	/**
	 * Region ids not listed here return null from get.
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
	 * This is a plain static flag with no locking. It is cleared in both callbacks of
	 * fetchRegions.
	 */
	public static boolean fetchInProgress;

	/**
	 * Fetches today's ratings unless the cached response still passes needsUpdate(). Results are
	 * delivered through ratingsLiveData.
	 */
	public static void refreshRatings(Context context)
	{
		RatingResponse cached = ratingsLiveData.d();
		if (cached == null || cached.needsUpdate())
		{
			// Ratings from an earlier day are cleared before the fetch, so observers never keep
			// showing them while the request runs.
			if (cached != null && !cached.isToday()) {
				ratingsLiveData.l(null);
			}
			// The query date uses the device's default time zone.
			var dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			var client = HttpClientFactory.createHttpClient(context);
			client.b(60, TimeUnit.SECONDS);
			var httpClient = new v_2(client);
			var retrofitBuilder = new b0_2.b_2();
			retrofitBuilder.a("https://www.avalanches.org/");
			retrofitBuilder.c(httpClient);
			retrofitBuilder.d.add(zm.a_2.c());
			b0_2 retrofit = retrofitBuilder.b();
			// Captured before the request, so the response carries the request time, not the
			// arrival time.
			final Date now = new Date();
			var eaws = retrofit.b(EAWSService.class);
			eaws.getRegionRatings(dateFormat.format(now)).i0(new ym.d_2<Map<String, Rating>>()
			{
				@Override
				public void b(@NonNull ym.b_2<Map<String, Rating>> call, @NonNull a0_2<Map<String, Rating>> res) {
					if (!res.a() || res.b == null) {
						bn.a_2.g("Response failed: %s", res.a.w);
					} else {
						RatingResponse response = new RatingResponse(now, res.b);
						bn.a_2.f("EAWS ratings updated. %d ratings", response.ratings.size());
						// When res.a.B is present, the rating date is taken from res.a.B.E instead
						// of the request time.
						if (res.a.B != null) {
							response.date = new Date(res.a.B.E);
							bn.a_2.g("Cached rating response used from %s", SimpleDateFormat.getDateTimeInstance().format(response.date));
						}
						ratingsLiveData.l(response);
					}
				}

				@Override
				public void a(@NonNull ym.b_2<Map<String, Rating>> call, @NonNull Throwable t) {
					bn.a_2.e(t, "Failed to retrieve EAWS response");
				}
			});
		}
		else bn.a_2.a("EAWS response is up-to-date");
	}

	public static void fetchRegions(Context context)
	{
		// Only one region fetch runs at a time. A call made during a fetch returns without
		// fetching.
		if (fetchInProgress) {
			return;
		}

		// Setup cache
		var cache = new kk.c_2(context.getCacheDir(), 100 * 1024 * 1024);
		var logging = new vk.a_2();
		logging.d(2);

		// Setup http client
		var clientBuilder = new v_2.b_2();
		// Disk cache of 100 * 1024 * 1024 = 104,857,600 bytes in the app cache dir.
		clientBuilder.j = cache;
		clientBuilder.k = null;
		clientBuilder.a(logging);
		clientBuilder.y = lk.d_2.c("timeout", 10L, TimeUnit.SECONDS);
		clientBuilder.A = lk.d_2.c("timeout", 30L, TimeUnit.SECONDS);
		clientBuilder.c(10L, TimeUnit.MINUTES);
		var client = new v_2(clientBuilder);

		// Create the request
		var requestBuilder = new y_2.a_2();
		requestBuilder.g("https://static-host.example/eaws_regions.json");
		var cacheControl = new kk.d_2.a_2();
		// A 30-day cache-control is set on the regions request.
		cacheControl.c(30, TimeUnit.DAYS);
		var request = requestBuilder.b(new kk.d_2(cacheControl)).a();

		// Set only after the request is built, so an exception while building leaves the flag
		// false.
		fetchInProgress = true;
		((x_2) client.a(request)).a(new kk.f_2()
		{
			@Override
			public void a(@NonNull kk.e_2 call, @NonNull IOException e) {
				fetchInProgress = false;
				bn.a_2.d(e);
			}

			@Override
			public void b(@NonNull kk.e_2 call, @NonNull c0_2 res) throws IOException {
				// The flag is cleared before parsing, so a parse failure still allows a new fetch.
				// An unsuccessful response or empty body posts nothing.
				fetchInProgress = false;
				if (res.b() && res.z != null)
				{
					if (res.B != null) {
						bn.a_2.f("Cached EAWS regions used");
					} else {
						bn.a_2.g("Online EAWS regions used");
					}
					try {
						String json = res.z.f();
						FeatureCollection regions = (FeatureCollection) GeoJSONFactory.create(json);
						regionsLiveData.i(regions);
					} catch (Throwable e) {
						bn.a_2.d(e);
						throw new IOException(e);
					}
				}
			}
		});
	}

	/**
	 * Levels 4 and above share marker 4. Zero, negative and unknown levels give marker 0.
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
