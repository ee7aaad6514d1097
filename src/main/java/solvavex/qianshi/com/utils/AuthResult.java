/*
 * Splits the result string on & and, for each pair that starts with result_code= or auth_code=,
 * stores the text after the key through getValue. Fields stay null when the map, the result entry
 * or the matching key is missing. If a key appears twice, the later value overwrites the earlier
 * one.
 */
package solvavex.qianshi.com.utils;

import java.util.Map;

/**
 * The map the Alipay auth call returns: resultStatus, and a result of the form
 * "success=true&result_code=200&auth_code=..." whose values may be quoted.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * When removeBrackets is true, a value wrapped in double quotes is stored without them.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // split drops trailing empty strings, and pairs with other keys such as success= are
        // ignored.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = getValue("result_code=", pair, removeBrackets);
            } else if (pair.startsWith("auth_code=")) {
                authCode = getValue("auth_code=", pair, removeBrackets);
            }
        }
    }

    private static String getValue(String header, String pair, boolean removeBrackets) {
        String value = pair.substring(header.length());
        // The length > 1 check keeps a lone quote character as it is rather than cutting it to an
        // empty string; for "200" in quotes the stored value is 200.
        if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
