/*
 * A bottom bar holding two buttons whose layout and click routing depend on a theme type read from
 * XML attributes. Type 1 shows only the left container and type 2 only the right; in both, the
 * visible button shows the centre text and reports centre clicks. Type 3 shows both buttons, with
 * separate left and right texts and callbacks. The constructor must read the attributes before
 * init runs, because init applies the theme and texts from those fields.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vellator.lovehealth.R;

/**
 * 底部按钮自定义控件
 */

public class CYCBottomButtonBox extends LinearLayout {
    /**
     * Containers whose visibility setThemeType switches; the buttons inside them receive the text
     * and the clicks.
     */
    private LinearLayout ll_left, ll_right;
    private Button btn_left, btn_right;

    /**
     * 按钮点击的监听
     */
    private OnCYCBottomButtonBoxClickListener mOnCYCBottomButtonBoxClickListener;

    /**
     * 主题类型的风格(默认为3风格)
     */
    private static final int DEFAULT_THEME_TYPE = 3;
    /**
     * Read again by the click listeners on every click, so a later setThemeType call also changes
     * which callback fires.
     */
    private int mThemeType = DEFAULT_THEME_TYPE;
    /**
     * 左按钮文案
     */
    private String mLeftButtonText;
    /**
     * 右按钮文案
     */
    private String mRightButtonText;

    /**
     * 中间按钮文案
     */
    private String mCenterButtonText;

    /**
     * <declare-styleable name="CYCBottomButtonBox">
     * <item name="centreButtonText" format="string"/>
     * <item name="leftButtonText" format="string"/>
     * <item name="rightButtonText" format="string"/>
     * <item name="styleType" format="integer"/>
     * </declare-styleable>
     */
    public CYCBottomButtonBox(Context context) {
        // With null attrs the styled attributes hold no values, so the type falls back to 3 and
        // all three texts stay null.
        this(context, null);
    }

    public CYCBottomButtonBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CYCBottomButtonBox(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CYCBottomButtonBox);
        //读取预定义风格
        mThemeType = mTypedArray.getInteger(R.styleable.CYCBottomButtonBox_styleType, DEFAULT_THEME_TYPE);
        //读取文本
        mLeftButtonText = mTypedArray.getString(R.styleable.CYCBottomButtonBox_leftButtonText);
        mRightButtonText = mTypedArray.getString(R.styleable.CYCBottomButtonBox_rightButtonText);
        mCenterButtonText = mTypedArray.getString(R.styleable.CYCBottomButtonBox_centreButtonText);

        //回收TypedArray
        mTypedArray.recycle();
        // Must come after the attribute reads, since init applies mThemeType and the button texts.
        init();
    }

    public void setOnCYCBottomButtonBoxClickListener(OnCYCBottomButtonBoxClickListener listener) {
        this.mOnCYCBottomButtonBoxClickListener = listener;
    }

    private void init() {
        //load layout
        View.inflate(getContext(), R.layout.view_bottom_button_box, this);

        this.ll_left = findViewById(R.id.ll_left);
        this.ll_right = findViewById(R.id.ll_right);
        this.btn_left = findViewById(R.id.btn_left);
        this.btn_right = findViewById(R.id.btn_right);

        this.btn_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCYCBottomButtonBoxClickListener != null) {
                    // Any type other than 3 routes to the centre callback, including unknown
                    // values such as 4 that setThemeType leaves without any visibility change.
                    if (mThemeType == 3) {
                        mOnCYCBottomButtonBoxClickListener.OnCYCBottomButtonBoxLeftButtonClick();
                    } else {
                        mOnCYCBottomButtonBoxClickListener.OnCYCBottomButtonBoxCenterButtonClick();
                    }
                }
            }
        });

        this.btn_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCYCBottomButtonBoxClickListener != null) {
                    if (mThemeType == 3) {
                        mOnCYCBottomButtonBoxClickListener.OnCYCBottomButtonBoxRightButtonClick();
                    } else {
                        mOnCYCBottomButtonBoxClickListener.OnCYCBottomButtonBoxCenterButtonClick();
                    }
                }
            }
        });

        //设置按钮主题风格
        setThemeType(mThemeType);
        //初始化按钮文本
        initButtonText();
    }

    /**
     * 初始化按钮文本
     */
    private void initButtonText() {
        // Texts are applied only when non-empty, so a button with no attribute keeps whatever text
        // the inflated layout gives it.
        switch (mThemeType) {
            case 1:
                //只有一个中间的按钮
                if (!TextUtils.isEmpty(mCenterButtonText)) {
                    btn_left.setText(mCenterButtonText);
                }
                break;
            case 2:
                //只有一个中间的按钮
                if (!TextUtils.isEmpty(mCenterButtonText)) {
                    btn_right.setText(mCenterButtonText);
                }
                break;
            case 3:
                //左右按钮
                if (!TextUtils.isEmpty(mLeftButtonText)) {
                    btn_left.setText(mLeftButtonText);
                }

                if (!TextUtils.isEmpty(mRightButtonText)) {
                    btn_right.setText(mRightButtonText);
                }
                break;
            default:
        }
    }


    /**
     * 设置按钮样式
     */
    public void setThemeType(int type) {
        // Stores the type before switching, so later clicks and setCenterButtonText use it; button
        // texts are not applied again here.
        this.mThemeType = type;
        switch (mThemeType) {
            case 1:
                //只有左边按钮
                this.ll_left.setVisibility(View.VISIBLE);
                this.ll_right.setVisibility(View.GONE);
                break;
            case 2:
                this.ll_left.setVisibility(View.GONE);
                this.ll_right.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.ll_left.setVisibility(View.VISIBLE);
                this.ll_right.setVisibility(View.VISIBLE);
                break;
            // An unknown type changes no visibility, leaving the containers as they already were.
            default:
        }
    }


    /**
     * 仅仅在设置了只有一个按钮的时候才有效
     */
    public void setCenterButtonText(String text) {
        // Maps the centre text onto whichever button the single-button type shows: the left button
        // for 1, the right one for 2.
        switch (mThemeType) {
            case 1:
                this.btn_left.setText(text);
                break;
            case 2:
                this.btn_right.setText(text);
                break;
            default:
                throw new IllegalArgumentException("只有设置1或者2类型，才能使用本方法!");
        }
    }

    public void setLeftButtonText(String text) {
        // Sets the text even when that button's container is hidden by the current type.
        this.btn_left.setText(text);
    }

    public void setRightButtonText(String text) {
        this.btn_right.setText(text);
    }

    /**
     * 监听底部按钮盒子的接口
     */
    public interface OnCYCBottomButtonBoxClickListener {
        /**
         * 左按钮点击监听
         */
        void OnCYCBottomButtonBoxLeftButtonClick();

        /**
         * 右按钮点击监听
         */
        void OnCYCBottomButtonBoxRightButtonClick();

        /**
         * 中间按钮点击监听
         */
        void OnCYCBottomButtonBoxCenterButtonClick();
    }
}
