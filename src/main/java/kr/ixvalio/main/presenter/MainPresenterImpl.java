package kr.ixvalio.main.presenter;

import kr.ixvalio.util.LogManager;

public class MainPresenterImpl implements MainPresenter {
	
	private static final LogManager log = LogManager.getInstance(MainPresenterImpl.class);
	public MainPresenterImpl() {
	}
	@Override
	public void connectKeyword(String keyword) {
	}

	@Override
	public String getOriginalKeyword(String[] accountGroupTypes) {
		// Always returns null here, so callers must handle a null result.
		return null;
	}	
}
