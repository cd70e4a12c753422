/*
 * Carries a ccMoshtary string and a version string.
 */
package ir.peltalio.peltalio.network.model;

public class VersionServiceRequestModel {

    private String ccMoshtary;
    private String version;

    /**
     * There is no no-argument constructor, so both values are supplied at construction; the
     * setters can replace them later.
     */
    public VersionServiceRequestModel(String ccMoshtary, String version) {
        this.ccMoshtary = ccMoshtary;
        this.version = version;
    }

    public String getCcMoshtary() {
        return ccMoshtary;
    }

    public String getVersion() {
        return version;
    }

    public void setCcMoshtary(String ccMoshtary) {
        this.ccMoshtary = ccMoshtary;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
