/*
 * Answers questions about one map element's tag map: piste type and status, one-way rules,
 * language-specific values, and time-based access. An access:conditional value is parsed into an
 * AccessRule, which holds the matched activity and the opening-hours rules and is then checked
 * against a date or a time.
 */
package app.maps;

import android.text.TextUtils;

import com.milevio.garlera.model.PisteType;

import evaluation.ConditionChecker;
import helpers.UnitPreference;
import ch.poole.openinghoursparser.OpeningHoursParser;
import ch.poole.openinghoursparser.ParseException;
import ch.poole.openinghoursparser.Rule;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OsmTags implements Serializable {
    /**
     * Matches text such as "no @ (Nov-Apr)", capturing "no" and "Nov-Apr". Whitespace is required
     * on both sides of the @.
     */
    public static Pattern conditionalPattern = Pattern.compile("(\\w+)\\s+@\\s+\\((.+)\\)");

    public final Map<String, String> tags;

    public OsmTags(Map<String, String> tags) {
        this.tags = tags;
    }

    /**
     * The key is suffixed with the default locale's language, so "name" under a German locale
     * becomes "name:de".
     */
    public static String localizedKey(String key) {
        Locale main = Locale.getDefault();
        return String.format("%1$s:%2$s", key, main.getLanguage());
    }

    /**
     * Returns null when the text does not fit the pattern or the condition fails to parse. The
     * captured word is compared case-insensitively against each value from
     * UnitPreference.com$milevio$garlera$helpers$TagsHelper$Access$s$values(); if no name matches,
     * the activity stays 3.
     */
    public static AccessRule parseConditional(String str) {
        Matcher matcher = conditionalPattern.matcher(str);
        if (!matcher.matches()) {
            return null;
        }
        String act = matcher.group(1);
        String cond = matcher.group(2);
        try {
            byte[] bytes = cond.getBytes(StandardCharsets.UTF_8);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            OpeningHoursParser p = new OpeningHoursParser(bais);
            List<Rule> conditions = p.rules(false, false);
            int activity = 3;
            for (int act_i : UnitPreference.com$milevio$garlera$helpers$TagsHelper$Access$s$values()) {
                if (UnitPreference.getName(act_i).equalsIgnoreCase(act)) {
                    activity = act_i;
                    break;
                }
            }
            return new AccessRule(activity, conditions);
        } catch (ParseException e) {
            timber.log.Timber.e(e);
            return null;
        }
    }

    /**
     * A missing or empty access:conditional tag gives null without calling the parser.
     */
    public AccessRule getAccessRule() {
        String conditional = tags.get("access:conditional");
        if (TextUtils.isEmpty(conditional)) {
            return null;
        }
        return parseConditional(conditional);
    }

    /**
     * The localized key wins only when it is present; for example, with name=X and name:de=Y under
     * German, Y is returned. Otherwise the plain key's value is returned, or null.
     */
    public String getLocalized(String key) {
        String locKey = localizedKey(key);
        return tags.containsKey(locKey) ? tags.get(locKey) : tags.get(key);
    }

    /**
     * A missing piste:type tag maps to UNKNOWN; any other value is resolved by PisteType.forName.
     */
    public PisteType getPisteType() {
        String type = tags.get("piste:type");
        if (type == null) {
            return PisteType.UNKNOWN;
        }
        return PisteType.forName(type);
    }

    /**
     * Requires oneway=yes (case-insensitive) together with a highway value of exactly path,
     * footway or track (case-sensitive).
     */
    public boolean isOnewayPath() {
        if (tags.containsKey("oneway") && "yes".equalsIgnoreCase(tags.get("oneway"))) {
            String hway = tags.get("highway");
            return "path".equals(hway) || "footway".equals(hway) || "track".equals(hway);
        }
        return false;
    }

    /**
     * An explicit piste:oneway=yes decides alone; a plain oneway=yes counts only when the element
     * is a piste.
     */
    public boolean isOneway() {
        if (tags.containsKey("piste:oneway") && "yes".equalsIgnoreCase(tags.get("piste:oneway"))) {
            return true;
        }
        return isPiste() && tags.containsKey("oneway") && "yes".equalsIgnoreCase(tags.get("oneway"));
    }

    /**
     * True for route=piste, or for a piste:type of downhill, nordic, skitour or hike in any case.
     * A missing type never matches.
     */
    public boolean isPiste() {
        if ("piste".equalsIgnoreCase(tags.get("route"))) {
            return true;
        }
        String type = tags.get("piste:type");
        String[] valid = {"downhill", "nordic", "skitour", "hike"};
        for (String v : valid) {
            if (v.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ConditionChecker is built on first use and then reused by both check methods.
     */
    public static class AccessRule {
        public final int activityType;
        public final List<Rule> rules;
        public ConditionChecker cachedChecker;

        public AccessRule(int activityType, List rules) {
            this.activityType = activityType;
            this.rules = rules;
        }

        /**
         * The date is checked at midnight with the checker's flag false. The XOR returns the match
         * unchanged for activities 1 and 2 and inverts it for all others; for example, activity 3
         * with a matching condition gives false.
         */
        public boolean isAllowedOn(LocalDate date) {
            if (cachedChecker == null) {
                cachedChecker = new ConditionChecker(rules);
            }
            boolean result = cachedChecker.check(LocalDateTime.of(date, LocalTime.of(0, 0)), false);
            UnitPreference.validate(activityType);
            boolean isWalkable = activityType == 1 || activityType == 2;
            return result ^ !isWalkable;
        }

        /**
         * Same as isAllowedOn, but the exact time is checked with the flag true.
         */
        public boolean isAllowedAt(LocalDateTime time) {
            if (cachedChecker == null) {
                cachedChecker = new ConditionChecker(rules);
            }
            boolean result = cachedChecker.check(time, true);
            UnitPreference.validate(activityType);
            boolean isWalkable = activityType == 1 || activityType == 2;
            return result ^ !isWalkable;
        }
    }
}
