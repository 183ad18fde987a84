/*
 * Counts calendar days between two dates by moving each to local midnight and dividing the
 * difference by a day's length.
 */
package com.obravia.android.core.util.date;

import java.util.Calendar;
import java.util.Date;

public class DateUtils
{
  /**
   * A double, so the division keeps its fraction for Math.round: across a spring change, 23 h / 24
   * h = 0.958 rounds to 1.
   */
  private static final double DAY_MS = 24 * 60 * 60 * 1000;

  /**
   * Calendar days from one date to another in the default time zone: from 23:00 today to 01:00
   * tomorrow is 1 day. Negative when to is before from.
   */
  public static int getDaysBetween(Date from, Date to)
  {
    // Rounded, since a day with a daylight saving time change is an hour shorter or longer.
    return (int) Math.round((startOfDay(to) - startOfDay(from)) / DAY_MS);
  }

  private static long startOfDay(Date date)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }
}
