/*
 * Submits feedback from the Me page's feedback screen against StandIn.SERVER. The tests cover the
 * content and contact checks, a picture grid of at most nine items with its add tile, the image
 * captcha, and the record the backend keeps. open() must run first in each test, because it sets
 * mController and mScreen, which type, submit, pick and answerCaptcha all read. The second test
 * empties the backend's feedback_types before opening, so the form comes up with no type to send.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.fragment.MeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import server.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private ActivityController<Activity> mController;
    private Activity mScreen;

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** The feedback screen opened from the Me page, its form loaded. */
    private void open() {
        ActivityController<com.zalvarel.Job365.activity.MainActivity> main = MeFragmentTest.openMe();
        // Idling 900 ms before the tap keeps the app's 800 ms repeat-tap guard from dropping it.
        StandIn.idle(900);
        main.get().findViewById(R.id.layout_feed_back).performClick();
        mController = StandIn.next(main);
        mScreen = mController.get();
        EditText content = mScreen.findViewById(R.id.edit_text_content);
        // The content hint marks the form as loaded and ready for input.
        StandIn.await(() -> "请输入您的反馈与建议，至少5个字".equals(String.valueOf(content.getHint())));
    }

    private void type(int id, String text) {
        ((EditText) mScreen.findViewById(id)).setText(text);
    }

    private void submit(String expectedToast) {
        StandIn.idle(900);
        mScreen.findViewById(R.id.text_view_submit).performClick();
        // A failed check toasts right away, so the latest toast is read straight after the tap.
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the add tile, picks "相册" and count new pictures in the picker. */
    private void pick(int count) throws IOException {
        RecyclerView grid = mScreen.findViewById(R.id.recycler_view);
        MeFragmentTest.layout(grid);
        // The add tile is the grid's last cell, after any pictures already chosen.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.view_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        StandIn.idle(900);
        // photo is the dialog entry labelled 相册; StandIn.pickPictures then supplies count pictures
        // to the screen.
        dialog.findViewById(R.id.photo).performClick();
        StandIn.pickPictures(mController, count);
        MeFragmentTest.layout(grid);
    }

    /** Answers the image captcha that the submit asks for (wrong when asked). */
    private void answerCaptcha(boolean right) {
        // Taken before the tap, so the key of the captcha this submit asks for lies between from
        // and the time of the lookup.
        long from = System.currentTimeMillis();
        StandIn.idle(900);
        mScreen.findViewById(R.id.text_view_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.image_view);
        StandIn.await(() -> image.getDrawable() != null);
        String text = null;
        // Tries each millisecond from the tap up to now as the captcha key until StandIn.SERVER
        // has a text for one of them.
        for (long dt = from; text == null && dt <= System.currentTimeMillis(); dt++) {
            text = StandIn.SERVER.captchaText(String.valueOf(dt));
        }
        ((EditText) dialog.findViewById(R.id.edit_text_code)).setText(right ? text : "0000");
        dialog.findViewById(R.id.text_view_ok).performClick();
    }

    @Test
    public void feedbackWithTwoPicturesIsSentAfterItsChecksAndTheCaptcha() throws IOException {
        open();
        assertEquals("张三", ((EditText) mScreen.findViewById(R.id.edit_text_contact_name)).getText().toString());
        type(R.id.edit_text_content, "太短了");
        submit("内容不能少于5个字哦！");
        type(R.id.edit_text_content, "搜索职位时希望能按地铁线筛选");
        type(R.id.edit_text_contact, "12345");
        submit("请输入正确的联系电话");
        type(R.id.edit_text_contact, "0779-3000101");

        pick(2);
        RecyclerView grid = mScreen.findViewById(R.id.recycler_view);
        // Two pictures plus the add tile make three grid items.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.icon_text_view_delete).performClick();
        // Deleting the first picture leaves one picture and the tile.
        assertEquals(2, grid.getAdapter().getItemCount());
        pick(1);
        // One more pick brings it back to two pictures and the tile.
        assertEquals(3, grid.getAdapter().getItemCount());

        answerCaptcha(false);
        StandIn.await(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        answerCaptcha(true);
        StandIn.await(() -> mScreen.isFinishing());
        assertEquals("提交成功，感谢您的反馈建议，我们会尽快核实跟进！", ShadowToast.getTextOfLatestToast());
        List<String> sent = StandIn.SERVER.records("13800000001", "feedbacks");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("\"content\":\"搜索职位时希望能按地铁线筛选\"")
                && sent.get(0).contains("\"phone_number\":\"0779-3000101\"") && sent.get(0).contains("\"feedback_type\":\"1\""));
        // Splitting on .jpg counts the picture names in the record: two names give three pieces,
        // so length - 1 is 2, the pictures left after the delete.
        assertEquals(2, sent.get(0).split("\\.jpg").length - 1);
    }

    @Test
    public void feedbackIsSentWithoutATypeWhenTheBackendOffersNone() {
        // With an empty feedback_types list the screen has no type to pick, and the submit must
        // still go through.
        Seed.of(StandIn.SERVER).getAsJsonObject("feedback").getAsJsonObject("personal").add("feedback_types", new JsonArray());
        open();
        type(R.id.edit_text_content, "搜索职位时希望能按地铁线筛选");
        answerCaptcha(true);
        StandIn.await(() -> mScreen.isFinishing());
        assertEquals(1, StandIn.SERVER.records("13800000001", "feedbacks").size());
    }

    @Test
    public void ninePicturesLeaveNoAddTileAndDeletingOneBringsItBack() throws IOException {
        open();
        pick(9);
        RecyclerView grid = mScreen.findViewById(R.id.recycler_view);
        assertEquals(9, grid.getAdapter().getItemCount());
        // At nine pictures the last cell is a picture, so no add tile is bound.
        assertEquals(null, grid.getChildAt(8).findViewById(R.id.view_add));
        grid.getChildAt(8).findViewById(R.id.icon_text_view_delete).performClick();
        MeFragmentTest.layout(grid);
        // Deleting one still leaves nine items: eight pictures and the returned add tile.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertTrue(grid.getChildAt(8).findViewById(R.id.view_add) != null);
    }
}
