/*
 * API is a Retrofit 1 interface. RestAdapter.create in APIHandler turns it into a proxy that sends
 * each call as an HTTP POST to a path under APIHandler's endpoint. Each request object becomes the
 * JSON body through the Jackson converter, and the reply is turned into the callback's model type.
 * Every method returns void and takes a Callback, so calls run asynchronously, and on Android the
 * results arrive on the main thread through success or failure. Many endpoints share the
 * getProductListRequestModel body, and several share SignUpResponceModel as their reply type.
 */
package ir.peltalio.peltalio.network;

import ir.peltalio.peltalio.network.model.FactorRequestModel;
import ir.peltalio.peltalio.network.model.FactorResponceModel;
import ir.peltalio.peltalio.network.model.GetCompanyListResponceModel;
import ir.peltalio.peltalio.network.model.GetJashnvareResponseModel;
import ir.peltalio.peltalio.network.model.GetKalaMojodiListResponce;
import ir.peltalio.peltalio.network.model.GetPaymentTimeListResponce;
import ir.peltalio.peltalio.network.model.GetPriceListResponceModel;
import ir.peltalio.peltalio.network.model.GetPrizeListResponceModel;
import ir.peltalio.peltalio.network.model.GetProductListResponceModel;
import ir.peltalio.peltalio.network.model.GetSabadVijeResponceModel;
import ir.peltalio.peltalio.network.model.GetSliderResponseModel;
import ir.peltalio.peltalio.network.model.SendOrderRequestModel;
import ir.peltalio.peltalio.network.model.SignInRequestModel;
import ir.peltalio.peltalio.network.model.SignInResponceModel;
import ir.peltalio.peltalio.network.model.SignUpRequestModel;
import ir.peltalio.peltalio.network.model.SignUpResponceModel;
import ir.peltalio.peltalio.network.model.VersionServiceRequestModel;
import ir.peltalio.peltalio.network.model.VersionServiceResponceModel;
import ir.peltalio.peltalio.network.model.getProductListRequestModel;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Each path starts with "/" and so is added to the end of the endpoint URL. Each path also ends
 * with "/", and that slash is part of the URL that gets sent.
 */
public interface API {

    @POST("/CompanyService.php/")
    void getCompanyList(@Body getProductListRequestModel req, Callback<GetCompanyListResponceModel> callback);
    @POST("/productservice.php/")
    void getProductList(@Body getProductListRequestModel req, Callback<GetProductListResponceModel> callback);
    @POST("/sliderservice.php/")
    void getSlider(@Body getProductListRequestModel req, Callback<GetSliderResponseModel> callback);
    @POST("/ProductPriceService.php/")
    void getPriceList(@Body getProductListRequestModel req, Callback<GetPriceListResponceModel> callback);
    @POST("/versionservice.php/")
    void versionCheck(@Body VersionServiceRequestModel req, Callback<VersionServiceResponceModel> callback);
    /**
     * The reply is read into SignUpResponceModel, like checkReport, kharidReport and setOrder, so
     * these endpoints must return JSON that fits that model.
     */
    @POST("/FactorOpen.php/")
    void getFactor(@Body getProductListRequestModel req, Callback<SignUpResponceModel> callback);
    @POST("/SabadVijehHeader.php/")
    void getSabadVije(@Body getProductListRequestModel req, Callback<GetSabadVijeResponceModel> callback);
    @POST("/VerifyLoginService.php/")
    void signIn(@Body SignInRequestModel req, Callback<SignInResponceModel> callback);
    @POST("/SignUpService.php/")
    void signUp(@Body SignUpRequestModel req, Callback<SignUpResponceModel> callback);
    @POST("/ProductPrizeJService.php/")
    void getJashnvare(@Body getProductListRequestModel req, Callback<GetJashnvareResponseModel> callback);
    @POST("/check.php/")
    void checkReport(@Body getProductListRequestModel req, Callback<SignUpResponceModel> callback);
    @POST("/kharid.php/")
    void kharidReport(@Body getProductListRequestModel req, Callback<SignUpResponceModel> callback);
    /**
     * This is the only method that sends a FactorRequestModel body and gets a FactorResponceModel
     * reply.
     */
    @POST("/factorstatus.php/")
    void factorStatus(@Body FactorRequestModel req, Callback<FactorResponceModel> callback);
    @POST("/KalaMojodiService.php/")
    void getKalaMojodiList(@Body getProductListRequestModel req, Callback<GetKalaMojodiListResponce> callback);
    @POST("/ProductPrizeService.php/")
    void getPrizeList(@Body getProductListRequestModel req, Callback<GetPrizeListResponceModel> callback);
    @POST("/ProductPaymentTimeService.php/")
    void getPaymentTimeList(@Body getProductListRequestModel req, Callback<GetPaymentTimeListResponce> callback);
    /**
     * Submitting an order reuses the SignUpResponceModel reply type, so success and error details
     * come back in that shape.
     */
    @POST("/setorder.php/")
    void setOrder(@Body SendOrderRequestModel sendOrderRequestModel, Callback<SignUpResponceModel> callback);


}
