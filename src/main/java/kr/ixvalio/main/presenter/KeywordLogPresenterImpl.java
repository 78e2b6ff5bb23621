package kr.ixvalio.main.presenter;

import android.content.Context;

import java.util.LinkedList;

import kr.ixvalio.main.model.KeywordLogModel;
import kr.ixvalio.main.object.ConnectLogObj;
import kr.ixvalio.main.view.KeywordLogView;

/**
 * Passes calls through to KeywordLogModel and pushes the initial data to the view.
 */
public class KeywordLogPresenterImpl implements KeywordLogPresenter {

	private KeywordLogView view;
	private KeywordLogModel model;

	public KeywordLogPresenterImpl(KeywordLogView view, Context context) {
		this.view = view;
		// The model is built from the given Context, so its lifetime follows that Context.
		model = new KeywordLogModel(context);
	}

	@Override
	public void getStartKwLogData() {
		// Hands the current log list to the view's adapter. Call it once, when the screen starts.
		view.initAdapter(model.getKwConnectData());
	}

	@Override
	public void deleteKwLogItem(ConnectLogObj obj) {
		model.deleteKwLogItem(obj);
	}
	
	@Override
	public void deleteAllKwLogItem() {
		model.deleteAllKwLogItem();
	}

	@Override
	public LinkedList<ConnectLogObj> getKwLogData() {
		// Reads from the model on every call, so the result reflects earlier deletes.
		return model.getKwConnectData();
	}

	@Override
	public int getLogCount() {
		return model.getLogCount();
	}
}
