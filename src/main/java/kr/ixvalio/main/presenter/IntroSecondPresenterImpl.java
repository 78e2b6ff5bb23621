package kr.ixvalio.main.presenter;

public class IntroSecondPresenterImpl implements IntroSecondPresenter {
	
	public IntroSecondPresenterImpl() {
	}

	@Override
	public void postARSAuthData() {
	}
}
