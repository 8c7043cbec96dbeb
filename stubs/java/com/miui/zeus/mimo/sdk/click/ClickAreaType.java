package com.miui.zeus.mimo.sdk.click;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): the clickable parts of an ad, each with its tag. */
public enum ClickAreaType {
    TYPE_BUTTON("button"), TYPE_IMAGE("image"), TYPE_VIDEO("video"), TYPE_TITLE("title");

    private final String tag;

    ClickAreaType(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
