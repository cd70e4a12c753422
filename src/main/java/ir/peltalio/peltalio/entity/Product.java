/*
 * Product is the bean that Jackson fills from product JSON and that screens read back through its
 * getters. The class annotation makes unknown keys be skipped, and four fields take different JSON
 * key names through @JsonProperty. Fields without an annotation bind by their getter and setter
 * names. The no-argument constructor lets Jackson create an empty instance and then fill it
 * through setters. The twelve-argument constructor sets every field except order.
 */
package ir.peltalio.peltalio.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * With ignoreUnknown, extra keys in the payload are dropped instead of failing the read, whatever
 * the ObjectMapper settings are.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Product {

    @JsonProperty("code")
    private String productCode;
    private String pName;
    @JsonProperty("cmpCode")
    private String companyCode;
    private String prdItem;
    private String genericCode;
    @JsonProperty("nameJenerik")
    private String genericName;
    private String darmaniGroup;
    private String shape;
    /**
     * The JSON key "active" is read as an int, so a missing key leaves 0. A value that cannot be
     * turned into an int fails the whole read.
     */
    @JsonProperty("active")
    private int isActive;
    /**
     * This is a String, not a boolean, so callers compare its text.
     */
    private String isFavorite;
    private String cDarmani;
    private String cShape;

    /**
     * The order field is not among the constructor arguments, so it stays 0 unless setOrder runs
     * or the JSON carries an "order" key.
     */
    private int order;

    /**
     * All arguments except isActive are Strings placed by position, so swapping two of them
     * compiles without error and silently mixes up the fields.
     */
    public Product(String productCode, String pName, String companyCode, String prdItem, String genericCode, String genericName, String darmaniGroup, String shape, int isActive, String isFavorite, String cDarmani, String cShape) {
        this.productCode = productCode;
        this.pName = pName;
        this.companyCode = companyCode;
        this.prdItem = prdItem;
        this.genericCode = genericCode;
        this.genericName = genericName;
        this.darmaniGroup = darmaniGroup;
        this.shape = shape;
        this.isActive = isActive;
        this.isFavorite = isFavorite;
        this.cDarmani = cDarmani;
        this.cShape = cShape;
    }

    public Product() {
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getDarmaniGroup() {
        return darmaniGroup;
    }

    public String getGenericCode() {
        return genericCode;
    }

    public String getGenericName() {
        return genericName;
    }

    public int getIsActive() {
        return isActive;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public int getOrder() {
        return order;
    }

    public String getPrdItem() {
        return prdItem;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getShape() {
        return shape;
    }

    public String getcDarmani() {
        return cDarmani;
    }

    public String getcShape() {
        return cShape;
    }

    public String getpName() {
        return pName;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setDarmaniGroup(String darmaniGroup) {
        this.darmaniGroup = darmaniGroup;
    }

    public void setGenericCode(String genericCode) {
        this.genericCode = genericCode;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPrdItem(String prdItem) {
        this.prdItem = prdItem;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setcDarmani(String cDarmani) {
        this.cDarmani = cDarmani;
    }

    public void setcShape(String cShape) {
        this.cShape = cShape;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }
}
