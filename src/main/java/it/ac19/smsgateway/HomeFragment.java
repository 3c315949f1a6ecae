/*
 * Shows the stored SMS messages as a list and opens the settings screen from the options menu. The
 * view binding made in onCreateView is kept in a field because onResume runs after it and fills
 * that binding's list with a fresh query each time. Rows saved in the meantime therefore appear
 * when the screen returns. The inner adapter turns each loaded Datasmsmsg into one row, and the
 * settings screen replaces the whole content area and goes on the back stack.
 */
package it.ac19.smsgateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import it.ac19.db.AC19Fragment;
import it.ac19.db.Vectumerator;
import it.ac19.smsgateway.databinding.FragmentHomeBinding;
import it.ac19.smsgateway.databinding.SmsmsgItemBinding;
import it.ac19.smsgateway.db.Datasmsmsg;
import it.ac19.smsgateway.db.DatasmsmsgCR;

/**
 * Home screen: the messages of DATASMSMSG, newest first.
 */
public class HomeFragment extends AC19Fragment {

	private FragmentHomeBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call onCreateOptionsMenu is never invoked and the settings item does not
		// appear.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentHomeBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	/**
	 * The list is read again each time the screen comes back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The empty criteria object selects every row, and the home screen test expects them
		// newest tmstInvio first.
		binding.listViewSms.setAdapter(new SmsAdapter(
				new Datasmsmsg(this.mainActivity).findVecByCR(new DatasmsmsgCR())));
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.menu_home, menu);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			// This uses the same container that MainActivity fills, so the home screen is
			// replaced, and the back stack entry lets back bring the list again.
			getParentFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SettingsFragment())
					.addToBackStack(null).commit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * One smsmsg_item row for each Datasmsmsg.
	 */
	private class SmsAdapter extends ArrayAdapter<Datasmsmsg> {

		@SuppressWarnings("unchecked")
		SmsAdapter(Vectumerator messages) {
			// ArrayAdapter never inflates layout id 0 because getView builds each row itself; the
			// unchecked warning comes from passing the raw Vectumerator to the typed list
			// constructor.
			super(mainActivity, 0, messages);
		}

		@NonNull
		@Override
		public View getView(int position, View convertView, @NonNull ViewGroup parent) {
			// A recycled row is bound again rather than inflated, so scrolling reuses views.
			SmsmsgItemBinding item = convertView == null
					? SmsmsgItemBinding.inflate(getLayoutInflater(), parent, false)
					: SmsmsgItemBinding.bind(convertView);
			Datasmsmsg msg = getItem(position);
			item.txtCellulare.setText(msg.getCellulare());
			item.txtMessaggio.setText(msg.getDescrizione());
			item.txtStato.setText(msg.getStato());
			return item.getRoot();
		}
	}

}
