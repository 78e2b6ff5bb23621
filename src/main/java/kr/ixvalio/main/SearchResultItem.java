/*
 * Holds a search keyword and telephone number pair, plus an attached object that starts as null
 * and is set separately.
 */
package kr.ixvalio.main;

public class SearchResultItem {
	protected String m_skeyword = "";
	protected String m_stelnum = "";
	protected Object m_object = null;
	
	public SearchResultItem() {
		m_skeyword = "";
		m_stelnum = "";
	}
	
	public SearchResultItem(String skeyword, String stelnum) {
		m_skeyword = skeyword;
		m_stelnum = stelnum;
	}
	
	public String getKeyword() {
		return m_skeyword;
	}

	public Object getObject() {
		return m_object;
	}

	public String getTel() {
		return m_stelnum;
	}

	public void setObject(Object object) {
		m_object = object;
	}
}
