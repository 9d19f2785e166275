/*
 * Binds R.layout.fragment_qip_forms: the inflate overloads build the tree and hand it to bind,
 * which finds the no-item frame, its text and the recycler view by id and throws if any is absent.
 * Callers reach the three views through the public fields and show getRoot, a FrameLayout.
 */
package my.com.jallevo.prackv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.jallevo.prackv2.R;

/**
 * Holds the views of R.layout.fragment_qip_forms.
 */
public final class FragmentQipFormsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout noItemFrame;

  @NonNull
  public final TextView noItemText;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentQipFormsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout noItemFrame, @NonNull TextView noItemText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noItemFrame = noItemFrame;
    this.noItemText = noItemText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQipFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQipFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; when attachToParent is true the root is added to
    // it next, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_qip_forms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQipFormsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so with several views missing the error names the first one
      // absent.
      id = R.id.no_item_frame;
      FrameLayout noItemFrame = ViewBindings.findChildViewById(rootView, id);
      if (noItemFrame == null) {
        break missingId;
      }

      id = R.id.no_item_text;
      TextView noItemText = ViewBindings.findChildViewById(rootView, id);
      if (noItemText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast throws ClassCastException for any other type.
      return new FragmentQipFormsBinding((FrameLayout) rootView, noItemFrame, noItemText, recyclerView);
    }
    // Turns the failing id into its full resource name, such as
    // my.com.jallevo.prackv2:id/recycler_view, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
