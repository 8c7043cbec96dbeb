package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.k0;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): a reward end-card template view. */
public class RewardTemplateHorizontalE2View extends FrameLayout implements k0 {
    public RewardTemplateHorizontalE2View(Context context) {
        super(context);
    }

    public static RewardTemplateHorizontalE2View a(ViewGroup parent) {
        return new RewardTemplateHorizontalE2View(parent.getContext());
    }
}
