package ir.peltalio.peltalio.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds six string values and implements Parcelable so instances can travel in Intents and
 * Bundles. writeToParcel writes the fields in a fixed order and the Parcel constructor reads them
 * back in that same order, with CREATOR tying reading to that constructor. Null fields survive the
 * round trip, because Parcel.writeString accepts null and readString returns it.
 */
public class JashnvareEntity implements Parcelable{

    /**
     * Rebuilds the entity through the Parcel constructor when a saved Bundle is read back.
     */
    public static final Parcelable.Creator<JashnvareEntity> CREATOR = new Parcelable.Creator<JashnvareEntity>() {
        @Override
        public JashnvareEntity createFromParcel(Parcel in) {
            return new JashnvareEntity(in);
        }

        @Override
        public JashnvareEntity[] newArray(int size) {
            // Lets the framework allocate typed arrays when a list of these is unparcelled.
            return new JashnvareEntity[size];
        }
    };

    private String code;
    private String type;
    private String az;
    private String ta;
    private String per;
    private String tedadDarsadJayezeh;

    public JashnvareEntity(String code, String type, String az, String ta, String per, String tedadDarsadJayezeh) {
        this.code = code;
        this.type = type;
        this.az = az;
        this.ta = ta;
        this.per = per;
        this.tedadDarsadJayezeh = tedadDarsadJayezeh;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must match the Parcel constructor exactly; swapping two lines here silently swaps
        // those values after a round trip, since Parcel stores no field names. The flags argument
        // is not used.
        parcel.writeString(code);
        parcel.writeString(type);
        parcel.writeString(az);
        parcel.writeString(ta);
        parcel.writeString(per);
        parcel.writeString(tedadDarsadJayezeh);
    }

    /**
     * Leaves all six fields null; writing such an instance still works because writeString accepts
     * null.
     */
    public JashnvareEntity(){


    }

    /**
     * Reads in the write order: code, type, az, ta, per, then tedadDarsadJayezeh.
     */
    public JashnvareEntity(Parcel parcel){
        this.code = parcel.readString();
        this.type = parcel.readString();
        this.az = parcel.readString();
        this.ta = parcel.readString();
        this.per = parcel.readString();
        this.tedadDarsadJayezeh = parcel.readString();
    }

    public String getAz() {
        return az;
    }

    public String getCode() {
        return code;
    }

    public String getPer() {
        return per;
    }

    public String getTa() {
        return ta;
    }

    public String getTedadDarsadJayezeh() {
        return tedadDarsadJayezeh;
    }

    public String getType() {
        return type;
    }

    public void setAz(String az) {
        this.az = az;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }

    public void setTedadDarsadJayezeh(String tedadDarsadJayezeh) {
        this.tedadDarsadJayezeh = tedadDarsadJayezeh;
    }

    public void setType(String type) {
        this.type = type;
    }


}
