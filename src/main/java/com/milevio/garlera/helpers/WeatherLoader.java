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

import app.maps.u_2;

import kk.c0_2;
import kk.e0_2;
import kk.s_2;
import kk.v_2;
import kk.x_2;
import kk.y_2;

public class WeatherLoader {

    /**
     * Matches zone text such as "CEST (UTC +02:00)" and captures the offset "+02:00". A trailing
     * "h" before the closing parenthesis is also accepted.
     */
    public static Pattern UTC_OFFSET_PATTERN = Pattern.compile("\\w+ \\(UTC ([+-]?\\d+:\\d+)h?\\)");


    /**
     * Hands the result to the main looper for both success and failure, so the task completes
     * there and not on the response thread. The stale flag is dropped.
     */
    public static h9.i_2<Forecast> loadForecast(Context context, nm.e_2 location, int day) {
        Handler handler = new Handler(Looper.getMainLooper());
        h9.j_2<Forecast> taskCompletionSource = new h9.j_2<>();
        WeatherCallback callback = new WeatherCallback() {
            @Override
            public void onForecast(WeatherLoader.Forecast forecast, boolean stale) {
                handler.post(new u_2(taskCompletionSource, forecast));
            }

            @Override
            public void onError(Exception e) {
                handler.post(new u_2(taskCompletionSource, e));
            }
        };
        fetchForecast(context, location, callback, day);
        return taskCompletionSource.a;
    }

