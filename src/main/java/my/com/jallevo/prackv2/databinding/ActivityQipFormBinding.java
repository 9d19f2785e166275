/*
 * Binds the form layout R.layout.activity_qip_form, whose root is a ConstraintLayout, to twelve
 * typed view fields. Both inflate overloads build the tree and pass its root to bind. bind looks
 * up every required child in a fixed order and builds the object only when all twelve are found.
 * Otherwise it reports the first missing id through a NullPointerException. The object never
 * reassigns its fields, so it stays tied to the tree it was bound to.
 */
package my.com.jallevo.prackv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import my.com.jallevo.prackv2.R;
import my.com.jallevo.prackv2.views.MaterialEditText;

public final class ActivityQipFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialEditText documentNo;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final TextView notUploaded;

  @NonNull
  public final MaterialButton pickButton;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final MaterialEditText purchaseOrderNo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final MaterialButton uploadButton;

  @NonNull
  public final MaterialEditText vendor;

  @NonNull
  public final MaterialEditText vendorDoNo;

  /**
   * Only bind calls this, after confirming that none of the twelve views is null; the argument
   * order must match the field list because several parameters share a type, for example the five
   * MaterialEditText fields.
   */
  private ActivityQipFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialEditText documentNo, @NonNull LinearLayout formLayout,
      @NonNull TextView notUploaded, @NonNull MaterialButton pickButton,
      @NonNull FrameLayout progressFrame, @NonNull MaterialEditText purchaseOrderNo,
      @NonNull ScrollView scrollView, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull MaterialButton uploadButton,
      @NonNull MaterialEditText vendor, @NonNull MaterialEditText vendorDoNo) {
    this.rootView = rootView;
    this.documentNo = documentNo;
    this.formLayout = formLayout;
    this.notUploaded = notUploaded;
    this.pickButton = pickButton;
    this.progressFrame = progressFrame;
    this.purchaseOrderNo = purchaseOrderNo;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.uploadButton = uploadButton;
    this.vendor = vendor;
    this.vendorDoNo = vendorDoNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQipFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQipFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout's own root rather than the
    // parent; that return value is what bind needs, and attaching happens afterwards only on
    // request.
    View root = inflater.inflate(R.layout.activity_qip_form, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null, so callers
      // must pair true with a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQipFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.document_no;
      MaterialEditText documentNo = ViewBindings.findChildViewById(rootView, id);
      if (documentNo == null) {
        break missingId;
      }

      id = R.id.form_layout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.not_uploaded;
      TextView notUploaded = ViewBindings.findChildViewById(rootView, id);
      if (notUploaded == null) {
        break missingId;
      }

      id = R.id.pick_button;
      MaterialButton pickButton = ViewBindings.findChildViewById(rootView, id);
      if (pickButton == null) {
        break missingId;
      }

      id = R.id.progress_frame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.purchase_order_no;
      MaterialEditText purchaseOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOrderNo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.upload_button;
      MaterialButton uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.vendor;
      MaterialEditText vendor = ViewBindings.findChildViewById(rootView, id);
      if (vendor == null) {
        break missingId;
      }

      id = R.id.vendor_do_no;
      MaterialEditText vendorDoNo = ViewBindings.findChildViewById(rootView, id);
      if (vendorDoNo == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast assumes the root is a
      // ConstraintLayout.
      return new ActivityQipFormBinding((ConstraintLayout) rootView, documentNo, formLayout,
          notUploaded, pickButton, progressFrame, purchaseOrderNo, scrollView, toolbar,
          toolbarLayout, uploadButton, vendor, vendorDoNo);
    }
    // Example: if both toolbar and vendor are missing, the block exits at toolbar, because it is
    // checked first, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
