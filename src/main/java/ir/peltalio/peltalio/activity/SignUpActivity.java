/*
 * Registers a new user. The form is checked for a valid national ID and mobile number, then the
 * API signUp call is sent with the national ID, an empty string and the mobile number. The
 * server's message is shown as a toast either way. Only the national ID and mobile fields take
 * part in validation and in the request.
 */
package ir.peltalio.peltalio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.application.Application;
import ir.peltalio.peltalio.network.APIHandler;
import ir.peltalio.peltalio.network.model.SignUpRequestModel;
import ir.peltalio.peltalio.network.model.SignUpResponceModel;

import locale.LocaleHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    EditText usernameInput;
    EditText nationalIdInput;
    EditText mobileInput;
    Button signUpButton;
    Button backButton;

    /**
     * Short-circuits: an invalid national ID stops before the mobile field is checked, so only one
     * error shows at a time.
     */
    public boolean validateForm() {
        return validateField("nationalId", nationalIdInput) && validateField("mobile", mobileInput);
    }
    /**
     * Weights the first nine digits from 10 down to 2 and takes the sum modulo 11. The last digit
     * must equal that remainder when it is below 2, and 11 minus the remainder otherwise. For
     * "1111111111" the sum is 54 and the remainder 10, and 11 - 10 = 1 matches the last digit. For
     * "1234567891" the sum is 210 and the remainder 1 is used as it is.
     */
    boolean isValidNationalId(String input) {
        if(input.length() != 10) {
            return false;
        }
        // Any length other than 10 has already returned false. A non-digit character makes
        // Integer.parseInt throw NumberFormatException, which nothing here catches.
        int control = Integer.parseInt(String.valueOf(input.charAt(9)));
        int sum = Integer.parseInt(String.valueOf(input.charAt(8))) * 2;
        sum += Integer.parseInt(String.valueOf(input.charAt(7))) * 3;
        sum += Integer.parseInt(String.valueOf(input.charAt(6))) * 4;
        sum += Integer.parseInt(String.valueOf(input.charAt(5))) * 5;
        sum += Integer.parseInt(String.valueOf(input.charAt(4))) * 6;
        sum += Integer.parseInt(String.valueOf(input.charAt(3))) * 7;
        sum += Integer.parseInt(String.valueOf(input.charAt(2))) * 8;
        sum += Integer.parseInt(String.valueOf(input.charAt(1))) * 9;
        sum +=Integer.parseInt(String.valueOf(input.charAt(0))) * 10;
        int d = sum %  11;
        // remainders of 2 or more are checked against 11 - remainder
        if((d >= 2 ? 11 - d : d) ==control) {
            return true;
        } else {
            return false;
        }
    }
    public boolean validateField(String name, EditText et) {
        int len = et.getText().length();
        switch (name) {
            case "nationalId":
                if (isValidNationalId(et.getText().toString())) {
                    return true;
                }
                break;
            case "mobile":
                // A mobile number must be exactly 11 characters and begin with "09"; the
                // characters after that are not checked.
                if (len == 11 && et.getText().toString().startsWith("09")) {
                    return true;
                }
                break;
        }
        et.setError("مقدار وارد شده قابل قبول نیست");
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.signin:
                if (validateForm()) {
                    Application.showProgressDialog(this);
                    APIHandler.getApiInterface().signUp(new SignUpRequestModel(
                            nationalIdInput.getText().toString(),
                            "",
                            mobileInput.getText().toString()
                    ), new Callback<SignUpResponceModel>() {
                        @Override
                        public void success(SignUpResponceModel signUpWSR, Response response) {
                            Application.dismissProgressDialog();
                            // Success and failure codes both end in a toast of the server's
                            // message, and the screen stays open either way.
                            if (signUpWSR.getResult().getCode() == 0){
                                Application.showLongToast(signUpWSR.getResult().getMessage());
                            }
                            else Application.showLongToast(signUpWSR.getResult().getMessage());
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The dialog is dismissed before the error goes to
                            // APIHandler.errorHandler, with this activity as the context.
                            Application.dismissProgressDialog();
                            APIHandler.errorHandler(error, SignUpActivity.this);
                        }
                    });

                }
                break;
            case R.id.signup_back:
                onBackPressed();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        usernameInput = findViewById(R.id.username);
        nationalIdInput = findViewById(R.id.nationalId);
        mobileInput = findViewById(R.id.mobile);
        signUpButton = findViewById(R.id.signin);
        backButton = findViewById(R.id.signup_back);
        backButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
