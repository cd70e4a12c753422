/*
 * SabadVije is a mutable holder of seven String fields with a positional constructor, a
 * no-argument constructor and one getter and setter per field. Every value, takhfif included, is
 * kept as text. No parsing or checking happens in this class, so whoever needs a number must
 * convert it and handle bad text.
 */
package ir.peltalio.peltalio.entity;

public class SabadVije {

    private String code;
    private String codenoe;
    private String sharh;
    private String az;
    private String ta;
    private String takhfif;
    private String zaman;

    /**
     * Every parameter is a String, so the compiler cannot catch arguments given in the wrong
     * order. Callers must follow the order code, codenoe, sharh, az, ta, takhfif, zaman.
     */
    public SabadVije(String code, String codenoe, String sharh, String az, String ta, String takhfif, String zaman) {
        this.code = code;
        this.codenoe = codenoe;
        this.sharh = sharh;
        this.az = az;
        this.ta = ta;
        this.takhfif = takhfif;
        this.zaman = zaman;
    }

    public SabadVije() {
    }

    public String getAz() {
        return az;
    }

    public String getCode() {
        return code;
    }

    public String getCodenoe() {
        return codenoe;
    }

    public String getSharh() {
        return sharh;
    }

    public String getTa() {
        return ta;
    }

    public String getTakhfif() {
        return takhfif;
    }

    public String getZaman() {
        return zaman;
    }

    public void setAz(String az) {
        this.az = az;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodenoe(String codenoe) {
        this.codenoe = codenoe;
    }

    public void setSharh(String sharh) {
        this.sharh = sharh;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }

    public void setTakhfif(String takhfif) {
        this.takhfif = takhfif;
    }

    public void setZaman(String zaman) {
        this.zaman = zaman;
    }
}
