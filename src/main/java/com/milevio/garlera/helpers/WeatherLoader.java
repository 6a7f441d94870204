/*
 * Fetches a seven-day weather forecast page for a map point over HTTP, parses its HTML with Jsoup
 * into Forecast, DayForecast and HourForecast objects, and reports the outcome through a
 * WeatherCallback. loadForecast wraps fetchForecast in a Play services Task whose result is posted
 * to the main looper. fetchForecast lazily builds one OkHttpClient held in static fields, with a
 * 10 MiB disk cache and a network interceptor that makes responses cacheable for fifteen minutes,
 * and then enqueues the request. Parsing and callbacks run on OkHttp's callback thread. Forecast
 * later decides whether a refetch is due, based on age, distance, altitude and the selected day.
 */
package com.milevio.garlera.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.milevio.garlera.R;

import java.io.File;
import java.io.IOException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ca.rmen.sunrisesunset.SunriseSunset;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.osmdroid.util.GeoPoint;
import timber.log.Timber;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.maps.RunnableTask;

public class WeatherLoader {

    /**
     * The whole text must match, because getTimeZone calls matches(); for example "CEST (UTC
     * +02:00h)" captures "+02:00", which becomes the zone ID "GMT+02:00".
     */
    public static Pattern UTC_OFFSET_PATTERN = Pattern.compile("\\w+ \\(UTC ([+-]?\\d+:\\d+)h?\\)");
    /**
     * Shared by every fetch; built on the first call and rebuilt only when a different application
     * context arrives.
     */
    private static OkHttpClient client;
    /**
     * Compared by identity with the caller's application context to decide whether the client must
     * be rebuilt.
     */
    private static Context clientContext;


    /**
     * Adapts the callback API to a Task by posting a RunnableTask on the main looper with the
     * completion source and either the forecast or the exception; the stale flag is ignored.
     */
    public static Task<Forecast> loadForecast(Context context, GeoPoint location, int day) {
        Handler handler = new Handler(Looper.getMainLooper());
        TaskCompletionSource<Forecast> taskCompletionSource = new TaskCompletionSource<>();
        WeatherCallback callback = new WeatherCallback() {
            @Override
            public void onForecast(WeatherLoader.Forecast forecast, boolean stale) {
                handler.post(new RunnableTask(taskCompletionSource, forecast));
            }

            @Override
            public void onError(Exception e) {
                handler.post(new RunnableTask(taskCompletionSource, e));
            }
        };
        fetchForecast(context, location, callback, day);
        return taskCompletionSource.getTask();
    }

