/*
 * Holds a Company list and a Result. With only the implicit empty constructor, both fields start
 * null until the setters run.
 */
package ir.peltalio.peltalio.network.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ir.peltalio.peltalio.entity.Company;
import ir.peltalio.peltalio.entity.Result;

import java.util.List;

/**
 * Jackson skips JSON properties that have no matching field instead of failing when reading this
 * class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCompanyListResponceModel {

    private List<Company> company;

    private Result result;

    public List<Company> getCompany() {
        return company;
    }

    public Result getResult() {
        return result;
    }

    public void setCompany(List<Company> company) {
        this.company = company;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
