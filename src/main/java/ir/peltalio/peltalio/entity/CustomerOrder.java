package ir.peltalio.peltalio.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson-mapped order header that carries the user's credentials, the customer code and order
 * totals, all as strings. The annotations fix the JSON keys as lowercase "username" and "password"
 * even though the fields are capitalised; the other fields use their own names. The empty
 * constructor lets Jackson build the object before setting values.
 */
public class CustomerOrder {

    @JsonProperty("username")
    private String Username;

    @JsonProperty("password")
    private String Password;

    private String ccMoshtary;

    /**
     * Totals are kept as text exactly as sent or received, not parsed into numbers.
     */
    private String totalprice;

    private String totalpaymenttime;

    private String comment;

    /**
     * Fields are set in the same order as the parameters; the capitalised fields need no "this."
     * because no parameter shares their exact spelling.
     */
    public CustomerOrder(String username, String password, String ccMoshtary, String totalprice, String totalpaymenttime, String comment) {
        Username = username;
        Password = password;
        this.ccMoshtary = ccMoshtary;
        this.totalprice = totalprice;
        this.totalpaymenttime = totalpaymenttime;
        this.comment = comment;
    }

    public CustomerOrder(){


    }

    public String getCcMoshtary() {
        return ccMoshtary;
    }

    public String getComment() {
        return comment;
    }

    public String getPassword() {
        return Password;
    }

    public String getTotalpaymenttime() {
        return totalpaymenttime;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public String getUsername() {
        return Username;
    }

    public void setCcMoshtary(String ccMoshtary) {
        this.ccMoshtary = ccMoshtary;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setTotalpaymenttime(String totalpaymenttime) {
        this.totalpaymenttime = totalpaymenttime;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public void setUsername(String username) {
        Username = username;
    }
}
