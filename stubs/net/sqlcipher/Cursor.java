/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (encrypted SQLite for Android, not served by any
 * reachable registry). Plain SQLite here: a cursor of android.database.sqlite, nothing more.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
