/*
 * Holds one keyword log entry: an id, the keyword, a date stored as a long and an int type, with
 * plain accessors and no checks.
 */
package kr.ixvalio.main.object;

public class ConnectLogObj {
	
	private int id;
	
	private String keyword;
	
	private long date;
	
	private int type;

	public ConnectLogObj() {}

	public ConnectLogObj(int id, String keyword, long date, int type) {
		this.id = id;
		this.keyword = keyword;
		this.date = date;
		this.type = type;
	}

	/**
	 * For entries without an id; id stays 0 until setId is called.
	 */
	public ConnectLogObj(String keyword, long date, int type) {
		this.keyword = keyword;
		this.date = date;
		this.type = type;
	}

	public long getDate() {
		return date;
	}

	public int getId() {
		return id;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getType() {
		return type;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Lists all four fields, with the date as its raw long value.
		return "ConnectLogObj [id=" + id + ", keyword=" + keyword + ", date="
				+ date + ", type=" + type + "]";
	}
}
