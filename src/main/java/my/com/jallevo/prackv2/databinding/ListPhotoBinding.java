/*
 * Wraps the list_photo layout for a photo row. The root view itself is the ImageView, so the
 * binding holds no child references and the image is set on getRoot. Both inflate overloads end in
 * bind, which casts the root and fails with ClassCastException for any other view type.
 */
package my.com.jallevo.prackv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.com.jallevo.prackv2.R;

/**
 * Holds R.layout.list_photo, whose root is the photo's image view.
 */
public final class ListPhotoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ListPhotoBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches to parent only after inflation, when asked, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.list_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPhotoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListPhotoBinding((ImageView) rootView);
  }
}
