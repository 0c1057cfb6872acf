// Stand-in for the PassGuard secure keyboard SDK (not served by any registry): only the members this app calls.
package cn.pf.passguard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Password field standing in for the bank's secure keyboard. There is no bank licence and no bank
 * cipher here: input goes through the system keyboard, is masked, limited to the set length and
 * input pattern, and getCiphertext returns the typed text as it is.
 */
public class PFPassGuardEdit extends EditText {
    public static final int KEY_NONE_CHAOS = 0;

    private static String license;

    private boolean encrypt = true;
    private int maxLength;
    private String inputRegex;
    private String matchRegex;
    private boolean numberPad;
    private boolean watchOutside = true;
    private PFdoAction hideAction;
    private PFdoAction showAction;

    public PFPassGuardEdit(Context context) {
        super(context);
        init();
    }

    public PFPassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PFPassGuardEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public static void setLicense(String value) {
        license = value;
    }

    /** Keeps the window out of screenshots and screen recording. */
    public static void antiScreenShot(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void setClientId(String headerName, String clientId, String host, String version) {
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setButtonPress(boolean pressEffect) {
    }

    /** Key order of the secure keyboard; the system keyboard keeps its own. */
    public void setReorder(int reorder) {
    }

    /** Pattern the whole text must match while typing. */
    public void setInputRegex(String regex) {
        inputRegex = regex;
    }

    /** Pattern the finished text is meant to match. */
    public void setMatchRegex(String regex) {
        matchRegex = regex;
    }

    /** false: no copy or paste. */
    public void setClip(boolean enabled) {
        setLongClickable(enabled);
        setTextIsSelectable(false);
    }

    public void useNumberPad(boolean numberPad) {
        this.numberPad = numberPad;
    }

    public void setKeyBoardHideAction(PFdoAction action) {
        hideAction = action;
    }

    public void setKeyBoardShowAction(PFdoAction action) {
        showAction = action;
    }

    /** Applies the settings made so far: keyboard kind, length and input pattern. */
    public void initPassGuardKeyBoard() {
        setInputType(numberPad ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        final Pattern pattern = inputRegex == null ? null : Pattern.compile(inputRegex);
        InputFilter patternFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (pattern == null) {
                    return null;
                }
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return result.isEmpty() || pattern.matcher(result).matches() ? null : "";
            }
        };
        if (maxLength > 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), patternFilter});
        } else {
            setFilters(new InputFilter[]{patternFilter});
        }
    }

    /** Focuses the field and brings up the keyboard. */
    public void StartPassGuardKeyBoard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        if (showAction != null) {
            showAction.doActionFunction();
        }
    }

    /** Whether touching outside the field hides the keyboard. */
    public void setWatchOutside(boolean watchOutside) {
        this.watchOutside = watchOutside;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused && hideAction != null) {
            hideAction.doActionFunction();
        }
    }

    /**
     * The typed text (the stand-in has no bank cipher, so it is returned unencrypted). The keyboard is licensed by the
     * bank for the signed app: without a licence set it gives no ciphertext, so the bank refuses the password.
     */
    public String getCiphertext() {
        if (license == null || license.isEmpty()) {
            return "";
        }
        return getText() == null ? "" : getText().toString();
    }
}
