/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.exception.DbException (xUtils is not served on Maven
 * Central). Checked exception thrown by DbUtils when a database call fails.
 */
package com.lidroid.xutils.exception;

/**
 * Wraps the SQLite or reflection error behind a failed DbUtils call.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
