package kr.ixvalio.util.interfaces;

/**
 * Receives a new value, for example the text of a search field after each edit.
 */
public interface OnChange<T> {
    void change(T value);
}
