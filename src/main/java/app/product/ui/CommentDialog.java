/*
 * Bottom sheet that collects a comment and submits the current unsynced cart to the server's
 * setOrder endpoint. It takes a snapshot of the unsynced lines when its view is created.
 * SendOrderCallback later reads that snapshot and the listener field to stamp the lines and notify
 * the basket. The listener comes from the constructor, or from the target fragment after the
 * framework recreates the sheet.
 */
package app.product.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.db.OfflineOrderDao;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.application.Application;
import ir.peltalio.peltalio.entity.ArchiveEntity;
import ir.peltalio.peltalio.entity.CustomerOrder;
import ir.peltalio.peltalio.entity.OrderEntity;
import ir.peltalio.peltalio.network.APIHandler;
import ir.peltalio.peltalio.network.model.SendOrderRequestModel;

import java.util.List;

import util.DateHelper;

public class CommentDialog extends BottomSheetDialogFragment {
/**
 * Package-visible so that SendOrderCallback can call onOrderSent. When the no-arg constructor was
 * used, it stays null until onViewCreated.
 */
OrderSentListener basketFragment;
/**
 * Read in onViewCreated; this snapshot is what is sent and what is later stamped with the order
 * id.
 */
List<OrderEntity> orders;

  /** Used by the framework when it restores the sheet; the listener is then its target fragment. */
  public CommentDialog() {
  }

  public CommentDialog(OrderSentListener basketFragment) {
    this.basketFragment = basketFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle);
    View view = inflater.inflate(R.layout.dialog_comment, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (basketFragment == null) {
      // The target fragment must implement OrderSentListener, otherwise this cast throws
      // ClassCastException.
      basketFragment = (OrderSentListener) getTargetFragment();
    }
    orders = OfflineOrderDao.getInstance(getActivity()).getUnsynced();
    EditText commentEditText = view.findViewById(R.id.comment_edit_text);
    view.findViewById(R.id.send_button).setOnClickListener(sendButton -> sendComment(commentEditText, sendButton));
  }

  private void sendComment(EditText commentEditText, View sendButton) {
    // An empty cart shows a message and sends nothing.
    if (orders.size() == 0) {
      Application.showLongToast("\u0633\u0628\u062f \u062e\u0631\u06cc\u062f \u0634\u0645\u0627 \u062e\u0627\u0644\u06cc \u0627\u0633\u062a");
    } else {
      DateHelper dateHelper = new DateHelper();
      ArchiveEntity newArchiveEntity = new ArchiveEntity();
      // SendOrderCallback dismisses this progress dialog on success and on failure.
      Application.showProgressDialog(getActivity());
      // The order header is built from the stored credentials and customer code in preferences,
      // the DAO total and weighted average time, and the typed comment.
      CustomerOrder order = new CustomerOrder(Application.getStringPreference("userName"), Application.getStringPreference("password"), Application.getStringPreference("ccMoshtary"), OfflineOrderDao.getInstance(getActivity()).getTotalPrice(), OfflineOrderDao.getInstance(getActivity()).getWeightedAverageTime(), commentEditText.getText().toString());
      // The archive entity starts empty; the callback fills in its id, state and date only on
      // success.
      APIHandler.getApiInterface().setOrder(new SendOrderRequestModel(order, orders), new SendOrderCallback(this, newArchiveEntity, dateHelper));
    }
  }

  public interface OrderSentListener {
    void onOrderSent();
  }
}
