/*
 * A single-method callback that receives a CityInfo; a lambda can implement it.
 */
package app.model;

public interface ResultCallback {
    void onResult(CityInfo cityInfo);
}
