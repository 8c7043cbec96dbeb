package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.k0;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): a reward end-card template view. */
public class RewardTemplateHorizontalEDefaultView extends FrameLayout implements k0 {
    public RewardTemplateHorizontalEDefaultView(Context context) {
        super(context);
    }

    public static RewardTemplateHorizontalEDefaultView a(ViewGroup parent) {
        return new RewardTemplateHorizontalEDefaultView(parent.getContext());
    }
}
