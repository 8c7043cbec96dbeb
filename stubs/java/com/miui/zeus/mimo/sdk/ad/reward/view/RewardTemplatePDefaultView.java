package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.m0;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): a reward video template view. */
public class RewardTemplatePDefaultView extends FrameLayout implements m0 {
    public RewardTemplatePDefaultView(Context context) {
        super(context);
    }

    public static RewardTemplatePDefaultView a(Context context) {
        return new RewardTemplatePDefaultView(context);
    }

    public static RewardTemplatePDefaultView a(ViewGroup parent) {
        return a(parent.getContext());
    }
}
