/*
 * Plain holder for one contact row: id, display name, phone number and photo id string.
 * ContactActivity fills it through the setters, and ContactAdapter reads the public fields
 * directly. The three-argument constructor leaves the phone number null.
 */
package kr.ixvalio.main.view;

public class ContactRowInfo {

    public String contact_id;
    public String contact_name;
    public String contact_phoneNum;
    /**
     * Holds the provider's PHOTO_ID as read by ContactActivity; a null value selects the
     * placeholder icon in the adapter.
     */
    public String contact_icon_image;

    public ContactRowInfo (){}

    public ContactRowInfo (String contact_id, String contact_name, String contact_icon_image){
        this.contact_id = contact_id;
        this.contact_name = contact_name;
        this.contact_icon_image = contact_icon_image;
    }

    public void setContact_icon_image(final String contact_icon_image) {
        this.contact_icon_image = contact_icon_image;
    }

    public void setContact_id(final String contact_id) {
        this.contact_id = contact_id;
    }

    public void setContact_name(final String contact_name) {
        this.contact_name = contact_name;
    }

    public void setContact_phoneNum(final String contact_phoneNum) {
        this.contact_phoneNum = contact_phoneNum;
    }

    public String getContact_id() {
        return contact_id;
    }

    public String getContact_icon_image() {
        return contact_icon_image;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phoneNum() {
        return contact_phoneNum;
    }
}
