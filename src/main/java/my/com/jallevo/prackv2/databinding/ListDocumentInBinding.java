/*
 * Binds one document-list row, either by inflating list_document_in or from a root that is already
 * inflated. It looks up the five text views by id once, so the row's container number, customer
 * code and name, document date and number can be set without further lookups. inflate always goes
 * through bind, and bind either finds every view or throws, so a binding that is returned never
 * holds a null field.
 */
package my.com.jallevo.prackv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import my.com.jallevo.prackv2.R;

/**
 * Holds the views of R.layout.list_document_in, one row of the document list.
 */
public final class ListDocumentInBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView containerNo;

  @NonNull
  public final TextView customerCode;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView documentDate;

  @NonNull
  public final TextView documentNo;

  private ListDocumentInBinding(@NonNull MaterialCardView rootView, @NonNull TextView containerNo, @NonNull TextView customerCode, @NonNull TextView customerName, @NonNull TextView documentDate, @NonNull TextView documentNo) {
    this.rootView = rootView;
    this.containerNo = containerNo;
    this.customerCode = customerCode;
    this.customerName = customerName;
    this.documentDate = documentDate;
    this.documentNo = documentNo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDocumentInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDocumentInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_document_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDocumentInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if customer_code and customer_name are both absent, the search stops at
      // customer_code, and that is the id reported.
      id = R.id.container_no;
      TextView containerNo = ViewBindings.findChildViewById(rootView, id);
      if (containerNo == null) {
        break missingId;
      }

      id = R.id.customer_code;
      TextView customerCode = ViewBindings.findChildViewById(rootView, id);
      if (customerCode == null) {
        break missingId;
      }

      id = R.id.customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.document_date;
      TextView documentDate = ViewBindings.findChildViewById(rootView, id);
      if (documentDate == null) {
        break missingId;
      }

      id = R.id.document_no;
      TextView documentNo = ViewBindings.findChildViewById(rootView, id);
      if (documentNo == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after all five views were found. A root of
      // another type throws ClassCastException here.
      return new ListDocumentInBinding((MaterialCardView) rootView, containerNo, customerCode, customerName, documentDate, documentNo);
    }
    // getResourceName turns the int into the full package:id/entry name, which makes the message
    // readable instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
