/*
 * The private constructor leaves null as the only value, which BlobHeader's builder receives.
 */
package pelsatro;

/**
 * Only marks the constructors of the message builders of the file blocks (fileformat.proto); it
 * carries nothing and is passed as null.
 */
public final class BlobBuilderMarker {

    private BlobBuilderMarker() {
    }
}
