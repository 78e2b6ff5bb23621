package kr.ixvalio.main.object;

/**
 * One message of the message box: its type (0 delivery, 1 event, 2 message) and its text.
 */
public class MessageObj {

	private int type;
	private String content;

	public MessageObj(int type, String content) {
		this.type = type;
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
