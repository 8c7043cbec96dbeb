package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.m0;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): a reward video template view. */
public class RewardTemplateP2View extends FrameLayout implements m0 {
    public RewardTemplateP2View(Context context) {
        super(context);
    }

    public static RewardTemplateP2View a(Context context) {
        return new RewardTemplateP2View(context);
    }

    public static RewardTemplateP2View a(ViewGroup parent) {
        return a(parent.getContext());
    }
}
