package it.ac19.smsgateway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ac19.smsgateway.R;

/**
 * Gives typed access to the views of the smsmsg_item layout, whose root is a LinearLayout. bind
 * exposes that root a second time as layoutSearch and looks up five TextViews by id. It throws
 * with the resource name of the first one missing. Both inflate overloads create the layout and
 * pass its root to bind.
 */
public final class SmsmsgItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtCellulare;

  @NonNull
  public final TextView txtMessaggio;

  @NonNull
  public final TextView txtStato;

  /**
   * rootView and layoutSearch receive the same object, so changes through either field affect one
   * view.
   */
  private SmsmsgItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutSearch,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView txtCellulare,
      @NonNull TextView txtMessaggio, @NonNull TextView txtStato) {
    this.rootView = rootView;
    this.layoutSearch = layoutSearch;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.txtCellulare = txtCellulare;
    this.txtMessaggio = txtMessaggio;
    this.txtStato = txtStato;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsmsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsmsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params, so bind receives the
    // root of the layout rather than the parent.
    View root = inflater.inflate(R.layout.smsmsg_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsmsgItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // layoutSearch is the root itself, so it needs no lookup and cannot be missing. This cast
      // fails if the root is not a LinearLayout.
      LinearLayout layoutSearch = (LinearLayout) rootView;

      // id is stored before each lookup, so after a break it names the first missing view, in this
      // order.
      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.txtCellulare;
      TextView txtCellulare = ViewBindings.findChildViewById(rootView, id);
      if (txtCellulare == null) {
        break missingId;
      }

      id = R.id.txtMessaggio;
      TextView txtMessaggio = ViewBindings.findChildViewById(rootView, id);
      if (txtMessaggio == null) {
        break missingId;
      }

      id = R.id.txtStato;
      TextView txtStato = ViewBindings.findChildViewById(rootView, id);
      if (txtStato == null) {
        break missingId;
      }

      // Reached only when all five TextViews were found.
      return new SmsmsgItemBinding((LinearLayout) rootView, layoutSearch, textView4, textView5,
          txtCellulare, txtMessaggio, txtStato);
    }
    // The id becomes its full resource name for the message, such as
    // "it.ac19.smsgateway:id/txtStato".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
