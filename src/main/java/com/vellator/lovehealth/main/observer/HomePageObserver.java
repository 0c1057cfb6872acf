package com.vellator.lovehealth.main.observer;

/**
 * Home-page events fired through HomePageLogic: go back to the service hall, and the message
 * badges of the message tab and the mine tab.
 */
public interface HomePageObserver {
    void gotoHomePage(String message);

    void onMsgReceive();

    void onMsgRead();

    void onMyInfoMsgRead();

    void onMyInfoMsgReceive();

    void refreshHomePage();
}