    public static void fetchForecast(Context context, nm.e_2 location, WeatherCallback weatherCallback, int day) {
        // Clamps the day index to 0..6 because the page is parsed into exactly seven days and
        // `selectedDay` indexes `days`.
        if (day < 0) {
            day = 0;
        }
        if (day > 6) {
            day = 6;
        }
        File cacheDir = new File(context.getCacheDir(), "weather-cache");
        kk.c_2 cache = new kk.c_2(cacheDir, 10 * 1024 * 1024);
        v_2.b_2 builder = HttpClientFactory.createHttpClient(context);
        CacheInterceptor cacheInterceptor = new CacheInterceptor();
        builder.f.add(cacheInterceptor);
        builder.j = cache;
        builder.k = null;
        builder.b(15, TimeUnit.SECONDS);
        v_2 client = new v_2(builder);

        int selectedDay = day;
        // The URL day is 1-based, so index 0 requests day 1 and index 6 requests day 7.
        String url = buildWeeklyUrl(context, location, selectedDay+1);
        y_2.a_2 requestBuilder = new y_2.a_2();
        requestBuilder.g(url);
        requestBuilder.c.a("Cookie", "extendview=true"); // request the extended view
        kk.e_2 call = client.a(requestBuilder.a());
        ((x_2) call).a(new kk.f_2() {
            @Override
            public void b(kk.e_2 call, c0_2 response) throws IOException {
                // A non-successful status ends the request with onError and nothing is parsed.
                if (!response.b()) {
                    bn.a_2.g("Weather response not successful");
                    weatherCallback.onError(new Exception("Response code not successful: " + response.v));
                    return;
                }
                try {
                    e0_2 body = response.z;
                    if (body == null) {
                        weatherCallback.onError(new Exception("Response body empty"));
                        return;
                    }
                    nl.f_2 doc = kl.a_2.a(body.e().w1(), null, url);
                    Forecast forecast = new Forecast(location);
                    pl.c_2 misc = doc.Q("div.misc p .value");
                    nl.h_2 timeZoneElement = misc.isEmpty() ? null : misc.get(misc.size()-1);
                    forecast.timeZoneText = com.milevio.garlera.R();

                    Calendar cal = al.a_2.b(Calendar.getInstance(forecast.getTimeZone()), Calendar.DAY_OF_MONTH);

                    // All seven "day1".."day7" elements must exist. A single missing one fails the
                    // whole forecast instead of returning fewer days.
                    for (int dayNum = 1; dayNum <= 7; dayNum++) {
                        nl.h_2 dayElem = doc.J("day" + dayNum);
                        if (dayElem == null) {
                            weatherCallback.onError(new Exception("daily forecast not found"));
                            bn.a_2.c("daily forecast not fount");
                            return;
                        }
                        DayForecast dayForecast = parseDay(dayElem);
                        // Each day's end is the next day's start, so the ranges are contiguous and
                        // findDay's half-open test hits exactly one day.
                        dayForecast.startTime = cal.getTimeInMillis();
                        cal.add(Calendar.DAY_OF_YEAR, 1);
                        dayForecast.endTime = cal.getTimeInMillis();
                        forecast.days.add(dayForecast);
                    }

                    // Hourly data is parsed only for the requested day. If it fails, the error is
                    // logged, `hours` stays null and `selectedDay` stays -1, so shouldRefresh
                    // keeps returning true for that day.
                    pl.c_2 hourElements = doc.Q("div.tab-detail.active");
                    if (!hourElements.isEmpty()) {
                        try {
                            forecast.days.get(selectedDay).hours = parseHours(hourElements.e());
                            forecast.selectedDay = selectedDay;
                        } catch (Throwable e) {
                            tb.d_2.a().b(e);
                            bn.a_2.e(e, "Failed to parse current weather");
                        }
                    }
                    // Current conditions are optional. On failure `current` stays null and the day
                    // forecasts are still delivered.
                    try {
                        forecast.current = parseCurrent(doc);
                    } catch (Throwable e) {
                        tb.d_2.a().b(e);
                        bn.a_2.e(e, "Failed to parse current weather");
                    }

                    // Freshly parsed pages are always reported with false.
                    weatherCallback.onForecast(forecast, false);
                } catch (Exception e) {
                    tb.d_2.a().b(e);
                    bn.a_2.d(e);
                    weatherCallback.onError(e);
                }
            }

            @Override
            public void a(kk.e_2 call, IOException e) {
                weatherCallback.onError(e);
                bn.a_2.d(e);
            }

            private DayForecast parseDay(nl.h_2 dayElem) {
                DayForecast dayForecast = new DayForecast(location);
                String thunderstormKeyword = context.getString(R.string.meteoblue_storm_keyword).toLowerCase(Locale.getDefault());
                pl.c_2 pictos = dayElem.K("img");
                // Exactly two images are expected: the first is the day pictogram, the second the
                // night one.
                if (pictos.size() != 2) {
                    throw new IllegalArgumentException("Invalid pictogram size");
                }
                nl.l_2 dayPicto = pictos.get(0);
                nl.l_2 nightPicto = pictos.get(1);
                dayForecast.iconUrl = dayPicto.a("src");
                dayForecast.nightIconUrl = nightPicto.a("src");
                if (TextUtils.isEmpty(dayForecast.iconUrl) || TextUtils.isEmpty(dayForecast.nightIconUrl)) {
                    throw new IllegalArgumentException("Empty pictogram src");
                }
                dayForecast.iconTitle = dayPicto.c("title");
                dayForecast.nightIconTitle = nightPicto.c("title");
                // Both sides are lowercased with the same default locale, so the keyword match
                // ignores case.
                dayForecast.stormToday = dayForecast.iconTitle.toLowerCase(Locale.getDefault()).contains(thunderstormKeyword);
                boolean stormNight = dayForecast.nightIconTitle.toLowerCase(Locale.getDefault()).contains(thunderstormKeyword);
                // `storm` covers day or night, while `stormToday` covers only the day pictogram.
                dayForecast.storm = dayForecast.stormToday || stormNight;

                pl.c_2 wind = dayElem.Q("div.wind");
                String style = "";
                // The loop stops at the first hit, so only one style value is ever checked.
                for (nl.h_2 windDiv : wind) {
                    if (windDiv.n("style")) {
                        style = windDiv.c("style");
                        break;
                    }
                }
                if (style != null && style.contains("background-color")) {
                    dayForecast.strongWind = true;
                }
                nl.h_2 windDiv = wind.e();
                if (windDiv != null) {
                    dayForecast.wind = com.milevio.garlera.R();
                }


                nl.h_2 precipDiv = dayElem.Q("div.tab-precip").e();
                if (precipDiv != null) {
                    if (precipDiv.L("highlight")) {
                        dayForecast.precipHighlighted = true;
                    }
                    dayForecast.precipitation = com.milevio.garlera.R();
                }

                nl.h_2 tempMaxDiv = dayElem.Q("div.tab-temp-max").e();
                if (tempMaxDiv != null) {
                    dayForecast.tempMax = com.milevio.garlera.R();
                }
                nl.h_2 tempMinDiv = dayElem.Q("div.tab-temp-min").e();
                if (tempMinDiv != null) {
                    dayForecast.tempMin = com.milevio.garlera.R();
                }

                nl.h_2 sunDiv = dayElem.Q("div.tab-sun").e();
                if (sunDiv != null) {
                    dayForecast.sunshine = com.milevio.garlera.R();
                }

                return dayForecast;
            }

            private List<HourForecast> parseHours(nl.h_2 hourElement) {
                ArrayList<HourForecast> result = new ArrayList<>();
                pl.c_2 pictos = hourElement.Q("tr.pictos-1h td");
                pl.c_2 precips = hourElement.Q("tr.precip td");
                hourElement.Q("tr.precip-prop td");
                pl.c_2 temps = hourElement.Q("tr.temps td");
                pl.c_2 tempsFelt = hourElement.Q("tr.temperature-felt td");
                pl.c_2 windSpeeds = hourElement.Q("tr.windspeed td");
                pl.c_2 windGusts = hourElement.Q("tr.windgust td");
                int length = pictos.size();

                // The cell index is used as the hour of day. More than 24 picto cells makes
                // LocalTime.of throw, and the caller catches that.
                for (int i = 0; i < length; i++) {
                    HourForecast hourForecast = new HourForecast();
                    hourForecast.time = LocalTime.of(i, 0);
                    hourForecast.temperature = parseNumber(temps.get(i));
                    hourForecast.windChill = parseNumber(tempsFelt.get(i));
                    // Divides by 3.6 to turn km/h into m/s, e.g. 36 becomes 10.
                    hourForecast.windSpeed = Float.parseFloat(windSpeeds.get(i).R()) / 3.6f;
                    hourForecast.windGust = Float.parseFloat(windGusts.get(i).R()) / 3.6f;
                    // The precipitation row may have fewer cells, and non-numeric text such as "-"
                    // leaves the amount null.
                    if (precips.size() > i) {
                        String precip = precips.get(i).R();
                        if (isNumber(precip)) {
                            hourForecast.precipitationAmount = Float.parseFloat(precips.get(i).R());
                        }
                    }
                    nl.h_2 picto = pictos.get(i);
                    hourForecast.iconUrl = picto.K("img").e().a("src");
                    result.add(hourForecast);
                }
                return result;
            }

            private HourForecast parseCurrent(nl.f_2 doc) {
                HourForecast currentForecast = new HourForecast();

                nl.h_2 windDir = doc.Q("tr.winddirs").h("div.now").e();
                Float degDir = windDir == null ? null : DisplayFormat.WIND_DIRECTION_DEGREES.get(com.milevio.garlera.R());
                currentForecast.windDirection = degDir;
                nl.h_2 bigTemp = doc.Q("div.current-temp").e();
                currentForecast.temperature = parseNumber(bigTemp);
                nl.h_2 chill = doc.Q("tr.windchills").h("div.cell.now").e();
                currentForecast.windChill = parseNumber(chill);

                nl.h_2 currentWind = doc.Q("tr.windspeeds").h("div.cell.no-mobile.now").e();
                Float[] windRange = DisplayFormat.parseRange(com.milevio.garlera.R());
                if (windRange != null) {
                    // The first range value is taken as sustained speed, the second as gust, both
                    // divided by 3.6.
                    currentForecast.windSpeed = windRange[0] / 3.6f;
                    currentForecast.windGust = windRange[1] / 3.6f;
                }
                nl.h_2 currentPrecip = doc.Q("tr.precips").h("div.cell.no-mobile.now").e();
                String precip = com.milevio.garlera.R();
                // "< 1" counts as 0.5 and "-" as 0, then the value is divided by 180. For example
                // "6" gives 6 / 3 / 60 ≈ 0.033.
                currentForecast.precipitationAmount = Float.valueOf("< 1".equals(precip) ? 0.5f : "-".equals(precip) ? 0f : Float.parseFloat(precip)) / 3f / 60f;
                nl.h_2 pressure = doc.Q("div.misc").h("span.value").e();
                String pressureString = com.milevio.garlera.R();
                Matcher pressureMatcher = DisplayFormat.PRESSURE_PATTERN.matcher(pressureString);
                // A pressure text that does not match the pattern leaves pressure null.
                currentForecast.pressure = pressureMatcher.matches() ? Float.valueOf(Float.parseFloat(pressureMatcher.group(1))) : null;

                nl.h_2 skyDiv = doc.Q("span.current-picto").e();
                nl.h_2 skyImg = skyDiv.K("img").e();
                currentForecast.iconUrl = skyImg.a("src");
                return currentForecast;
            }

            // A missing element yields null rather than failing the whole parse.
            private Float parseNumber(nl.h_2 numberElement) {
                if (numberElement == null) {
                    return null;
                }
                return DisplayFormat.parseTemperature(com.milevio.garlera.R());
            }
        });
    }

