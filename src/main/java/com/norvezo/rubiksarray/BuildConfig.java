package com.norvezo.rubiksarray;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
