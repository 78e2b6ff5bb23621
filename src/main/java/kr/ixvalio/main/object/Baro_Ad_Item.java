/*
 * Holds one ad entry as plain strings: code, name, start and end dates, image file name, link URL,
 * priority and update stamps, plus three spare slots, empty1 to empty3. Everything, dates and
 * priority included, is kept as text with no parsing or checks, so comparing or sorting by these
 * values is left to callers. The fields are public and also have getters and setters, so both
 * routes reach the same values.
 */
package kr.ixvalio.main.object;

public class Baro_Ad_Item {
	public String ad_code;
	public String ad_name;
	public String end_date;
	public String file_name;
	public String last_update;
	public String link_url;
	public String pic_last_update;
	/**
	 * Text, not a number, so ordering by it as a string puts "10" before "9".
	 */
	public String priority;
	public String start_date;
	public String empty1;
	public String empty2;
    public String empty3;

    /**
     * Twelve String parameters in a fixed order. Because all share one type, the compiler cannot
     * catch two swapped arguments, so callers must match this order exactly.
     */
    public Baro_Ad_Item(String ad_code, String ad_name, String end_date, String file_name, String last_update, String link_url, String pic_last_update, String priority, String start_date, String empty1,  String empty2, String empty3) {
        this.ad_code = ad_code;
        this.ad_name = ad_name;
        this.end_date = end_date;
        this.file_name = file_name;
        this.last_update = last_update;
        this.link_url = link_url;
        this.pic_last_update = pic_last_update;
        this.priority = priority;
        this.start_date = start_date;
        this.empty1 = empty1;
        this.empty2 = empty2;
        this.empty3 = empty3;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getEmpty1() {
        return empty1;
    }

    public String getEmpty2() {
        return empty2;
    }

    public String getEmpty3() {
        return empty3;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getPic_last_update() {
        return pic_last_update;
    }

    public String getPriority() {
        return priority;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public void setEmpty1(String empty1) {
        this.empty1 = empty1;
    }

    public void setEmpty2(String empty2) {
        this.empty2 = empty2;
    }

    public void setEmpty3(String empty3) {
        this.empty3 = empty3;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setPic_last_update(String pic_last_update) {
        this.pic_last_update = pic_last_update;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