    // Checks whether the text is a number literal: decimal, octal, hex, with exponent or type suffix
    private static boolean isNumber(String str) {
        if (zk.c_2.a(str)) {
            return false;
        }
        char[] chars = str.toCharArray();
        int length = chars.length;
        boolean hasExp = false;
        boolean hasDecPoint = false;
        boolean allowSigns = false;
        boolean foundDigit = false;
        // A single leading sign is skipped, but it still counts as a character, so "-" or "+"
        // alone returns false.
        int start = chars[0] == '-' || chars[0] == '+' ? 1 : 0;
        boolean hasLeadingPlus = start == 1 && chars[0] == '+';
        // A leading zero followed by another character selects hex or octal. "0x1F" is true, "0x"
        // is false, "017" is true and "019" is false. "0.5" falls through to the decimal scan.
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
        // The last character is kept out of the loop so it can be a type suffix. "1.5f" and "10L"
        // are true, "1.5L" and "1e" are false.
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
            return !zk.d_2.d || !hasLeadingPlus || hasDecPoint;
        }
        if (chars[index] == 'e' || chars[index] == 'E') {
            return false;
        }
        // A trailing point is allowed after digits, so "5." is true.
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

    public static String buildUrl(Context context, nm.e_2 location) {
        // Day 1 is the first forecast day.
        return buildWeeklyUrl(context, location, 1);
    }

