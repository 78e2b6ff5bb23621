/*
 * Holds one push message (type, title, body, received date, long message, link and link title, an
 * index and three spare slots), set by the constructor and then read through public fields, since
 * the class has no accessors.
 */
package kr.ixvalio.main.object;

public class Baro_Push_Item {
    /**
     * An Integer, so it may be null, and unboxing a null into an int throws NullPointerException.
     */
    public Integer pushType;
    public String pushTitle;
    public String pushBody;
    public String pushReceiveDate;
    public String pushLongMsg;
    public String pushLink;
    public String pushLinkTitle;
    public String pushIdx;
    public String empty1;
    public String empty2;
    public String empty3;

	public Baro_Push_Item(Integer pushType, String pushTitle, String pushBody, String pushReceiveDate, String pushLongMsg, String pushLink, String pushLinkTitle, String pushIdx, String e1, String e2, String e3) {
		this.pushType = pushType;
		this.pushTitle = pushTitle;
		this.pushBody = pushBody;
		this.pushReceiveDate = pushReceiveDate;
		this.pushLongMsg = pushLongMsg;
		this.pushLink = pushLink;
		this.pushLinkTitle = pushLinkTitle;
		this.pushIdx = pushIdx;
		this.empty1 = e1;
		this.empty2 = e2;
		this.empty3 = e3;
	}
}
