// Stand-in for Firebase Storage (not served): the address of an object in a FirebaseStorage. a(path) is the name
// the app's code calls child by.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(part);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    /** child */
    public StorageReference a(String pathString) {
        return child(pathString);
    }

    /** Copies this object into the local file at destinationUri (a file: Uri). */
    public FileDownloadTask getFile(android.net.Uri destinationUri) {
        return new FileDownloadTask(file(), new File(destinationUri.getPath()));
    }

    File file() {
        return storage.fileFor(path);
    }

    @Override
    public String toString() {
        return "gs://.../" + path;
    }
}
