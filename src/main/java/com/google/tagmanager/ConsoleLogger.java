/*
 * Sends messages to the Android log under one fixed tag: the five methods map to verbose, info,
 * warning and error output, and each prints only when the configured level's ordinal is at or
 * below that severity's ordinal.
 */
package com.google.tagmanager;

import android.util.Log;

/**
 * Shows logging in the Android console.
 *
 */
class ConsoleLogger implements Logger {
  private static final String GTM_LOGGER_TAG = "GoogleTagManager";

  /**
   * Starts at WARNING, and every method compares its severity's ordinal against this value to
   * decide whether to print.
   */
  private Logger.LogLevel level = Logger.LogLevel.WARNING;

  @Override
  public void d(String message) {
    if (level.ordinal() <= LogLevel.VERBOSE.ordinal()) {
      Log.v(GTM_LOGGER_TAG, message);
    }
  }

  @Override
  public void c(String message) {
    if (level.ordinal() <= LogLevel.INFO.ordinal()) {
      Log.i(GTM_LOGGER_TAG, message);
    }
  }

  @Override
  public void b(String message) {
    if (level.ordinal() <= LogLevel.WARNING.ordinal()) {
      Log.w(GTM_LOGGER_TAG, message);
    }
  }

  @Override
  public void a(String message) {
    if (level.ordinal() <= LogLevel.ERROR.ordinal()) {
      Log.e(GTM_LOGGER_TAG, message);
    }
  }

  @Override
  public void a(String message, Throwable e) {
    if (level.ordinal() <= LogLevel.ERROR.ordinal()) {
      Log.e(GTM_LOGGER_TAG, message, e);
    }
  }
}
