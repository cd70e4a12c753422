/*
 * Plain holder for a server reply's result, filled through its setters.
 */
package ir.peltalio.peltalio.entity;

/**
 * The "result" part of every server reply: code 0 means success, any other code a refusal whose
 * message is shown to the user.
 */
public class Result {

    /**
     * Starts at 0 unless set, and 0 is the success code.
     */
    private int code;

    private String message;

    public Result() {
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
