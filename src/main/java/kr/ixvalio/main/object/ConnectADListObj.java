/*
 * Holds one search result for a keyword: the keyword, a company name, the kind of item, whether to
 * open it in a web view, and the URL to open. All five values are strings with plain getters and
 * setters and no checks.
 */
package kr.ixvalio.main.object;

public class ConnectADListObj {
	
	private String keyword;			// 툴바에 입력한 키워드

	private String companyName;		// 사업자명

	private String itemType;		// 기업 정보 or 마이앱 or 홈페이지 정보

	/**
	 * Text, not a boolean, so callers compare its value.
	 */
	private String isWebView;		// 웹뷰로 띄울것인지 여부

	private String urlLink;			// 연결할 URL

	public ConnectADListObj() {}

	public ConnectADListObj(String keyword, String companyName, String itemType, String isWebView, String urlLink) {
		this.keyword = keyword;
		this.companyName = companyName;
		this.itemType = itemType;
		this.isWebView = isWebView;
		this.urlLink = urlLink;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getIsWebView() {
		return isWebView;
	}

	public String getItemType() {
		return itemType;
	}

	public String getKeyword() {
		return keyword;
	}
	
	public String getUrlLink() {
		return urlLink;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setIsWebView(String isWebView) {
		this.isWebView = isWebView;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public void setUrlLink(String urlLink) {
		this.urlLink = urlLink;
	}

	@Override
	public String toString() {
		// Reports only the keyword, under the label ConnectLogObj.
		return "ConnectLogObj [keyword=" + keyword + "]";
	}
}
