// Stand-in for com.google.firebase.storage.StorageReference of Firebase Storage (not served): the
// path of one object of the local-disk replacement; uploads write its file, downloads read it.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StorageReference {
    private final FirebaseStorage storage;
    /** Slash-separated path without leading or trailing slash; "" for the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.equals(".") || segment.equals("..")) {
                throw new IllegalArgumentException("Invalid path segment: " + segment);
            }
            if (child.length() > 0) {
                child.append('/');
            }
            child.append(segment);
        }
        return new StorageReference(storage, child.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    File file() {
        return storage.fileFor(path);
    }

    public UploadTask putBytes(byte[] bytes) {
        UploadTask task = new UploadTask();
        File target = file();
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Can't create " + parent);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(bytes);
            }
            task.complete(new UploadTask.TaskSnapshot(), null);
        } catch (IOException e) {
            task.complete(null, StorageException.failed(e));
        }
        return task;
    }

    /** Copies the content of a file: URI into the object's file. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        byte[] bytes;
        // Only the URI's path is opened as a file here, whereas Firebase reads any URI, such as a
        // content: URI, through the ContentResolver.
        try (InputStream in = new FileInputStream(new File(uri.getPath()))) {
            java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, read);
            }
            bytes = buffer.toByteArray();
        } catch (IOException e) {
            task.complete(null, StorageException.failed(e));
            return task;
        }
        return putBytes(bytes);
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask();
        File source = file();
        if (!source.isFile()) {
            task.complete(null, StorageException.notFound(this));
            return task;
        }
        try {
            File parent = destinationFile.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Can't create " + parent);
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destinationFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            task.complete(new FileDownloadTask.TaskSnapshot(), null);
        } catch (IOException e) {
            task.complete(null, StorageException.failed(e));
        }
        return task;
    }

    public StreamDownloadTask getStream() {
        StreamDownloadTask task = new StreamDownloadTask();
        File source = file();
        if (!source.isFile()) {
            task.complete(null, StorageException.notFound(this));
            return task;
        }
        try {
            task.complete(new StreamDownloadTask.TaskSnapshot(new FileInputStream(source)), null);
        } catch (IOException e) {
            task.complete(null, StorageException.failed(e));
        }
        return task;
    }

    /** A file: URI of the stored object; fails when there is no such object. */
    public Task<Uri> getDownloadUrl() {
        File source = file();
        if (!source.isFile()) {
            return Tasks.forException(StorageException.notFound(this));
        }
        return Tasks.forResult(Uri.fromFile(source));
    }

    public Task<Void> delete() {
        File source = file();
        if (!source.isFile()) {
            return Tasks.forException(StorageException.notFound(this));
        }
        if (!source.delete()) {
            return Tasks.forException(StorageException.failed(new IOException("Can't delete " + source)));
        }
        return Tasks.forResult(null);
    }

    /** Uploads and downloads finish before their call returns, so none is ever in progress. */
    public List<UploadTask> getActiveUploads() {
        return new ArrayList<>();
    }

    public List<FileDownloadTask> getActiveDownloads() {
        return new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && path.equals(((StorageReference) o).path)
                && storage == ((StorageReference) o).storage;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        // Uses the fixed bucket name local, where Firebase names the project's own bucket.
        return "gs://local/" + path;
    }
}
