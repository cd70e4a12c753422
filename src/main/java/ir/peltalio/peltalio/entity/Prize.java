package ir.peltalio.peltalio.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson-mapped prize rule for one product, mixing string and int fields. The JSON keys code, az,
 * ta, tedadDarsadJayezeh and codeKalaJaezeh are renamed onto fields whose spelling differs; type,
 * per, id and active use their own names. The int fields need numeric JSON values, and a missing
 * key leaves them at 0. JashnvareEntity uses several of the same names, type, az, ta, per and
 * tedadDarsadJayezeh, but stores all of them as strings.
 */
public class Prize {

    @JsonProperty("code")
    private String productCode;

    /**
     * An int, so an absent key reads as 0.
     */
    private int type;

    @JsonProperty("az")
    private String from;

    @JsonProperty("ta")
    private String to;

    private int per;

    /**
     * The key has a trailing h that the field name lacks; renaming either side without the other
     * breaks the mapping.
     */
    @JsonProperty("tedadDarsadJayezeh")
    private int tedadDarsadJayeze;

    /**
     * The key spells Jaezeh while the field spells Jayeze.
     */
    @JsonProperty("codeKalaJaezeh")
    private String codeKalaJayeze;

    private String id;

    private String active;

    /**
     * Nine parameters in field order; the ints come third-from-start (type) and fifth and sixth
     * (per, tedadDarsadJayeze).
     */
    public Prize(String productCode, int type, String from, String to, int per, int tedadDarsadJayeze, String codeKalaJayeze, String id, String active) {
        this.productCode = productCode;
        this.type = type;
        this.from = from;
        this.to = to;
        this.per = per;
        this.tedadDarsadJayeze = tedadDarsadJayeze;
        this.codeKalaJayeze = codeKalaJayeze;
        this.id = id;
        this.active = active;
    }

    public Prize(){


    }

    public String getActive() {
        return active;
    }

    public String getCodeKalaJayeze() {
        return codeKalaJayeze;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public int getPer() {
        return per;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getTedadDarsadJayeze() {
        return tedadDarsadJayeze;
    }

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCodeKalaJayeze(String codeKalaJayeze) {
        this.codeKalaJayeze = codeKalaJayeze;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPer(int per) {
        this.per = per;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTedadDarsadJayeze(int tedadDarsadJayeze) {
        this.tedadDarsadJayeze = tedadDarsadJayeze;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }
}
