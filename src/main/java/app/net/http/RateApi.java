package app.net.http;

import app.model.ErrorResponse;

/**
 * The currency-rate service: units of toCode per unit of fromCode.
 */
public interface RateApi {

    @RequestUrl("http://op.juhe.cn/onebox/exchange/currency?key=%s&from=%s&to=%s")
    ErrorResponse queryRate(String key, String fromCode, String toCode);
}
