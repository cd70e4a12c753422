/*
 * Pairs a paymenttime list of PaymentTime entries with a Result. Both are null after the implicit
 * empty constructor and are filled only through the setters.
 */
package ir.peltalio.peltalio.network.model;

import ir.peltalio.peltalio.entity.PaymentTime;
import ir.peltalio.peltalio.entity.Result;

import java.util.List;

public class GetPaymentTimeListResponce {

    private List<PaymentTime> paymenttime;
    private Result result;

    public List<PaymentTime> getPaymenttime() {
        return paymenttime;
    }

    public Result getResult() {
        return result;
    }

    public void setPaymenttime(List<PaymentTime> paymenttime) {
        this.paymenttime = paymenttime;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
