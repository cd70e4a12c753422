/*
 * Pairs a list of Prize entries with a Result, both null until set.
 */
package ir.peltalio.peltalio.network.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import ir.peltalio.peltalio.entity.Prize;
import ir.peltalio.peltalio.entity.Result;

import java.util.List;

public class GetPrizeListResponceModel {

    /**
     * Jackson reads and writes this field under the JSON name productprize rather than prizes.
     */
    @JsonProperty("productprize")
    private List<Prize> prizes;

    private Result result;

    public List<Prize> getPrizes() {
        return prizes;
    }

    public Result getResult() {
        return result;
    }

    public void setPrizes(List<Prize> prizes) {
        this.prizes = prizes;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
