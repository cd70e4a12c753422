/*
 * Pairs a productprize list of JashnvareEntity items with a Result. Both start null, since only
 * the implicit empty constructor exists.
 */
package ir.peltalio.peltalio.network.model;

import ir.peltalio.peltalio.entity.JashnvareEntity;
import ir.peltalio.peltalio.entity.Result;

import java.util.List;

public class GetJashnvareResponseModel {

    /**
     * Uses the same productprize name as the Prize list in GetPrizeListResponceModel.
     */
    private List<JashnvareEntity> productprize;

    private Result result;

    public List<JashnvareEntity> getProductprize() {
        return productprize;
    }

    public Result getResult() {
        return result;
    }

    public void setProductprize(List<JashnvareEntity> productprize) {
        this.productprize = productprize;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
