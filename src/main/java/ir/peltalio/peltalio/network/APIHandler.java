/*
 * APIHandler builds a single RestAdapter for the app and hands out API proxies from it.
 * getApiInterface creates the adapter on first use and returns a new proxy on each call.
 * errorHandler turns a RetrofitError into a Toast message: for non-network errors it tries to show
 * the server's "error" JSON field, and for network errors it shows a connection message.
 */
package ir.peltalio.peltalio.network;

import android.content.Context;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedByteArray;

public class APIHandler {
    /**
     * The system property peltalio.api.url points the app at another server, such as the stand-in
     * in stubs/.
     */
    public static final String API_URL = System.getProperty("peltalio.api.url", "https://shop.example/mws");
    /**
     * The adapter is created on the first getApiInterface call and then shared by every later
     * proxy.
     */
    private static RestAdapter restAdapter;
    public static void errorHandler(RetrofitError error,Context mContext)
    {
        // getErrorStatus returns 600 for network failures and 400 for anything else, so HTTP,
        // conversion and other errors all go through the body-parsing branch.
        switch (APIHandler.getErrorStatus(error)) {
            case 400:
            case 500:
                try {
                    // The body bytes are turned into text with the platform's default charset. A
                    // null response, a body that is not a TypedByteArray, bad JSON or a missing
                    // "error" key each throw here, and the catch then shows a fixed fallback
                    // message.
                    String strBody = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                    JSONObject jObject = new JSONObject(strBody);
                    Toast.makeText(mContext,jObject.getString("error"),Toast.LENGTH_LONG).show();
                } catch (Exception e1) {
                    Toast.makeText(mContext,"خطا در دریافت اطلاعات از سرور",Toast.LENGTH_LONG).show();
                }
                break;
            case 600:
                Toast.makeText(mContext,"خطا در برقراری ارتباط با سرور. لطفا ارتباط اینترنت خود را بررسی نمایید.",Toast.LENGTH_LONG).show();
                break;
        }
    }

    public static API getApiInterface() {
        try {
            // The result can be null, so callers must check it before using it.
            if (restAdapter == null) restAdapter = getRestAdapter();
            return restAdapter.create(API.class);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    private static RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            JacksonConverter converter = new JacksonConverter(objectMapper);
            // The endpoint comes from API_URL, and BASIC logging writes the request line and the
            // response status to the Android log.
            restAdapter = new RestAdapter.Builder().setConverter(converter).setEndpoint(API_URL).setLogLevel(RestAdapter.LogLevel.BASIC).setLog(new AndroidLog("YOUR_LOG_TAG")).build();
        }
        return restAdapter;
    }
    public static int getErrorStatus(RetrofitError cause) {
        if (cause.isNetworkError()) {
            return 600;
        } else {
            return 400;
        }
    }
}
