/*
 * Signs a user in against the remote API and keeps the session in Prefs. onCreate either resumes a
 * stored session or shows the form. To resume, it repeats the sign-in silently with the saved user
 * name and password and moves straight to MainActivity. A form submit validates both fields,
 * hashes the password with md5Hash and calls signIn, whose callback saves the returned customer
 * data and opens MainActivity. The showExeption flag separates the interactive call from the
 * silent one.
 */
package ir.peltalio.peltalio.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.application.Application;
import ir.peltalio.peltalio.entity.User;
import ir.peltalio.peltalio.network.APIHandler;
import ir.peltalio.peltalio.network.model.SignInRequestModel;
import ir.peltalio.peltalio.network.model.SignInResponceModel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import locale.LocaleHelper;

import com.pixplicity.easyprefs.library.Prefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText usernameInput, passwordInput;
    private Button signInButton, signUpButton;
    /**
     * Holds the customer from the last successful sign-in response.
     */
    private User user;

    /**
     * && short-circuits, so when the user name is empty the password field is not checked and only
     * the first field shows an error.
     */
    public boolean validateForm() {
        return validateField("userName", usernameInput) && validateField("password", passwordInput);
    }

    /**
     * Returns true if et is not empty; otherwise marks et with an error.
     */
    public boolean validateField(String name, EditText et) {
        // Any name other than these two falls through to the error marking, as does an empty text.
        switch (name) {
            case "userName":
                if (!et.getText().toString().equals("")) {
                    return true;
                }
                break;
            case "password":
                if (!et.getText().toString().equals("")) {
                    return true;
                }
                break;
        }
        et.setError("مقدار وارد شده قابل قبول نیست");
        return false;
    }



    /**
     * Hex-encodes the 16-byte MD5 digest of the string's default-charset bytes into 32 lowercase
     * characters. It returns an empty string only if MD5 is unavailable.
     */
    public String md5Hash(String str) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so toHexString gives no
                // sign-extended prefix. Single digits are padded: 10 becomes "a" and then "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.signin:
                if (validateForm()) {
                    // The progress dialog opened here is dismissed in the signIn callback, and
                    // only because showExeption is true there.
                    Application.showProgressDialog(this);
                    // The hash, not the typed password, is sent and later saved, so the stored
                    // value can be reused as it is for the silent sign-in.
                    signIn(usernameInput.getText().toString(),md5Hash(passwordInput.getText().toString()),true);
                }
                break;
            case R.id.signup:
                Intent signup = new Intent(SignInActivity.this,SignUpActivity.class);
                startActivity(signup);
                break;
            case R.id.help:
                Intent help = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/helpmobile.pdf"));
                startActivity(help);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A remembered session re-runs signIn without any on-screen feedback. MainActivity starts
        // at once, without waiting for the response.
        if (Application.isSignedIn()){
            signIn(Prefs.getString("userName",""),Prefs.getString("password",""),false);
            startActivity(new Intent(SignInActivity.this, MainActivity.class));
            finish();
        }
        setContentView(R.layout.activity_signin);
        usernameInput = findViewById(R.id.username);
        passwordInput = findViewById(R.id.password);
        signInButton = findViewById(R.id.signin);
        signUpButton = findViewById(R.id.signup);
        findViewById(R.id.help).setOnClickListener(this);
        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
    }

    public void signIn(final String userName, final String password, final boolean showExeption) {
        APIHandler.getApiInterface().signIn(new SignInRequestModel(userName,password), new Callback<SignInResponceModel>() {
            @Override
            public void success(SignInResponceModel signInWSR, Response response) {
                if (showExeption)
                    Application.dismissProgressDialog();
                // Code 0 means success. Any other code only shows the server message, even in the
                // silent case.
                if (signInWSR.getResult().getCode() == 0) {
                    user = signInWSR.getCustomer();
                    // Stores the session flag, the customer fields and the credentials that were
                    // sent, so a later launch can sign in again with the same pair.
                    Prefs.putBoolean("signedin",true);
                    Prefs.putString("ccMoshtary",user.getCustomerId());
                    Prefs.putString("nameMoshtary",user.getUsername());
                    Prefs.putString("nameMarkazPakhsh",user.getMarkaz());
                    Prefs.putString("password",password);
                    Prefs.putString("userName",userName);

                    Prefs.putString("namePoshtiban",user.getServiceName());
                    Prefs.putString("telPoshtiban",user.getServicePhone());
                    Prefs.putString("payamFooter",user.getFooterMessage());
                    Prefs.putLong("minKharid",user.getMinBuy());
                    // Only the interactive call toasts and navigates; the silent call has already
                    // started MainActivity from onCreate.
                    if (showExeption) {
                        Application.showLongToast(signInWSR.getResult().getMessage());
                        startActivity(new Intent(SignInActivity.this, MainActivity.class));
                        finish();
                    }
                } else {
                    Application.showLongToast(signInWSR.getResult().getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A silent sign-in ignores network and server errors.
                if (showExeption) {
                    Application.dismissProgressDialog();
                    APIHandler.errorHandler(error, getApplicationContext());
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
