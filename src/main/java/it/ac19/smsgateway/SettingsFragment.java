/*
 * Builds the settings view once, showing the hosting activity's device id and the server and token
 * strings from the settings store; a key that was never saved shows as empty.
 */
package it.ac19.smsgateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import it.ac19.db.AC19Fragment;
import it.ac19.smsgateway.databinding.FragmentSettingsBinding;

/**
 * Settings screen: the device id and the server and token kept in the settings.
 */
public class SettingsFragment extends AC19Fragment {

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentSettingsBinding binding = FragmentSettingsBinding.inflate(inflater, container, false);
		// The cast holds only while the fragment is hosted by MainActivity.
		binding.txtDeviceId.setText(((MainActivity) this.mainActivity).getDeviceId_2());
		binding.txtServer.setText(getSettings().getString("server", ""));
		binding.txtToken.setText(getSettings().getString("token", ""));
		return binding.getRoot();
	}

}
