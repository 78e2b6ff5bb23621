/*
 * Interface exposing an int type code, with TYPE_TEXT and TYPE_URI constants defined.
 */
package kr.ixvalio.util;

public interface ParsedRecord {

    public static final int TYPE_TEXT = 1;

    public static final int TYPE_URI = 2;

    public int getType();
}
