// Stand-in for Firebase Realtime Database (not served): the error thrown for invalid paths, values and calls.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
