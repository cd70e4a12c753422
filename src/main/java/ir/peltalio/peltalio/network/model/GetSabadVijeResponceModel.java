/*
 * Pairs a Result with a sabadvijeh list of SabadVije entries. It is built either all at once
 * through the two-argument constructor, or empty and then filled through the setters.
 */
package ir.peltalio.peltalio.network.model;

import ir.peltalio.peltalio.entity.Result;
import ir.peltalio.peltalio.entity.SabadVije;

import java.util.List;

public class GetSabadVijeResponceModel {

    private Result result;

    private List<SabadVije> sabadvijeh;

    public GetSabadVijeResponceModel(Result result, List<SabadVije> sabadvijeh) {
        this.result = result;
        this.sabadvijeh = sabadvijeh;
    }

    /**
     * Leaves both fields null.
     */
    public GetSabadVijeResponceModel() {
    }

    public Result getResult() {
        return result;
    }

    public List<SabadVije> getSabadvijeh() {
        return sabadvijeh;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSabadvijeh(List<SabadVije> sabadvijeh) {
        this.sabadvijeh = sabadvijeh;
    }
}
