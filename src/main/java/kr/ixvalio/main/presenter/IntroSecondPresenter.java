package kr.ixvalio.main.presenter;

/**
 * Presenter for the second intro screen.
 */
public interface IntroSecondPresenter {

	void postARSAuthData();
}
