package app.phone;

import jl.b_2;
import jl.c_2;
import util.StringUtil;

/// Reads the session info from a phone response.
public final class PhoneResponseParser implements ResponseParser {
    public String sessionInfo;

    @Override
    public final ResponseParser parseResponse(String text) throws ResponseException {
        try {
            final c_2 jSON = (new c_2(text)).q(
                    "phoneResponseInfo"
            );
            if (jSON != null) {
                sessionInfo = StringUtil.normalize(
                        jSON.t(
                                "sessionInfo", ""
                        )
                );
            }
            return this;
        } catch (b_2 | NullPointerException e) {
            throw ErrorFactory.wrap(e, "", text);
        }
    }
}
