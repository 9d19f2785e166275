/*
 * Binds the photo bottom sheet layout R.layout.bottom_sheet_qip_photos, under a RelativeLayout
 * root, to seven typed views. These include a floating add button alongside the list, empty-text
 * and progress views. Both inflate overloads hand the inflated root to bind. bind resolves every
 * child in a fixed order and throws at the first one absent. The result keeps final references to
 * exactly the tree it was given.
 */
package my.com.jallevo.prackv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import my.com.jallevo.prackv2.R;

public final class BottomSheetQipPhotosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addPhotoButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView noItemText;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Only bind invokes this, so all seven arguments are guaranteed non-null; it stores them without
   * further checks.
   */
  private BottomSheetQipPhotosBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addPhotoButton, @NonNull MaterialButton cancelButton,
      @NonNull MaterialDivider divider, @NonNull TextView noItemText,
      @NonNull FrameLayout progressFrame, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.cancelButton = cancelButton;
    this.divider = divider;
    this.noItemText = noItemText;
    this.progressFrame = progressFrame;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetQipPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetQipPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the sheet root; when attachToParent is
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.bottom_sheet_qip_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetQipPhotosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_photo_button;
      FloatingActionButton addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.no_item_text;
      TextView noItemText = ViewBindings.findChildViewById(rootView, id);
      if (noItemText == null) {
        break missingId;
      }

      id = R.id.progress_frame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new BottomSheetQipPhotosBinding((RelativeLayout) rootView, addPhotoButton,
          cancelButton, divider, noItemText, progressFrame, recyclerView, title);
    }
    // Example: with add_photo_button and cancel_button present but divider missing, id is
    // R.id.divider and the message ends in a name of the form package:id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
