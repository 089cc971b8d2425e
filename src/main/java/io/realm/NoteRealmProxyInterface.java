/*
 * Declares a getter and setter pair for each of a note's four fields: a numeric id, plus string
 * uuid, text and creation time.
 */
package io.realm;

@SuppressWarnings("all")
public interface NoteRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
}
