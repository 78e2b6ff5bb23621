package kr.ixvalio.main.presenter;

import java.util.LinkedList;

import kr.ixvalio.main.object.ConnectLogObj;

/**
 * Presenter contract for the keyword connection log screen.
 */
public interface KeywordLogPresenter {
	
	void getStartKwLogData();
	void deleteKwLogItem(ConnectLogObj obj);
	void deleteAllKwLogItem();
	LinkedList<ConnectLogObj> getKwLogData();
	int getLogCount();
}
