/*
 * Carries a password-change request: an int key, a user name, the current password and the new
 * one, each read and written through a getter and setter pair.
 */
package ir.peltalio.peltalio.network.model;

public class ChangePasswordRequestModel {

    /**
     * Being an int, key is 0 until set, while the three strings start as null.
     */
    private int key;
    private String userName;
    private String password;
    private String newPassword;

    /**
     * Assigns the arguments unchanged, with no checks.
     */
    public ChangePasswordRequestModel(int key, String userName, String password, String newPassword) {
        this.key = key;
        this.userName = userName;
        this.password = password;
        this.newPassword = newPassword;
    }

    public ChangePasswordRequestModel() {
    }

    public int getKey() {
        return key;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
