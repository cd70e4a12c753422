/*
 * Pairs a User, held as customer, with a Result. Both are null until set, since only the implicit
 * empty constructor exists.
 */
package ir.peltalio.peltalio.network.model;

import ir.peltalio.peltalio.entity.Result;
import ir.peltalio.peltalio.entity.User;

public class SignInResponceModel {

    private User customer;

    private Result result;

    public User getCustomer() {
        return customer;
    }

    public Result getResult() {
        return result;
    }

    public void setCustomer(User customer) {
        this.customer = customer;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
