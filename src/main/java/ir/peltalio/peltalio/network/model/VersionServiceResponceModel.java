/*
 * Wraps a single Version, held as resultversion. It is set either through the one-argument
 * constructor, or through the empty constructor and the setter.
 */
package ir.peltalio.peltalio.network.model;

import ir.peltalio.peltalio.entity.Version;

public class VersionServiceResponceModel {

    private Version resultversion;

    public VersionServiceResponceModel(Version resultversion) {
        this.resultversion = resultversion;
    }

    public VersionServiceResponceModel() {
    }

    public Version getResultversion() {
        return resultversion;
    }

    public void setResultversion(Version resultversion) {
        this.resultversion = resultversion;
    }
}
