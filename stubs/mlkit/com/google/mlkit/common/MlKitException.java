// Stand-in for com.google.mlkit.common.MlKitException (ML Kit common, not served): a failure of an
// ML Kit task, with its error code.
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int INTERNAL = 13;

    private final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }

    public MlKitException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
