/*
 * Holds one app-promotion entry as twenty strings: codes and name, a class name, two price values,
 * main and splash image file names, an image layout value, a web-view setting, six link URLs, two
 * update stamps and three spare slots. Nothing is parsed or checked, so prices, flags and dates
 * all stay as text. The public fields and the matching getters and setters read and write the same
 * storage.
 */
package kr.ixvalio.main.object;

public class Baro_MyApp_Item {
    public String adCode;
    public String adName;
    public String appClass;
    /**
     * Both prices are held as text; a caller needing arithmetic must parse them and handle null or
     * non-numeric values itself.
     */
    public String cpcPrice;
    public String cpmPrice;
    public String mainImgFileName;
    public String splashImgFileName;
    public String imgLayout;
    /**
     * A string rather than a boolean, so callers compare it with the text the source sends; it is
     * null when the constructor receives null.
     */
    public String isWebView;
    public String lastUpdate;
    /**
     * Six fixed link slots, numbered 1 to 6, with no array or list; a seventh link would need a
     * new field, a constructor parameter and an accessor pair.
     */
    public String linkUrl_1;
    public String linkUrl_2;
    public String linkUrl_3;
    public String linkUrl_4;
    public String linkUrl_5;
    public String linkUrl_6;
    public String pic_last_update;
    public String empty1;
    public String empty2;
    public String empty3;

    /**
     * Twenty String parameters taken by position. A swap between any two, such as linkUrl_1 and
     * linkUrl_2, compiles without error and only shows up as wrong data, so the argument order
     * must mirror this list.
     */
    public Baro_MyApp_Item(String adCode, String adName, String appClass, String cpcPrice, String cpmPrice, String mainImgFileName, String splashImgFileName, String imgLayout, String isWebView, String lastUpdate, String linkUrl_1, String linkUrl_2, String linkUrl_3, String linkUrl_4, String linkUrl_5, String linkUrl_6, String pic_last_update, String empty1, String empty2, String empty3) {
        this.adCode = adCode;
        this.adName = adName;
        this.appClass = appClass;
        this.cpcPrice = cpcPrice;
        this.cpmPrice = cpmPrice;
        this.mainImgFileName = mainImgFileName;
        this.splashImgFileName = splashImgFileName;
        this.imgLayout = imgLayout;
        this.isWebView = isWebView;
        this.lastUpdate = lastUpdate;
        this.linkUrl_1 = linkUrl_1;
        this.linkUrl_2 = linkUrl_2;
        this.linkUrl_3 = linkUrl_3;
        this.linkUrl_4 = linkUrl_4;
        this.linkUrl_5 = linkUrl_5;
        this.linkUrl_6 = linkUrl_6;
        this.pic_last_update = pic_last_update;
        this.empty1 = empty1;
        this.empty2 = empty2;
        this.empty3 = empty3;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAppClass() {
        return appClass;
    }

    public String getCpcPrice() {
        return cpcPrice;
    }

    public String getCpmPrice() {
        return cpmPrice;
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

    public String getImgLayout() {
        return imgLayout;
    }

    public String getIsWebView() {
        return isWebView;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getLinkUrl_1() {
        return linkUrl_1;
    }

    public String getLinkUrl_2() {
        return linkUrl_2;
    }

    public String getLinkUrl_3() {
        return linkUrl_3;
    }

    public String getLinkUrl_4() {
        return linkUrl_4;
    }

    public String getLinkUrl_5() {
        return linkUrl_5;
    }

    public String getLinkUrl_6() {
        return linkUrl_6;
    }

    public String getMainImgFileName() {
        return mainImgFileName;
    }

    public String getPic_last_update() {
        return pic_last_update;
    }

    public String getSplashImgFileName() {
        return splashImgFileName;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAppClass(String appClass) {
        this.appClass = appClass;
    }

    public void setCpcPrice(String cpcPrice) {
        this.cpcPrice = cpcPrice;
    }

    public void setCpmPrice(String cpmPrice) {
        this.cpmPrice = cpmPrice;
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

    public void setImgLayout(String imgLayout) {
        this.imgLayout = imgLayout;
    }

    public void setIsWebView(String isWebView) {
        this.isWebView = isWebView;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLinkUrl_1(String linkUrl_1) {
        this.linkUrl_1 = linkUrl_1;
    }

    public void setLinkUrl_2(String linkUrl_2) {
        this.linkUrl_2 = linkUrl_2;
    }

    public void setLinkUrl_3(String linkUrl_3) {
        this.linkUrl_3 = linkUrl_3;
    }

    public void setLinkUrl_4(String linkUrl_4) {
        this.linkUrl_4 = linkUrl_4;
    }

    public void setLinkUrl_5(String linkUrl_5) {
        this.linkUrl_5 = linkUrl_5;
    }

    public void setLinkUrl_6(String linkUrl_6) {
        this.linkUrl_6 = linkUrl_6;
    }

    public void setMainImgFileName(String mainImgFileName) {
        this.mainImgFileName = mainImgFileName;
    }

    public void setPic_last_update(String pic_last_update) {
        this.pic_last_update = pic_last_update;
    }

    public void setSplashImgFileName(String splashImgFileName) {
        this.splashImgFileName = splashImgFileName;
    }
}
