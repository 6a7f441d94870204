/*
 * Parses JSON response text and stores the sessionInfo string from its phoneResponseInfo object,
 * turning a missing or empty value into null.
 */
package app.phone;

import com.google.common.base.Strings;

import org.json.JSONException;
import org.json.JSONObject;

/// Reads the session info from a phone response.
public final class PhoneResponseParser implements ResponseParser {
    public String sessionInfo;

    @Override
    public final ResponseParser parseResponse(String text) throws ResponseException {
        try {
            final JSONObject jSON = (new JSONObject(text)).optJSONObject(
                    "phoneResponseInfo"
            );
            // Without a phoneResponseInfo object, sessionInfo keeps whatever value it held before,
            // and the parser still returns itself.
            if (jSON != null) {
                sessionInfo = Strings.emptyToNull(
                        jSON.optString(
                                "sessionInfo", ""
                        )
                );
            }
            return this;
        } catch (JSONException | NullPointerException e) {
            throw ErrorFactory.wrap(e, "", text);
        }
    }
}
