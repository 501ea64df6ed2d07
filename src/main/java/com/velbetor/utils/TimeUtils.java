/*
 * Turns date strings into display text: a relative age such as "3 mins ago", a full date and time,
 * or a day-month-year date. Each method builds its own SimpleDateFormat in the default locale on
 * every call, so no formatter is shared between calls or threads. getFormattedDate,
 * getOfferDateFormat and getEventDateFormat return a string that does not parse unchanged.
 */
package com.velbetor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Picks the largest non-zero unit, checking days, then hours, then minutes, then seconds.
     * Under one day, hours come from diff / 3600000 % 24. For example, 90 minutes is 5,400,000 ms,
     * which gives 0 days and 1 hour, so the result is "1 hr ago". From 30 days on, the absolute
     * date from parseDate is shown instead.
     */
    public static String getFormattedTime(String addedTime) {
        SimpleDateFormat userDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Calendar cal = Calendar.getInstance();
        Date CreatedAt = null;
        try {
            CreatedAt = userDateFormat.parse(addedTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable string is treated as the same instant as now, so diff is 0 and the
            // result is "0 secs ago".
            CreatedAt = cal.getTime();
        }
        long current = cal.getTimeInMillis();
        long past = CreatedAt.getTime();

        long diff = current - past;
        // Integer division drops partial days, so 47 hours gives diffDays 1 and "1 day ago ".
        long diffDays = diff / (24 * 60 * 60 * 1000);
        String time = null;
        if (diffDays > 0) {
            if (diffDays == 1)
                time = diffDays + " day ago ";
            else {
                if (diffDays < 30)
                    time = diffDays + " days ago ";
                else
                    time = parseDate(CreatedAt);
            }
        } else {
            long diffHours = diff / (60 * 60 * 1000) % 24;
            if (diffHours > 0) {
                if (diffHours == 1)
                    time = diffHours + " hr ago";
                else
                    time = diffHours + " hrs ago";

            } else {
                long diffMinutes = diff / (60 * 1000) % 60;
                if (diffMinutes > 0) {
                    if (diffMinutes == 1)
                        time = diffMinutes + " min ago";
                    else
                        time = diffMinutes + " mins ago";

                } else {
                    long diffSeconds = diff / 1000;
                    // A time more than a second ahead of now gives negative seconds, leaves time
                    // unset, and so returns null.
                    if (diffSeconds >= 0) {
                        time = diffSeconds + " secs ago";
                    }
                }
            }
        }

        return time;
    }

    public static String getFormattedDate(String addedTime) {
        SimpleDateFormat userDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Date CreatedAt = null;
        try {
            CreatedAt = userDateFormat.parse(addedTime);
        } catch (ParseException e) {
            // A string that does not parse is shown as it came.
            e.printStackTrace();
            return addedTime;
        }
        // The output adds a 12-hour clock and an AM/PM marker to the day, month name and year.
        return parseDateWithTime(CreatedAt);
    }

    public static String getOfferDateFormat(String addedTime) {
        SimpleDateFormat userDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Date CreatedAt = null;
        try {
            CreatedAt = userDateFormat.parse(addedTime);
        } catch (ParseException e) {
            // A string that does not parse is shown as it came.
            e.printStackTrace();
            return addedTime;
        }
        SimpleDateFormat dateFormatNeeded = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

        return dateFormatNeeded.format(CreatedAt);
    }

    public static String getEventDateFormat(String addedTime) {
        // Expects a date with no time part, unlike the other parsers, and gives the same
        // dd-MMM-yyyy output as getOfferDateFormat.
        SimpleDateFormat userDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date CreatedAt = null;
        try {
            CreatedAt = userDateFormat.parse(addedTime);
        } catch (ParseException e) {
            // A string that does not parse is shown as it came.
            e.printStackTrace();
            return addedTime;
        }
        SimpleDateFormat dateFormatNeeded = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

        return dateFormatNeeded.format(CreatedAt);
    }

    private static String parseDate(Date past) {
        // The month is shown as an abbreviated name from the default locale.
        SimpleDateFormat dateFormatNeeded = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());

        return dateFormatNeeded.format(past);
    }

    private static String parseDateWithTime(Date past) {
        SimpleDateFormat dateFormatNeeded = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.getDefault());
        return dateFormatNeeded.format(past);
    }
}
