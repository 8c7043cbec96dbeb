package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.m0;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): a reward video template view. */
public class RewardTemplateHorizontalP1View extends FrameLayout implements m0 {
    public RewardTemplateHorizontalP1View(Context context) {
        super(context);
    }

    public static RewardTemplateHorizontalP1View a(Context context) {
        return new RewardTemplateHorizontalP1View(context);
    }

    public static RewardTemplateHorizontalP1View a(ViewGroup parent) {
        return a(parent.getContext());
    }
}
