/*
 * Pairs a darkhastfactor list of ArchiveEntity items with a Result. Both are set through either
 * constructor or the setters, and read back through the getters.
 */
package ir.peltalio.peltalio.network.model;

import ir.peltalio.peltalio.entity.ArchiveEntity;
import ir.peltalio.peltalio.entity.Result;

import java.util.List;

public class FactorResponceModel {

    /**
     * Null when the object is built with the empty constructor, so a reader should expect null as
     * well as an empty list.
     */
    private List<ArchiveEntity> darkhastfactor;
    private Result result;

    public FactorResponceModel(List<ArchiveEntity> darkhastfactor, Result result) {
        this.darkhastfactor = darkhastfactor;
        this.result = result;
    }

    public FactorResponceModel() {
    }

    public List<ArchiveEntity> getDarkhastfactor() {
        return darkhastfactor;
    }

    public Result getResult() {
        return result;
    }

    public void setDarkhastfactor(List<ArchiveEntity> darkhastfactor) {
        this.darkhastfactor = darkhastfactor;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
