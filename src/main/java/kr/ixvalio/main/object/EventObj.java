package kr.ixvalio.main.object;

/**
 * One event of the event list (JsonParser.getEventData): its texts, dates, images and manager.
 */
public class EventObj {

	private String title;
	private String subTitle;
	private String type;
	private int index;
	private String beginDate;
	private String endDate;
	private String imgList;
	private String imgTop;
	private String imgInfo;
	private String content;
	private String status;
	private String host;
	private String managerName;
	private String managerPhone;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setImgList(String imgList) {
		this.imgList = imgList;
	}

	public void setImgTop(String imgTop) {
		this.imgTop = imgTop;
	}

	public void setImgInfo(String imgInfo) {
		this.imgInfo = imgInfo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public void setManagerPhone(String managerPhone) {
		this.managerPhone = managerPhone;
	}
}
