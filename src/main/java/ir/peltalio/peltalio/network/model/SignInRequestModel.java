/*
 * Immutable credentials, set once in the constructor and only read back; nothing here hashes the
 * password, so the caller must pass it already hashed.
 */
package ir.peltalio.peltalio.network.model;

/**
 * Credentials for sign-in: the user name and the MD5 hex of the password.
 */
public class SignInRequestModel {

    private String username;
    private String password;

    public SignInRequestModel(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }
}
