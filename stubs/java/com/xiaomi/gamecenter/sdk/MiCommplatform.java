package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * Stand-in for Xiaomi's game SDK, a sign-in and billing service that is not rebuilt.
 * Sign-in answers 0 with an account made for that sign-in; billing answers unpaid (-18003);
 * exit answers 10002, which keeps the game running. Only a test's own call to setLoginCode,
 * setPayCode or setExitCode changes these answers. Each call is logged under "MiCommplatform".
 */
public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static final int PAY_UNPAID = -18003;
    public static final int EXIT_STAY = 10002;
    private static MiCommplatform instance;
    private int loginCode = 0;
    private int payCode = PAY_UNPAID;
    private int exitCode = EXIT_STAY;
    private int signIns = 0;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void setLoginCode(int code) {
        loginCode = code;
    }

    public void setPayCode(int code) {
        payCode = code;
    }

    public void setExitCode(int code) {
        exitCode = code;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed " + activity.getPackageName());
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = null;
        if (loginCode == 0) {
            signIns++;
            account = new MiAccountInfo("mi" + (activity.getPackageName().hashCode() & 0xffff) + "_" + signIns,
                    UUID.randomUUID().toString());
        }
        Log.i(TAG, "miLogin -> " + loginCode + (account == null ? "" : " uid=" + account.getUid()));
        listener.finishLoginProcess(loginCode, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo + " -> " + payCode);
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i(TAG, "miAppExit -> " + exitCode);
        listener.onExit(exitCode);
    }
}
