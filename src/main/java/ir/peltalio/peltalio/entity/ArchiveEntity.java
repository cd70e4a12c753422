/*
 * Jackson-mapped record of one archived entry, holding all values as strings. Three fields take
 * their JSON keys from @JsonProperty; date is matched by its own name. The no-argument constructor
 * lets Jackson create the object before filling the fields.
 */
package ir.peltalio.peltalio.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ArchiveEntity {
    private String date;

    /**
     * JSON key differs from the field name; getState returns whatever arrives under
     * shomarehfactor.
     */
    @JsonProperty("shomarehfactor")
    private String state;

    @JsonProperty("shomarehdarkhast")
    private String orderId;

    @JsonProperty("vaziatfactor")
    private String factorState;

    public ArchiveEntity(String date, String state, String orderId, String factorState) {
        this.date = date;
        this.state = state;
        this.orderId = orderId;
        this.factorState = factorState;
    }

    public ArchiveEntity(){



    }

    public String getDate() {
        return date;
    }

    public String getFactorState() {
        return factorState;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getState() {
        return state;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFactorState(String factorState) {
        this.factorState = factorState;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setState(String state) {
        this.state = state;
    }
}
