package kr.ixvalio.main.object;

import android.graphics.drawable.Drawable;

/**
 * Display form of one push box entry for a list row. Only the title, body, date and icon have
 * getters here.
 */
public class pushBoxListViewItem {

	/**
	 * Boxed Integer, so it stays null until setPushIdx is called.
	 */
	private Integer pushIdx;
	/**
	 * Already resolved to a Drawable, so the row never has to map the push type itself.
	 */
	private Drawable pushTypeIcon;
	private String pushTitleStr;
	private String pushBodyStr;
	private String pushDateStr;
	private String pushLongMsg;
	private String pushLinkURL;
	private String pushLinkTitle;
	private String isWebView;
	
	public String getPushBodyStr() {
		return pushBodyStr;
	}
	
	public String getPushDateStr() {
		return pushDateStr;
	}
	
	public String getPushTitleStr() {
		return pushTitleStr;
	}
	
	public Drawable getPushTypeIcon() {
		return pushTypeIcon;
	}
	
	public void setIsWebView(String isWebView) {
		this.isWebView = isWebView;
	}
	
	public void setPushBodyStr(String pushBodyStr) {
		this.pushBodyStr = pushBodyStr;
	}
	
	public void setPushDateStr(String pushDateStr) {
		this.pushDateStr = pushDateStr;
	}
	
	public void setPushIdx(Integer pushIdx) {
		this.pushIdx = pushIdx;
	}
	
	public void setPushLinkTitle(String pushLinkTitle) {
		this.pushLinkTitle = pushLinkTitle;
	}
	
	public void setPushLinkURL(String pushLinkURL) {
		this.pushLinkURL = pushLinkURL;
	}
	
	public void setPushLongMsg(String pushLongMsg) {
		this.pushLongMsg = pushLongMsg;
	}
	
	public void setPushTitleStr(String pushTitleStr) {
		this.pushTitleStr = pushTitleStr;
	}
	
	public void setPushTypeIcon(Drawable pushTypeIcon) {
		this.pushTypeIcon = pushTypeIcon;
	}
}
