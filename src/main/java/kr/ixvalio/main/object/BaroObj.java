/*
 * Holds one record of values (type, phone numbers, connection URL, keyword, app launch data,
 * address, coordinates, grade, status and a security code) and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two lists must
 * always change together. Callers otherwise fill and read the record through plain getters and
 * setters, while mIsQR is a public field outside that path.
 */
package kr.ixvalio.main.object;

import android.os.Parcel;
import android.os.Parcelable;

public class BaroObj implements Parcelable {

	private int type;
	private String telNo;
	private String telDidNo;
	private String devicePhoneNm;
	private String connectUrl;
	private String keyword;
	private String appPackage;				// 앱의 패키지명
	private String appCls;					// 앱의 실행 클래스명
	private String appSchema;				// 앱의 스키마
	private String appName;
	private int homepgView;
	private long mEndDate;

	private int grade;
	private int status;						// 현재 상태
	private String mAddr;					// 입력 주소
	private String mAddrOther;				// 상세주소

	private double mLatitude;
	private double mLongitude;
	private String mZipcode;

	private int mCarr;						// KT, SKT, LGU+ 

	/**
	 * Public and not written by writeToParcel, so an instance rebuilt from a Parcel always starts
	 * with false here, whatever the sender held.
	 */
	public boolean mIsQR = false;			// QR 코드 여부

	private String secCode;					// 보안코드

	/**
	 * No-argument constructor for filling by setters; strings start null and numbers start at
	 * zero.
	 */
	public BaroObj() {}              

    // Parcel 객체를 받아서 변수에 값을 복원함
    public BaroObj(Parcel src) {
    	// Reads must follow writeToParcel exactly, because each read takes the next value from the
    	// stream. A swapped or missing line shifts every later field; for example, reading
    	// telDidNo before telNo would silently swap the two numbers.
    	type = src.readInt();
    	telNo = src.readString();
    	telDidNo = src.readString();
    	devicePhoneNm = src.readString();
    	connectUrl = src.readString();
    	keyword = src.readString();
    	appPackage = src.readString();
    	appCls = src.readString();
    	appSchema = src.readString();
    	appName = src.readString();
    	// homepgView, mEndDate, grade and status sit between the string reads, so their position
    	// in the sequence matters as much as their type: reading a long where an int was written
    	// misaligns every later field.
    	homepgView = src.readInt();
    	mEndDate = src.readLong();
    	grade = src.readInt();
    	status = src.readInt();
    	mAddr = src.readString();
    	mAddrOther = src.readString();
    	mLatitude = src.readDouble();
    	mLongitude = src.readDouble();
    	mZipcode = src.readString();
    	mCarr = src.readInt();
    	secCode = src.readString();
    }
	
	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	public String getAppCls() {
		return appCls;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public String getAppSchema() {
		return appSchema;
	}

	public String getConnectUrl() {
		return connectUrl;
	}

	public String getDevicePhoneNm() {
		return devicePhoneNm;
	}

	public long getEndDate() {
		return mEndDate;
	}

	public int getGrade() {
		return grade;
	}

	public int getHomepgView() {
		return homepgView;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getSecCode() {
		return secCode;
	}

	public int getStatus() {
		return status;
	}

	public String getTelDidNo() {
		return telDidNo;
	}

	public String getTelNo() {
		return telNo;
	}

	public int getType() {
		return type;
	}

	public String getmAddr() {
		return mAddr;
	}

	public String getmAddrOther() {
		return mAddrOther;
	}

	public int getmCarr() {
		return mCarr;
	}

	public double getmLatitude() {
		return mLatitude;
	}

	public double getmLongitude() {
		return mLongitude;
	}

	public String getmZipcode() {
		return mZipcode;
	}

	public void setAppCls(String appCls) {
		this.appCls = appCls;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public void setAppSchema(String appSchema) {
		this.appSchema = appSchema;
	}

	public void setConnectUrl(String connectUrl) {
		this.connectUrl = connectUrl;
	}

	public void setDevicePhoneNm(String devicePhoneNm) {
		this.devicePhoneNm = devicePhoneNm;
	}

	public void setEndDate(long mEndDate) {
		this.mEndDate = mEndDate;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setHomepgView(int homepgView) {
		this.homepgView = homepgView;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setSecCode(String secCode) {
		this.secCode = secCode;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTelDidNo(String telDidNo) {
		this.telDidNo = telDidNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setmAddr(String mAddr) {
		this.mAddr = mAddr;
	}

	public void setmAddrOther(String mAddrOther) {
		this.mAddrOther = mAddrOther;
	}

	public void setmCarr(int mCarr) {
		this.mCarr = mCarr;
	}

	public void setmLatitude(double mLatitude) {
		this.mLatitude = mLatitude;
	}

	public void setmLongitude(double mLongitude) {
		this.mLongitude = mLongitude;
	}

	public void setmZipcode(String mZipcode) {
		this.mZipcode = mZipcode;
	}

	@Override
	public String toString() {
		// Debug text in which every field after type starts on a new line; devicePhoneNm, secCode
		// and mIsQR are not included.
		return "BaroObj [type=" + type + ", \ntelNo=" + telNo + ", \ntelDidNo=" + telDidNo + ", \nconnectUrl=" + connectUrl + ", \nkeyword=" + keyword + ", \nappPackage=" + appPackage + ", \nappCls=" + appCls + ", \nappSchema=" + appSchema + ", \nappName=" + appName + ", \nhomepgView=" + homepgView + ", \nmEndDate=" + mEndDate + ", \ngrade=" + grade + ", \nstatus=" + status + ", \nmAddr=" + mAddr + ", \nmAddrOther=" + mAddrOther + ", \nmLatitude=" + mLatitude + ", \nmLongitude=" + mLongitude + ", \nmZipcode=" + mZipcode + ", \nmCarr=" + mCarr + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
    	// This write order is the wire format that the Parcel constructor reads back; the flags
    	// argument is not used.
    	dest.writeInt(type);
    	dest.writeString(telNo);
    	dest.writeString(telDidNo);
    	dest.writeString(devicePhoneNm);
    	dest.writeString(connectUrl);
    	dest.writeString(keyword);
    	dest.writeString(appPackage);
    	dest.writeString(appCls);
    	dest.writeString(appSchema);
    	dest.writeString(appName);
    	dest.writeInt(homepgView);
    	dest.writeLong(mEndDate);
    	dest.writeInt(grade);
    	dest.writeInt(status);
    	dest.writeString(mAddr);
    	dest.writeString(mAddrOther);
    	dest.writeDouble(mLatitude);
    	dest.writeDouble(mLongitude);
    	dest.writeString(mZipcode);
    	dest.writeInt(mCarr);
    	dest.writeString(secCode);
	}

    // Parcelable.Creator 구현
    public static final Creator<BaroObj> CREATOR = new Parcelable.Creator<BaroObj>() {
    	@Override
    	public BaroObj createFromParcel(Parcel in) {
    		// Delegates to the Parcel constructor, so the read order lives in one place.
    		return new BaroObj(in);
    	}
 
    	@Override
    	public BaroObj[] newArray(int size) {
    		// Returns an array of nulls of the requested size for the framework to fill.
    		return new BaroObj[size];
    	}
    };
}
