package com.garvomex.inantersafety;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
