package com.sydevex.baseframework.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the logic (controller) classes: keeps the registered observers of type T. A logic class
 * reports its results with {@code for (T ob : getObservers()) ob.onXxx(..)}.
 */
public abstract class BaseLogic<T> {

    private final List<T> mObservers = new ArrayList<T>();

    /**
     * Registers an observer; an observer already registered is not added twice.
     */
    public void addObserver(T observer) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void removeObserver(T observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    /**
     * A copy of the registered observers, so observers may remove themselves (or add others)
     * while the caller iterates.
     */
    public List<T> getObservers() {
        synchronized (mObservers) {
            return new ArrayList<T>(mObservers);
        }
    }
}
