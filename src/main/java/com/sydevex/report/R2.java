/*
 * Groups this module's view ids in the nested id class. Each name mirrors the R.id entry it
 * copies. Both classes have private constructors, so neither can be instantiated and R2 serves
 * only as a namespace.
 */
package com.sydevex.report;

/**
 * ButterKnife library ids for this module (what the butterknife-gradle-plugin would generate). Each
 * field equals the aapt-generated {@link R.id} value and stays a compile-time constant, so it can
 * be used in {@code @BindView}/{@code @OnClick} annotations.
 */
public final class R2 {
    /**
     * Private, so R2 cannot be created and is used only through its static members.
     */
    private R2() {
    }

    /**
     * Only ids are mirrored here. Other resource types from R are not listed.
     */
    public static final class id {
        private id() {
        }

        /**
         * Fields run in alphabetical order. Code that refers to an id through R2.id needs a
         * matching line here, or it will not compile.
         */
        public static final int ad_layout = R.id.ad_layout;
        public static final int appbar = R.id.appbar;
        public static final int ask_btn = R.id.ask_btn;
        /**
         * btn_right and btn_title_right are different ids, so the exact name decides which view is
         * bound.
         */
        public static final int btn_right = R.id.btn_right;
        public static final int btn_select = R.id.btn_select;
        public static final int btn_title_left = R.id.btn_title_left;
        public static final int btn_title_right = R.id.btn_title_right;
        public static final int close_tips = R.id.close_tips;
        public static final int date = R.id.date;
        public static final int iv_mine_evaluation = R.id.iv_mine_evaluation;
        public static final int ll_ask = R.id.ll_ask;
        public static final int ll_quick_return = R.id.ll_quick_return;
        public static final int lv_ecg = R.id.lv_ecg;
        public static final int lv_report = R.id.lv_report;
        /**
         * mMultiStateView and multiStateView are separate ids that differ in letter case as well
         * as the prefix, and both are listed.
         */
        public static final int mMultiStateView = R.id.mMultiStateView;
        public static final int mPopBg = R.id.mPopBg;
        public static final int multiStateView = R.id.multiStateView;
        public static final int personal_custom = R.id.personal_custom;
        /**
         * recyclerView and recyclerview differ only in letter case, yet each is its own id with
         * its own value from R.id.
         */
        public static final int recyclerView = R.id.recyclerView;
        public static final int recyclerview = R.id.recyclerview;
        public static final int rl_import_report = R.id.rl_import_report;
        public static final int rl_report_comparison = R.id.rl_report_comparison;
        public static final int rl_tips = R.id.rl_tips;
        public static final int rl_upload_report = R.id.rl_upload_report;
        public static final int rl_upload_report_pdf = R.id.rl_upload_report_pdf;
        /**
         * text_title_center, text_title_center_small and text_title_right are distinct views of
         * the title area, each with its own constant.
         */
        public static final int text_title_center = R.id.text_title_center;
        public static final int text_title_center_small = R.id.text_title_center_small;
        public static final int text_title_right = R.id.text_title_right;
        public static final int title = R.id.title;
        public static final int titleBar = R.id.titleBar;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_title = R.id.tv_title;
        public static final int view_message_hint = R.id.view_message_hint;
    }
}
