/*
 * Slider holds one slider entry and implements Parcelable, so Android can pass it between
 * components in a Bundle or Intent. writeToParcel flattens the four fields. CREATOR rebuilds a
 * Slider through the protected Parcel constructor, which must read the fields in the same order
 * they were written.
 */
package ir.peltalio.peltalio.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Slider implements Parcelable {

    /**
     * Android finds this static CREATOR field by reflection when it unparcels the object, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<Slider> CREATOR = new Parcelable.Creator<Slider>() {
        @Override
        public Slider createFromParcel(Parcel in) {
            return new Slider(in);
        }

        @Override
        public Slider[] newArray(int size) {
            return new Slider[size];
        }
    };
    private int id;
    private String picture;
    private int cmpCode;
    private int active;

    /**
     * The reads must match writeToParcel exactly: id, picture, cmpCode, active. Adding a field on
     * one side only would shift every later value.
     */
    protected Slider(Parcel in) {
        id = in.readInt();
        picture = in.readString();
        cmpCode = in.readInt();
        active = in.readInt();
    }

    public Slider() {
    }

    @Override
    public int describeContents() {
        // It returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    public int getActive() {
        return active;
    }

    public int getCmpCode() {
        return cmpCode;
    }

    public int getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setCmpCode(int cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(picture);
        dest.writeInt(cmpCode);
        dest.writeInt(active);
    }

}
