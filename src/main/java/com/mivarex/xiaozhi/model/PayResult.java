/*
 * Copies resultStatus and result out of the map a payment task returns, at construction. memo is
 * not kept, an absent key gives null, and later changes to the map do not show here.
 */
package com.mivarex.xiaozhi.model;

import java.util.Map;

/** What the pay task answers: resultStatus ("9000" is paid), result and memo. */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
