/*
 * Describes one favorite entry as a keyword, an icon name and a type code, all kept as strings.
 */
package kr.ixvalio.main.object;

/**
 * 즐겨찾기 객체
 * 
 */
public class FavItem {
	public String icName;		// icon resource
	public String keyword;		// 연관 키워드 value
	public String type;			// 추천단어 타입
	
	/**
	 * Defaults to a fixed placeholder entry whose type code is "5".
	 */
	public FavItem(){
		this.keyword = "바로앱";
		this.icName = "키워드추가";
		this.type = "5";
	}
	
	public FavItem(String keyword,String icName,String type){
		this.keyword = keyword;
		this.icName = icName;
		this.type = type;
	}
	
	public String getIcName() {
		return icName;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getType() {
		return type;
	}
}
