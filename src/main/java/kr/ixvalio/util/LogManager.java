package kr.ixvalio.util;

import android.util.Log;

/**
 * LogManager class
 *
 * 로깅을 도와주는 기능을 제공하는 클래스
 */
public class LogManager
{
    /**
     * Logging is on by default, and this class has no setter for it, so every instance prints.
     */
    private volatile boolean _DEBUG = true;
    private volatile String _TAG;


    /**
     * [G] 생성자
     *
     * @param clazz
     */
    private LogManager(Class<?> clazz)
    {
        // The tag is the simple class name, for example "GPSProvider" for GPSProvider.class.
        _TAG = clazz.getSimpleName();
    }

    /**
     * [G] 생성자
     */
    public  LogManager(){}


    /**
     * [M] 디버그 상태일 때 주어진 mode로 로그 출력
     *
     * @param mode
     */
    private void printLog(int mode, String msg, Throwable tr)
    {
        if ( _DEBUG )
        {
            // Log.println rejects a null message, so null is replaced with a fixed text.
            msg = validationMsg(msg);
            Log.println(mode, _TAG, msg);
        }
    }


    /**
     * [M] 유효성 검사
     *
     * @param msg
     * @return
     */
    private String validationMsg(String msg)
    {
        String initMsg = "문자열 없음";

        if ( null == msg )
        {
            return initMsg;
        }

        return msg;
    }

    /**
     * [B] d
     * @param msg
     */
    public void d(String msg){

        printLog(Log.DEBUG, msg, null);
    }

    /**
     * [B] e
     * @param msg
     */
    public void e(String msg){

        printLog(Log.ERROR, msg, null);
    }

    /**
     * [M] _TAG값 반환
     *
     * @return _TAG
     */
    public String getTAG()
    {
        return _TAG;
    }

    /**
     * [B] i
     * @param msg
     */
    public void i(String msg){

        printLog(Log.INFO, msg, null);
    }

    /**
     * [M] 디버그 상태 반환
     * @return _DEBUG
     */
    public boolean isDEBUG() {
        return _DEBUG;
    }


    /**
     * [M] TAG값 설정
     * @param TAG
     */
    public void setTAG(String TAG)
    {
        this._TAG = TAG;
    }

    /**
     * [M] verbose
     * @param msg
     */
    public void v(String msg){

        printLog(Log.VERBOSE, msg, null);
    }

    /**
     * [M] warn
     * @param msg
     */
    public void w(String msg){

        printLog(Log.WARN, msg, null);
    }


    /**
     * [G] LogManager 인스턴스
     *
     * @param clazz
     * @return
     */
    public static LogManager getInstance(Class<?> clazz)
    {

        // Each call builds a new instance; instances are not shared between callers.
        return new LogManager(clazz);
    }
}
