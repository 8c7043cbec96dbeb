package com.miui.zeus.mimo.sdk;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): a reward video template view. */
public interface m0 {
}
