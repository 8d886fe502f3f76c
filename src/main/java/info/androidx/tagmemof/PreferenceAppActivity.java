package info.androidx.tagmemof;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * 設定画面
 * Vibration, text size and swipe sensitivity (R.xml.preference), read back by
 * FuncApp.getSharedPreferences.
 */
public class PreferenceAppActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
		// A back press reports OK, so MainActivity reloads FuncApp.
		setResult(RESULT_OK);
	}
}
