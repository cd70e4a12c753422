/*
 * Carries three strings, codeMely, codeMoshtary and mobile, with getters to read them back. They
 * are set through either the three-argument constructor, or the empty one plus the setters.
 */
package ir.peltalio.peltalio.network.model;

public class SignUpRequestModel {

    private String codeMely;

    private String codeMoshtary;

    private String mobile;

    /**
     * Stores the values unchanged; no format or length check is made on any of them.
     */
    public SignUpRequestModel(String codeMely, String codeMoshtary, String mobile) {
        this.codeMely = codeMely;
        this.codeMoshtary = codeMoshtary;
        this.mobile = mobile;
    }

    public SignUpRequestModel() {
    }

    public String getCodeMely() {
        return codeMely;
    }

    public String getCodeMoshtary() {
        return codeMoshtary;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCodeMely(String codeMely) {
        this.codeMely = codeMely;
    }

    public void setCodeMoshtary(String codeMoshtary) {
        this.codeMoshtary = codeMoshtary;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
