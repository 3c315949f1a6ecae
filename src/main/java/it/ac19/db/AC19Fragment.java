/*
 * Base fragment that keeps its host activity from onAttach and caches the default preferences
 * lazily. It loads and selects spinners from array resources in the same way as the activity
 * bases.
 */
package it.ac19.db;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class AC19Fragment extends Fragment {

    /**
     * Set in onAttach. caricoSpinner builds its adapter with this activity, so it has to be called
     * after the fragment is attached.
     */
    protected FragmentActivity mainActivity;
    

    @Override
	public void onAttach(@NonNull Activity activity) {
		// The host is stored before super.onAttach runs. A host that is not a FragmentActivity
		// fails this cast.
		this.mainActivity = (FragmentActivity) activity;
		super.onAttach(activity);
	}

    private SharedPreferences settings;

	/**
	 * Read through the fragment's own activity, so it needs the fragment attached.
	 */
	protected SharedPreferences getSettings() {
		if (this.settings == null) {
			this.settings = PreferenceManager
                    .getDefaultSharedPreferences(this.getActivity()
                            .getApplicationContext());
		}
		return this.settings;
	}
	
	/**
	 * Delegates to AC19Activity's SDK_INT-based ICE_CREAM_SANDWICH check.
	 */
	protected boolean isOsGraterEqualThen3(){
		
		return AC19Activity.isOsGraterEqualThanICE_CREAM();
	}
	
	protected void caricoSpinner(int risorsaStringArray, Spinner spinner) {
		String[] values4Spinner = getResources().getStringArray(risorsaStringArray);
		spinner.setAdapter(new ArrayAdapter<String>(this.mainActivity,
				android.R.layout.simple_spinner_item, values4Spinner));
	}
	
	/**
	 * Linear match on the int array; if nothing matches, index 1 is selected.
	 */
	protected void setSpinnerValue(int resource, Spinner spinner, long value) {
		int[] myArray4Spinner = getResources().getIntArray(resource);
		int trovato = 0;
		for (trovato = 0; trovato < myArray4Spinner.length; trovato++) {
			if (myArray4Spinner[trovato] == value)
				break;
		}
		if (trovato >= myArray4Spinner.length)
			trovato = 1;
		spinner.setSelection(trovato, true);
	}

}