    /**
     * Returns at once and delivers the result later on OkHttp's thread. The day is clamped to 0..6
     * so it can index the seven parsed days, for example 9 becomes 6, while the URL receives day +
     * 1 because it counts days from 1.
     */
    public static void fetchForecast(Context context, GeoPoint location, WeatherCallback weatherCallback, int day) {
        if (day < 0) {
            day = 0;
        }
        if (day > 6) {
            day = 6;
        }
        // One client, and so one cache on weather-cache, serves every fetch of the application.
        if (client == null || clientContext != context.getApplicationContext()) {
            clientContext = context.getApplicationContext();
            File cacheDir = new File(context.getCacheDir(), "weather-cache");
            // Cache size is 10 * 1024 * 1024 bytes, that is 10 MiB.
            Cache cache = new Cache(cacheDir, 10 * 1024 * 1024);
            OkHttpClient.Builder builder = HttpClientFactory.createHttpClient(clientContext);
            CacheInterceptor cacheInterceptor = new CacheInterceptor();
            // As a network interceptor it rewrites only responses that come from the network,
            // before OkHttp stores them, so later requests can be answered from the cache.
            builder.addNetworkInterceptor(cacheInterceptor);
            builder.cache(cache);
            // Only the connect timeout is set here; the other timeouts come from the factory's
            // builder.
            builder.connectTimeout(15, TimeUnit.SECONDS);
            client = builder.build();
        }

        // An effectively final copy is needed because day is reassigned above and the anonymous
        // callback captures this value.
        int selectedDay = day;
        String url = buildWeeklyUrl(context, location, selectedDay+1);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("Cookie", "extendview=true"); // request the extended view
        Call call = client.newCall(requestBuilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx codes are reported as errors without reading the body.
                if (!response.isSuccessful()) {
                    Timber.w("Weather response not successful");
                    weatherCallback.onError(new Exception("Response code not successful: " + response.code()));
                    return;
                }
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        weatherCallback.onError(new Exception("Response body empty"));
                        return;
                    }
                    // A null charset lets Jsoup detect the encoding, and passing url as the base
                    // URI lets absUrl resolve relative image sources.
                    Document doc = Jsoup.parse(body.byteStream(), null, url);
                    Forecast forecast = new Forecast(location);
                    // The time zone text comes from the last value in the misc paragraphs; if
                    // there are none, timeZoneText stays null and getTimeZone falls back to the
                    // device zone.
                    Elements misc = doc.select("div.misc p .value");
                    Element timeZoneElement = misc.isEmpty() ? null : misc.get(misc.size()-1);
                    forecast.timeZoneText = timeZoneElement == null ? null : timeZoneElement.text();

                    // Day boundaries are built in the page's zone: the calendar is truncated to
                    // today's local midnight there, and each of the seven days gets the half-open
                    // span from its midnight to the next, which findDay relies on.
                    Calendar cal = DateUtils.truncate(Calendar.getInstance(forecast.getTimeZone()), Calendar.DAY_OF_MONTH);

                    // All seven elements day1 to day7 are required; one missing element aborts the
                    // whole fetch through onError, and an exception from parseDay does the same
                    // through the outer catch.
                    for (int dayNum = 1; dayNum <= 7; dayNum++) {
                        Element dayElem = doc.getElementById("day" + dayNum);
                        if (dayElem == null) {
                            weatherCallback.onError(new Exception("daily forecast not found"));
                            Timber.e("daily forecast not fount");
                            return;
                        }
                        DayForecast dayForecast = parseDay(dayElem);
                        dayForecast.startTime = cal.getTimeInMillis();
                        cal.add(Calendar.DAY_OF_YEAR, 1);
                        dayForecast.endTime = cal.getTimeInMillis();
                        forecast.days.add(dayForecast);
                    }

                    // Only the active detail tab holds hourly rows. They are attached to the
                    // requested day, and selectedDay is set only if parsing succeeds; otherwise it
                    // stays -1, so shouldRefresh returns true for every day from 0 to 6.
                    Elements hourElements = doc.select("div.tab-detail.active");
                    if (!hourElements.isEmpty()) {
                        try {
                            forecast.days.get(selectedDay).hours = parseHours(hourElements.first());
                            forecast.selectedDay = selectedDay;
                        } catch (Throwable e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            Timber.e(e, "Failed to parse current weather");
                        }
                    }
                    // Current conditions are optional: on any failure current stays null and the
                    // forecast is still delivered.
                    try {
                        forecast.current = parseCurrent(doc);
                    } catch (Throwable e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Timber.e(e, "Failed to parse current weather");
                    }

                    // Always passes false as the second argument, even when OkHttp answered from
                    // its cache.
                    weatherCallback.onForecast(forecast, false);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Timber.e(e);
                    weatherCallback.onError(e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                weatherCallback.onError(e);
                Timber.e(e);
            }

            // Expects exactly two img tags, the day pictogram first and the night pictogram
            // second; anything else throws, which aborts the fetch. Storm detection lowercases the
            // localized keyword from resources and both icon titles, then checks for a substring:
            // stormToday looks at the day icon only, while storm is set if either icon matches.
            private DayForecast parseDay(Element dayElem) {
                DayForecast dayForecast = new DayForecast(location);
                String thunderstormKeyword = context.getString(R.string.meteoblue_storm_keyword).toLowerCase(Locale.getDefault());
                Elements pictos = dayElem.getElementsByTag("img");
                if (pictos.size() != 2) {
                    throw new IllegalArgumentException("Invalid pictogram size");
                }
                Element dayPicto = pictos.get(0);
                Element nightPicto = pictos.get(1);
                dayForecast.iconUrl = dayPicto.absUrl("src");
                dayForecast.nightIconUrl = nightPicto.absUrl("src");
                if (TextUtils.isEmpty(dayForecast.iconUrl) || TextUtils.isEmpty(dayForecast.nightIconUrl)) {
                    throw new IllegalArgumentException("Empty pictogram src");
                }
                dayForecast.iconTitle = dayPicto.attr("title");
                dayForecast.nightIconTitle = nightPicto.attr("title");
                dayForecast.stormToday = dayForecast.iconTitle.toLowerCase(Locale.getDefault()).contains(thunderstormKeyword);
                boolean stormNight = dayForecast.nightIconTitle.toLowerCase(Locale.getDefault()).contains(thunderstormKeyword);
                dayForecast.storm = dayForecast.stormToday || stormNight;

                // strongWind depends on the first wind div that has a style attribute, while the
                // wind text always comes from the first wind div.
                Elements wind = dayElem.select("div.wind");
                String style = "";
                for (Element windDiv : wind) {
                    if (windDiv.hasAttr("style")) {
                        style = windDiv.attr("style");
                        break;
                    }
                }
                if (style != null && style.contains("background-color")) {
                    dayForecast.strongWind = true;
                }
                Element windDiv = wind.first();
                if (windDiv != null) {
                    dayForecast.wind = windDiv.text();
                }


                // Text fields stay null when their div is absent; the highlight class marks
                // precipitation worth a warning.
                Element precipDiv = dayElem.select("div.tab-precip").first();
                if (precipDiv != null) {
                    if (precipDiv.hasClass("highlight")) {
                        dayForecast.precipHighlighted = true;
                    }
                    dayForecast.precipitation = precipDiv.text();
                }

                Element tempMaxDiv = dayElem.select("div.tab-temp-max").first();
                if (tempMaxDiv != null) {
                    dayForecast.tempMax = tempMaxDiv.text();
                }
                Element tempMinDiv = dayElem.select("div.tab-temp-min").first();
                if (tempMinDiv != null) {
                    dayForecast.tempMin = tempMinDiv.text();
                }

                Element sunDiv = dayElem.select("div.tab-sun").first();
                if (sunDiv != null) {
                    dayForecast.sunshine = sunDiv.text();
                }

                return dayForecast;
            }

            // Builds one HourForecast per cell of the pictogram row and uses the column index as
            // the hour, so cell 0 is 00:00, and more than 24 cells makes LocalTime.of throw. Every
            // other row must have at least as many cells, or get throws; only the precipitation
            // row is size-checked. Wind values are divided by 3.6, so "18" becomes 5.0. Any
            // exception is caught by the caller, which then leaves hours unset.
            private List<HourForecast> parseHours(Element hourElement) {
                ArrayList<HourForecast> result = new ArrayList<>();
                Elements pictos = hourElement.select("tr.pictos-1h td");
                Elements precips = hourElement.select("tr.precip td");
                hourElement.select("tr.precip-prop td");
                Elements temps = hourElement.select("tr.temps td");
                Elements tempsFelt = hourElement.select("tr.temperature-felt td");
                Elements windSpeeds = hourElement.select("tr.windspeed td");
                Elements windGusts = hourElement.select("tr.windgust td");
                int length = pictos.size();

                for (int i = 0; i < length; i++) {
                    HourForecast hourForecast = new HourForecast();
                    hourForecast.time = LocalTime.of(i, 0);
                    hourForecast.temperature = parseNumber(temps.get(i));
                    hourForecast.windChill = parseNumber(tempsFelt.get(i));
                    hourForecast.windSpeed = Float.parseFloat(windSpeeds.get(i).text()) / 3.6f;
                    hourForecast.windGust = Float.parseFloat(windGusts.get(i).text()) / 3.6f;
                    if (precips.size() > i) {
                        String precip = precips.get(i).text();
                        // A non-numeric cell such as "-" leaves precipitationAmount null.
                        if (isNumber(precip)) {
                            hourForecast.precipitationAmount = Float.parseFloat(precips.get(i).text());
                        }
                    }
                    Element picto = pictos.get(i);
                    // A cell without an img throws a NullPointerException, which the caller
                    // catches.
                    hourForecast.iconUrl = picto.getElementsByTag("img").first().absUrl("src");
                    result.add(hourForecast);
                }
                return result;
            }

            // Reads the cells marked "now" from several table rows. A missing wind, precipitation,
            // pressure or pictogram element throws, and the caller then leaves current null;
            // missing direction or temperature elements just give null fields.
            private HourForecast parseCurrent(Document doc) {
                HourForecast currentForecast = new HourForecast();

                Element windDir = doc.select("tr.winddirs").select("div.now").first();
                // The cell text is used as a key into DisplayFormat.windDirectionDegrees; no
                // element yields null.
                Float degDir = windDir == null ? null : DisplayFormat.windDirectionDegrees.get(windDir.text());
                currentForecast.windDirection = degDir;
                Element bigTemp = doc.select("div.current-temp").first();
                currentForecast.temperature = parseNumber(bigTemp);
                Element chill = doc.select("tr.windchills").select("div.cell.now").first();
                currentForecast.windChill = parseNumber(chill);

                Element currentWind = doc.select("tr.windspeeds").select("div.cell.no-mobile.now").first();
                // The range gives speed first and gust second, both divided by 3.6; a null range
                // leaves both fields null.
                Float[] windRange = DisplayFormat.parseRange(currentWind.text());
                if (windRange != null) {
                    currentForecast.windSpeed = windRange[0] / 3.6f;
                    currentForecast.windGust = windRange[1] / 3.6f;
                }
                Element currentPrecip = doc.select("tr.precips").select("div.cell.no-mobile.now").first();
                String precip = currentPrecip.text();
                // "< 1" counts as 0.5 and "-" as 0; any other text must parse as a float or it
                // throws. The value is then divided by 3 and by 60, for example "3" gives 3 / 3 /
                // 60 ≈ 0.0167.
                currentForecast.precipitationAmount = Float.valueOf("< 1".equals(precip) ? 0.5f : "-".equals(precip) ? 0f : Float.parseFloat(precip)) / 3f / 60f;
                Element pressure = doc.select("div.misc").select("span.value").first();
                String pressureString = pressure.text();
                Matcher pressureMatcher = DisplayFormat.pressurePattern.matcher(pressureString);
                // Group 1 of DisplayFormat.pressurePattern is parsed only on a full match;
                // otherwise pressure is null.
                currentForecast.pressure = pressureMatcher.matches() ? Float.valueOf(Float.parseFloat(pressureMatcher.group(1))) : null;

                Element skyDiv = doc.select("span.current-picto").first();
                Element skyImg = skyDiv.getElementsByTag("img").first();
                currentForecast.iconUrl = skyImg.absUrl("src");
                return currentForecast;
            }

            // A null element gives null; otherwise parsing is left to
            // DisplayFormat.parseTemperature.
            private Float parseNumber(Element numberElement) {
                if (numberElement == null) {
                    return null;
                }
                return DisplayFormat.parseTemperature(numberElement.text());
            }
        });
    }

    // Checks whether the text is a number literal: decimal, octal, hex, with exponent or type suffix
    private static boolean isNumber(String str) {
        // Null or empty text is never a number.
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        char[] chars = str.toCharArray();
        int length = chars.length;
        boolean hasExp = false;
        boolean hasDecPoint = false;
        boolean allowSigns = false;
        boolean foundDigit = false;
        // An optional leading sign is skipped. After it, "0x" must be followed by at least one hex
        // digit ("0x1F" passes, "0x" fails), and a 0 followed by a digit must be all octal ("09"
        // fails). "0.3" takes neither branch and goes on to the general scan.
        int start = chars[0] == '-' || chars[0] == '+' ? 1 : 0;
        boolean hasLeadingPlus = start == 1 && chars[0] == '+';
        if (length > start + 1 && chars[start] == '0') {
            if (chars[start + 1] == 'x' || chars[start + 1] == 'X') {
                int hexIndex = start + 2;
                if (hexIndex == length) {
                    return false;
                }
                for (; hexIndex < chars.length; hexIndex++) {
                    if ((chars[hexIndex] < '0' || chars[hexIndex] > '9')
                            && (chars[hexIndex] < 'a' || chars[hexIndex] > 'f')
                            && (chars[hexIndex] < 'A' || chars[hexIndex] > 'F')) {
                        return false;
                    }
                }
                return true;
            } else if (Character.isDigit(chars[start + 1])) {
                for (int octalIndex = start + 1; octalIndex < chars.length; octalIndex++) {
                    if (chars[octalIndex] < '0' || chars[octalIndex] > '7') {
                        return false;
                    }
                }
                return true;
            }
        }
        // The loop scans every character but the last, running one step further only while a sign
        // after an exponent still needs a digit. The last character is then judged on its own: for
        // example "2." passes, "10L" passes, "1.5L" fails and "1e+" fails.
        length--;
        int index = start;
        while (index < length || index < length + 1 && allowSigns && !foundDigit) {
            if (chars[index] >= '0' && chars[index] <= '9') {
                foundDigit = true;
                allowSigns = false;
            } else if (chars[index] == '.') {
                if (hasDecPoint || hasExp) {
                    return false;
                }
                hasDecPoint = true;
            } else if (chars[index] == 'e' || chars[index] == 'E') {
                if (hasExp || !foundDigit) {
                    return false;
                }
                hasExp = true;
                allowSigns = true;
            } else if (chars[index] == '+' || chars[index] == '-') {
                if (!allowSigns) {
                    return false;
                }
                allowSigns = false;
                foundDigit = false;
            } else {
                return false;
            }
            index++;
        }
        if (index >= chars.length) {
            return !allowSigns && foundDigit;
        }
        if (chars[index] >= '0' && chars[index] <= '9') {
            // A final digit is accepted unless a leading plus is seen under the old-Java check;
            // "0.3" has no plus and returns true.
            return !SystemUtils.IS_JAVA_1_6 || !hasLeadingPlus || hasDecPoint;
        }
        if (chars[index] == 'e' || chars[index] == 'E') {
            return false;
        }
        if (chars[index] == '.') {
            if (hasDecPoint || hasExp) {
                return false;
            }
            return foundDigit;
        }
        if (!allowSigns && (chars[index] == 'd' || chars[index] == 'D' || chars[index] == 'f' || chars[index] == 'F')) {
            return foundDigit;
        }
        if (chars[index] == 'l' || chars[index] == 'L') {
            return foundDigit && !hasExp && !hasDecPoint;
        }
        return false;
    }

    /**
     * Builds the URL for the first day.
     */
    public static String buildUrl(Context context, GeoPoint location) {
        return buildWeeklyUrl(context, location, 1);
    }

    /**
     * Locale.ENGLISH keeps the number formatting independent of the device locale. The template
     * from resources receives latitude, longitude and day, in that order.
     */
    public static String buildWeeklyUrl(Context context, GeoPoint location, int day) {
        return String.format(Locale.ENGLISH, context.getString(R.string.meteoblue_weekly_url), location.getLatitude(), location.getLongitude(), day);
    }

    /**
     * Called from fetchForecast on OkHttp's thread, not the main thread.
     */
    public interface WeatherCallback {
        void onForecast(Forecast forecast, boolean fromCache);

        void onError(Exception e);
    }

    /**
     * fetchedAt is taken when the object is built, which is when the response is parsed.
     * selectedDay stays -1 until hourly data has been attached to a day.
     */
    public static class Forecast {
        public long fetchedAt = System.currentTimeMillis();
        public final GeoPoint location;
        public HourForecast current;
        public List<DayForecast> days = new ArrayList<>();
        public String timeZoneText;
        public int selectedDay = -1;

        public Forecast(GeoPoint location) {
            this.location = location;
        }

        /**
         * Throws for an index outside the parsed days.
         */
        public DayForecast getDay(int i) {
            return days.get(i);
        }

        /**
         * Returns the first day whose half-open span holds the time, or null when the time lies
         * before the first midnight or after the seventh day.
         */
        public DayForecast findDay(long time) {
            for (DayForecast day : days) {
                if (time >= day.startTime && time < day.endTime) {
                    return day;
                }
            }
            return null;
        }

        /**
         * Gives a fixed-offset zone with no daylight-saving rules; empty or unmatched text falls
         * back to the device's default zone.
         */
        public TimeZone getTimeZone() {
            if (TextUtils.isEmpty(timeZoneText)) {
                return TimeZone.getDefault();
            }
            Matcher m = UTC_OFFSET_PATTERN.matcher(timeZoneText);
            if (!m.matches()) {
                return TimeZone.getDefault();
            }
            return TimeZone.getTimeZone("GMT" + m.group(1));
        }

        /**
         * Same as shouldRefresh for day 0, so a forecast whose hourly data belongs to another day
         * counts as stale.
         */
        public boolean isStale(GeoPoint position, long now) {
            return shouldRefresh(position, now, 0);
        }

        /**
         * Any single trigger is enough. Examples: more than 600000 ms since the fetch in either
         * direction, more than 2000 m moved (by distanceToAsDouble), an altitude difference above
         * 200, or a day other than the one whose hours were parsed.
         */
        public boolean shouldRefresh(GeoPoint position, long now, int day) {
            boolean timeTrigger = Math.abs(now - fetchedAt) > 10 * 60 * 1000;
            boolean distanceTrigger = location.distanceToAsDouble(position) > 2000;
            boolean altitudeTrigger = Math.abs(location.getAltitude() - position.getAltitude()) > 200;
            boolean dayTrigger = day != selectedDay;

            return timeTrigger || distanceTrigger || altitudeTrigger || dayTrigger;
        }
    }

    /**
     * Its text fields hold page text as shown, unparsed, and are null when absent. startTime and
     * endTime are the local midnight bounds set by fetchForecast.
     */
    public static class DayForecast {
        public long startTime;
        public long endTime;
        public String iconUrl;
        public String iconTitle;
        public String nightIconUrl;
        public String nightIconTitle;
        public String wind;
        public String precipitation;
        public boolean storm;
        public boolean strongWind;
        public boolean precipHighlighted;
        public String sunshine;
        public String tempMin;
        public String tempMax;
        public boolean stormToday;
        public List<HourForecast> hours;
        public final GeoPoint location;

        public DayForecast(GeoPoint location) {
            this.location = location;
        }

        /**
         * Moves the current time two hours ahead and compares it with the second calendar returned
         * by SunriseSunset for today at this location. If earlier, it picks iconUrl, otherwise
         * nightIconUrl. For example, with that calendar at 20:00, the time 17:30 becomes 19:30 and
         * selects iconUrl, while 18:30 becomes 20:30 and selects nightIconUrl.
         */
        public UrlSelection selectUrl() {
            String url;
            boolean isDay;
            Calendar now = Calendar.getInstance();
            Calendar[] results = SunriseSunset.getSunriseSunset(now, location.getLatitude(), location.getLongitude());
            now.add(Calendar.MILLISECOND, 2*3600*1000);
            if (now.before(results[1])) {
                url = iconUrl;
                isDay = false;
            } else {
                url = nightIconUrl;
                isDay = true;
            }
            return new UrlSelection(url, isDay);
        }

        /**
         * True if any of the storm, strong-wind or highlighted-precipitation flags is set.
         */
        public boolean hasWarning() {
            return storm || strongWind || precipHighlighted;
        }
    }

    /**
     * live holds the isDay value passed to the constructor.
     */
    public static class UrlSelection {
        public final String url;
        public final boolean live;

        public UrlSelection(String url, boolean isDay) {
            this.url = url;
            this.live = isDay;
        }
    }

    // to cache this for 15 minutes
    public static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
            cacheControlBuilder.maxAge(15, TimeUnit.MINUTES);
            CacheControl cacheControl = cacheControlBuilder.build();
            Response.Builder responseBuilder = originalResponse.newBuilder();
            responseBuilder.removeHeader("Pragma");
            responseBuilder.removeHeader("Cache-Control");
            responseBuilder.header("Cache-Control", cacheControl.toString());
            return responseBuilder.build();
        }
    }

    /**
     * Boxed Float fields, so null means the page gave no usable value. Wind speeds are stored
     * after division by 3.6, and time is set only for hourly entries, not for current conditions.
     */
    public static class HourForecast {
        public LocalTime time;
        public String iconUrl;
        public Float windDirection;
        public Float windSpeed;
        public Float windGust;
        public Float temperature;
        public Float windChill;
        public Float precipitationAmount;
        public Float pressure;
    }
}
