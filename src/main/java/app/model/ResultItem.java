package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps one "result" string read by Gson. The setter assigns without checks.
 */
public class ResultItem {

    @SerializedName("result")
    public String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    // Intentionally does nothing.
    public void noOp(String string) {
    }
}
