/*
 * Jackson-mapped company record in which three string fields take renamed JSON keys and tpco is
 * matched by its own name. The full constructor builds instances in code; the empty one lets
 * Jackson create them before filling the fields.
 */
package ir.peltalio.peltalio.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Company {

    @JsonProperty("code")
    private String companyCode;

    @JsonProperty("nam")
    private String companyName;

    @JsonProperty("nameEkhtesary")
    private String companyEkhtesariName;

    /**
     * Read as an int, so a JSON reply without this key leaves it at 0.
     */
    private int tpco;

    /**
     * Parameters follow the field order: code, name, short name, then tpco.
     */
    public Company(String companyCode, String companyName, String companyEkhtesariName, int tpco) {
        this.companyCode = companyCode;
        this.companyName = companyName;
        this.companyEkhtesariName = companyEkhtesariName;
        this.tpco = tpco;
    }

    public Company() {


    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyEkhtesariName() {
        return companyEkhtesariName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getTpco() {
        return tpco;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyEkhtesariName(String companyEkhtesariName) {
        this.companyEkhtesariName = companyEkhtesariName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTpco(int tpco) {
        this.tpco = tpco;
    }
}
