package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.vellator.lovehealth.main.observer.HomePageObserver;

/**
 * Relays home-page events to the main screen: push, register and open-service screens send the user
 * back to the service hall, and the chat/mine screens set or clear the tab badges.
 */
public class HomePageLogic extends BaseLogic<HomePageObserver> {

    public static HomePageLogic getInstance() {
        return Singlton.getInstance(HomePageLogic.class);
    }

    public void gotoHomePage(String message) {
        for (HomePageObserver observer : getObservers()) {
            observer.gotoHomePage(message);
        }
    }

    public void onMsgReceive() {
        for (HomePageObserver observer : getObservers()) {
            observer.onMsgReceive();
        }
    }

    public void onMsgRead() {
        for (HomePageObserver observer : getObservers()) {
            observer.onMsgRead();
        }
    }

    public void onMyInfoMsgReceive() {
        for (HomePageObserver observer : getObservers()) {
            observer.onMyInfoMsgReceive();
        }
    }

    public void onMyInfoMsgRead() {
        for (HomePageObserver observer : getObservers()) {
            observer.onMyInfoMsgRead();
        }
    }
}
