/*
 * Robolectric tests of the hall's health card and goods sections and its header links in the main
 * activity, run against the test backend as the demo user. Most taps start the same web view
 * activity, so openedUrl takes the next started intent, checks its target and returns its url
 * extra. Each tap is checked before the next one, so exactly one intent is queued when openedUrl
 * reads it. The first test waits for one card and one good, lays out the card list to reach a row,
 * and builds the goods row through its adapter.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.MoreHealthCardActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The hall's health cards and goods on sale, and the institution's detail, address and shop pages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHallGoodsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * This consumes the queued intent. Called a second time after a single tap, it gets null and
     * fails on getComponent.
     */
    private String openedUrl() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VellatorMallWebviewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /** A card or a good opens its buy page; "more" opens all cards of this institution, or its shop. */
    @Test
    public void cardsAndGoods_openTheirBuyPages_andMore() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView cards = activity.findViewById(R.id.recyclerView_health_cards);
        GridView goods = activity.findViewById(R.id.gv_goods);
        // The wait requires exactly one item in each section, and both section containers must
        // then be visible.
        TestSupport.waitUntil(() -> cards.getAdapter().getItemCount() == 1 && goods.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_health_cards).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_goods).getVisibility());
        // The card list must be measured and laid out at 1080 pixels wide before a view holder
        // exists for position 0.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cards.layout(0, 0, 1080, cards.getMeasuredHeight());
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("家庭健康卡", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("199", ((TextView) card.findViewById(R.id.tv_sub)).getText().toString());
        // The goods row is built straight from the adapter's getView with no convertView, without
        // laying out the grid. The same view is then handed to performItemClick.
        View good = goods.getAdapter().getView(0, null, goods);
        assertEquals("体检套餐", ((TextView) good.findViewById(R.id.tv_name)).getText().toString());

        shadowOf(app).clearNextStartedActivities();
        card.performClick();
        assertEquals("http://api.service.example/h5/card/1", openedUrl());
        goods.performItemClick(good, 0, 0);
        assertEquals("http://api.service.example/h5/goods/1", openedUrl());
        // The goods "more" link opens the institution's shop web page. The cards "more" link
        // instead starts MoreHealthCardActivity with the institution id under "hmoId".
        activity.findViewById(R.id.tv_goods_more).performClick();
        assertEquals("http://api.service.example/h5/hmo/1001/shop", openedUrl());
        activity.findViewById(R.id.tv_health_cards_more).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreHealthCardActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1001", more.getStringExtra("hmoId"));
        controller.pause().stop().destroy();
    }

    /** The institution's header opens its detail page and its distance line its address page. */
    @Test
    public void header_opensDetail_andAddress() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.tv_title_center);
        // Waiting for the title ensures institution "1001" is loaded, since both header URLs
        // contain its id.
        TestSupport.waitUntil(() -> "示范社区卫生服务中心".equals(title.getText().toString()));

        shadowOf(app).clearNextStartedActivities();
        // A tap on the whole title bar opens the detail page; a tap on the distance line opens the
        // address page.
        activity.findViewById(R.id.titlebar).performClick();
        assertEquals("http://api.service.example/h5/hmo/1001", openedUrl());
        activity.findViewById(R.id.tv_hmo_address_distance).performClick();
        assertEquals("http://api.service.example/h5/hmo/1001/address", openedUrl());
        controller.pause().stop().destroy();
    }
}
