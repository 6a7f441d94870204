/*
 * Decides whether a time falls under a parsed condition by walking the rules in order and carrying
 * one boolean result. For each rule, coversDate filters by years, ISO weeks, month-day ranges and
 * weekdays with their nth-of-month. coversTime then tests the minute of the day against plain time
 * spans. A rule that does not cover the date leaves the result as it was. Fallback rules apply
 * only while the result is still false, additive rules change it only inside their hours, and
 * every other covering rule overwrites it.
 */
package evaluation;

import ch.poole.openinghoursparser.DateRange;
import ch.poole.openinghoursparser.DateWithOffset;
import ch.poole.openinghoursparser.Nth;
import ch.poole.openinghoursparser.Rule;
import ch.poole.openinghoursparser.RuleModifier;
import ch.poole.openinghoursparser.TimeSpan;
import ch.poole.openinghoursparser.WeekDayRange;
import ch.poole.openinghoursparser.WeekRange;
import ch.poole.openinghoursparser.YearRange;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.IsoFields;
import java.util.List;

/**
 * Evaluates the condition of an OSM conditional tag, e.g. "Mo-Fr 08:00-16:00" in
 * "no @ (Mo-Fr 08:00-16:00)", parsed into opening-hours rules. Rules are read in order as opening
 * hours are: a later rule that covers the day replaces the earlier ones, unless it is additive;
 * rules with the "off" or "closed" modifier make the condition fail. Parts that need a place or a
 * calendar (public and school holidays, sunrise and sunset times, easter) never match.
 */
public class ConditionChecker {
    /**
     * Held as given and read on every check; the order of the list decides the outcome.
     */
    public final List<Rule> rules;

    public ConditionChecker(List<Rule> rules) {
        this.rules = rules;
    }

    /**
     * True when the condition holds at the given time. With checkTime false only the date counts:
     * a rule holds on every day it covers, whatever its hours.
     */
    public boolean check(LocalDateTime time, boolean checkTime) {
        LocalDate date = time.toLocalDate();
        // Stays false when no rule covers the date, so an empty rule list never holds.
        boolean result = false;
        for (Rule rule : rules) {
            if (!coversDate(rule, date)) {
                continue;
            }
            // A fallback rule is used only when the rules before it left the result false, so it
            // fills in days the earlier rules did not make true.
            if (rule.isFallBack() && result) {
                continue;
            }
            // Minutes since midnight, seconds dropped: 14:30 gives 870.
            boolean inTime = !checkTime || coversTime(rule, time.getHour() * 60 + time.getMinute());
            RuleModifier modifier = rule.getModifier();
            boolean closed = modifier != null && (modifier.getModifier() == RuleModifier.Modifier.OFF
                    || modifier.getModifier() == RuleModifier.Modifier.CLOSED);
            // An additive rule outside its hours leaves the earlier result standing; inside them
            // it sets the result to true, or to false when off or closed.
            if (rule.isAdditive()) {
                if (inTime) {
                    result = !closed;
                }
            } else {
                // A non-additive covering rule overrides everything before it, even outside its
                // hours. With "Mo-Fr 08:00-16:00; We 10:00-12:00" at Wednesday 09:00, the first
                // rule sets true and the second, 540 not in 600..720, sets false.
                result = inTime && !closed;
            }
        }
        return result;
    }

