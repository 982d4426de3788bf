/*
 * A Gson model for a response whose "error_code" is kept as a string and whose "result" is a list
 * of ResultItem; both stay null until set.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorResponse {

    @SerializedName("error_code")
    public String errorCode;
    @SerializedName("result")
    public List<ResultItem> result;

    public String getErrorCode() {
        return errorCode;
    }

    public List<ResultItem> getResult() {
        return result;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getResult.
     */
    public void setResult(List<ResultItem> result) {
        this.result = result;
    }

}
