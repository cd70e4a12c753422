/*
 * Pairs a list of Price entries with a Result; both start null and are set through the setters.
 */
package ir.peltalio.peltalio.network.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import ir.peltalio.peltalio.entity.Price;
import ir.peltalio.peltalio.entity.Result;

import java.util.List;

public class GetPriceListResponceModel {

    /**
     * Jackson maps the JSON property productprice to this field, so the Java name prices differs
     * from the serialized name.
     */
    @JsonProperty("productprice")
    private List<Price> prices;
    private Result result;

    public List<Price> getPrices() {
        return prices;
    }

    public Result getResult() {
        return result;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
