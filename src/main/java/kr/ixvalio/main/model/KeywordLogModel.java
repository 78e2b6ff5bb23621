package kr.ixvalio.main.model;

import android.content.Context;

import java.util.LinkedList;

import kr.ixvalio.common.DBManager;
import kr.ixvalio.main.object.ConnectLogObj;

/**
 * The keyword connection log, read a page at a time from DBManager. Each getKwConnectData call
 * returns the page after the one handed out before, so the list screen can append it.
 */
public class KeywordLogModel {

	private static final int PAGE_SIZE = 20;

	private DBManager dbManager;
	/** Rows handed out so far: the offset of the next page. */
	private int offset = 0;

	public KeywordLogModel(Context context) {
		dbManager = DBManager.getInstance(context);
	}

	public LinkedList<ConnectLogObj> getKwConnectData() {
		LinkedList<ConnectLogObj> page = dbManager.getConnectLogData(offset, PAGE_SIZE);
		offset += page.size();
		return page;
	}

	public void deleteKwLogItem(ConnectLogObj obj) {
		dbManager.deleteConnectLog(obj.getId());
		// One row handed out before is gone, so the next page starts one row earlier.
		if (offset > 0) {
			offset--;
		}
	}

	public void deleteAllKwLogItem() {
		dbManager.deleteAllConnectLog();
		offset = 0;
	}

	public int getLogCount() {
		return dbManager.getLogCount();
	}
}
