/*
 * User carries the account and support details that Jackson reads from a sign-in style JSON
 * response. The @JsonProperty annotations map the server's key names to the Java field names. The
 * class has no ignore-unknown annotation, so unknown keys are tolerated only because the
 * ObjectMapper built in APIHandler turns off FAIL_ON_UNKNOWN_PROPERTIES.
 */
package ir.peltalio.peltalio.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class User {

    @JsonProperty("payamFooter")
    private String footerMessage;
    /**
     * This is a long, so a missing "minKharid" key leaves 0 instead of null.
     */
    @JsonProperty("minKharid")
    private long minBuy;
    @JsonProperty("namePoshtiban")
    private String serviceName;
    @JsonProperty("telPoshtiban")
    private String servicePhone;
    @JsonProperty("nameMoshtary")
    private String username;
    @JsonProperty("ccMoshtary")
    private String customerId;
    @JsonProperty("nameMarkazPakhsh")
    private String markaz;

    /**
     * This constructor sets only the name, customer id and markaz. The footer message and service
     * fields stay null, and minBuy stays 0.
     */
    public User(String username, String customerId, String markaz) {
        this.username = username;
        this.customerId = customerId;
        this.markaz = markaz;
    }

    public User() {

    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFooterMessage() {
        return footerMessage;
    }

    public String getMarkaz() {
        return markaz;
    }

    public long getMinBuy() {
        return minBuy;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getUsername() {
        return username;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFooterMessage(String footerMessage) {
        this.footerMessage = footerMessage;
    }

    public void setMarkaz(String markaz) {
        this.markaz = markaz;
    }

    public void setMinBuy(long minBuy) {
        this.minBuy = minBuy;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
