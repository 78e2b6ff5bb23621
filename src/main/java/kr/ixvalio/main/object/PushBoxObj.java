package kr.ixvalio.main.object;

/**
 * Holds one push message as stored and shown in the push box. Every field except pushPrimaryID is
 * a String, including the date and the web-view flag.
 */
public class PushBoxObj {
	
	private int pushPrimaryID;
	private String pushType;
	private String pushTitle;
	private String pushBody;
	private String receiveDate;
	private String longMsg;
	private String linkURL;
	private String linkTitle;
	private String idx;
	/**
	 * Kept as text, so callers compare string values rather than test a boolean.
	 */
	private String isWebView;
	/**
	 * The three empty fields are passed through unchanged and are never read inside this class.
	 */
	private String empty1;
	private String empty2;
	private String empty3;
	
	/**
	 * Use this constructor when the row id is already known.
	 */
	public PushBoxObj(int pushPrimaryID, String pushType, String pushTitle,
			String pushBody, String receiveDate, String longMsg,
			String linkURL, String linkTitle, String idx, String isWebView,
			String empty1, String empty2, String empty3) {
		super();
		this.pushPrimaryID = pushPrimaryID;
		this.pushType = pushType;
		this.pushTitle = pushTitle;
		this.pushBody = pushBody;
		this.receiveDate = receiveDate;
		this.longMsg = longMsg;
		this.linkURL = linkURL;
		this.linkTitle = linkTitle;
		this.idx = idx;
		this.isWebView = isWebView;
		this.empty1 = empty1;
		this.empty2 = empty2;
		this.empty3 = empty3;
	}
	/**
	 * Use this constructor when there is no row id yet. pushPrimaryID stays 0 until
	 * setPushPrimaryID is called.
	 */
	public PushBoxObj(String pushType, String pushTitle,
			String pushBody, String receiveDate, String longMsg,
			String linkURL, String linkTitle, String idx, String isWebView,
			String empty1, String empty2, String empty3) {
		super();
		this.pushType = pushType;
		this.pushTitle = pushTitle;
		this.pushBody = pushBody;
		this.receiveDate = receiveDate;
		this.longMsg = longMsg;
		this.linkURL = linkURL;
		this.linkTitle = linkTitle;
		this.idx = idx;
		this.isWebView = isWebView;
		this.empty1 = empty1;
		this.empty2 = empty2;
		this.empty3 = empty3;
	}
	public String getEmpty1() {
		return empty1;
	}
	public String getEmpty2() {
		return empty2;
	}
	public String getEmpty3() {
		return empty3;
	}
	public String getIdx() {
		return idx;
	}
	public String getIsWebView() {
		return isWebView;
	}
	public String getLinkTitle() {
		return linkTitle;
	}
	public String getLinkURL() {
		return linkURL;
	}
	public String getLongMsg() {
		return longMsg;
	}
	public String getPushBody() {
		return pushBody;
	}
	public int getPushPrimaryID() {
		return pushPrimaryID;
	}
	public String getPushTitle() {
		return pushTitle;
	}
	public String getPushType() {
		return pushType;
	}
	public String getReceiveDate() {
		return receiveDate;
	}
	public void setEmpty1(String empty1) {
		this.empty1 = empty1;
	}
	public void setEmpty2(String empty2) {
		this.empty2 = empty2;
	}
	public void setEmpty3(String empty3) {
		this.empty3 = empty3;
	}
	public void setIdx(String idx) {
		this.idx = idx;
	}
	public void setIsWebView(String isWebView) {
		this.isWebView = isWebView;
	}
	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}
	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}
	public void setLongMsg(String longMsg) {
		this.longMsg = longMsg;
	}
	public void setPushBody(String pushBody) {
		this.pushBody = pushBody;
	}
	public void setPushPrimaryID(int pushPrimaryID) {
		this.pushPrimaryID = pushPrimaryID;
	}
	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}
	public void setPushType(String pushType) {
		this.pushType = pushType;
	}
	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}
}
