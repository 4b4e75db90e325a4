package com.raldatia.fruitbang.activity;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
