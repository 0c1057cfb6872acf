// Stand-in for the ZXing Android app classes (camera/decode/view; not served by any registry): only the members this app calls.
package com.google.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.camera.CameraManager;
import com.vellator.lovehealth.healthTool.scanner.ITouchCallBack;

/**
 * Dims the preview outside a centred square frame, draws the frame's corners and the title below
 * it, or the last read code's image inside it. A tap asks the callback to focus; a two-finger
 * pinch asks it to zoom by the change of the finger distance.
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private CameraManager cameraManager;
    private int bottomMargin;
    private String title;
    private ITouchCallBack touchCallBack;
    private Bitmap resultBitmap;
    private float lastDistance;
    private boolean pinching;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** bottomMargin: pixels kept free below the frame area. */
    public void setCameraManager(CameraManager cameraManager, int bottomMargin) {
        this.cameraManager = cameraManager;
        this.bottomMargin = bottomMargin;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setTouchCallBack(ITouchCallBack touchCallBack) {
        this.touchCallBack = touchCallBack;
    }

    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight() - bottomMargin;
        // The frame is 5/8 of the smaller side, worked out from the view size alone; ZXing's view
        // takes its frame from the camera manager, which this stub stores but never reads.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        frame.set(left, top, left + side, top + side);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(resultBitmap != null ? 0xB0000000 : 0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, getHeight(), paint);

        if (resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            return;
        }
        // Only fixed corner marks and the title are drawn; ZXing's view also draws a laser line
        // and candidate result points.
        float density = getResources().getDisplayMetrics().density;
        int corner = (int) (16 * density);
        int thick = (int) (3 * density);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);
        if (title != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, width / 2f, frame.bottom + 30 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinching = true;
                    lastDistance = distance(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float d = distance(event);
                    if (lastDistance > 0 && touchCallBack != null) {
                        touchCallBack.zoom(d / lastDistance);
                    }
                    lastDistance = d;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!pinching && touchCallBack != null) {
                    touchCallBack.focus();
                }
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
