/*
 * Handles the server reply to an order submitted from CommentDialog. On success it stamps every
 * sent line with the returned order id, records an archive entry and notifies the basket. On a
 * non-zero code or a network failure it closes the sheet and reports the error.
 */
package app.product.ui;

import app.db.ArchiveDao;
import app.db.OfflineOrderDao;

import ir.peltalio.peltalio.application.Application;
import ir.peltalio.peltalio.entity.ArchiveEntity;
import ir.peltalio.peltalio.entity.OrderEntity;
import ir.peltalio.peltalio.network.APIHandler;
import ir.peltalio.peltalio.network.model.SignUpResponceModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import util.DateHelper;

class SendOrderCallback implements Callback<SignUpResponceModel> {
  final CommentDialog commentDialog;
  final ArchiveEntity archiveEntity;
  final DateHelper dateHelper;

  @Override
  public void success(SignUpResponceModel stringResponceModel, Response response) {
    // The progress dialog is closed first, whatever the result code.
    Application.dismissProgressDialog();

    if (stringResponceModel.getResult().getCode() == 0) {
      // On success, the result message carries the new order id.
      String orderId = stringResponceModel.getResult().getMessage();
      // commentDialog.orders is the snapshot taken in onViewCreated, so only the lines that were
      // sent get the id.
      for (OrderEntity orderEntity : commentDialog.orders) {
        orderEntity.setOrderId(orderId);
        OfflineOrderDao.getInstance(commentDialog.getActivity()).update(orderEntity); //fill table
      }
      // New archive rows start in state "0" and are dated by DateHelper.
      archiveEntity.setState("0");
      archiveEntity.setOrderId(orderId);
      archiveEntity.setDate(dateHelper.getDate());
      ArchiveDao.getInstance(commentDialog.getActivity()).insert(archiveEntity); //fill table

      // The basket is notified before the sheet is dismissed, through the listener resolved in the
      // constructor or in onViewCreated.
      commentDialog.basketFragment.onOrderSent();
      commentDialog.dismiss();
    } else {
      commentDialog.dismiss();
      Application.showLongToast(stringResponceModel.getResult().getMessage());

    }
  }

  @Override
  public void failure(RetrofitError error) {
    commentDialog.dismiss();
    APIHandler.errorHandler(error, commentDialog.getActivity());
    Application.dismissProgressDialog();
  }

  SendOrderCallback(CommentDialog commentDialog, ArchiveEntity archiveEntity, DateHelper dateHelper) {
    this.commentDialog = commentDialog;
    this.archiveEntity = archiveEntity;
    this.dateHelper = dateHelper;
  }
}
