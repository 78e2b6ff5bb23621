/*
 * Holds one contact as an id, a display name and a phone number, all strings kept in public fields
 * that the getters and setters also read and write; callers can build it empty and fill it through
 * setters, or pass all three values to the full constructor.
 */
package kr.ixvalio.main.object;

/**
 * 연락처
 * 
 */
public class ContactForRecommand {
	public String contact_id;
	public String contact_name;
	public String contact_phoneNum;
	
	public ContactForRecommand(){
		super();
	}
	
	public ContactForRecommand(String contact_id, String contact_name,
			String contact_phoneNum) {
		super();
		this.contact_id = contact_id;
		this.contact_name = contact_name;
		this.contact_phoneNum = contact_phoneNum;
	}
	public String getContact_id() {
		return contact_id;
	}
	public String getContact_name() {
		return contact_name;
	}
	public String getContact_phoneNum() {
		return contact_phoneNum;
	}
	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public void setContact_phoneNum(String contact_phoneNum) {
		this.contact_phoneNum = contact_phoneNum;
	}
	
}
