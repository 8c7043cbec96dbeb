package com.miui.zeus.mimo.sdk;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): an activation popup style. */
public abstract class m {
}
