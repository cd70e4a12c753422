package ir.peltalio.peltalio.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson-mapped payment-time rule for one product, with four renamed keys (code, az, ta, zaman)
 * and active and id matched by field name. All values are strings, so any range test on amountFrom
 * and amountTo needs parsing first. The empty constructor lets Jackson create the object before
 * setting fields.
 */
public class PaymentTime {

    @JsonProperty("code")
    private String productCode;

    /**
     * The az and ta keys map to the lower and upper amounts of the rule.
     */
    @JsonProperty("az")
    private String amountFrom;

    @JsonProperty("ta")
    private String amountTo;

    @JsonProperty("zaman")
    private String time;

    /**
     * Stored as received; the class itself never checks it.
     */
    private String active;

    private String id;

    /**
     * Parameter order: product code, from, to, time, active flag, id.
     */
    public PaymentTime(String productCode, String amountFrom, String amountTo, String time, String active, String id) {
        this.productCode = productCode;
        this.amountFrom = amountFrom;
        this.amountTo = amountTo;
        this.time = time;
        this.active = active;
        this.id = id;
    }

    public PaymentTime(){


    }

    public String getActive() {
        return active;
    }

    public String getAmountFrom() {
        return amountFrom;
    }

    public String getAmountTo() {
        return amountTo;
    }

    public String getId() {
        return id;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getTime() {
        return time;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAmountFrom(String amountFrom) {
        this.amountFrom = amountFrom;
    }

    public void setAmountTo(String amountTo) {
        this.amountTo = amountTo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
