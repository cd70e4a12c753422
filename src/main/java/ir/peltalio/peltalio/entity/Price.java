package ir.peltalio.peltalio.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson-mapped price record for one product: "code" fills productCode, and price1, price2 and
 * active use their own names. All values are strings, so they must be parsed before being compared
 * or summed.
 */
public class Price {

    @JsonProperty("code")
    private String productCode;

    private String price1;

    private String price2;

    private String active;

    /**
     * Arguments are stored in the order given, with no parsing or checks.
     */
    public Price(String productCode, String price1, String price2, String active) {
        this.productCode = productCode;
        this.price1 = price1;
        this.price2 = price2;
        this.active = active;
    }

    public Price(){


    }

    public String getActive() {
        return active;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
