/*
 * Bundles a user name, a password, a ccMoshtary string and a list of integer shomarehdarkhast
 * values. It is filled either through the four-argument constructor, or through the empty
 * constructor followed by the setters.
 */
package ir.peltalio.peltalio.network.model;

import java.util.List;

public class FactorRequestModel {

    private String username;
    private String password;
    private String ccMoshtary;
    /**
     * The constructor and setter keep the caller's list reference itself, so later changes to that
     * list show through getShomarehdarkhast.
     */
    private List<Integer> shomarehdarkhast;

    public FactorRequestModel(String username, String password, String ccMoshtary, List<Integer> shomarehdarkhast) {
        this.username = username;
        this.password = password;
        this.ccMoshtary = ccMoshtary;
        this.shomarehdarkhast = shomarehdarkhast;
    }

    /**
     * All fields start null here.
     */
    public FactorRequestModel() {
    }

    public String getCcMoshtary() {
        return ccMoshtary;
    }

    public String getPassword() {
        return password;
    }

    public List<Integer> getShomarehdarkhast() {
        return shomarehdarkhast;
    }

    public String getUsername() {
        return username;
    }

    public void setCcMoshtary(String ccMoshtary) {
        this.ccMoshtary = ccMoshtary;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShomarehdarkhast(List<Integer> shomarehdarkhast) {
        this.shomarehdarkhast = shomarehdarkhast;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
