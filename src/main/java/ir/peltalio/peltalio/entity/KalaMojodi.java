/*
 * Jackson-mapped stock record for one product code, with a list of integers under sabad. The
 * ignoreUnknown flag makes Jackson skip JSON keys that have no matching property instead of
 * failing, so extra server fields do not break parsing. Two fields take renamed keys; the rest use
 * their own names.
 */
package ir.peltalio.peltalio.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KalaMojodi {


    @JsonProperty("code")
    private String productCode;

    /**
     * The JSON key is spelt mojody while the field and getter use mojodi.
     */
    @JsonProperty("mojody")
    private String mojodi;

    private String priority;

    private String isnew;

    /**
     * Read from a JSON array of numbers; it stays null when the key is absent.
     */
    private List<Integer> sabad;

    public KalaMojodi(String productCode, String mojodi, String priority, String isnew, List<Integer> sabad) {
        this.productCode = productCode;
        this.mojodi = mojodi;
        this.priority = priority;
        this.isnew = isnew;
        this.sabad = sabad;
    }

    public KalaMojodi(){


    }

    public String getIsnew() {
        return isnew;
    }

    public String getMojodi() {
        return mojodi;
    }

    public String getPriority() {
        return priority;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public List<Integer> getSabad() {
        return sabad;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public void setMojodi(String mojodi) {
        this.mojodi = mojodi;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSabad(List<Integer> sabad) {
        this.sabad = sabad;
    }
}
