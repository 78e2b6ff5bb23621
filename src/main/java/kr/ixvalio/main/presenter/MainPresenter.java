package kr.ixvalio.main.presenter;

/**
 * Presenter for the main keyword screen.
 */
public interface MainPresenter {
	
	void connectKeyword(String keyword);
	String getOriginalKeyword(String[] accountGroupTypes);
}
