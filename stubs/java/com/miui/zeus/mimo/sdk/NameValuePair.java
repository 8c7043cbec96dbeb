package com.miui.zeus.mimo.sdk;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): a query parameter or header. */
public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
