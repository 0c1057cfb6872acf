/*
 * Exercises a relative's info screen against the test backend: loading, saving the relation, the
 * follow switch, removal, the album photo flow and refusals. open() finds the relative's id by its
 * relation label in the server's member list, starts the screen through its static launcher and
 * waits until the name field is filled, which marks the info as loaded. Every controller it builds
 * goes into opened so tearDown can destroy it. Because lookups use the relation label, a test that
 * renames a relation must reopen by the new label.
 */
package com.vellator.lovehealth.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MemberEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A relative's info: shown, saved, followed or not, removed (seed: linked father, unlinked sister). */
@RunWith(RobolectricTestRunner.class)
public class FamiliesInfoMindActivityTest {

    /**
     * Holds callers and screens in start order; tearDown walks it so no activity outlives its
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private FamiliesInfoMindActivity open(String relation) {
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        opened.add(caller);
        FamiliesInfoMindActivity.action2FamiliesInfoMindActivity(caller.get(), relateId(relation));
        Intent start = shadowOf(caller.get()).getNextStartedActivity();
        ActivityController<FamiliesInfoMindActivity> c = Robolectric.buildActivity(FamiliesInfoMindActivity.class, start).setup();
        opened.add(c);
        EditText name = c.get().findViewById(R.id.real_name);
        // An empty name means the info reply has not arrived, and fields read before this point
        // would be blank.
        TestSupport.waitUntil(() -> name.getText().length() > 0);
        return c.get();
    }

    private static String relateId(String relation) {
        // Matches on realtName, which holds the relation label such as 父亲; a missing label fails
        // the test with AssertionError instead of returning null.
        for (MemberEntity m : ProtocolImpl.getInstance().getgetMemberListEntity().data) {
            if (relation.equals(m.realtName)) {
                return m.relateid;
            }
        }
        throw new AssertionError("no relative " + relation);
    }

    @Test
    public void relativesInfoIsShownAndSaved() {
        FamiliesInfoMindActivity activity = open("父亲");
        assertEquals("张父", ((EditText) activity.findViewById(R.id.real_name)).getText().toString());
        assertEquals("13900000078", ((EditText) activity.findViewById(R.id.phone_num)).getText().toString());
        assertEquals("1956-03-15", ((TextView) activity.findViewById(R.id.brithday)).getText().toString());
        assertEquals("170", ((TextView) activity.findViewById(R.id.relationship_height)).getText().toString());

        ((EditText) activity.findViewById(R.id.relation)).setText("爸爸");
        activity.findViewById(R.id.btn_title_right).performClick();
        // The toast confirms the save; only then does the server list carry the new label that the
        // reopen looks up.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("保存成功"));

        FamiliesInfoMindActivity again = open("爸爸");
        assertEquals("爸爸", ((EditText) again.findViewById(R.id.relation)).getText().toString());
    }

    @Test
    public void followingTheRelativesDataIsSwitchedOffAndOn() {
        FamiliesInfoMindActivity activity = open("父亲");
        View listen = activity.findViewById(R.id.btn_listen);
        // The switch starts unselected. The first click pairs the selected state with the unfollow
        // toast, and a second click brings the follow toast.
        assertFalse(listen.isSelected());
        listen.performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("已取消关注父亲"));
        assertTrue(listen.isSelected());
        listen.performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("已关注父亲"));
    }

    @Test
    public void removingTheRelativeClosesThePageAndDropsThemFromTheList() {
        FamiliesInfoMindActivity activity = open("父亲");
        activity.findViewById(R.id.btn_fellow).performClick();
        // Taken as the latest dialog, so no other dialog may open between the click and this line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the dialog's second button ("确定") confirms
        dialog.getWindow().getDecorView().findViewById(R.id.btn_cancel).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        // Removal reports CANCEL_ATTENTION as the result, and the list keeps only the unlinked
        // sister, one of the two seeded relatives.
        assertEquals(FamiliesInfoMindActivity.CANCEL_ATTENTION, shadowOf(activity).getResultCode());
        List<MemberEntity> left = ProtocolImpl.getInstance().getgetMemberListEntity().data;
        assertEquals(1, left.size());
        assertEquals("妹妹", left.get(0).realtName);
    }

    /** Job: the photo from the album, cropped, is shown, uploaded on save and shown again when the info reopens. */
    @Test
    public void photoFromAlbumIsCroppedUploadedAndShown() throws Exception {
        FamiliesInfoMindActivity activity = open("父亲");
        activity.findViewById(R.id.userinfo_header).performClick();
        // the sheet's panel holds its title, then the rows 拍照 and 从相册选择
        ViewGroup sheet = (ViewGroup) ((ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        ((ListView) sheet.getChildAt(1)).performItemClick(null, 1, 1);
        // Position 1 is the album row, so the screen should start an ACTION_PICK.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File album = new File(activity.getCacheDir(), "album.jpg");
        // A 300 by 300 solid JPEG gives a known width that the later checks look for in the
        // header.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(album)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));

        // the crop app writes its square crop where the screen asks
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The crop request must take the picked file as its input and name its output file in
        // EXTRA_OUTPUT.
        assertEquals(Uri.fromFile(album), crop.getData());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Files.copy fails when the parent folder is missing or the target already exists, so the
        // folder is made first and the output must be new.
        cropped.getParentFile().mkdirs();
        Files.copy(album.toPath(), cropped.toPath());
        // An empty result intent is enough, since the screen reads the crop from the file it
        // named.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ImageView head = activity.findViewById(R.id.userinfo_header);
        // A width of 300 shows the header decoded the cropped file.
        TestSupport.waitUntil(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 300);

        activity.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("保存成功"));
        // Reopening loads from the server, so a 300-wide header here shows the photo was uploaded
        // on save.
        ImageView again = open("父亲").findViewById(R.id.userinfo_header);
        TestSupport.waitUntil(() -> again.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) again.getDrawable()).getBitmap().getWidth() == 300);
    }

    /** A missing relation is refused on the screen; an unlinked relative can't be followed. */
    @Test
    public void emptyRelationOrUnlinkedRelativeIsRefused() {
        FamiliesInfoMindActivity activity = open("妹妹");
        // The sister is unlinked, so the link prompt is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bind_relationship).getVisibility());
        ((EditText) activity.findViewById(R.id.relation)).setText("");
        activity.findViewById(R.id.btn_title_right).performClick();
        // Read without waiting, so an empty relation is refused on the screen itself.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.input_relationship)));

        activity.findViewById(R.id.btn_listen).performClick();
        // The follow refusal comes from the server, and the page stays open.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("该亲友尚未关联账号"));
        assertFalse(activity.isFinishing());
    }

    /** A follow switch the server refuses is set back to what it showed before. */
    @Test
    public void refusedFollowSwitchIsSetBack() {
        FamiliesInfoMindActivity activity = open("妹妹");
        View listen = activity.findViewById(R.id.btn_listen);
        // The switch state is recorded before the click so the restored state can be compared to
        // it, whatever it started as.
        boolean before = listen.isSelected();
        listen.performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("该亲友尚未关联账号"));
        assertEquals(before, listen.isSelected());
    }
}
