/*
 * Debug logging for the calendar picker under the tag "CalendarPicker". LOG_ENABLED is a false
 * compile-time constant, so both methods return without logging or formatting.
 */
package com.app.rehlat.common.calendar;

import android.util.Log;

/**
 * Internal logging helper.
 */
final class Logr {
  private static final boolean LOG_ENABLED = false;

  public static void d(String message) {
    if (LOG_ENABLED) {
      Log.d("CalendarPicker", message);
    }
  }

  public static void d(String message, Object... args) {
    if (LOG_ENABLED) {
      Log.d("CalendarPicker", String.format(message, args));
    }
  }

  public Logr() {
  }
}
