/*
 * Holds a membership card as its number, memo and join value, all strings in public fields that
 * the constructor fills and the getters and setters read and write.
 */
package kr.ixvalio.main.object;

/**
 * 카드객체
 * 
 */
public class MyCardInfo {
	public String mbrcard_no;
	public String mbrcard_memo;
	public String mbrcard_join;
	
	
	/**
	 * All three values must be supplied here, since the class has no no-argument constructor.
	 */
	public MyCardInfo(String mbrcard_no, String mbrcard_memo,
			String mbrcard_join) {
		super();
		this.mbrcard_no = mbrcard_no;
		this.mbrcard_memo = mbrcard_memo;
		this.mbrcard_join = mbrcard_join;
	}


	public String getMbrcard_join() {
		return mbrcard_join;
	}


	public String getMbrcard_memo() {
		return mbrcard_memo;
	}


	public String getMbrcard_no() {
		return mbrcard_no;
	}


	public void setMbrcard_join(String mbrcard_join) {
		this.mbrcard_join = mbrcard_join;
	}


	public void setMbrcard_memo(String mbrcard_memo) {
		this.mbrcard_memo = mbrcard_memo;
	}


	public void setMbrcard_no(String mbrcard_no) {
		this.mbrcard_no = mbrcard_no;
	}
}
