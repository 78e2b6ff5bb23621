// Stand-in for com.google.firebase.database.DatabaseError (firebase-database, not served): the
// reason handed to onCancelled (never raised by this in-memory database).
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
