package com.tuya.appsdk.sample;

public final class BuildConfig {
}
