package com.sydevex.pufa;

/**
 * ButterKnife library ids for this module (what the butterknife-gradle-plugin would generate). Each
 * field equals the aapt-generated {@link R.id} value and stays a compile-time constant, so it can
 * be used in {@code @BindView}/{@code @OnClick} annotations.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        private id() {
        }

        public static final int btn_title_left = R.id.btn_title_left;
        public static final int btn_title_right = R.id.btn_title_right;
        public static final int lv_bank_list = R.id.lv_bank_list;
        public static final int text_title_center = R.id.text_title_center;
    }
}
