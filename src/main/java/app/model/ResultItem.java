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

    // The rate also comes as "exchange"; only result is read, so this keeps nothing.
    public void setExchange(String string) {
    }
}
