/*
 * Runs the home screen of an ordering app: it wires the drawer and shortcut buttons to other
 * activities, shows a rotating image slider, and checks the app version with the server. At start
 * it also pulls products, companies, prices, prizes, baskets, stock and payment times through a
 * strictly sequential chain of Retrofit callbacks. Each request carries its own stored sync date
 * plus the stored userName, password and ccMoshtary preferences. Only when the whole chain
 * succeeds are the downloaded lists written to the local stores and every sync date advanced to
 * the message the server returned. Any network failure stops the chain and offers a full reset and
 * reload.
 */
package ir.peltalio.peltalio.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.order.ui.SliderPagerAdapter;

import cache.CacheUtils;

import app.db.CompanyDao;
import app.db.KalaMojodiDao;
import app.db.PaymentTimeDao;
import app.db.PriceDao;
import app.db.PrizeStore;
import app.db.ProductStore;
import app.db.SabadHelperStore;
import app.db.SabadVijeStore;
import app.db.UserStore;

import app.product.ui.JashnvareFragment;

import ir.peltalio.peltalio.R;
import ir.peltalio.peltalio.application.Application;
import ir.peltalio.peltalio.entity.Company;
import ir.peltalio.peltalio.entity.JashnvareEntity;
import ir.peltalio.peltalio.entity.KalaMojodi;
import ir.peltalio.peltalio.entity.PaymentTime;
import ir.peltalio.peltalio.entity.Price;
import ir.peltalio.peltalio.entity.Prize;
import ir.peltalio.peltalio.entity.Product;
import ir.peltalio.peltalio.entity.SabadVije;
import ir.peltalio.peltalio.entity.Slider;
import ir.peltalio.peltalio.entity.Version;
import ir.peltalio.peltalio.network.APIHandler;
import ir.peltalio.peltalio.network.model.GetCompanyListResponceModel;
import ir.peltalio.peltalio.network.model.GetJashnvareResponseModel;
import ir.peltalio.peltalio.network.model.GetKalaMojodiListResponce;
import ir.peltalio.peltalio.network.model.GetPaymentTimeListResponce;
import ir.peltalio.peltalio.network.model.GetPriceListResponceModel;
import ir.peltalio.peltalio.network.model.GetPrizeListResponceModel;
import ir.peltalio.peltalio.network.model.GetProductListResponceModel;
import ir.peltalio.peltalio.network.model.GetSabadVijeResponceModel;
import ir.peltalio.peltalio.network.model.GetSliderResponseModel;
import ir.peltalio.peltalio.network.model.VersionServiceRequestModel;
import ir.peltalio.peltalio.network.model.VersionServiceResponceModel;
import ir.peltalio.peltalio.network.model.getProductListRequestModel;

import java.io.File;
import java.util.List;

import locale.LocaleHelper;

