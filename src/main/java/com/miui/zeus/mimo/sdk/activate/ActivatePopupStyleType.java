/*
 * Maps a popup style string to one of two enum constants, and each constant builds its own m
 * instance through create(). typeOf matches the string exactly and falls back to POPUP_B when
 * nothing matches.
 */
package com.miui.zeus.mimo.sdk.activate;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.k;
import com.miui.zeus.mimo.sdk.l;
import com.miui.zeus.mimo.sdk.m;

public enum ActivatePopupStyleType {
    POPUP_A("a") {
        @Override
        public m create() {
            return new k();
        }
    },

    POPUP_B("b") {
        @Override
        public m create() {
            return new l();
        }
    };

    public String mStyle;

    ActivatePopupStyleType(String style) {
        mStyle = style;
    }

    public abstract m create();

    public static ActivatePopupStyleType typeOf(String style) {
        for (ActivatePopupStyleType type : values()) {
            if (TextUtils.equals(style, type.getStyle())) {
                return type;
            }
        }
        // Null, empty and unknown styles all land here.
        return POPUP_B;
    }

    public String getStyle() {
        return mStyle;
    }
}
