/*
 * SabadDetails is a plain mutable holder that pairs a sabad code with a product code, with a
 * no-argument constructor and getters and setters for both.
 */
package ir.peltalio.peltalio.entity;

public class SabadDetails {

    private String sabadCode;
    private String productCode;

    public SabadDetails(String sabadCode, String productCode) {
        this.sabadCode = sabadCode;
        this.productCode = productCode;
    }

    public SabadDetails() {

    }

    public String getProductCode() {
        return productCode;
    }

    public String getSabadCode() {
        return sabadCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSabadCode(String sabadCode) {
        this.sabadCode = sabadCode;
    }
}
