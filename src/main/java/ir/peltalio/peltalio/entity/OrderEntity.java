/*
 * Jackson-mapped order line holding product code, count, fee, prize and payment time as strings.
 * The product code arrives under "code" and the count under "num"; the other fields use their own
 * names. orderId is outside the five-argument constructor and is set only by its setter or by
 * JSON.
 */
package ir.peltalio.peltalio.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderEntity {

    @JsonProperty("code")
    private String productCode;

    /**
     * Not set by the full constructor, so it stays null until setOrderId runs or the JSON carries
     * an orderId key.
     */
    private String orderId;

    /**
     * Kept as text, so a count such as "3" needs parsing before any arithmetic.
     */
    @JsonProperty("num")
    private String count;

    private String fee;

    private String prize;

    private String paymenttime;

    public OrderEntity(String productCode, String count, String fee, String prize, String paymenttime) {
        this.productCode = productCode;
        this.count = count;
        this.fee = fee;
        this.prize = prize;
        this.paymenttime = paymenttime;
    }

    public OrderEntity(){


    }

    public String getCount() {
        return count;
    }

    public String getFee() {
        return fee;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymenttime() {
        return paymenttime;
    }

    public String getPrize() {
        return prize;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymenttime(String paymenttime) {
        this.paymenttime = paymenttime;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
