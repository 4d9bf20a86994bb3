/*
 * Stand-in for Firebase's DatabaseError, the reason a read was cancelled. The in-process tree of
 * this stand-in never refuses a read.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
