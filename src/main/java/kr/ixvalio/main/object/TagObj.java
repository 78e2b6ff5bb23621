package kr.ixvalio.main.object;

/**
 * Holds one tag record. The no-arg constructor leaves every field null.
 */
public class TagObj {
	
	private String qrId;
	private String qrKeyword;
	private String qrRegisterId;
	private String tagCustomer;
	private String qrTel;
	private String qrModel;
	private String tagAddress;
	
	public TagObj() {
		
	}
	public TagObj(String qrId, String qrKeyword, String qrRegisterId,
			String tagCustomer, String qrTel, String qrModel, String tagAddress) {
		super();
		this.qrId = qrId;
		this.qrKeyword = qrKeyword;
		this.qrRegisterId = qrRegisterId;
		this.tagCustomer = tagCustomer;
		this.qrTel = qrTel;
		this.qrModel = qrModel;
		this.tagAddress = tagAddress;
	}
	/**
	 * Alias of getTagCustomer. Both read the same tagCustomer field.
	 */
	public String getQrCustomer() {
		return tagCustomer;
	}
	public String getQrId() {
		return qrId;
	}
	public String getQrKeyword() {
		return qrKeyword;
	}
	public String getQrModel() {
		return qrModel;
	}
	public String getQrRegisterId() {
		return qrRegisterId;
	}
	public String getQrTel() {
		return qrTel;
	}
	public String getTagAddress() {
		return tagAddress;
	}
	public String getTagCustomer() {
		return tagCustomer;
	}
	/**
	 * Alias of setTagCustomer. Setting through either one changes the same field.
	 */
	public void setQrCustomer(String tagCustomer) {
		this.tagCustomer = tagCustomer;
	}
	public void setQrId(String qrId) {
		this.qrId = qrId;
	}
	public void setQrKeyword(String qrKeyword) {
		this.qrKeyword = qrKeyword;
	}
	public void setQrModel(String qrModel) {
		this.qrModel = qrModel;
	}
	public void setQrRegisterId(String qrRegisterId) {
		this.qrRegisterId = qrRegisterId;
	}
	public void setQrTel(String qrTel) {
		this.qrTel = qrTel;
	}
	public void setTagAddress(String tagAddress) {
		this.tagAddress = tagAddress;
	}
	public void setTagCustomer(String tagCustomer) {
		this.tagCustomer = tagCustomer;
	}
	/**
	 * Lists every field, including null ones, which print as "null".
	 */
	@Override
	public String toString() {
		return "TagObj [qrId=" + qrId + ", qrKeyword=" + qrKeyword
				+ ", qrRegisterId=" + qrRegisterId + ", tagCustomer="
				+ tagCustomer + ", qrTel=" + qrTel + ", qrModel=" + qrModel
				+ ", tagAddress=" + tagAddress + "]";
	}
}
