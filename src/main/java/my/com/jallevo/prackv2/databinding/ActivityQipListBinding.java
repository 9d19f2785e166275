/*
 * Binds the list screen layout R.layout.activity_qip_list to eight typed view fields under a
 * ConstraintLayout root. Callers inflate it, or bind an existing tree; either path ends in bind.
 * bind checks each required child in turn, and the first absent id stops it with a
 * NullPointerException naming that resource. The fields include separate frames for the empty
 * state and for progress, next to the RecyclerView. Which of these is visible is left to the
 * caller.
 */
package my.com.jallevo.prackv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import my.com.jallevo.prackv2.R;
import my.com.jallevo.prackv2.views.ShimmerImageView;

public final class ActivityQipListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerImageView companyLogo;

  @NonNull
  public final FloatingActionButton createFormButton;

  @NonNull
  public final FrameLayout noItemFrame;

  @NonNull
  public final TextView noItemText;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private, so the only source of instances is bind, which guarantees that all eight references
   * are non-null before this runs.
   */
  private ActivityQipListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerImageView companyLogo, @NonNull FloatingActionButton createFormButton,
      @NonNull FrameLayout noItemFrame, @NonNull TextView noItemText,
      @NonNull FrameLayout progressFrame, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.companyLogo = companyLogo;
    this.createFormButton = createFormButton;
    this.noItemFrame = noItemFrame;
    this.noItemText = noItemText;
    this.progressFrame = progressFrame;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater create layout params that suit parent, while
    // the explicit addView below decides whether to attach.
    View root = inflater.inflate(R.layout.activity_qip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQipListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.company_logo;
      ShimmerImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.create_form_button;
      FloatingActionButton createFormButton = ViewBindings.findChildViewById(rootView, id);
      if (createFormButton == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Executes only after all eight lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityQipListBinding((ConstraintLayout) rootView, companyLogo, createFormButton,
          noItemFrame, noItemText, progressFrame, recyclerView, toolbar, toolbarLayout);
    }
    // For instance, with recycler_view missing, the five earlier lookups pass, id is
    // R.id.recycler_view, and the message names that id, of the form package:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
