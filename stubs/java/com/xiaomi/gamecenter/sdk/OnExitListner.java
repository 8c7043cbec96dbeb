package com.xiaomi.gamecenter.sdk;

/** Stand-in for Xiaomi's game SDK (not rebuilt): the exit dialog's answer. */
public interface OnExitListner {
    void onExit(int code);
}
