/*
 * Plain holder for a name and a shape string with no JSON annotations, so any mapping by Jackson
 * uses the field names as keys.
 */
package ir.peltalio.peltalio.entity;

public class DarmaniEntity {


    private String darmaniName;

    private String darmaniShape;

    /**
     * Leaves both fields null until the setters run.
     */
    public DarmaniEntity(){


    }

    public DarmaniEntity(String darmaniName, String darmaniShape) {
        this.darmaniName = darmaniName;
        this.darmaniShape = darmaniShape;
    }

    public String getDarmaniName() {
        return darmaniName;
    }

    public String getDarmaniShape() {
        return darmaniShape;
    }

    public void setDarmaniName(String darmaniName) {
        this.darmaniName = darmaniName;
    }

    public void setDarmaniShape(String darmaniShape) {
        this.darmaniShape = darmaniShape;
    }
}
