/*
 * Decoder variant that turns one data object into a List.
 */
package app.codec;

import java.util.List;

public interface ListDecoder extends Decoder {
    List decodeList(Object data);
}