    private static boolean coversDate(Rule rule, LocalDate date) {
        // 24/7 covers every date whatever its other selectors say.
        if (rule.isTwentyfourseven()) {
            return true;
        }
        // Any holiday selector drops the rule here whatever else it has, so a rule naming a
        // holiday and a weekday does not match on that weekday either.
        if (rule.getHolidays() != null && !rule.getHolidays().isEmpty()) {
            return false;
        }
        List<YearRange> years = rule.getYears();
        // Each selector narrows the match only when present; a null or empty list matches every
        // date, and all present selectors must hold together.
        if (years != null && !years.isEmpty() && !anyYear(years, date.getYear())) {
            return false;
        }
        List<WeekRange> weeks = rule.getWeeks();
        // Weeks are ISO week numbers of the week-based year, so a late December date can be week
        // 1.
        if (weeks != null && !weeks.isEmpty() && !anyWeek(weeks, date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))) {
            return false;
        }
        List<DateRange> dates = rule.getDates();
        if (dates != null && !dates.isEmpty() && !anyDate(dates, date)) {
            return false;
        }
        List<WeekDayRange> days = rule.getDays();
        return days == null || days.isEmpty() || anyDay(days, date);
    }

    private static boolean anyYear(List<YearRange> years, int year) {
        for (YearRange range : years) {
            int start = range.getStartYear();
            int end = range.getEndYear();
            // An open end runs to Integer.MAX_VALUE; otherwise a missing end makes the range the
            // single start year.
            if (end == YearRange.UNDEFINED_YEAR) {
                end = range.isOpenEnded() ? Integer.MAX_VALUE : start;
            }
            // With an interval, only every interval-th year from the start counts: 2020-2030/2
            // matches 2024, since (2024-2020) % 2 == 0, but not 2025.
            if (year >= start && year <= end && (range.getInterval() <= 1 || (year - start) % range.getInterval() == 0)) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyWeek(List<WeekRange> weeks, int week) {
        for (WeekRange range : weeks) {
            int start = range.getStartWeek();
            // A missing end means the single start week; weeks have no open end here.
            int end = range.getEndWeek() == WeekRange.UNDEFINED_WEEK ? start : range.getEndWeek();
            // Interval as for years: weeks 1-53/2 hold in week 5, since (5-1) % 2 == 0, but not in
            // week 6.
            if (week >= start && week <= end && (range.getInterval() <= 1 || (week - start) % range.getInterval() == 0)) {
                return true;
            }
        }
        return false;
    }

    /** Month and day as one number (e.g. 1231 for Dec 31); ranges may wrap over the new year. */
    private static boolean anyDate(List<DateRange> dates, LocalDate date) {
        // Feb 29 becomes 229, which lies between 228 and 301, so any range spanning the end of
        // February includes it.
        int value = date.getMonthValue() * 100 + date.getDayOfMonth();
        for (DateRange range : dates) {
            DateWithOffset start = range.getStartDate();
            DateWithOffset end = range.getEndDate();
            // Starts that this month-day scale cannot express are skipped, and the range then
            // never matches.
            if (start == null || start.getVarDate() != null || start.getMonth() == null) {
                continue;
            }
            // The start's year is compared only when there is no end date.
            if (start.getYear() != YearRange.UNDEFINED_YEAR && end == null && start.getYear() != date.getYear()) {
                continue;
            }
            // A start without a day counts from the 1st: "Mar" gives 301.
            int from = (start.getMonth().ordinal() + 1) * 100 + (start.undefinedDay() ? 1 : start.getDay());
            int to;
            if (end == null) {
                // An open-ended "Mar 15+" runs to 1231; otherwise a single date or month is its
                // own range, so "Mar" covers 301 to 331.
                if (start.isOpenEnded()) {
                    to = 1231;
                } else {
                    to = (start.getMonth().ordinal() + 1) * 100 + (start.undefinedDay() ? 31 : start.getDay());
                }
            } else {
                if (end.getVarDate() != null) {
                    continue;
                }
                // "Jan 10-20" leaves the end month out; it is the start month then
                int month = end.getMonth() != null ? end.getMonth().ordinal() + 1 : start.getMonth().ordinal() + 1;
                // An end without a day counts to the 31st, which also covers shorter months, since
                // their missing days never occur as values.
                to = month * 100 + (end.undefinedDay() ? 31 : end.getDay());
            }
            // When from > to the range wraps the new year: "Dec 20-Jan 06" is 1220 to 106, holding
            // for 1225 and 105 but not for 614.
            boolean inside = from <= to ? value >= from && value <= to : value >= from || value <= to;
            if (inside) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyDay(List<WeekDayRange> days, LocalDate date) {
        int day = date.getDayOfWeek().getValue() - 1; // Monday is 0, as WeekDay.MO
        for (WeekDayRange range : days) {
            int start = range.getStartDay().ordinal();
            // A single day without an end covers only itself.
            int end = range.getEndDay() == null ? start : range.getEndDay().ordinal();
            // Weekday ranges wrap too: "Fr-Mo" has start 4 and end 0, so Sunday, 6, is inside
            // through day >= start.
            boolean inside = start <= end ? day >= start && day <= end : day >= start || day <= end;
            // The nth filter belongs to each range, so a day must lie in a range and satisfy that
            // same range's nths.
            if (inside && matchesNth(range.getNths(), date)) {
                return true;
            }
        }
        return false;
    }

    /** "Mo[1]" is the first Monday of the month, "Mo[-1]" the last one. */
    private static boolean matchesNth(List<Nth> nths, LocalDate date) {
        if (nths == null || nths.isEmpty()) {
            return true;
        }
        // Occurrence counted in whole weeks: the 8th is the 2nd of its weekday, (8-1)/7+1 = 2. In
        // a 31-day month the 25th is the last, -((31-25)/7+1) = -1.
        int fromStart = (date.getDayOfMonth() - 1) / 7 + 1;
        int fromEnd = -((date.lengthOfMonth() - date.getDayOfMonth()) / 7 + 1);
        for (Nth nth : nths) {
            int start = nth.getStartNth();
            int end = nth.getEndNth() == Nth.INVALID_NTH ? start : nth.getEndNth();
            // The sign of the start picks the direction: "[1-2]" tests fromStart against 1..2, and
            // "[-1]" tests fromEnd against -1.
            int value = start > 0 ? fromStart : fromEnd;
            if (value >= start && value <= end) {
                return true;
            }
        }
        return false;
    }

    /** minutes counts from midnight; a rule without hours covers the whole day. */
    private static boolean coversTime(Rule rule, int minutes) {
        List<TimeSpan> times = rule.getTimes();
        if (rule.isTwentyfourseven() || times == null || times.isEmpty()) {
            return true;
        }
        for (TimeSpan span : times) {
            // Event-bounded spans are skipped rather than failing the rule, so another plain span
            // of the same rule can still match.
            if (span.getStartEvent() != null || span.getEndEvent() != null) {
                continue;
            }
            int start = span.getStart();
            int end = span.getEnd();
            // A span with only a start holds at that exact minute; with the open-end marker it
            // runs to MAX_TIME.
            if (end == TimeSpan.UNDEFINED_TIME) {
                if (span.isOpenEnded()) {
                    end = TimeSpan.MAX_TIME;
                } else if (minutes == start) {
                    return true;
                } else {
                    continue;
                }
            }
            // The end is exclusive: 08:00-16:00 is 480 to 960, so 15:59 holds and 16:00 does not.
            if (minutes >= start && minutes < end) {
                return true;
            }
        }
        return false;
    }
}
