package com.vellator.lovehealth.common.webview;

/**
 * The top-right button a page asks for through setNavRightBtn: an image or a label, and what a tap
 * does (action "openBrowser" loads webUrl here, or in a new page when type is "newBrowser").
 */
public class NavRightBtnEntity {

    private String navImageUrl;
    private String navLabel;
    private String action;
    private String type;
    private String webUrl;
    private boolean disposable;

    public String getNavImageUrl() {
        return navImageUrl;
    }

    public String getNavLabel() {
        return navLabel;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isDisposable() {
        return disposable;
    }
}
