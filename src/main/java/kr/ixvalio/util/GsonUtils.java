/*
 * Declares an empty public class; it has no declared fields or methods.
 */
package kr.ixvalio.util;

public class GsonUtils {
}
