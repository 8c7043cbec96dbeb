/*
 * Activity lifecycle and result callbacks, one per Activity hook, that CKAdsSDKInterface forwards
 * unchanged to the single listener registered through setActivityCallback.
 */
package com.lordelor;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityListener {
    void onBackPressed();
	void onDestroy();
	void onStart();
	void onStop();
	void onRestart();
    void onResume();
    void onPause();
    void onSaveInstanceState(Bundle outState);
    void onConfigurationChanged(Configuration newConfig);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent newIntent);
}
