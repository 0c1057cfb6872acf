/*
 * Builds and shows the app's modal UI: AlertDialog windows with custom layouts, a popup under an
 * anchor view, one shared progress dialog, toasts and a wheel picker. Most show methods create the
 * dialog, call show(), and only then replace the window content with an inflated layout, usually
 * narrowing it with setWindowParam. A button either dismisses the dialog itself when no listener
 * was passed, or hands the dialog to the listener, which then decides when to dismiss it. Several
 * methods dim the host window by lowering its alpha and raise it back to 1.0 on close, so their
 * Context must be an Activity. The static progressDialog links showProgressDialog and
 * dismissWaitDialog, so a wait request made while one is showing is ignored.
 */
package com.sydevex.baseframework.view.common.dialogue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pf.passguard.PFPassGuardEdit;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.controller.HealthCardListLogic;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Static helpers only; the class keeps no state besides progressDialog.
 */
public class HaloToast {

    /**
     * The wait dialog last created by showProgressDialog; dismissWaitDialog dismisses it and
     * resets it to null so the next request builds a new one.
     */
    private static CustomProgressDialog progressDialog;

    /**
     * One-button notice. cancelable decides whether the back key may close it; with a null
     * listener the button just dismisses, otherwise the listener receives the dialog and must
     * dismiss it itself.
     */
    public static void showInfoDialog(Context context, String title, String content, String okText, DialogOKInterface dialogListener, boolean cancelable) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() runs before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        dialog.show();
        View inflate = View.inflate(context, R.layout.dialog_login, null);
        Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);
        TextView tv_content = (TextView) inflate.findViewById(R.id.content);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title);
        dialog.setCancelable(cancelable);
        btn_ok.setText(okText);
        tv_content.setText(content);
        tv_title.setText(title);
        Window window = dialog.getWindow();
        window.setContentView(inflate);
        // Narrows the window to three quarters of the display width after the content is in place.
        setWindowParam(window);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener == null)
                    dialog.dismiss();
                else
                    dialogListener.onDialogListener(dialog);
            }
        });
    }

    /**
     * Same layout as showInfoDialog, but the button stays grey and has no click listener for three
     * seconds, so tapping it does nothing until onFinish attaches one. Only back-key dismissal,
     * when cancelable is true, can close the dialog before then.
     */
    public static void showCountDownInfoDialog(final Context context, String title, String content, final String cancelText, final DialogOKInterface dialogListener, boolean cancelable) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        View inflate = View.inflate(context, R.layout.dialog_login, null);
        final Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);
        TextView tv_content = (TextView) inflate.findViewById(R.id.content);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title);
        dialog.setCancelable(cancelable);
        tv_content.setText(content);
        tv_title.setText(title);
        Window window = dialog.getWindow();
        window.setContentView(inflate);
        setWindowParam(window);
        btn_ok.setTextColor(context.getResources().getColor(R.color.cybase_gray_9));
        // Ticks about once a second for three seconds; each tick rewrites the label, and onFinish
        // recolours it, sets cancelText and enables the click.
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so adding 1
                // counts down 3, 2, 1. For example, 2999 gives 3, 1998 gives 2 and 997 gives 1.
                btn_ok.setText(context.getString(R.string.close_later, String.valueOf(millisUntilFinished/1000 +1)));
            }

            @Override
            public void onFinish() {
                // From here on the button acts like the one in showInfoDialog: with a null
                // listener it dismisses, otherwise the listener decides.
                btn_ok.setTextColor(context.getResources().getColor(R.color.frame_ok));
                btn_ok.setText(cancelText);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialogListener == null)
                            dialog.dismiss();
                        else
                            dialogListener.onDialogListener(dialog);
                    }
                });
            }
        }.start();
    }

    /**
     * Places the dialog by absolute offsets. Because gravity is LEFT|TOP, lp.x and lp.y count in
     * pixels from the screen's top-left corner, e.g. x=0, y=200 puts its top edge 200 px down. No
     * width is set and no button is wired, so the dialog closes only through the default cancel
     * behaviour.
     */
    public static void showBuyProcedureDialog(Context context, int x, int y) {
        CLog.e("east", "showBuyProcedureDialog: " + x + "     " + y);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        View inflate = View.inflate(context, R.layout.dialog_buy_procedure, null);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        lp.x = x;
        lp.y = y;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        window.setContentView(inflate);
    }

    /**
     * Popup variant that drops down under v: content width, 150 dp tall (converted to pixels by
     * DensityUtil), focusable, and it dims the host Activity while open.
     */
    public static void showBuyProcedureDialog(final Context context,final View v) {

        final View inflate = View.inflate(context, R.layout.dialog_buy_procedure, null);
        final PopupWindow mPopWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context,150), true);

        mPopWindow.setTouchable(true);
        // PopupWindow needs a background drawable so that an outside touch or the back key can
        // close it; an empty ColorDrawable adds no visible background.
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        mPopWindow.showAsDropDown(v);

        // Dims to half opacity; the dismiss listener puts it back to 1, so the screen recovers
        // however the popup closes.
        backgroundAlpha(context,0.5f);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context,1f);
            }
        });

    }

    //设置屏幕透明度
    public static void backgroundAlpha(Context context,float bgAlpha) {
        // The cast means a non-Activity Context throws ClassCastException. The alpha applies to
        // the whole Activity window, not to one view.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Update prompt in the customDialog style. The button text always comes from the str_ok
     * resource; there is no second button, so cancelable alone decides whether the back key can
     * close it.
     */
    public static void showUpdateForceDialog(Context context, String title, String content, final DialogOKInterface dialogListener, boolean cancelable) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.customDialog).create();
        dialog.show();
        View inflate = View.inflate(context, R.layout.dialog_update_force, null);
        Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);
        TextView tv_content = (TextView) inflate.findViewById(R.id.content);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title);
        dialog.setCancelable(cancelable);
        btn_ok.setText(R.string.str_ok);
        tv_content.setText(content);
        tv_title.setText(title);
        Window window = dialog.getWindow();
        window.setContentView(inflate);
        setWindowParam(window);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onDialogListener(dialog);
                }
            }
        });
    }

    /**
     * Handle returned by showH5UpdateDialog: the caller pushes status text into the open dialog
     * through onProgress and closes it with onDismiss.
     */
    public interface OnProgressListener {
        void onProgress(String message);

        void onDismiss();
    }

    /**
     * Shows an animated progress dialog and returns a handle bound to it instead of the dialog
     * itself. The handle is the only way this code closes the dialog, unless cancelable lets the
     * back key do it.
     */
    public static OnProgressListener showH5UpdateDialog(Context context, boolean cancelable) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        View inflate = View.inflate(context, R.layout.dialog_update_h5, null);
        final TextView tvMessage = (TextView) inflate.findViewById(R.id.tv_update_progress);
        ImageView ivH5Update = (ImageView) inflate.findViewById(R.id.iv_h5_update);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setContentView(inflate);
        setWindowParam(window);
        // The cast requires the layout's image to use an AnimationDrawable; it is started only
        // after the view is attached to the window.
        AnimationDrawable drawable = (AnimationDrawable) ivH5Update.getDrawable();
        drawable.start();
        return new OnProgressListener() {
            @Override
            public void onProgress(String message) {
                tvMessage.setText(message);
            }

            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        };
    }

    /**
     * Thin alias: the exit prompt is exactly the two-button dialog of showNewDialog.
     */
    public static void showExitDialog(Context context, String title, String content, String okText, String cancelText, DialogOKInterface dialogListener) {
        showNewDialog(context, title, content, okText, cancelText, dialogListener);
    }

    /**
     * Dismisses only a dialog that is still showing, then clears the field either way. Any
     * exception from dismiss is caught and printed, so calling this with nothing open, or twice in
     * a row, does nothing.
     */
    public static void dismissWaitDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-button confirm in the customDialog style. OK goes to onDialogListener and cancel to
     * onDialogCancelListener; with a null listener either button just dismisses.
     */
    public static void showNewDialog(Context context, String title, String content, String okText, String cancelText, final DialogOKInterface dialogListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.customDialog).create();
        dialog.show();
        // Not cancelable, so only the two buttons can close the dialog.
        dialog.setCancelable(false);
        View inflate = View.inflate(context, R.layout.dialog_exit, null);
        Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
        TextView tv_content = (TextView) inflate.findViewById(R.id.content);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title);
        btn_cancel.setText(cancelText);
        btn_ok.setText(okText);
        tv_content.setText(content);
        tv_title.setText(title);
        Window window = dialog.getWindow();
        window.setContentView(inflate);
        setWindowParam(window);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onDialogListener(dialog);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onDialogCancelListener(dialog);
                }
            }
        });
    }

    /**
     * Lists up to two bound users in two rows and hides the rows that have no data. The dialog
     * can't be cancelled by back key or outside touch; only btn_ok, through the listener, can end
     * it.
     */
    public static void showScanDialog(Context context, BindDeviceResult result, final DialogOKInterface dialogListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View inflate = View.inflate(context, R.layout.dialog_scan, null);

        Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);
        TextView hint = (TextView) inflate.findViewById(R.id.hint);
        TextView tv_user1 = (TextView) inflate.findViewById(R.id.tv_user1);
        TextView tv_user2 = (TextView) inflate.findViewById(R.id.tv_user2);
        RelativeLayout rl_user1 = (RelativeLayout) inflate.findViewById(R.id.rl_user1);
        RelativeLayout rl_user2 = (RelativeLayout) inflate.findViewById(R.id.rl_user2);

        // An empty or null message leaves the hint text from the layout unchanged.
        if (!TextUtils.isEmpty(result.getMessage())) {
            hint.setText(result.getMessage());
        }

        // With two or more entries, each entry whose order is "1" fills row 1 and every other
        // entry fills row 2, with later entries overwriting earlier ones. For example, orders
        // "1","2" fill both rows, while "2","3" leave row 1 with its layout text and show the "3"
        // entry in row 2.
        List<BindDeviceEntity> data = result.getData();
        if (data != null && data.size() > 1) {
            for (BindDeviceEntity datum : data) {
                if ("1".equals(datum.getOrder())) {
                    tv_user1.setText(datum.getNickname() + "(" + datum.getMobile() + ")");
                } else {
                    tv_user2.setText(datum.getNickname() + "(" + datum.getMobile() + ")");
                }
            }
        } else if (data != null && data.size() == 1) {
            if ("1".equals(data.get(0).getOrder())) {
                tv_user1.setText(data.get(0).getNickname() + "(" + data.get(0).getMobile() + ")");
                rl_user2.setVisibility(View.GONE);
            } else {
                tv_user2.setText(data.get(0).getNickname() + "(" + data.get(0).getMobile() + ")");
                rl_user1.setVisibility(View.GONE);
            }
        } else {
            rl_user1.setVisibility(View.GONE);
            rl_user2.setVisibility(View.GONE);
        }

        Window window = dialog.getWindow();
        window.setContentView(inflate);
        setWindowParam(window);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so callers must pass one. The
                // button never dismisses by itself; the listener must do it.
                dialogListener.onDialogListener(dialog);
            }
        });
    }

    /**
     * Same two-button behaviour as showNewDialog on the dialog_update layout, but cancelable is
     * never set, so the back key keeps AlertDialog's default behaviour.
     */
    public static void showUpdate(Context context, String title, String content, String okText, String cancelText, final DialogOKInterface dialogListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.customDialog).create();
        dialog.show();
        View inflate = View.inflate(context, R.layout.dialog_update, null);
        Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
        TextView tv_content = (TextView) inflate.findViewById(R.id.content);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title);
        btn_cancel.setText(cancelText);
        btn_ok.setText(okText);
        tv_content.setText(content);
        tv_title.setText(title);
        Window window = dialog.getWindow();
        window.setContentView(inflate);
        setWindowParam(window);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onDialogListener(dialog);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onDialogCancelListener(dialog);
                }
            }
        });
    }

    /**
     * Title and text with an image close button that only dismisses; there is no listener to
     * report the close.
     */
    public static void showEnjoinDialog(Context context, String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        View inflate = View.inflate(context, R.layout.dialog_enjoin, null);
        ImageView btn_cancel = (ImageView) inflate.findViewById(R.id.btn_cancel);
        TextView tv_content = (TextView) inflate.findViewById(R.id.content);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title);
        tv_content.setText(content);
        tv_title.setText(title);
        Window window = dialog.getWindow();
        window.setContentView(inflate);
        setWindowParam(window);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Dims the host Activity to 0.9 while the dialog is open. No setWindowParam call is made, so
     * the window keeps its default width.
     */
    public static void showIOSDialog(final Context context, String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // lp is the host Activity's own attribute object. The close handler and the dismiss
        // listener reuse it to restore alpha to 1.0, however the dialog is closed.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.9f;
        ((Activity) context).getWindow().setAttributes(lp);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        View inflate = View.inflate(context, R.layout.dialog_ios, null);
        ImageView btn_close = (ImageView) inflate.findViewById(R.id.btn_close);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_content.setText(content);
        tv_title.setText(title);
        dialog.getWindow().setContentView(inflate);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also restoring alpha here repeats what the dismiss listener does; setting 1.0
                // twice changes nothing.
                dialog.dismiss();
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Six-digit PIN entry on a PFPassGuardEdit field, shown with six dots. It can't be cancelled
     * by back key or outside touch, and it reports the field's ciphertext to the listener once six
     * characters are entered.
     */
    public static void showInputPwd(final Context context, final DialogInputPwdInterface dialogListener) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Only btn_close brings alpha back to 1.0 here; a caller that dismisses the dialog from
        // onPwdFillFullListener has to restore the host window itself.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.9f;
        ((Activity) context).getWindow().setAttributes(lp);
        View inflate = View.inflate(context, R.layout.dialog_input_pwd, null);
        ImageView btn_close = (ImageView) inflate.findViewById(R.id.btn_close);
        final ImageView iv_p1 = (ImageView) inflate.findViewById(R.id.iv_p1);
        final ImageView iv_p2 = (ImageView) inflate.findViewById(R.id.iv_p2);
        final ImageView iv_p3 = (ImageView) inflate.findViewById(R.id.iv_p3);
        final ImageView iv_p4 = (ImageView) inflate.findViewById(R.id.iv_p4);
        final ImageView iv_p5 = (ImageView) inflate.findViewById(R.id.iv_p5);
        final ImageView iv_p6 = (ImageView) inflate.findViewById(R.id.iv_p6);
        final List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(iv_p1);
        imageViews.add(iv_p2);
        imageViews.add(iv_p3);
        imageViews.add(iv_p4);
        imageViews.add(iv_p5);
        imageViews.add(iv_p6);

        final PFPassGuardEdit et_card_pwd = (PFPassGuardEdit) inflate.findViewById(R.id.et_card_pwd);
        // The field is passed to initPassGuard with its Activity before StartPassGuardKeyBoard is
        // called on it.
        ECardOperateLogic.getInstance().initPassGuard(((Activity) context), et_card_pwd);
        et_card_pwd.StartPassGuardKeyBoard();
        et_card_pwd.setWatchOutside(false);

        et_card_pwd.addTextChangedListener(new TextWatcher() {
            // Length seen on the previous change; comparing with it tells whether characters were
            // added or removed.
            private int lastCnt = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Growth shows dots 0..cnt-1, shrinkage hides dots cnt..5. Example: 3 to 4
                // characters makes dots 0 to 3 visible; 4 to 2 hides dots 2 to 5. An index past 5
                // would throw, so the field must accept at most six characters.
                int cnt = et_card_pwd.length();
                if (cnt > lastCnt) {
                    for (int i = 0; i < cnt; i++) {
                        imageViews.get(i).setVisibility(View.VISIBLE);
                    }
                    lastCnt = cnt;
                } else if (cnt < lastCnt) {
                    for (int i = 5; i > cnt - 1; i--) {
                        imageViews.get(i).setVisibility(View.INVISIBLE);
                    }
                    lastCnt = cnt;
                }
                // At exactly six characters the listener gets the dialog and getCiphertext(), not
                // the plain text. This runs on every change that leaves the length at six.
                if (cnt == 6) {
                    if (dialogListener != null)
                        dialogListener.onPwdFillFullListener(dialog, et_card_pwd.getCiphertext());
                }
            }
        });


        Window window = dialog.getWindow();
        window.setContentView(inflate);
        // With TOP gravity, y=400 puts the dialog's top edge 400 px below the top of the screen;
        // the width is not narrowed by setWindowParam.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.y = 400;
        window.setAttributes(attributes);
        window.setGravity(Gravity.TOP);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Six-box verification-code entry on an ordinary EditText, with a get-code link, a next button
     * and a close icon. It can't be cancelled by back key or outside touch.
     */
    public static void showInputVerificationCode(final Context context, boolean haveSentCode, final DialogInputVerifyInterface dialogListener) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        // AlertDialog blocks the soft keyboard through these flags when its own content has no
        // text field; clearing them after show() and forcing the input state to visible lets the
        // keyboard open for et_card_pwd.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Dims the host to 0.9. Only btn_next and btn_close restore it, so a dialog closed any
        // other way leaves the Activity dimmed.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.9f;
        ((Activity) context).getWindow().setAttributes(lp);
        View inflate = View.inflate(context, R.layout.dialog_input_varify_code, null);
        ImageView btn_close = (ImageView) inflate.findViewById(R.id.btn_close);
        final TextView iv_p1 = (TextView) inflate.findViewById(R.id.iv_p1);
        final TextView iv_p2 = (TextView) inflate.findViewById(R.id.iv_p2);
        final TextView iv_p3 = (TextView) inflate.findViewById(R.id.iv_p3);
        final TextView iv_p4 = (TextView) inflate.findViewById(R.id.iv_p4);
        final TextView iv_p5 = (TextView) inflate.findViewById(R.id.iv_p5);
        final TextView iv_p6 = (TextView) inflate.findViewById(R.id.iv_p6);
        final List<TextView> imageViews = new ArrayList<>();
        imageViews.add(iv_p1);
        imageViews.add(iv_p2);
        imageViews.add(iv_p3);
        imageViews.add(iv_p4);
        imageViews.add(iv_p5);
        imageViews.add(iv_p6);

        final EditText et_card_pwd = (EditText) inflate.findViewById(R.id.et_card_pwd);
        final TextView tv_get_code = (TextView) inflate.findViewById(R.id.tv_get_code);
        final Button nextButton = (Button) inflate.findViewById(R.id.btn_next);

        // When a code was already sent, the listener is told at once and gets tv_get_code so it
        // can update that link.
        if (haveSentCode && dialogListener != null) {
            dialogListener.onHaveSentCodeListener(dialog, tv_get_code);
        }

        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener != null) {
                    dialogListener.onGetCodeListener(dialog, tv_get_code);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alpha is restored before the listener runs. With a listener the dialog stays
                // open, and the listener receives the typed text, which may have fewer than six
                // characters.
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onOkListener(dialog, et_card_pwd.getText().toString());
                }
            }
        });

        et_card_pwd.addTextChangedListener(new TextWatcher() {
            private int lastCnt = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Growth rewrites boxes 0..cnt-1 from the typed text; shrinkage blanks boxes
                // cnt..5. Example: "123" then "1234" fills box 3 with "4"; cutting back to "1"
                // blanks boxes 1 to 5. More than six characters would index past the list.
                int cnt = et_card_pwd.length();
                if (cnt > lastCnt) {
                    for (int i = 0; i < cnt; i++) {
                        imageViews.get(i).setText(editable.toString().charAt(i) + "");
                    }
                    lastCnt = cnt;
                } else if (cnt < lastCnt) {
                    for (int i = 5; i > cnt - 1; i--) {
                        imageViews.get(i).setText("");
                    }
                    lastCnt = cnt;
                }
            }
        });

        Window window = dialog.getWindow();
        window.setContentView(inflate);
        setWindowParam(window);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses, then notifies onCloseListener, then restores the host window's alpha.
                dialog.dismiss();
                if (dialogListener != null) {
                    dialogListener.onCloseListener();
                }
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Title, two radio options and OK/cancel buttons. secondLine needs at least two elements,
     * because indices 0 and 1 are read directly.
     */
    public static void showSelectNewDialog(final Context context, String title, String[] secondLine, String okText, String cancelText, final DialogSelectInterface dialogListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        View inflate = View.inflate(context, R.layout.dialog_more_line, null);
        Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title);
        RadioButton rb_line1 = (RadioButton) inflate.findViewById(R.id.radio_first);
        final RadioButton rb_line2 = (RadioButton) inflate.findViewById(R.id.radio_second);
        btn_cancel.setText(cancelText);
        btn_ok.setText(okText);
        rb_line1.setText(secondLine[0]);
        rb_line2.setText(secondLine[1]);
        tv_title.setText(title);
        dialog.getWindow().setContentView(inflate);

        // Tapping a radio highlights it, greys the other and notifies the listener at once; with a
        // null listener any tap dismisses the dialog.
        rb_line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_line2.setTextColor(context.getResources().getColor(R.color.frame_normal_word_color));
                rb_line1.setTextColor(context.getResources().getColor(R.color.frame_word_color));
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onFirstRadioListener(dialog);
                }
            }
        });
        rb_line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_line1.setTextColor(context.getResources().getColor(R.color.frame_normal_word_color));
                rb_line2.setTextColor(context.getResources().getColor(R.color.frame_word_color));
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onSecondRadioListener(dialog);
                }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onOkListener(dialog);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onCancleListener(dialog);
                }
            }
        });
    }


    public static void showVipDialog(final Context context, String okText, String cancelText, final DialogInputInterface dialogListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View inflate = View.inflate(context, R.layout.dialog_input, null);
        // A second copy of the layout is passed to setView before show() so that AlertDialog sees
        // a text field and leaves the soft keyboard usable; the view actually shown is inflate,
        // installed after show().
        dialog.setView(((Activity) context).getLayoutInflater().inflate(R.layout.dialog_input, null));
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
        final EditText etInput = (EditText) inflate.findViewById(R.id.vip_code);
        btn_cancel.setText(cancelText);
        btn_ok.setText(okText);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onDialogListener(dialog, etInput.getText().toString());
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener == null) {
                    dialog.dismiss();
                } else {
                    dialogListener.onDialogCancelListener(dialog);
                }
            }
        });
        // Only when okText matches this literal (ignoring case) does the field switch to email
        // input, get focus and take the cached email, with the cursor placed after its last
        // character.
        if (okText.equalsIgnoreCase("发送") == true) {
            etInput.setHint("请输入邮箱");
            etInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);//EMAIL
            etInput.setFocusable(true);//设置输入框可聚集
            etInput.setFocusableInTouchMode(true);//设置触摸聚焦
            etInput.requestFocus();//请求焦点
            String mail = HealthApplication.mUserCache.getEmail();
            if (TextUtils.isEmpty(mail) == false) {
                etInput.setText(mail);
                etInput.setSelection(mail.length());
            }
            // The keyboard is requested 300 ms later, after the dialog has settled; the task
            // cancels its own timer, so it runs once.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etInput, 0);
                    timer.cancel();
                }
            }, 300);
        }
    }

    /** A short toast of msg (older form, called by the older screens). */
    public static void show(Context context, String msg) {
        // Android's short duration; nothing about the toast is kept.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes a cancel listener that does nothing, so a back-key cancel, when allowed, only closes
     * the dialog.
     */
    public static void showNewWaitDialog(Context context, boolean cancelable, String msg) {
        showProgressDialog(context, msg, cancelable, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    public static void showNewWaitDialog(Context context, boolean cancelable, String msg, DialogInterface.OnCancelListener listener) {
        showProgressDialog(context, msg, cancelable, listener);
    }

    /**
     * A request made while a wait dialog is showing is dropped along with its message: "A" then
     * "B" keeps "A" on screen. A dialog that exists but is no longer showing is simply replaced.
     */
    public static void showProgressDialog(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        if (progressDialog != null && progressDialog.isShowing())
            return;
        progressDialog = new CustomProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        if (listener != null)
            progressDialog.setOnCancelListener(listener);
        progressDialog.build();
        progressDialog.show();
    }


    /**
     * Shows a NumberPicker over items with five visible rows, no wrap-around and position
     * preselected; onPickListener is given to the picker's constructor.
     */
    public static void showPicker(final Context context, String[] items, int position, final NumberPicker.OnPickListener onPickListener, String title) {
        NumberPicker numberPicker = new NumberPicker(context, items, onPickListener);

        numberPicker.setTitle(title);

        final WheelView wheel = numberPicker.getWheelView();
        wheel.setVisibleItems(5);
        wheel.setCyclic(false);
        wheel.setCurrentItem(position);

        numberPicker.show();
    }

    /**
     * Result dialog for activating a card: isSuccess picks one of two fixed titles and a matching
     * success or failure image, and info fills the body.
     */
    public static void showActivationHint(final Context context, boolean isSuccess, String info) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.customDialog).create();
        dialog.show();
        View inflate = View.inflate(context, R.layout.dialog_activation_card_hint, null);
        Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);

        ImageView img = (ImageView) inflate.findViewById(R.id.img);
        TextView tv_content = (TextView) inflate.findViewById(R.id.content);
        TextView tv_title = (TextView) inflate.findViewById(R.id.title);

        if (isSuccess) {
            tv_title.setText("激活成功");
            img.setBackgroundResource(R.drawable.drawable_healthcard_activation_successful);
        } else {
            tv_title.setText("激活失败");
            img.setBackgroundResource(R.drawable.drawable_healthcard_activation_failed);
        }

        tv_content.setText(info);

        Window window = dialog.getWindow();
        window.setContentView(inflate);
        setWindowParam(window);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On OK the card list is requested again, with arguments 1 and -1, before the
                // dialog closes.
                HealthCardListLogic.getInstance().getHealthCardList(1, -1);
                dialog.dismiss();
            }
        });

    }

    /**
     * Sets the window width to 0.75 of the display width, truncated to an int, and leaves the
     * height alone: a 1080 px display gives 810, and 1366 gives 1024.
     */
    private static void setWindowParam(Window window) {
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕的0.75
        window.setAttributes(lp);
    }
}
