/*
 * Binds R.layout.fragment_settings to its three required buttons for delete, sync and upload. The
 * inflate overloads build the tree and pass it to bind, which finds each button by id and throws
 * if one is absent, so every field of a returned binding is set. getRoot is the LinearLayout that
 * holds them.
 */
package my.com.jallevo.prackv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import my.com.jallevo.prackv2.R;

/**
 * Holds the views of R.layout.fragment_settings.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton deleteQipButton;

  @NonNull
  public final MaterialButton syncQipButton;

  @NonNull
  public final MaterialButton uploadQipButton;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton deleteQipButton, @NonNull MaterialButton syncQipButton, @NonNull MaterialButton uploadQipButton) {
    this.rootView = rootView;
    this.deleteQipButton = deleteQipButton;
    this.syncQipButton = syncQipButton;
    this.uploadQipButton = uploadQipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root has no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The buttons are checked in this order, and the first one missing is the one the error
      // names.
      id = R.id.delete_qip_button;
      MaterialButton deleteQipButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteQipButton == null) {
        break missingId;
      }

      id = R.id.sync_qip_button;
      MaterialButton syncQipButton = ViewBindings.findChildViewById(rootView, id);
      if (syncQipButton == null) {
        break missingId;
      }

      id = R.id.upload_qip_button;
      MaterialButton uploadQipButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadQipButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new FragmentSettingsBinding((LinearLayout) rootView, deleteQipButton, syncQipButton, uploadQipButton);
    }
    // The id left in id becomes its full resource name, such as
    // my.com.jallevo.prackv2:id/sync_qip_button, in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
