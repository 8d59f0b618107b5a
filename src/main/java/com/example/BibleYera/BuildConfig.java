package com.example.BibleYera;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
