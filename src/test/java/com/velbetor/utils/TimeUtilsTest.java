/*
 * Checks TimeUtils' relative "ago" labels and its date reformatting. Each age is made by
 * formatting a past moment as "yyyy-MM-dd HH:mm:ss" in the default locale and passing that string
 * back, so labels count whole units back from now.
 */
package com.velbetor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtilsTest {
    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /**
     * A negative age gives a moment in the future.
     */
    private static String ago(long millis) {
        Date then = new Date(System.currentTimeMillis() - millis);
        return TimeUtils.getFormattedTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(then));
    }

    @Test
    public void relativeLabels() {
        // The string drops milliseconds and some time passes before the label is computed, so 10
        // seconds can read as 10 or 11.
        assertTrue(ago(10 * SECOND).matches("1[01] secs ago"));
        assertEquals("1 min ago", ago(MINUTE + 5 * SECOND));
        assertEquals("5 mins ago", ago(5 * MINUTE + 5 * SECOND));
        assertEquals("1 hr ago", ago(HOUR + MINUTE));
        assertEquals("3 hrs ago", ago(3 * HOUR + MINUTE));
        // Day labels end with a trailing space, unlike the shorter units.
        assertEquals("1 day ago ", ago(DAY + HOUR));
        assertEquals("5 days ago ", ago(5 * DAY + HOUR));
        Date fortyFiveDays = new Date(System.currentTimeMillis() - 45 * DAY - HOUR);
        // At 45 days the label is the plain date as "dd MMM, yyyy".
        assertEquals(new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(fortyFiveDays), ago(45 * DAY + HOUR));
        // A moment an hour ahead gives null.
        assertNull(ago(-HOUR));
    }

    @Test
    public void dateFormats() {
        assertEquals("31-Jan-2027", TimeUtils.getOfferDateFormat("2027-01-31 23:59:59"));
        assertEquals("15-Jan-2027", TimeUtils.getEventDateFormat("2027-01-15"));
        assertEquals("02 Nov, 2026 01:30 PM", TimeUtils.getFormattedDate("2026-11-02 13:30:00"));
        assertEquals("", TimeUtils.getOfferDateFormat(""));
        // Input that does not fit the expected pattern is returned unchanged rather than throwing.
        assertEquals("15/01/2027", TimeUtils.getEventDateFormat("15/01/2027"));
        assertEquals("2 Nov 2026", TimeUtils.getFormattedDate("2 Nov 2026"));
    }
}
