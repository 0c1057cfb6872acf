// Stand-in for SwipeCardsView (huxq17, app-modified; not served by any registry): only the members this app calls.
package com.huxq17.swipecardsview;

import android.view.View;

/** Supplies the cards: their number, their layout, and fills a card view for a position. */
public abstract class BaseCardAdapter {

    public abstract int getCount();

    public abstract int getCardLayoutId();

    public abstract void onBindData(int position, View cardview);
}
