package kr.ixvalio.main;

/**
 * Lets a receiver tell the screen that started a connection that it may finish.
 */
public interface OnActivityListener {
    void onFinish();
}