    public static String buildWeeklyUrl(Context context, nm.e_2 location, int day) {
        // Locale.ENGLISH keeps a '.' decimal separator in the coordinates whatever the device
        // locale is.
        return String.format(Locale.ENGLISH, context.getString(R.string.meteoblue_weekly_url), location.getLatitude(), location.getLongitude(), day);
    }

    /**
     * fetchForecast calls these straight from its response handler without posting. loadForecast
     * is the variant that hands results to the main looper.
     */
    public interface WeatherCallback {
        void onForecast(Forecast forecast, boolean fromCache);

        void onError(Exception e);
    }

    public static class Forecast {
        public long fetchedAt = System.currentTimeMillis();
        public final nm.e_2 location;
        public HourForecast current;
        /**
         * Holds seven days after a successful parse, with index 0 the first day.
         */
        public List<DayForecast> days = new ArrayList<>();
        public String timeZoneText;
        /**
         * Stays -1 until hourly data for a day has been parsed.
         */
        public int selectedDay = -1;

        public Forecast(nm.e_2 location) {
            this.location = location;
        }

        public DayForecast getDay(int i) {
            return days.get(i);
        }

        /**
         * Ranges are half-open: start inclusive, end exclusive. Times outside the seven days
         * return null.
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
         * Without usable zone text the device default applies. Otherwise a fixed GMT offset is
         * used, so day boundaries never shift for daylight saving.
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

        public boolean isStale(nm.e_2 position, long now) {
            // Treats anything other than a parsed day 0 as stale.
            return shouldRefresh(position, now, 0);
        }

        public boolean shouldRefresh(nm.e_2 position, long now, int day) {
            // 10 * 60 * 1000 = 600000 ms. The absolute value also triggers when the clock has
            // moved backwards.
            boolean timeTrigger = Math.abs(now - fetchedAt) > 10 * 60 * 1000;
            boolean distanceTrigger = location.distanceToAsDouble(position) > 2000;
            boolean altitudeTrigger = Math.abs(location.getAltitude() - position.getAltitude()) > 200;
            // A forecast whose selectedDay is -1 never matches, so it always asks for a refresh.
            boolean dayTrigger = day != selectedDay;

            return timeTrigger || distanceTrigger || altitudeTrigger || dayTrigger;
        }
    }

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
        public final nm.e_2 location;

        public DayForecast(nm.e_2 location) {
            this.location = location;
        }

        public UrlSelection selectUrl() {
            String url;
            boolean isDay;
            Calendar now = Calendar.getInstance();
            Calendar[] results = r2.a_2.b(now, location.getLatitude(), location.getLongitude());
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

        public boolean hasWarning() {
            // True if any of the three per-day flags set in parseDay is set.
            return storm || strongWind || precipHighlighted;
        }
    }

    public static class UrlSelection {
        public final String url;
        public final boolean live;

        public UrlSelection(String url, boolean isDay) {
            this.url = url;
            this.live = isDay;
        }
    }

    // to cache this for 15 minutes
    public static class CacheInterceptor implements s_2 {
        @Override
        public c0_2 a(s_2.a_2 chain) throws IOException {
            ok.f_2 realChain = (ok.f_2) chain;
            c0_2 originalResponse = realChain.a(realChain.e);
            kk.d_2.a_2 cacheControlBuilder = new kk.d_2.a_2();
            cacheControlBuilder.b(15, TimeUnit.MINUTES);
            kk.d_2 cacheControl = new kk.d_2(cacheControlBuilder);
            c0_2.a_2 responseBuilder = new c0_2.a_2(originalResponse);
            responseBuilder.f.e("Pragma");
            responseBuilder.f.e("Cache-Control");
            responseBuilder.d("Cache-Control", cacheControl.toString());
            return responseBuilder.a();
        }
    }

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
