/*
 * Launcher activity that adds the home fragment on first creation and supplies the package name
 * and device id overrides of its base class.
 */
package it.ac19.smsgateway;

import android.os.Bundle;

import it.ac19.db.AC19ActivityCompatV7;

/**
 * Launcher activity: shows the home screen, from which the settings screen is opened.
 */
public class MainActivity extends AC19ActivityCompatV7 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a re-creation the fragment manager restores the screens itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new HomeFragment()).commit();
		}
	}

	@Override
	protected String getVersionPackageName() {
		return "it.ac19.smsgateway";
	}

	@Override
	protected String getDeviceId_2() {
		// Even though it only calls super, this override declares the protected method in this
		// package, which lets SettingsFragment call it through a MainActivity cast.
		return super.getDeviceId_2();
	}

}
