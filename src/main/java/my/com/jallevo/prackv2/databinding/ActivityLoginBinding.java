/*
 * Holds typed references to the views of the login screen layout, so callers avoid repeated id
 * lookups. An instance comes only from one of the two inflate overloads or from bind. inflate
 * builds the tree from R.layout.activity_login and passes its root to bind. bind resolves all
 * eight required children and throws at the first one that is absent. The root CoordinatorLayout
 * and the children sit in final fields, so the references never change for the life of the object.
 */
package my.com.jallevo.prackv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import my.com.jallevo.prackv2.R;
import my.com.jallevo.prackv2.views.MaterialEditText;
import my.com.jallevo.prackv2.views.ShimmerImageView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ShimmerImageView companyLogo;

  @NonNull
  public final MaterialCardView loginCard;

  @NonNull
  public final MaterialEditText password;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialEditText username;

  /**
   * Private so that every instance passes through bind, which has already checked that each
   * argument exists in the tree; the constructor only stores the references.
   */
  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView appName,
      @NonNull ShimmerImageView companyLogo, @NonNull MaterialCardView loginCard,
      @NonNull MaterialEditText password, @NonNull FrameLayout progressFrame,
      @NonNull MaterialButton signInButton, @NonNull TextView subtitle,
      @NonNull MaterialEditText username) {
    this.rootView = rootView;
    this.appName = appName;
    this.companyLogo = companyLogo;
    this.loginCard = loginCard;
    this.password = password;
    this.progressFrame = progressFrame;
    this.signInButton = signInButton;
    this.subtitle = subtitle;
    this.username = username;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches separately below, so the parent only supplies layout params
    // for the root; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ShimmerImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.login_card;
      MaterialCardView loginCard = ViewBindings.findChildViewById(rootView, id);
      if (loginCard == null) {
        break missingId;
      }

      id = R.id.password;
      MaterialEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progress_frame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.username;
      MaterialEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ActivityLoginBinding((CoordinatorLayout) rootView, appName, companyLogo,
          loginCard, password, progressFrame, signInButton, subtitle, username);
    }
    // Turns the numeric id into a readable name. For example, with app_name present and
    // company_logo absent, id still holds R.id.company_logo, and the message ends in a name of the
    // form package:id/company_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
