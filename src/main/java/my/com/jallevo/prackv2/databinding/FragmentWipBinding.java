/*
 * Wraps an inflated fragment_wip layout, whose root must be a FrameLayout, so callers reach it
 * through getRoot. Both inflate overloads end in bind, which only checks for null and casts, so a
 * root of any other view type fails with ClassCastException.
 */
package my.com.jallevo.prackv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.com.jallevo.prackv2.R;

/**
 * Holds the root of R.layout.fragment_wip, which has no views with ids.
 */
public final class FragmentWipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentWipBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater size the root with the parent's layout
    // params. addView then attaches it afterwards, and only when asked.
    View root = inflater.inflate(R.layout.fragment_wip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentWipBinding((FrameLayout) rootView);
  }
}
