/*
 * Plain holder pairing a shape name with an image string; it has no JSON annotations and no
 * behaviour beyond getters and setters.
 */
package ir.peltalio.peltalio.entity;

public class DrugShapeEntity {

    private String shapeName;
    /**
     * Stored as a String; nothing in the class loads or checks it.
     */
    private String shapeImage;

    public DrugShapeEntity(String shapeName, String shapeImage) {
        this.shapeName = shapeName;
        this.shapeImage = shapeImage;
    }

    public DrugShapeEntity(){


    }

    public String getShapeImage() {
        return shapeImage;
    }

    public String getShapeName() {
        return shapeName;
    }

    public void setShapeImage(String shapeImage) {
        this.shapeImage = shapeImage;
    }

    public void setShapeName(String shapeName) {
        this.shapeName = shapeName;
    }
}
