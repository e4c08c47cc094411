package com.fc.ld;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
