/*
 * Carries a message as a string title plus integer msg and type values, with a toString that lists
 * all three for logging.
 */
package kr.ixvalio.main.object;

/**
 * GCM 객체
 * 
 */
public class GCMObj {
	private String title;
	private int msg;
	private int type;
	
	/* Constructor */
	public GCMObj(){
		super();
	}
	/**
	 * Leaves type at the int default of 0 until setType is called.
	 */
	public GCMObj(String title,int msg){
		super();
		this.title=title;
		this.msg=msg;
	}
	private GCMObj(String title,int msg,int type){
		this.title=title;
		this.msg=msg;
		this.type=type;
	}
	
	public int getMsg() {
		return msg;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public void setMsg(int msg) {
		this.msg = msg;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public String toString() {
		// Prints type even when it was never set, showing it as 0.
		return "GCMObj [title="+this.title+", msg="+this.msg+", type="+this.type+"]";
	}
}
