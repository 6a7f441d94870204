// Stand-in for com.google.firebase.storage.StorageException of Firebase Storage (not served): why
// an operation of the local-disk replacement failed.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    private StorageException(String message, Throwable cause) {
        super(message, cause);
    }

    static StorageException notFound(StorageReference reference) {
        return new StorageException("Object does not exist at location " + reference.getPath(), null);
    }

    static StorageException failed(Exception cause) {
        return new StorageException("An unknown error occurred: " + cause.getMessage(), cause);
    }
}
