/*
 * Carries one keyword record as eight strings (type, keyword, URL, phone number, managed keyword,
 * event flag, code and message) and implements Parcelable so it can be passed between Android
 * components. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order when CREATOR rebuilds the object.
 */
package kr.ixvalio.main.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * NFC Advertise 을 위한 NFC객체
 * 
 */
public class NfcObj implements Parcelable{
	private String keywrodType;		// 타입
	private String keyword;			// 실제 Keyword
	private String keywordUrl;		// URL
	private String keywordTel;		// 501 번호
	private String mgtKeyword;		// 동적키워드
	private String isEvent;			// 이벤트 타입 알림
	private String code;
	private String msg;
	
	/* Constructor : 생성자 */
	public NfcObj() {
		super();
	}
	
	/**
	 * The read order must match writeToParcel field for field; swapping two reads would silently
	 * put, for example, the URL into the keyword field.
	 */
	public NfcObj(Parcel parcel) {
		super();

		keywrodType = parcel.readString();
		keyword = parcel.readString();
		keywordUrl = parcel.readString();
		keywordTel = parcel.readString();
		mgtKeyword = parcel.readString();
		isEvent = parcel.readString();
		code = parcel.readString();
		msg = parcel.readString();
	}

	public String getCode() {
		return code;
	}

	public String getIsEvent() {
		return isEvent;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getKeywordTelNo() {
		return keywordTel;
	}

	public String getKeywordUrl() {
		return keywordUrl;
	}

	public String getMgtKeyword() {
		return mgtKeyword;
	}

	public String getMsg() {
		return msg;
	}

	public String getType() {
		return keywrodType;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setIsEvent(String isEvent) {
		this.isEvent = isEvent;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setKeywordTel(String keywordTel) {
		this.keywordTel = keywordTel;
	}

	public void setKeywordUrl(String keywordUrl) {
		this.keywordUrl = keywordUrl;
	}

	public void setMgtKeyword(String mgtKeyword) {
		this.mgtKeyword = mgtKeyword;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setType(String keywrodType) {
		this.keywrodType = keywrodType;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the object holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(keywrodType);
		dest.writeString(keyword);
		dest.writeString(keywordUrl);
		dest.writeString(keywordTel);
		dest.writeString(mgtKeyword);
		dest.writeString(isEvent);
		dest.writeString(code);
		dest.writeString(msg);
	}
	  
    /**
     * Required by Parcelable: the framework reads this static field to rebuild instances from a
     * Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<NfcObj> CREATOR = new Parcelable.Creator<NfcObj>() 
    {         
        @Override
        public NfcObj createFromParcel(Parcel in) 
        {             
             return new NfcObj(in); 
         } 
        @Override
        public NfcObj[] newArray(int size) 
        { 
             return new NfcObj[size];
        }
   }; 
}
