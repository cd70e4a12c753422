/*
 * Pairs a drug list of Product entries with a Result. Only the implicit empty constructor exists,
 * so both start null until the setters fill them.
 */
package ir.peltalio.peltalio.network.model;

import ir.peltalio.peltalio.entity.Product;
import ir.peltalio.peltalio.entity.Result;

import java.util.List;

public class GetProductListResponceModel {

    private List<Product> drug;

    private Result result;

    public List<Product> getDrug() {
        return drug;
    }

    public Result getResult() {
        return result;
    }

    public void setDrug(List<Product> drug) {
        this.drug = drug;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
