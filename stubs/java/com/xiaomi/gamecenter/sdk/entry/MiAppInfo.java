package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for Xiaomi's game SDK (not rebuilt): the game's app info; the project only declares it. */
public class MiAppInfo {
}
