/*
 * Holds process-wide app state in one eagerly created instance: the current page, an app-ready
 * flag, the media volume, a call-state string and two integer call-state values. Each accessor
 * logs under the tag fren before it reads or writes, and no accessor validates or clamps its
 * input.
 */
package kr.ixvalio.util;

import android.util.Log;

public class FrenSingleton {

    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static FrenSingleton ourInstance = new FrenSingleton();

    private int mCALL_STATE_IDLE = 0;
    private int mCALL_STATE_OFFHOOK = 0;
    private String mUrl;
    private String mCallState;
    /**
     * Pages start at 1, and the constructor sets the same starting values again.
     */
    private int mCurrentPage = 1;
    private int mAppReady = 0;
    private int mCurrentMediaVolum = 0 ;
    private String mKeyword;
    /**
     * This field is public with no accessor, so callers read and write it directly and get none of
     * the logging the other fields get.
     */
    public int mVoiceStartError = 0;


    /**
     * This only returns the prebuilt instance; the lock covers this call, not the accessors.
     */
    public static synchronized FrenSingleton getInstance() {
        return ourInstance;
    }



    private FrenSingleton() {
        mCurrentPage = 1;
        mAppReady = 0;
    }

    public int getCurrentMediaVolum() {
        Log.i("fren","FrenSingleton -> getCurrentMediaVolum: "+mCurrentMediaVolum);
        return mCurrentMediaVolum;
    }

    public void setCurrentMediaVolum(int currentMediaVolum) {
        Log.i("fren","FrenSingleton -> setCurrentMediaVolum: "+currentMediaVolum);
        mCurrentMediaVolum = currentMediaVolum;
    }

    public int getCurrentPage() {
        Log.i("fren","FrenSingleton -> getCurrentPage: "+mCurrentPage);
        return mCurrentPage;
    }

    public void setCurrentPage(int mCurrentPage) {
        Log.i("fren","FrenSingleton -> setCurrentPage: "+mCurrentPage);
        this.mCurrentPage = mCurrentPage;
    }

    public int getCurrentAppReady() {
        Log.i("fren","FrenSingleton -> getCurrentAppReady: "+mCurrentPage);
        return mAppReady;
    }

    public void setCurrentAppReady(int mAppReady) {
        Log.i("fren","FrenSingleton -> setCurrentAppReady: "+mAppReady);
        this.mAppReady = mAppReady;
    }




    // 현재 전화 상태를 저장 하기 위한 String  값입니다.
    public String getmCallState() {
        Log.i("fren","FrenSingleton -> getmCallState: "+mCallState);
        return mCallState;}

    /**
     * mCallState stays null until this method is first called, so getmCallState can return null.
     */
    public void setCallState(String callState) {
        Log.i("fren","FrenSingleton -> setCallState: "+callState);
        mCallState = callState;

    }


    // 콜 상태가  IDLE 상태 일때 저장하기 위한 값입니다.

    public int getmCallStateIdle() {
        Log.i("fren","FrenSingleton -> getmCallStateIdle: "+mCALL_STATE_IDLE);
        return mCALL_STATE_IDLE;}

    public void setCallStateIdle(int callStateIdle) {
        Log.i("fren","FrenSingleton -> setCallStateIdle: "+callStateIdle);
        mCALL_STATE_IDLE = callStateIdle;}

    // 콜 상태가 OFFHOOK 상태 일때 저장하기 위한 값입니다.
    public int getmCallStateOffHook() {
        Log.i("fren","FrenSingleton -> getmCallStateOffHook: "+mCallState);
        return mCALL_STATE_OFFHOOK;}

    public void setCallStateOffHook(int callStateOffHook) {
        Log.i("fren","FrenSingleton -> setCallStateOffHook: "+callStateOffHook);
        mCALL_STATE_OFFHOOK = callStateOffHook;}



}
