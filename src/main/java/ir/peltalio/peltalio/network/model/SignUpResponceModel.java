/*
 * Holds a reply's single Result, which stays null until it is set, so getResult can return null.
 */
package ir.peltalio.peltalio.network.model;

import ir.peltalio.peltalio.entity.Result;

/**
 * A reply that carries only a Result; several calls use it, and some put a value such as an order
 * id or a page path in its message.
 */
public class SignUpResponceModel {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
