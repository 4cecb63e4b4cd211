/*
 * Parses one recognition event's JSON into typed fields. The result checks compare result_type,
 * and hasError looks at error alone. parseJson never throws: broken JSON leaves the defaults of an
 * empty type, no candidates and error 0, so every check returns false.
 */
package com.mivarex.xiaozhi.speech2;

import org.json.JSONArray;
import org.json.JSONObject;

/** One recognition event's JSON: result_type, results_recognition, error and sub_error. */
public class RecognitionResult {
    private String originalJson;
    /**
     * The defaults are non-null, so callers can read the type and the candidates even when parsing
     * fails.
     */
    private String resultType = "";
    private String[] resultsRecognition = new String[0];
    private int error;
    private int subError;

    public static RecognitionResult parseJson(String json) {
        RecognitionResult result = new RecognitionResult();
        result.originalJson = json;
        try {
            JSONObject object = new JSONObject(json);
            // optString and optInt return an empty string and 0 for missing keys.
            result.resultType = object.optString("result_type");
            result.error = object.optInt("error");
            result.subError = object.optInt("sub_error");
            // Without results_recognition the empty array stays. For
            // {"result_type":"final_result","results_recognition":["打开音乐"]} the array holds that
            // one text, and isFinalResult returns true.
            JSONArray results = object.optJSONArray("results_recognition");
            if (results != null) {
                result.resultsRecognition = new String[results.length()];
                for (int i = 0; i < results.length(); i++) {
                    result.resultsRecognition[i] = results.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }

    public boolean isTextResult() {
        return "nlu_result".equals(resultType);
    }

    public boolean hasError() {
        // subError is not consulted, so a non-zero sub_error with error 0 does not count as an
        // error.
        return error != 0;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
