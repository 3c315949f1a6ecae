package it.ac19.smsgateway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ac19.smsgateway.R;

/**
 * Gives typed access to the fifteen views of the fragment_settings layout: buttons, an image
 * button, layout groups and text views. Both inflate overloads create the layout and pass its root
 * to bind. bind looks up every child by id in a fixed order and builds the binding only when all
 * of them are present. If any is absent, it throws with the resource name of the first missing
 * one. The root must be a ConstraintLayout, since bind casts it.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCallServer;

  @NonNull
  public final Button btnLogToekn;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final LinearLayout layoutBtnSaveToken;

  @NonNull
  public final LinearLayout layoutDeviceid;

  @NonNull
  public final LinearLayout layoutQrCode;

  @NonNull
  public final LinearLayout layoutQrCodeScan;

  @NonNull
  public final LinearLayout layoutServer;

  @NonNull
  public final LinearLayout layoutToken;

  @NonNull
  public final TextView lblCodBarre;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txtDeviceId;

  @NonNull
  public final TextView txtServer;

  @NonNull
  public final TextView txtToken;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCallServer, @NonNull Button btnLogToekn, @NonNull ImageButton imageButton,
      @NonNull LinearLayout layoutBtnSaveToken, @NonNull LinearLayout layoutDeviceid,
      @NonNull LinearLayout layoutQrCode, @NonNull LinearLayout layoutQrCodeScan,
      @NonNull LinearLayout layoutServer, @NonNull LinearLayout layoutToken,
      @NonNull TextView lblCodBarre, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView txtDeviceId, @NonNull TextView txtServer, @NonNull TextView txtToken) {
    this.rootView = rootView;
    this.btnCallServer = btnCallServer;
    this.btnLogToekn = btnLogToekn;
    this.imageButton = imageButton;
    this.layoutBtnSaveToken = layoutBtnSaveToken;
    this.layoutDeviceid = layoutDeviceid;
    this.layoutQrCode = layoutQrCode;
    this.layoutQrCodeScan = layoutQrCodeScan;
    this.layoutServer = layoutServer;
    this.layoutToken = layoutToken;
    this.lblCodBarre = lblCodBarre;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.txtDeviceId = txtDeviceId;
    this.txtServer = txtServer;
    this.txtToken = txtToken;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params. With attachment,
    // LayoutInflater would return the parent, not the layout root, and bind must receive the root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this addView call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when a lookup breaks out of this block, id still holds the
    // view that was not found.
    missingId: {
      // Lookups follow the order of the fields, so with several views absent only the first one in
      // this sequence is named in the error.
      id = R.id.btnCallServer;
      Button btnCallServer = ViewBindings.findChildViewById(rootView, id);
      if (btnCallServer == null) {
        break missingId;
      }

      id = R.id.btnLogToekn;
      Button btnLogToekn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogToekn == null) {
        break missingId;
      }

      id = R.id.imageButton;
      // The view found is typed as an ImageButton here. If the layout uses another view type under
      // this id, the assignment fails instead of returning null.
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.layoutBtnSaveToken;
      LinearLayout layoutBtnSaveToken = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnSaveToken == null) {
        break missingId;
      }

      id = R.id.layoutDeviceid;
      LinearLayout layoutDeviceid = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceid == null) {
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

      id = R.id.layoutServer;
      LinearLayout layoutServer = ViewBindings.findChildViewById(rootView, id);
      if (layoutServer == null) {
        break missingId;
      }

      id = R.id.layoutToken;
      LinearLayout layoutToken = ViewBindings.findChildViewById(rootView, id);
      if (layoutToken == null) {
        break missingId;
      }

      id = R.id.lblCodBarre;
      TextView lblCodBarre = ViewBindings.findChildViewById(rootView, id);
      if (lblCodBarre == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.txtDeviceId;
      TextView txtDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceId == null) {
        break missingId;
      }

      id = R.id.txtServer;
      TextView txtServer = ViewBindings.findChildViewById(rootView, id);
      if (txtServer == null) {
        break missingId;
      }

      id = R.id.txtToken;
      TextView txtToken = ViewBindings.findChildViewById(rootView, id);
      if (txtToken == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast fails if the root of the layout
      // is not a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, btnCallServer, btnLogToekn,
          imageButton, layoutBtnSaveToken, layoutDeviceid, layoutQrCode, layoutQrCodeScan,
          layoutServer, layoutToken, lblCodBarre, textView2, textView3, txtDeviceId, txtServer,
          txtToken);
    }
    // The numeric id is turned into its full resource name, such as
    // "it.ac19.smsgateway:id/txtToken", so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces at bind time as a NullPointerException with that name, not later
    // when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
