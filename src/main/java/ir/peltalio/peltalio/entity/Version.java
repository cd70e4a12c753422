/*
 * Version is a mutable holder for a version code, a message and an update URL. The code is kept as
 * a String, so any comparison of versions is left to the caller.
 */
package ir.peltalio.peltalio.entity;

public class Version {
    private String code;
    private String message;
    private String updateURL;

    public Version(String code, String message, String updateURL) {
        this.code = code;
        this.message = message;
        this.updateURL = updateURL;
    }

    public Version() {
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUpdateURL() {
        return updateURL;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }
}
