package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.k0;

/** Stand-in for a piece of Xiaomi's ad SDK (not served): a reward end-card template view. */
public class RewardTemplateE1View extends FrameLayout implements k0 {
    public RewardTemplateE1View(Context context) {
        super(context);
    }

    public static RewardTemplateE1View a(ViewGroup parent) {
        return new RewardTemplateE1View(parent.getContext());
    }
}
