package kr.ixvalio.main.model;

/**
 * One entry of the "myApp" list (one child of the myApp node). The fields carry the node's own
 * key names, so the database can fill them by name; every value is text.
 */
public class BaroMyApp {
    public String ad_code;
    public String ad_name;
    public String app_class;
    public String cpc_price;
    public String cpm_price;
    public String img_file_name;
    public String img_layout;
    public String is_webview;
    public String last_update;
    public String link_url1;
    public String link_url2;
    public String link_url3;
    public String link_url4;
    public String link_url5;
    public String link_url6;
    public String pic_last_update;
    public String splash_file_name;
    public String app_order;
    public String home_icon;
    public String home_icon_url;

    /** For the database, which creates the object and then sets the fields by name. */
    public BaroMyApp() {
    }

    public BaroMyApp(String ad_code, String ad_name, String app_class, String cpc_price, String cpm_price, String img_file_name, String img_layout, String is_webview, String last_update, String link_url1, String link_url2, String link_url3, String link_url4, String link_url5, String link_url6, String pic_last_update, String splash_file_name, String app_order, String home_icon, String home_icon_url) {
        this.ad_code = ad_code;
        this.ad_name = ad_name;
        this.app_class = app_class;
        this.cpc_price = cpc_price;
        this.cpm_price = cpm_price;
        this.img_file_name = img_file_name;
        this.img_layout = img_layout;
        this.is_webview = is_webview;
        this.last_update = last_update;
        this.link_url1 = link_url1;
        this.link_url2 = link_url2;
        this.link_url3 = link_url3;
        this.link_url4 = link_url4;
        this.link_url5 = link_url5;
        this.link_url6 = link_url6;
        this.pic_last_update = pic_last_update;
        this.splash_file_name = splash_file_name;
        this.app_order = app_order;
        this.home_icon = home_icon;
        this.home_icon_url = home_icon_url;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getApp_class() {
        return app_class;
    }

    public String getImg_file_name() {
        return img_file_name;
    }

    public String getImg_layout() {
        return img_layout;
    }

    public String getLink_url1() {
        return link_url1;
    }

    public String getLink_url2() {
        return link_url2;
    }

    public String getLink_url3() {
        return link_url3;
    }

    public String getLink_url4() {
        return link_url4;
    }

    public String getLink_url5() {
        return link_url5;
    }

    public String getLink_url6() {
        return link_url6;
    }

    public String getPic_last_update() {
        return pic_last_update;
    }

    /** What the home button opens: a URL, "0", or a keyword. */
    public String getHome_url() {
        return home_icon_url;
    }

    /** The list's sort key. */
    public String getPriority() {
        return app_order;
    }
}
