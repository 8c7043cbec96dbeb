package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.m0;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): a reward video template view. */
public class RewardTemplateHorizontalPDefaultView extends FrameLayout implements m0 {
    public RewardTemplateHorizontalPDefaultView(Context context) {
        super(context);
    }

    public static RewardTemplateHorizontalPDefaultView a(Context context) {
        return new RewardTemplateHorizontalPDefaultView(context);
    }

    public static RewardTemplateHorizontalPDefaultView a(ViewGroup parent) {
        return a(parent.getContext());
    }
}
