package kr.ixvalio.main.object;

public class MyCardItem {
	public String mbrcard_name;		// 카드이름
	public String mbrcard_code;		// 코드
	public String mbrcard_memo;		// 간단메모
	public String mbrcard_no;		// 카드번호
	public String mbrcard_join;		// 멤버십 가입여부
	public String mbr_phone_no;		// 휴대폰 번호
	public String cardLogoImgUrl;	// 카드 이미지 로고
	
	/**
	 * Fills every field with fixed sample values, including a sample card number and a placeholder
	 * logo URL.
	 */
	public MyCardItem(){
		mbrcard_name = "CJONE";						// 카드이름
		mbrcard_code = "MC010001";					// 코드
		mbrcard_memo = "테스트";						// 간단메모
		mbrcard_no = "1111222233334444";			// 카드번호
		mbrcard_join = "NONE";						// 멤버십 가입여부
		mbr_phone_no = "01000000000";				// 휴대폰 번호
		cardLogoImgUrl = "https://mycard.example/mbrcardinfo/MC010001/mbrcard_img";	// 카드 이미지 로고
	}
	
	/**
	 * There is no join parameter, so mbrcard_join always starts as "NONE". The phone number comes
	 * first, ahead of the card number.
	 */
	public MyCardItem(String mbr_phone_no, String mbrcard_no, String mbrcard_name, String mbrcard_code, String mbrcard_memo, String logoUrl){
		this.mbrcard_no = mbrcard_no;
		this.mbr_phone_no = mbr_phone_no;
		this.mbrcard_name = mbrcard_name;
		this.mbrcard_code = mbrcard_code;
		this.mbrcard_memo = mbrcard_memo;
		this.cardLogoImgUrl = logoUrl;
		this.mbrcard_join = "NONE";
	}
}
