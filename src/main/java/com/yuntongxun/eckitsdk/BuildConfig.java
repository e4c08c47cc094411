package com.yuntongxun.eckitsdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
