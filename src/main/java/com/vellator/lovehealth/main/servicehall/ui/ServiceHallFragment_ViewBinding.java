/*
 * Fills 51 view fields of a ServiceHallFragment from a given root view, and clears the same 51
 * fields on unbind. findRequiredViewAsType looks up each id under source and checks the view's
 * class. title_bar and mPopBg are taken as plain View with findRequiredView. A missing id fails
 * the whole binding, so every id listed here must exist in the fragment's layout.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.vellator.lovehealth.view.UnScrollGridView;

/**
 * Binds ServiceHallFragment's @BindView fields from its layout root (ButterKnife's generated form;
 * the fragment sets its click listeners itself). unbind() may be called only once.
 */
public class ServiceHallFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set by the constructor and cleared first in unbind, whose null check
   * is how a repeated call is detected.
   */
  private ServiceHallFragment target;

  /**
   * There is no form that takes only the fragment: a fragment has no window to search, so the
   * caller must pass the inflated layout root.
   */
  public ServiceHallFragment_ViewBinding(ServiceHallFragment target, View source) {
    this.target = target;

    // Classes must match the layout. If R.id.multiStateView were declared as another class,
    // binding would fail here instead of at the first use of the field.
    target.iv_pufa_account = Utils.findRequiredViewAsType(source, R.id.iv_pufa_account, "field 'iv_pufa_account'", ImageView.class);
    target.id_container = Utils.findRequiredViewAsType(source, R.id.id_container, "field 'id_container'", FrameLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.pt_service_hall = Utils.findRequiredViewAsType(source, R.id.pt_service_hall, "field 'pt_service_hall'", SmartRefreshLayout.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    // title_bar is bound without a type, so its tag in the layout can change to any View subclass
    // without touching this line.
    target.title_bar = Utils.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.rl_header_top = Utils.findRequiredViewAsType(source, R.id.rl_header_top, "field 'rl_header_top'", RelativeLayout.class);
    target.iv_hmo_about = Utils.findRequiredViewAsType(source, R.id.iv_hmo_about, "field 'iv_hmo_about'", ImageView.class);
    // Paired ids are bound separately: ll_hmo_scanner and ll_hmo_scanner1, rl_hmo_helper and
    // rl_hmo_helper1, ll_hmo_tel and ll_hmo_tel1, and tv_title_center and tv_title_center1. Both
    // members of each pair must be present in the layout.
    target.ll_hmo_scanner = Utils.findRequiredViewAsType(source, R.id.ll_hmo_scanner, "field 'll_hmo_scanner'", LinearLayout.class);
    target.ll_hmo_scanner1 = Utils.findRequiredViewAsType(source, R.id.ll_hmo_scanner1, "field 'll_hmo_scanner1'", LinearLayout.class);
    target.iv_hmo_logo = Utils.findRequiredViewAsType(source, R.id.iv_hmo_logo, "field 'iv_hmo_logo'", ImageView.class);
    target.tv_hmo_address_distance = Utils.findRequiredViewAsType(source, R.id.tv_hmo_address_distance, "field 'tv_hmo_address_distance'", TextView.class);
    target.rl_hmo_helper = Utils.findRequiredViewAsType(source, R.id.rl_hmo_helper, "field 'rl_hmo_helper'", LinearLayout.class);
    target.rl_hmo_helper1 = Utils.findRequiredViewAsType(source, R.id.rl_hmo_helper1, "field 'rl_hmo_helper1'", LinearLayout.class);
    target.ll_hmo_tel = Utils.findRequiredViewAsType(source, R.id.ll_hmo_tel, "field 'll_hmo_tel'", LinearLayout.class);
    target.ll_hmo_tel1 = Utils.findRequiredViewAsType(source, R.id.ll_hmo_tel1, "field 'll_hmo_tel1'", LinearLayout.class);
    target.service_item = Utils.findRequiredViewAsType(source, R.id.service_item, "field 'service_item'", RelativeLayout.class);
    target.service_item_recyclerview = Utils.findRequiredViewAsType(source, R.id.service_item_recyclerview, "field 'service_item_recyclerview'", RecyclerView.class);
    target.rl_commomn_service = Utils.findRequiredViewAsType(source, R.id.rl_commomn_service, "field 'rl_commomn_service'", RelativeLayout.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_title_center1 = Utils.findRequiredViewAsType(source, R.id.tv_title_center1, "field 'tv_title_center1'", TextView.class);
    // ListenableScrollView and UnScrollGridView are classes of this app. Renaming or moving either
    // means changing the class named here as well as the layout tag.
    target.listenableScrollView = Utils.findRequiredViewAsType(source, R.id.listenableScrollView, "field 'listenableScrollView'", ListenableScrollView.class);
    target.rl_not_login = Utils.findRequiredViewAsType(source, R.id.rl_not_login, "field 'rl_not_login'", RelativeLayout.class);
    target.fl_hmo = Utils.findRequiredViewAsType(source, R.id.fl_hmo, "field 'fl_hmo'", FrameLayout.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.rl_pufa = Utils.findRequiredViewAsType(source, R.id.rl_pufa, "field 'rl_pufa'", RelativeLayout.class);
    target.ll_health_cards = Utils.findRequiredViewAsType(source, R.id.ll_health_cards, "field 'll_health_cards'", LinearLayout.class);
    target.tv_health_cards_more = Utils.findRequiredViewAsType(source, R.id.tv_health_cards_more, "field 'tv_health_cards_more'", TextView.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'll_goods'", LinearLayout.class);
    target.tv_goods_more = Utils.findRequiredViewAsType(source, R.id.tv_goods_more, "field 'tv_goods_more'", TextView.class);
    // Each of the report, record and evaluation entries binds a container, an icon and a label,
    // nine fields in all. Adding an entry means adding three ids and three fields in both the
    // constructor and unbind.
    target.rl_main_report = Utils.findRequiredViewAsType(source, R.id.rl_main_report, "field 'rl_main_report'", RelativeLayout.class);
    target.rl_main_record = Utils.findRequiredViewAsType(source, R.id.rl_main_record, "field 'rl_main_record'", RelativeLayout.class);
    target.rl_main_my_eva = Utils.findRequiredViewAsType(source, R.id.rl_main_my_eva, "field 'rl_main_my_eva'", RelativeLayout.class);
    target.iv_main_report = Utils.findRequiredViewAsType(source, R.id.iv_main_report, "field 'iv_main_report'", ImageView.class);
    target.iv_main_record = Utils.findRequiredViewAsType(source, R.id.iv_main_record, "field 'iv_main_record'", ImageView.class);
    target.iv_main_my_eva = Utils.findRequiredViewAsType(source, R.id.iv_main_my_eva, "field 'iv_main_my_eva'", ImageView.class);
    target.tv_main_report = Utils.findRequiredViewAsType(source, R.id.tv_main_report, "field 'tv_main_report'", TextView.class);
    target.tv_main_record = Utils.findRequiredViewAsType(source, R.id.tv_main_record, "field 'tv_main_record'", TextView.class);
    target.tv_eva = Utils.findRequiredViewAsType(source, R.id.tv_eva, "field 'tv_eva'", TextView.class);
    // tv_title1 to tv_title6 are six separate fields rather than an array, so each of those six
    // ids must exist.
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_title3'", TextView.class);
    target.tv_title4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tv_title4'", TextView.class);
    target.tv_title5 = Utils.findRequiredViewAsType(source, R.id.tv_title5, "field 'tv_title5'", TextView.class);
    target.tv_title6 = Utils.findRequiredViewAsType(source, R.id.tv_title6, "field 'tv_title6'", TextView.class);
    target.tv_goods_title = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tv_goods_title'", TextView.class);
    target.gv_goods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'gv_goods'", UnScrollGridView.class);
    target.common_service_recyclerview = Utils.findRequiredViewAsType(source, R.id.common_service_recyclerview, "field 'common_service_recyclerview'", RecyclerView.class);
    target.recyclerView_health_cards = Utils.findRequiredViewAsType(source, R.id.recyclerView_health_cards, "field 'recyclerView_health_cards'", RecyclerView.class);
    // mPopBg is typed as View like title_bar, so any view class works for R.id.pop_bg.
    target.mPopBg = Utils.findRequiredView(source, R.id.pop_bg, "field 'mPopBg'");
  }

  @Override
  public void unbind() {
    ServiceHallFragment target = this.target;
    // target is checked before any field is touched, so a second call throws before anything is
    // nulled. If the fragment has since been bound again, the new binding's fields are left
    // intact.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order. A field added to one
    // list must be added to the other, or the fragment keeps a view reference after unbind.
    target.iv_pufa_account = null;
    target.id_container = null;
    target.mMultiStateView = null;
    target.titlebar = null;
    target.pt_service_hall = null;
    target.btn_login = null;
    target.title_bar = null;
    target.rl_header_top = null;
    target.iv_hmo_about = null;
    target.ll_hmo_scanner = null;
    target.ll_hmo_scanner1 = null;
    target.iv_hmo_logo = null;
    target.tv_hmo_address_distance = null;
    target.rl_hmo_helper = null;
    target.rl_hmo_helper1 = null;
    target.ll_hmo_tel = null;
    target.ll_hmo_tel1 = null;
    target.service_item = null;
    target.service_item_recyclerview = null;
    target.rl_commomn_service = null;
    target.tv_title_center = null;
    target.tv_title_center1 = null;
    target.listenableScrollView = null;
    target.rl_not_login = null;
    target.fl_hmo = null;
    target.ll_header = null;
    target.rl_pufa = null;
    target.ll_health_cards = null;
    target.tv_health_cards_more = null;
    target.ll_goods = null;
    target.tv_goods_more = null;
    target.rl_main_report = null;
    target.rl_main_record = null;
    target.rl_main_my_eva = null;
    target.iv_main_report = null;
    target.iv_main_record = null;
    target.iv_main_my_eva = null;
    target.tv_main_report = null;
    target.tv_main_record = null;
    target.tv_eva = null;
    target.tv_title1 = null;
    target.tv_title2 = null;
    target.tv_title3 = null;
    target.tv_title4 = null;
    target.tv_title5 = null;
    target.tv_title6 = null;
    target.tv_goods_title = null;
    target.gv_goods = null;
    target.common_service_recyclerview = null;
    target.recyclerView_health_cards = null;
    target.mPopBg = null;
  }
}
