/*
 * Pairs a Result with a list of Slider entries. Only the implicit empty constructor exists, so
 * both are null until their setters run.
 */
package ir.peltalio.peltalio.network.model;

import ir.peltalio.peltalio.entity.Result;
import ir.peltalio.peltalio.entity.Slider;

import java.util.List;

public class GetSliderResponseModel {

    private Result result;
    private List<Slider> slider;

    public Result getResult() {
        return result;
    }

    public List<Slider> getSlider() {
        return slider;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSlider(List<Slider> slider) {
        this.slider = slider;
    }
}
