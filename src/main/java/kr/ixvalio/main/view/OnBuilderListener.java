package kr.ixvalio.main.view;

public interface OnBuilderListener {
	/**
	 *
	 * 설명 : onClick 이벤트 콜백
	 *
	 * */
	public void onItemClick();
}
