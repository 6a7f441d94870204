/*
 * Retrofit endpoint that fetches avalanche danger ratings for all regions on a given date, as a
 * map keyed by region.
 */
package com.milevio.garlera.model.eaws;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.Map;

import retrofit2.Call;

public interface EAWSService {

    @GET("wp-content/themes/eaws-theme/ajax/map.php?type=region-ratings")
    Call<Map<String, Rating>> getRegionRatings(@Query("date") String dateStr);
}
