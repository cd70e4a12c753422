/*
 * Shows a server-built page inside a WebView, choosing the page in one of two ways during
 * onCreate. When the launching intent carries an order_id or order_state extra, the URL is built
 * locally and loaded at once. Otherwise the int extra "type" selects one of three API calls, and a
 * successful reply's message is appended to the url field and loaded. The url field is shared
 * between onCreate and those callbacks, which Retrofit delivers on the main thread after onCreate
 * returns, so the zoom, WebViewClient and mixed-content settings at the end are already applied
 * when a callback loads the page.
 */
package ir.peltalio.peltalio.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.application.Application;
import ir.peltalio.peltalio.network.APIHandler;
import ir.peltalio.peltalio.network.model.SignUpResponceModel;
import ir.peltalio.peltalio.network.model.getProductListRequestModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Base address; each load path appends its own suffix to this field and loads the combined
     * string.
     */
    private String url = "https://order.shop.example/mws/";

    private String orderId;
    private String orderState;

    /**
     * True when either order key is present, which selects the direct-load path and skips the API
     * calls.
     */
    private boolean hasOrderExtras = false;

    /**
     * Picks the API call: 0, 1 or 2. It stays 0 when there are no extras or no "type" key, so such
     * launches take case 0.
     */
    private int requestType;

    private WebView webView;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mande_factor_web_view);
        // getExtras() is null when the intent has no extras; then both flags keep their defaults
        // and case 0 runs.
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().containsKey("order_id") ||
                    getIntent().getExtras().containsKey("order_state")) {
                hasOrderExtras = true;
                // If only one of the two keys is present, the other field is null and is
                // concatenated as the text "null", e.g. order_id "123" alone gives uid=123anull.
                orderId = getIntent().getExtras().getString("order_id");
                orderState =  getIntent().getExtras().getString("order_state");
            }
            if(getIntent().getExtras().containsKey("type")){
                requestType = getIntent().getExtras().getInt("type");
            }
        }
        // The header view's click goes to onClick, which goes back.
        findViewById(R.id.menu_drawer).setOnClickListener(this);
        titleView = findViewById(R.id.activity_group_details_title);
        webView = findViewById(R.id.saman_webView);
        // Enabled before any loadUrl so the first page can run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        if(hasOrderExtras){
            titleView.setText("فاکتورها");
           // Example: order_id "123" and order_state "2" give the base plus
           // factor_final.php?uid=123a2, the two values joined by a literal "a".
           url = url + "factor_final.php" + "?uid=" +
                    orderId + "a" + orderState;
            Application.logDebug(this, url);
            webView.loadUrl(url);
        }else {
            // Opened before the request; both callbacks in every case dismiss it, whether the
            // reply succeeds, fails or returns an error code.
            Application.showProgressDialog(this);
            switch (requestType){
                case 0 :
                    titleView.setText(getResources().getString(R.string.menu_mali_tasvie));
                    // The request carries four stored preference values; a key never saved is sent
                    // as an empty string, because getStringPreference defaults to "".
                    APIHandler.getApiInterface().getFactor(new getProductListRequestModel(Application.getStringPreference("productDate"),
                            Application.getStringPreference("userName"), Application.getStringPreference("password"),
                            Application.getStringPreference("ccMoshtary")), new Callback<SignUpResponceModel>() {
                        @Override
                        public void success(SignUpResponceModel signUpResponceModel, Response response) {
                            Application.dismissProgressDialog();
                            // Code 0 means the message is a page path to append to the base url;
                            // any other code shows the message as a toast and leaves the WebView
                            // empty.
                            if(signUpResponceModel.getResult().getCode() == 0){
                                url = url + signUpResponceModel.getResult().getMessage();
                                webView.loadUrl(url);
                            }else{
                                Application.showLongToast(signUpResponceModel.getResult().getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Network or HTTP errors go to the shared handler before the dialog is
                            // closed.
                            APIHandler.errorHandler(error, WebViewActivity.this);
                            Application.dismissProgressDialog();
                        }
                    });
                    break;
                // Same flow as case 0 with a different endpoint and title.
                case 1 :
                    titleView.setText(getResources().getString(R.string.menu_mali_gozaresh_kharid));
                    APIHandler.getApiInterface().kharidReport(new getProductListRequestModel(Application.getStringPreference("productDate"),
                            Application.getStringPreference("userName"), Application.getStringPreference("password"),
                            Application.getStringPreference("ccMoshtary")), new Callback<SignUpResponceModel>() {
                        @Override
                        public void success(SignUpResponceModel signUpResponceModel, Response response) {
                            Application.dismissProgressDialog();
                            if(signUpResponceModel.getResult().getCode() == 0){
                                url = url + signUpResponceModel.getResult().getMessage();
                                webView.loadUrl(url);
                            }else{
                                Application.showLongToast(signUpResponceModel.getResult().getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            APIHandler.errorHandler(error, WebViewActivity.this);
                            Application.dismissProgressDialog();
                        }
                    });
                    break;
                // Same flow again for the third endpoint; any other type value matches no case, so
                // no request is sent.
                case 2 :
                    titleView.setText(getResources().getString(R.string.menu_mali_gozaresh_check));
                    APIHandler.getApiInterface().checkReport(new getProductListRequestModel(Application.getStringPreference("productDate"),
                            Application.getStringPreference("userName"), Application.getStringPreference("password"),
                            Application.getStringPreference("ccMoshtary")), new Callback<SignUpResponceModel>() {
                        @Override
                        public void success(SignUpResponceModel signUpResponceModel, Response response) {
                            Application.dismissProgressDialog();
                            if(signUpResponceModel.getResult().getCode() == 0){
                                url = url + signUpResponceModel.getResult().getMessage();
                                webView.loadUrl(url);
                            }else{
                                Application.showLongToast(signUpResponceModel.getResult().getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            APIHandler.errorHandler(error, WebViewActivity.this);
                            Application.dismissProgressDialog();
                        }
                    });
                    break;
            }
        }
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // FAR starts pages zoomed out.
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // Setting any WebViewClient also keeps link clicks inside this WebView instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // Refuse pages whose certificate fails validation
            }
        });
        // An HTTPS page is not allowed to load HTTP subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_web_view, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action; all other items go to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the header view is registered with this listener, so every click here means go back.
     */
    @Override
    public void onClick(View view) {
        onBackPressed();
    }
}
