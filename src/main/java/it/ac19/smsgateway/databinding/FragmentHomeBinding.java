package it.ac19.smsgateway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ac19.smsgateway.R;

/**
 * Gives typed access to the views of the fragment_home layout, so callers do not look up ids
 * themselves. Both inflate overloads build the layout and hand its root to bind. bind finds each
 * of the seven child views by id and throws, naming the first one that is missing. The root of the
 * layout must be a ConstraintLayout, because bind casts it before building the binding.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutLogs;

  @NonNull
  public final LinearLayout layoutQrCode;

  @NonNull
  public final LinearLayout layoutQrCodeScan;

  @NonNull
  public final TextView lbl5;

  @NonNull
  public final TextView lblHomeTitle;

  @NonNull
  public final TextView lblUltimiSms;

  @NonNull
  public final ListView listViewSms;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutLogs, @NonNull LinearLayout layoutQrCode,
      @NonNull LinearLayout layoutQrCodeScan, @NonNull TextView lbl5,
      @NonNull TextView lblHomeTitle, @NonNull TextView lblUltimiSms,
      @NonNull ListView listViewSms) {
    this.rootView = rootView;
    this.layoutLogs = layoutLogs;
    this.layoutQrCode = layoutQrCode;
    this.layoutQrCodeScan = layoutQrCodeScan;
    this.lbl5 = lbl5;
    this.lblHomeTitle = lblHomeTitle;
    this.lblUltimiSms = lblUltimiSms;
    this.listViewSms = listViewSms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params. With attachment,
    // LayoutInflater would return the parent, not the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so after a break, id holds the first missing view.
    // Views are checked in the order below.
    missingId: {
      id = R.id.layoutLogs;
      LinearLayout layoutLogs = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogs == null) {
        break missingId;
      }

      id = R.id.layoutQrCode;
      LinearLayout layoutQrCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrCode == null) {
        break missingId;
      }

      id = R.id.layoutQrCodeScan;
      LinearLayout layoutQrCodeScan = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrCodeScan == null) {
        break missingId;
      }

      id = R.id.lbl5;
      TextView lbl5 = ViewBindings.findChildViewById(rootView, id);
      if (lbl5 == null) {
        break missingId;
      }

      id = R.id.lblHomeTitle;
      TextView lblHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblHomeTitle == null) {
        break missingId;
      }

      id = R.id.lblUltimiSms;
      TextView lblUltimiSms = ViewBindings.findChildViewById(rootView, id);
      if (lblUltimiSms == null) {
        break missingId;
      }

      id = R.id.listViewSms;
      ListView listViewSms = ViewBindings.findChildViewById(rootView, id);
      if (listViewSms == null) {
        break missingId;
      }

      // The cast fails if the root of the layout is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, layoutLogs, layoutQrCode,
          layoutQrCodeScan, lbl5, lblHomeTitle, lblUltimiSms, listViewSms);
    }
    // The id becomes its full resource name for the message, such as "it.ac19.smsgateway:id/lbl5".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
