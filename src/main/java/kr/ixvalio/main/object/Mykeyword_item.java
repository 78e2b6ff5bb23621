/*
 * Stores one keyword with an associated data string and a type string; the constructor sets all
 * three together, and they can be changed later through public fields or setters.
 */
package kr.ixvalio.main.object;

public class Mykeyword_item {
	public String keyword;
	public String data;
	public String type;
	
	public Mykeyword_item(String keyword, String data, String type) {
		super();
		this.keyword = keyword;
		this.data = data;
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getType() {
		return type;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setType(String type) {
		this.type = type;
	}
}
