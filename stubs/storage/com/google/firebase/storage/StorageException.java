// Stand-in for com.google.firebase.storage.StorageException of Firebase Storage (not served): why
// an operation of the local-disk replacement failed.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/**
 * Pairs a message and cause with an error code, built only through the not-found and unknown-error
 * factories.
 */
public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    private StorageException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    static StorageException notFound(StorageReference reference) {
        return new StorageException("Object does not exist at location " + reference.getPath(), null, ERROR_OBJECT_NOT_FOUND);
    }

    static StorageException failed(Exception cause) {
        return new StorageException("An unknown error occurred: " + cause.getMessage(), cause, ERROR_UNKNOWN);
    }
}
