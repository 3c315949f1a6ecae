/*
 * Checks the generated view-binding classes. Each inflate must return a binding whose fields are
 * the very views found by id in its layout. Each bind must fail, naming the resource, when a
 * required view is gone.
 */
package it.ac19.smsgateway.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.ac19.smsgateway.R;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

	private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

	@Test
	public void eachBindingInflatesItsLayoutAndBindsEveryView() {
		FragmentHomeBinding home = FragmentHomeBinding.inflate(inflater);
		assertSame(home.listViewSms, home.getRoot().findViewById(R.id.listViewSms));
		assertSame(home.lbl5, home.layoutLogs.findViewById(R.id.lbl5));

		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// With attachToParent true, the inflated root must end up as the empty parent's first
		// child.
		FragmentSettingsBinding settings = FragmentSettingsBinding.inflate(inflater, parent, true);
		assertSame(settings.getRoot(), parent.getChildAt(0));
		assertSame(settings.txtToken, settings.layoutToken.findViewById(R.id.txtToken));
		assertSame(settings.imageButton, settings.layoutQrCodeScan.findViewById(R.id.imageButton));

		SmsmsgItemBinding item = SmsmsgItemBinding.inflate(inflater);
		// This layout's root carries an id, so its binding field and getRoot() are expected to be
		// one object.
		assertSame(item.getRoot(), item.layoutSearch);
		assertEquals(R.id.layoutSearch, item.getRoot().getId());
		assertSame(item.txtStato, item.getRoot().findViewById(R.id.txtStato));
	}

	@Test
	public void bindOfARootLackingAViewNamesIt() {
		ViewGroup root = FragmentHomeBinding.inflate(inflater).getRoot();
		root.removeView(root.findViewById(R.id.listViewSms));
		try {
			FragmentHomeBinding.bind(root);
			fail();
		} catch (NullPointerException e) {
			// The message ends with the full resource name of the missing id: package, type and
			// entry.
			assertEquals("Missing required view with ID: it.ac19.smsgateway:id/listViewSms", e.getMessage());
		}
		ViewGroup item = SmsmsgItemBinding.inflate(inflater).getRoot();
		((ViewGroup) item.findViewById(R.id.txtStato).getParent()).removeView(item.findViewById(R.id.txtStato));
		try {
			SmsmsgItemBinding.bind(item);
			fail();
		} catch (NullPointerException e) {
			assertTrue(e.getMessage().endsWith("id/txtStato"));
		}
	}
}
