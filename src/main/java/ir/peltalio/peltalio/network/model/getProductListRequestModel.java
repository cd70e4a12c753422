/*
 * Carries a date, a user name, a password and a ccMoshtary, all as strings. All four are required
 * by the only constructor and can be replaced afterwards through the setters.
 */
package ir.peltalio.peltalio.network.model;

public class getProductListRequestModel {

    /**
     * These three fields start with a capital letter, so the lower-case parameter names do not
     * shadow them. That lets the constructor and setters assign them without using this.
     */
    private String Date;
    private String Username;
    private String Password;
    private String ccMoshtary;

    public getProductListRequestModel(String date, String username, String password, String ccMoshtary) {
        Date = date;
        Username = username;
        Password = password;
        this.ccMoshtary = ccMoshtary;
    }

    public String getCcMoshtary() {
        return ccMoshtary;
    }

    public String getDate() {
        return Date;
    }

    public String getPassword() {
        return Password;
    }

    public String getUsername() {
        return Username;
    }

    public void setCcMoshtary(String ccMoshtary) {
        this.ccMoshtary = ccMoshtary;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setUsername(String username) {
        Username = username;
    }
}
