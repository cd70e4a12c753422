/*
 * Pairs a mojodi list of KalaMojodi items with a Result. With only the implicit empty constructor,
 * both stay null until their setters are called.
 */
package ir.peltalio.peltalio.network.model;

import ir.peltalio.peltalio.entity.KalaMojodi;
import ir.peltalio.peltalio.entity.Result;

import java.util.List;

public class GetKalaMojodiListResponce {

    private List<KalaMojodi> mojodi;
    private Result result;

    public List<KalaMojodi> getMojodi() {
        return mojodi;
    }

    public Result getResult() {
        return result;
    }

    public void setMojodi(List<KalaMojodi> mojodi) {
        this.mojodi = mojodi;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
