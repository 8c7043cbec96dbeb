package com.xiaomi.gamecenter.sdk;

/** Stand-in for Xiaomi's game SDK (billing service, not rebuilt): the payment answer. */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