import com.pixplicity.easyprefs.library.Prefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One instance is the click listener for every view registered in initViews, and it receives
 * slider item clicks through onItemClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, SliderPagerAdapter.SliderClickListener, JashnvareFragment.OnFragmentInteractionListener
{
    private DrawerLayout drawerLayout;
    private RelativeLayout rightDrawer;
    /**
     * Read only by onCreateOptionsMenu to decide whether the right drawer is opened there.
     */
    private boolean shouldOpenDrawer = true;
    private TextView drawerUserTextView, totalPriceTextView;
    private ViewPager sliderPager;
    private SliderPagerAdapter sliderAdapter;
    /**
     * Created in onCreate before any request starts, so the slider callback and slideRunnable
     * always find it set; it posts to the thread that created it.
     */
    private Handler handler;

    /**
     * These lists hold the latest server responses only until cacheAllData copies them into the
     * local stores; a null list makes cacheAllData leave that store untouched.
     */
    private List<Product> products;
    private List<Company> companies;
    private List<Price> prices;
    private List<Prize> prizes;
    private List<KalaMojodi> kalaMojodi;
    private List<PaymentTime> paymentTimes;
    private List<SabadVije> basketItems;
    private List<Slider> sliders;

    /**
     * Each flag becomes true as soon as its step of the loadAllData chain accepts a response with
     * result code 0.
     */
    private boolean productLoaded = false, companyLoaded = false, priceLoaded = false, prizeLoaded = false, kalaMojodiLoaded = false, paymentTimeLoaded = false, basketLoaded = false;
    /**
     * Filled from PackageInfo in onCreate and left empty if the package lookup fails; versionCode
     * is sent to the version check, and versionName is shown in the about dialog.
     */
    private String versionCode = "", versionName = "";

    /**
     * Taken in onCreate and used by showJashnvareFragment to add the fragment into R.id.container.
     */
    private FragmentManager fragmentManager;

    // Advances the slider every six seconds, wrapping back to the first page
    private Runnable slideRunnable = new Runnable()
    {
        public void run()
        {
            // With 3 sliders, page 1 moves to 2, and page 2 fails the test 2 < 2 and returns to 0;
            // with an empty list, the test 0 < -1 fails and the pager is sent to page 0.
            int pageIndex = sliderPager.getCurrentItem();
            pageIndex = pageIndex < sliders.size() - 1 ? pageIndex + 1 : 0;
            sliderPager.setCurrentItem(pageIndex, true);
            // Re-posting itself keeps the rotation going from a single initial post until
            // removeCallbacks is called in loadSliders or onDestroy.
            handler.postDelayed(this, 6000);
        }
    };

    /**
     * Must run after setContentView and before loadAllData, because the slider callback writes
     * into sliderAdapter and the drawer clicks need drawerLayout and rightDrawer set here.
     */
    void initViews()
    {
        findViewById(R.id.all_items).setOnClickListener(this);
        findViewById(R.id.my_favorite_items).setOnClickListener(this);
        findViewById(R.id.special_sale).setOnClickListener(this);
        findViewById(R.id.imported_items).setOnClickListener(this);
        findViewById(R.id.activity_main_tamin_konande).setOnClickListener(this);
        findViewById(R.id.activity_main_shape_linear).setOnClickListener(this);
        findViewById(R.id.activity_kala_group).setOnClickListener(this);
        findViewById(R.id.menu_drawer).setOnClickListener(this);
        findViewById(R.id.activity_main_product_list).setOnClickListener(this);
        findViewById(R.id.activity_favorite_product_list).setOnClickListener(this);
        drawerLayout = findViewById(R.id.drawer);
        rightDrawer = findViewById(R.id.rightDrawer);
        findViewById(R.id.menu_new_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_archive_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_jari_sefaresh).setOnClickListener(this);
        findViewById(R.id.menu_archive_factor).setOnClickListener(this);
        findViewById(R.id.menu_mali_gozaresh_kharid).setOnClickListener(this);
        findViewById(R.id.menu_mali_gozaresh_check).setOnClickListener(this);
        findViewById(R.id.menu_update).setOnClickListener(this);
        findViewById(R.id.menu_exit).setOnClickListener(this);
        findViewById(R.id.menu_about).setOnClickListener(this);
        ((TextView) findViewById(R.id.service_name)).setText(Prefs.getString("namePoshtiban", ""));
        ((TextView) findViewById(R.id.phone_number)).setText(Prefs.getString("telPoshtiban", ""));
        ((TextView) findViewById(R.id.footer_message)).setText(Prefs.getString("payamFooter", ""));
        // The support name, phone and footer lines above come from easyprefs keys with an empty
        // fallback, while both user name views read nameMoshtary through
        // Application.getStringPreference.
        TextView usernameTextView = findViewById(R.id.usernameTextView);
        usernameTextView.setText(Application.getStringPreference("nameMoshtary"));
        drawerUserTextView = findViewById(R.id.menu_drawer_user);
        drawerUserTextView.setText(Application.getStringPreference("nameMoshtary"));
        sliderPager = findViewById(R.id.slider);
        // The adapter starts with no sliders; loadSliders fills it through setSliders once the
        // server answers.
        sliderAdapter = new SliderPagerAdapter(getSupportFragmentManager());
        sliderPager.setAdapter(sliderAdapter);
        totalPriceTextView = findViewById(R.id.activity_basket_total_price);
        // Despite its field name, this view receives a string resource followed by two spaces and
        // the stored nameMarkazPakhsh preference.
        totalPriceTextView.setText(getResources().getString(R.string.menu_markaz) + "  " + Application.getStringPreference("nameMarkazPakhsh"));
    }

    @Override
    public void onItemClick(int companyCode, String companyName)
    {
        Intent intent = new Intent(MainActivity.this, PagerActivity.class);
        // The company is packed into one status string; for company code 12 named X, PagerActivity
        // receives "AA12BBX".
        intent.putExtra("status", "AA" + companyCode + "BB" + companyName);
        startActivity(intent);
    }

    @Override
    public void onClick(View view)
    {
        // Each shortcut sends PagerActivity a "status" string or GroupDetailsActivity a "daste"
        // string, and the receiving activity decides what each value shows.
        switch (view.getId())
        {
            case R.id.all_items:
            {
                Intent intent = new Intent(MainActivity.this, PagerActivity.class);
                intent.putExtra("status", "15");
                startActivity(intent);
                break;
            }
            case R.id.my_favorite_items:
            {
                Intent intent = new Intent(MainActivity.this, PagerActivity.class);
                intent.putExtra("status", "16");
                startActivity(intent);
                break;
            }
            case R.id.special_sale:
            {
                Intent intent = new Intent(MainActivity.this, PagerActivity.class);
                intent.putExtra("status", "1");
                startActivity(intent);
                break;
            }
            case R.id.imported_items:
            {
                Intent intent = new Intent(MainActivity.this, PagerActivity.class);
                intent.putExtra("status", "4");
                startActivity(intent);
                break;
            }
            case R.id.activity_main_shape_linear:
            {
                // Shapes, suppliers and goods groups all open the same GroupDetailsActivity, told
                // apart only by the "daste" values 2, 3 and 1.
                Intent intent = new Intent(this, GroupDetailsActivity.class);
                intent.putExtra("daste", "2");
                startActivity(intent);
                break;
            }
            case R.id.activity_main_tamin_konande:
            {
                Intent intent = new Intent(this, GroupDetailsActivity.class);
                intent.putExtra("daste", "3");
                startActivity(intent);
                break;
            }
            case R.id.activity_kala_group:
            {
                Intent intent = new Intent(this, GroupDetailsActivity.class);
                intent.putExtra("daste", "1");
                startActivity(intent);
                break;
            }
            // The menu button opens the right-hand drawer that holds the menu_ entries handled
            // below.
            case R.id.menu_drawer:
                drawerLayout.openDrawer(rightDrawer);
                break;
            case R.id.menu_new_sefaresh:
                // A new order opens PagerActivity with no status extra at all, unlike the other
                // PagerActivity entries.
                startActivity(new Intent(this, PagerActivity.class));
                break;
            case R.id.menu_archive_sefaresh:
            {
                Intent intent = new Intent(MainActivity.this, PagerActivity.class);
                intent.putExtra("status", "2");
                startActivity(intent);
                break;
            }
            case R.id.menu_jari_sefaresh:
            {
                Intent intent = new Intent(MainActivity.this, PagerActivity.class);
                intent.putExtra("status", "3");
                startActivity(intent);
                break;
            }
            case R.id.menu_archive_factor:
                // The three report entries share WebViewActivity, which gets an int "type" of 0, 1
                // or 2 rather than a string.
                startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("type", 0));
                break;
            case R.id.menu_mali_gozaresh_kharid:
                startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("type", 1));
                break;
            case R.id.menu_mali_gozaresh_check:
                startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("type", 2));
                break;
            case R.id.menu_exit:
                // Logging out first, then starting SignInActivity with NEW_TASK and CLEAR_TASK,
                // removes this activity from the task so Back cannot return to the home screen.
                Application.logout();
                startActivity(new Intent(this, SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.menu_update:
                // The update entry forces a full download instead of a delta, by way of
                // resetCacheAndReload.
                resetCacheAndReload();
                break;
            case R.id.menu_about:
                showAboutDialog();
                break;
            // Views with no case here ignore the click.
            default:
                break;
        }
    }

    private void resetCacheAndReload()
    {
        // Removing the seven sync dates makes loadAllData seed each one with its fixed early
        // timestamp, so every list is requested as if the app had never synced.
        Prefs.remove("productDate");
        Prefs.remove("companyDate");
        Prefs.remove("priceDate");
        Prefs.remove("prizeDate");
        Prefs.remove("kalaMojudiDate");
        Prefs.remove("paymentTimeDate");
        Prefs.remove("SabadVijeDate");

        // All local stores are emptied, including the user and basket-helper stores that
        // loadAllData does not refill.
        CompanyDao.getInstance(this).deleteAll();
        KalaMojodiDao.getInstance(this).deleteAll();
        PaymentTimeDao.getInstance(this).deleteAll();
        PriceDao.getInstance(this).deleteAll();
        PrizeStore.getInstance(this).deleteAll();
        ProductStore.getInstance(this).deleteAll();
        SabadHelperStore.getInstance(this).deleteAll();
        SabadVijeStore.getInstance(this).deleteAll();
        UserStore.getInstance(this).deleteAll();

        // The reload runs while the stores are empty; if it fails again, the retry dialog leads
        // back here.
        loadAllData();
    }

    private void loadJashnvare()
    {
        // The request reuses the product sync date and the stored credentials, the same body shape
        // used by the other list requests.
        APIHandler.getApiInterface().getJashnvare(new getProductListRequestModel(Application.getStringPreference("productDate"), Application.getStringPreference("userName"), Application.getStringPreference("password"), Application.getStringPreference("ccMoshtary")), new Callback<GetJashnvareResponseModel>()
        {
            @Override
            public void success(GetJashnvareResponseModel jashnvareResponseModel, Response response)
            {
                // A result code other than 0 is shown to the user as the server's message, and no
                // fragment is added.
                if (jashnvareResponseModel.getResult().getCode() == 0)
                {
                    List<JashnvareEntity> jashnvareList = jashnvareResponseModel.getProductprize();
                    // A null or empty festival list is skipped, so the fragment appears only when
                    // there is at least one entry.
                    if (jashnvareList != null && jashnvareList.size() > 0)
                        showJashnvareFragment(jashnvareList);
                }
                else
                    Application.showLongToast(jashnvareResponseModel.getResult().getMessage());
            }

            @Override
            public void failure(RetrofitError error)
            {
                // Unlike the data chain, a failure here raises no retry dialog; it only goes to
                // the shared error handler.
                APIHandler.errorHandler(error, MainActivity.this);
            }
        });
    }

    private void loadSliders()
    {
        // Runs alongside the data chain and outside its progress dialog, so slider success or
        // failure never affects the chain.
        APIHandler.getApiInterface().getSlider(new getProductListRequestModel(Application.getStringPreference("productDate"), Application.getStringPreference("userName"), Application.getStringPreference("password"), Application.getStringPreference("ccMoshtary")), new Callback<GetSliderResponseModel>()
        {
            @Override
            public void success(GetSliderResponseModel sliderResponseModel, Response response)
            {
                // A non-zero result code is dropped silently, and the slider keeps its previous
                // contents.
                if (sliderResponseModel.getResult().getCode() == 0)
                {
                    // Kept in the field because slideRunnable reads its size to know where to
                    // wrap.
                    sliders = sliderResponseModel.getSlider();
                    sliderAdapter.setSliders(sliders, MainActivity.this);
                    // A reload must not start a second runnable beside the one already posted.
                    handler.removeCallbacks(slideRunnable);
                    // The first automatic advance happens six seconds after the sliders arrive.
                    handler.postDelayed(slideRunnable, 6000);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // A network failure here only prints the stack trace, with no message and no
                // retry.
                error.printStackTrace();
            }
        });
    }

    private void showJashnvareFragment(List<JashnvareEntity> jashnvareList)
    {
        // Each call adds a new fragment instance on top of R.id.container, without adding the
        // transaction to the back stack.
        JashnvareFragment jashnvareFragment = JashnvareFragment.newInstance(jashnvareList);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, jashnvareFragment);
        fragmentTransaction.commit();
    }

    // Fetches products, companies, prices, prizes, special baskets, stock and payment times one after another
    void loadAllData()
    {
        // An empty preference means that list was never synced or was reset; seeding it gives the
        // server a fixed early timestamp, so it sends everything after that point.
        if (Application.getStringPreference("productDate").equals(""))
        {
            Prefs.putString("productDate", "2000-01-01 00:00");
        }
        if (Application.getStringPreference("companyDate").equals(""))
        {
            Prefs.putString("companyDate", "2000-01-01 00:00");
        }
        if (Application.getStringPreference("priceDate").equals(""))
        {
            Prefs.putString("priceDate", "2000-01-01 00:00");
        }
        if (Application.getStringPreference("prizeDate").equals(""))
        {
            Prefs.putString("prizeDate", "2000-01-01 00:00");
        }
        if (Application.getStringPreference("kalaMojudiDate").equals(""))
        {
            Prefs.putString("kalaMojudiDate", "2000-01-01 00:00");
        }
        if (Application.getStringPreference("paymentTimeDate").equals(""))
        {
            Prefs.putString("paymentTimeDate", "2000-01-01 00:00");
        }
        if (Application.getStringPreference("SabadVijeDate").equals(""))
        {
            Prefs.putString("SabadVijeDate", "2000-01-01 00:00");
        }

        // Sliders are requested before the progress dialog appears and do not wait for it.
        loadSliders();
        // One progress dialog covers the whole chain, and every exit path below dismisses it: the
        // final success, a rejected code, or a network failure.
        Application.showProgressDialog(this);
        // Each step starts only from its predecessor's success branch, so the order is fixed:
        // products, companies, prices, prizes, special baskets, stock, payment times. The first
        // rejection or failure ends the chain.
        APIHandler.getApiInterface().getProductList(new getProductListRequestModel(Application.getStringPreference("productDate"), Application.getStringPreference("userName"), Application.getStringPreference("password"), Application.getStringPreference("ccMoshtary")), new Callback<GetProductListResponceModel>()
        {
            @Override
            public void success(GetProductListResponceModel getProductListResponceModel, Response response)
            {
                if (getProductListResponceModel.getResult().getCode() == 0)
                {
                    products = getProductListResponceModel.getDrug();
                    productLoaded = true;
                    // The company request carries companyDate rather than productDate; every step
                    // sends the sync date stored under its own key.
                    APIHandler.getApiInterface().getCompanyList(new getProductListRequestModel(Application.getStringPreference("companyDate"), Application.getStringPreference("userName"), Application.getStringPreference("password"), Application.getStringPreference("ccMoshtary")), new Callback<GetCompanyListResponceModel>()
                    {
                        @Override
                        public void success(GetCompanyListResponceModel companyRM, Response response)
                        {
                            if (companyRM.getResult().getCode() == 0)
                            {
                                companies = companyRM.getCompany();
                                companyLoaded = true;
                                APIHandler.getApiInterface().getPriceList(new getProductListRequestModel(Application.getStringPreference("priceDate"), Application.getStringPreference("userName"), Application.getStringPreference("password"), Application.getStringPreference("ccMoshtary")), new Callback<GetPriceListResponceModel>()
                                {
                                    @Override
                                    public void success(GetPriceListResponceModel priceRM, Response response)
                                    {
                                        if (priceRM.getResult().getCode() == 0)
                                        {
                                            prices = priceRM.getPrices();
                                            priceLoaded = true;
                                            APIHandler.getApiInterface().getPrizeList(new getProductListRequestModel(Application.getStringPreference("prizeDate"), Application.getStringPreference("userName"), Application.getStringPreference("password"), Application.getStringPreference("ccMoshtary")), new Callback<GetPrizeListResponceModel>()
                                            {
                                                @Override
                                                public void success(GetPrizeListResponceModel prizeRM, Response response)
                                                {
                                                    if (prizeRM.getResult().getCode() == 0)
                                                    {
                                                        prizes = prizeRM.getPrizes();
                                                        prizeLoaded = true;
                                                        APIHandler.getApiInterface().getSabadVije(new getProductListRequestModel(Application.getStringPreference("SabadVijeDate"), Application.getStringPreference("userName"), Application.getStringPreference("password"), Application.getStringPreference("ccMoshtary")), new Callback<GetSabadVijeResponceModel>()
                                                        {
                                                            @Override
                                                            public void success(GetSabadVijeResponceModel sabadVijeRM, Response response)
                                                            {
                                                                if (sabadVijeRM.getResult().getCode() == 0)
                                                                {
                                                                    basketItems = sabadVijeRM.getSabadvijeh();
                                                                    basketLoaded = true;
                                                                    APIHandler.getApiInterface().getKalaMojodiList(new getProductListRequestModel(Application.getStringPreference("kalaMojudiDate"), Application.getStringPreference("userName"), Application.getStringPreference("password"), Application.getStringPreference("ccMoshtary")), new Callback<GetKalaMojodiListResponce>()
                                                                    {
                                                                        @Override
                                                                        public void success(GetKalaMojodiListResponce kalaMojodiRM, Response response)
                                                                        {
                                                                            if (kalaMojodiRM.getResult().getCode() == 0)
                                                                            {
                                                                                kalaMojodi = kalaMojodiRM.getMojodi();
                                                                                kalaMojodiLoaded = true;
                                                                                APIHandler.getApiInterface().getPaymentTimeList(new getProductListRequestModel(Application.getStringPreference("paymentTimeDate"), Application.getStringPreference("userName"), Application.getStringPreference("password"), Application.getStringPreference("ccMoshtary")), new Callback<GetPaymentTimeListResponce>()
                                                                                {
                                                                                    @Override
                                                                                    public void success(GetPaymentTimeListResponce paymentTimeRM, Response response)
                                                                                    {
                                                                                        if (paymentTimeRM.getResult().getCode() == 0)
                                                                                        {
                                                                                            paymentTimes = paymentTimeRM.getPaymenttime();
                                                                                            paymentTimeLoaded = true;
                                                                                            Application.dismissProgressDialog();
                                                                                            // Caching and the date updates run only when all
                                                                                            // seven flags are set, so a partial chain never
                                                                                            // changes the local stores.
                                                                                            if (productLoaded && companyLoaded && priceLoaded && prizeLoaded && kalaMojodiLoaded && paymentTimeLoaded && basketLoaded)
                                                                                            {
                                                                                                // The stores are written before the dates move, so
                                                                                                // if the app stops between the two, the next start
                                                                                                // requests the same delta again instead of skipping
                                                                                                // it.
                                                                                                cacheAllData();
                                                                                                // Each result message is stored as that list's next
                                                                                                // sync date; for example, a first run sends the
                                                                                                // seeded timestamp and saves whatever the product
                                                                                                // response put in its message for the next request.
                                                                                                Prefs.putString("productDate", getProductListResponceModel.getResult().getMessage());
                                                                                                Prefs.putString("companyDate", companyRM.getResult().getMessage());
                                                                                                Prefs.putString("priceDate", priceRM.getResult().getMessage());
                                                                                                Prefs.putString("prizeDate", prizeRM.getResult().getMessage());
                                                                                                Prefs.putString("SabadVijeDate", sabadVijeRM.getResult().getMessage());
                                                                                                Prefs.putString("kalaMojudiDate", kalaMojodiRM.getResult().getMessage());
                                                                                                Prefs.putString("paymentTimeDate", paymentTimeRM.getResult().getMessage());
                                                                                                Application.logDebug(MainActivity.this, "TESTER DONE");
                                                                                            }
                                                                                        }
                                                                                        else
                                                                                        {
                                                                                            // A rejected result code shows the server message
                                                                                            // and stops without the retry dialog; only network
                                                                                            // failures offer a retry.
                                                                                            Application.showLongToast(paymentTimeRM.getResult().getMessage());
                                                                                            Application.dismissProgressDialog();
                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public void failure(RetrofitError error)
                                                                                    {
                                                                                        // The retry dialog appears while the progress dialog
                                                                                        // is still up and is shown first; both dialogs
                                                                                        // belong to this activity.
                                                                                        showRetryDialog();
                                                                                        Application.dismissProgressDialog();
                                                                                    }
                                                                                });
                                                                            }
                                                                            else
                                                                            {
                                                                                Application.showLongToast(kalaMojodiRM.getResult().getMessage());
                                                                                Application.dismissProgressDialog();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void failure(RetrofitError error)
                                                                        {
                                                                            showRetryDialog();
                                                                            Application.dismissProgressDialog();
                                                                            APIHandler.errorHandler(error, getApplicationContext());
                                                                        }
                                                                    });
                                                                }
                                                                else
                                                                {
                                                                    Application.showLongToast(sabadVijeRM.getResult().getMessage());
                                                                    Application.dismissProgressDialog();
                                                                }
                                                            }

                                                            @Override
                                                            public void failure(RetrofitError error)
                                                            {
                                                                showRetryDialog();
                                                                Application.dismissProgressDialog();
                                                                APIHandler.errorHandler(error, getApplicationContext());
                                                            }
                                                        });

                                                    }
                                                    else
                                                    {
                                                        Application.showLongToast(prizeRM.getResult().getMessage());
                                                        Application.dismissProgressDialog();
                                                    }
                                                }

                                                @Override
                                                public void failure(RetrofitError error)
                                                {
                                                    showRetryDialog();
                                                    Application.dismissProgressDialog();
                                                    APIHandler.errorHandler(error, getApplicationContext());
                                                }
                                            });
                                        }
                                        else
                                        {
                                            Application.showLongToast(priceRM.getResult().getMessage());
                                            Application.dismissProgressDialog();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error)
                                    {
                                        showRetryDialog();
                                        Application.dismissProgressDialog();
                                        APIHandler.errorHandler(error, getApplicationContext());
                                    }
                                });
                            }
                            else
                            {
                                Application.showLongToast(companyRM.getResult().getMessage());
                                Application.dismissProgressDialog();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error)
                        {
                            showRetryDialog();
                            Application.dismissProgressDialog();
                            APIHandler.errorHandler(error, getApplicationContext());
                        }
                    });
                }
                else
                {
                    // The first step dismisses before it toasts, unlike the later steps, which
                    // toast first.
                    Application.dismissProgressDialog();
                    Application.showLongToast(getProductListResponceModel.getResult().getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                showRetryDialog();
                Application.dismissProgressDialog();
                APIHandler.errorHandler(error, getApplicationContext());
            }
        });
    }

    private void cacheAllData()
    {
        // Both basket stores are cleared before the new baskets are inserted, so this set fully
        // replaces the old one.
        if (basketItems != null)
        {
            SabadHelperStore.getInstance(this).deleteAll();
            SabadVijeStore.getInstance(getApplicationContext()).deleteAll();
            SabadVijeStore.getInstance(getApplicationContext()).insertAll(basketItems);
        }

        // Products, prices, prizes and payment times are inserted without clearing first; any
        // replacement depends on what insertAll does with rows that already exist.
        if (products != null)
        {
            ProductStore.getInstance(getApplicationContext()).insertAll(products);
        }

        if (companies != null)
        {
            // Companies are cleared before insertion, so the stored list is exactly the latest
            // response.
            CompanyDao.getInstance(getApplicationContext()).deleteAll();
            CompanyDao.getInstance(getApplicationContext()).insertAll(companies);
        }

        if (prices != null)
        {
            PriceDao.getInstance(getApplicationContext()).insertAll(prices);
        }

        if (prizes != null)
        {
            PrizeStore.getInstance(getApplicationContext()).insertAll(prizes);
        }

        // Stock is cleared through the Application object but refilled through the application
        // context, and the result is a full replacement either way.
        if (kalaMojodi != null)
        {
            KalaMojodiDao.getInstance(getApplication()).deleteAll();
            KalaMojodiDao.getInstance(getApplicationContext()).insertAll(kalaMojodi);
        }

        // A null list in any block leaves that store as it was, which keeps the earlier cache when
        // the server sent no data for that list.
        if (paymentTimes != null)
        {
            PaymentTimeDao.getInstance(getApplicationContext()).insertAll(paymentTimes);
        }
    }

    private void showAboutDialog()
    {
        // A plain Dialog with a custom layout and no title, which the user can dismiss.
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.about_dialog);
        dialog.setCancelable(true);
        TextView release = dialog.findViewById(R.id.about_dialog_release);
        // versionName is empty when the package lookup in onCreate failed, so the formatted line
        // then shows no version.
        release.setText(String.format(getResources().getString(R.string.dialog_line3), versionName));
        TextView link = dialog.findViewById(R.id.about_dialog_link);
        link.setClickable(true);
        // The movement method lets taps on the HTML anchor inside the TextView open the link.
        link.setMovementMethod(LinkMovementMethod.getInstance());
        link.setText(Html.fromHtml("<a href='http://www.vendor.example'> www.vendor.example </a>"));
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Opening the drawer here makes the right drawer appear when the system builds the options
        // menu.
        if (shouldOpenDrawer)
            drawerLayout.openDrawer(rightDrawer);
        // Returning false means no options menu is shown, so this callback is used only for its
        // drawer side effect.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order below matters: the layout must be set before the fragment manager and views
        // are used, and the handler and views must exist before any network callback arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();

        try
        {
            // Reads this app's own package info to get the version that is sent to the version
            // check.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = String.valueOf(pInfo.versionCode);
            versionName = String.valueOf(pInfo.versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // On failure, both version strings stay empty, and the version check is sent an empty
            // code.
            e.printStackTrace();
        }

        // The dd folder under the external cache directory is passed to CacheUtils.clearCache on
        // every creation of this activity.
        CacheUtils.clearCache(this, new File(getExternalCacheDir() + File.separator + "dd"));
        // Created before loadAllData so the slider callback can post slideRunnable.
        handler = new Handler();
        // The version check runs at the same time as the data chain; its result decides whether
        // the festival fragment is requested.
        checkVersion(versionCode);
        initViews();
        // Every creation of the activity starts a delta sync based on the stored dates.
        loadAllData();
    }

    private void checkVersion(String versionCode)
    {
        // Sends the customer code and this build's versionCode; the server's resultversion code
        // picks one of three branches.
        APIHandler.getApiInterface().versionCheck(new VersionServiceRequestModel(Application.getStringPreference("ccMoshtary"), versionCode), new Callback<VersionServiceResponceModel>()
        {
            @Override
            public void success(VersionServiceResponceModel versionServiceResponceModel, Response response)
            {
                Version version = versionServiceResponceModel.getResultversion();
                // Code "0" requests the festival list only, "1" shows the forced update dialog
                // with no festival, and "2" shows the optional update dialog and still requests
                // the festival list; any other code does nothing.
                if (version.getCode().equals("0"))
                {
                    loadJashnvare();
                }
                else if (version.getCode().equals("1"))
                {
                    // Passing "1" makes showUpdateDialog non-cancelable and close the activity
                    // after the download is queued.
                    showUpdateDialog(version.getCode(), version.getMessage(), version.getUpdateURL());
                }
                else if (version.getCode().equals("2"))
                {
                    // Here the dialog can be cancelled, so the festival list is requested at the
                    // same time.
                    showUpdateDialog(version.getCode(), version.getMessage(), version.getUpdateURL());
                    loadJashnvare();
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // Dismisses the progress dialog that loadAllData may have opened, then defers to
                // the shared error handler.
                Application.dismissProgressDialog();
                APIHandler.errorHandler(error, MainActivity.this);
            }
        });
    }

    private void showRetryDialog()
    {
        // Called from every network failure in the loadAllData chain; the chain stops at the first
        // failure, so one run shows at most one such dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("توجه");
        builder.setMessage("خطایی در دریافت اطلاعات رخ داده است.");
        // Not cancelable, so the user must choose either retry or exit.
        builder.setCancelable(false);
        builder.setPositiveButton("تلاش دوباره", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Retry wipes every cache and sync date instead of resuming at the failed step, so
                // even the lists that did arrive are downloaded again.
                resetCacheAndReload();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("خروج", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Exit only finishes this activity and leaves the stores and sync dates as they
                // were.
                finish();
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    // Type "2" offers an optional update, type "1" forces it and closes the app after starting the download
    private void showUpdateDialog(String type, String message, final String url)
    {
        // Only the message comes from the server; the title is a string resource.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.versionAlert)).setMessage(message);

        // Both types queue the same download, built from a fixed base address plus the url the
        // server sent.
        if (type.equals("2"))
        {
            builder.setPositiveButton("ارتقا", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    // The server's url value is appended as-is, so it must already be a valid path
                    // fragment.
                    Uri downloadUri = Uri.parse("https://downloads.store.example/apk/" + url);
                    DownloadManager.Request request = new DownloadManager.Request(downloadUri);

                    // The download may use Wi-Fi or mobile data but not roaming, is saved under a
                    // fixed name in the public Downloads folder, and leaves a notification after
                    // it completes.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(false).setTitle("دانلود نسخه جدید")
                            .setDescription("نصب در پوشه دانلودها")
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "storeapp.apk")
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    // DownloadManager runs the download as a system service, so it continues even
                    // after this dialog or activity is gone.
                    mgr.enqueue(request);
                }
            }).setNegativeButton("انصراف", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
        }
        else if (type.equals("1"))
        {
            // With no negative button and no cancel, the only way out of this dialog is to start
            // the download.
            builder.setCancelable(false);
            builder.setPositiveButton("ارتقا", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Uri downloadUri = Uri.parse("https://downloads.store.example/apk/" + url);
                    DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(false).setTitle("دانلود نسخه جدید")
                            .setDescription("نصب در پوشه دانلودها")
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "storeapp.apk")
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    mgr.enqueue(request);
                    // Finishing right after queuing closes the home screen while the system
                    // download goes on.
                    finish();
                }
            });
        }

        // Any other type still shows the dialog, but with only the title and message.
        builder.setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with LocaleHelper.onAttach before the activity uses it, so
        // resources in this activity resolve through that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed()
    {
        // Back always ends this activity, whatever is open at the time.
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Removes any pending slide so the handler stops touching sliderPager once the activity is
        // destroyed.
        handler.removeCallbacks(slideRunnable);
        super.onDestroy();
    }
}
