package com.bribenex.GrenZhe;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
