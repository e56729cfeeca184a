/*
 * Walks the app's resume features under Robolectric. Each test logs in a fresh account at
 * StandIn.SERVER, may seed a resume through direct API posts, then opens MainActivity's resume tab
 * and taps through the screens as a user would. Screens are chained with StandIn.next, results
 * travel back through returnResult or save, and checks read texts, toasts and the latest dialog or
 * popup. tap, tapText and find lay views out, locate them by shown text and click them past
 * FastClick's delay. http, post and loginNew talk to the server with OkHttp and send the app's
 * token once logged in.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.StandIn;
import com.zalvarel.Job365.entity.LoginRegisterEntity;
import com.zalvarel.Job365.network.VerifyCodeLoginNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resume jobs, each from MainActivity's resume tab as a user taps, then the checks
 * and gates they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ResumeTest {

    /**
     * The main screen and phone of the account made by the instance resumeTab; set afresh in each
     * test, since JUnit makes a new instance for every test.
     */
    private ActivityController<MainActivity> mMain;
    private String mPhone;

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * A new account without a resume goes through the four creation screens, and the last screen
     * shows a percentage. Each step first refuses to continue while a required field is wrong or
     * empty, then moves on.
     */
    @Test
    public void aNewUserCreatesTheResumeInFourStepsPhotoFirstAndAChineseName() throws Exception {
        ActivityController<Activity> step1 = openFromResumeTab(false, R.id.layout_resume_edit);
        Activity a = step1.get();
        // Next before any photo is picked only shows the upload-photo toast.
        tap(a.findViewById(R.id.icon_text_view_right));
        assertEquals(a.getString(R.string.upload_resume_photos), ShadowToast.getTextOfLatestToast());
        pickPhoto(step1, R.id.layout_head);
        // The label changes once the picked photo has been taken.
        StandIn.await(() -> "修改个人照片".equals(text(a, R.id.text_view_picture)));
        ((EditText) a.findViewById(R.id.edit_text_name)).setText("Tom");
        tap(a.findViewById(R.id.icon_text_view_right));
        // A Latin name breaks the rule of Chinese characters only, four at most.
        assertEquals("姓名仅限输入汉字且不超过4个", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_text_name)).setText("李雷");
        tap(a.findViewById(R.id.layout_sex));
        tapText(ShadowDialog.getLatestDialog(), "男");
        tap(a.findViewById(R.id.layout_birth_time));
        // The date picker's OK accepts the preset value, which is enough here.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        tap(a.findViewById(R.id.layout_native));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        tap(a.findViewById(R.id.layout_marriage));
        tapText(ShadowDialog.getLatestDialog(), "未婚");
        tap(a.findViewById(R.id.layout_work_age));
        tapText(ShadowDialog.getLatestDialog(), "1年");
        tap(a.findViewById(R.id.icon_text_view_right));
        // Step two opens only after every required base field was set.
        ActivityController<Activity> step2 = StandIn.next(step1);
        Activity b = step2.get();
        StandIn.await(() -> b.findViewById(R.id.layout_content_view).getVisibility() == View.VISIBLE);
        tap(b.findViewById(R.id.icon_text_view_right));
        assertEquals("请选择期望职位", ShadowToast.getTextOfLatestToast());
        tap(b.findViewById(R.id.layout_expect_position_new));
        // The job-class chooser is a PopupWindow, not a Dialog, so the application shadow's latest
        // popup is read. Class and subclass are tapped, then two positions, and the right button
        // confirms.
        PopupWindow classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapText(classes.getContentView(), "互联网/IT");
        tapText(classes.getContentView(), "软件开发");
        tapText(classes.getContentView(), "Java开发工程师");
        tapText(classes.getContentView(), "前端开发工程师");
        tap(classes.getContentView().findViewById(R.id.dialog_right));
        tap(b.findViewById(R.id.layout_expect_salary));
        tapText(ShadowDialog.getLatestDialog(), "5000-8000");
        tap(b.findViewById(R.id.layout_employment_situation));
        tapText(ShadowDialog.getLatestDialog(), "离职-随时到岗");
        tap(b.findViewById(R.id.icon_text_view_right));

        ActivityController<Activity> step3 = StandIn.next(step2);
        Activity c = step3.get();
        StandIn.await(() -> c.findViewById(R.id.layout_content_view).getVisibility() == View.VISIBLE);
        tap(c.findViewById(R.id.edit_text_cert_name));
        // Tapping the school field opens a separate search screen.
        ActivityController<Activity> select = StandIn.next(step3);
        ((EditText) select.get().findViewById(R.id.edit_text_search)).setText("滨海");
        // Gives the search time to answer and lay out before the school is tapped.
        StandIn.idle(1500);
        tapText(select.get().getWindow().getDecorView(), "滨海职业技术学院");
        tap(select.get().findViewById(R.id.icon_text_view_right));
        // Hands the chosen school back to step three as its activity result.
        returnResult(select, step3);
        tap(c.findViewById(R.id.layout_edu_level));
        tapText(ShadowDialog.getLatestDialog(), "大专");
        tap(c.findViewById(R.id.icon_text_view_next));
        // The major is still required after school and level are set.
        assertEquals("请填写专业名称", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.edit_text_major)).setText("软件工程");
        tap(c.findViewById(R.id.layout_get_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        tap(c.findViewById(R.id.layout_end_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        tap(c.findViewById(R.id.icon_text_view_next));

        ActivityController<Activity> step4 = StandIn.next(step3);
        Activity d = step4.get();
        StandIn.await(() -> d.findViewById(R.id.layout_content_view).getVisibility() == View.VISIBLE);
        ((EditText) d.findViewById(R.id.edit_text_company)).setText("北海网络科技有限公司");
        tap(d.findViewById(R.id.layout_company_type));
        tapText(ShadowDialog.getLatestDialog(), "民营");
        ((EditText) d.findViewById(R.id.edit_text_position)).setText("测试工程师");
        tap(d.findViewById(R.id.layout_type));
        tapText(ShadowDialog.getLatestDialog(), "实习");
        tap(d.findViewById(R.id.layout_work_start_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        tap(d.findViewById(R.id.layout_work_end_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        tap(d.findViewById(R.id.icon_text_view_next));
        // The work description is the last required field of step four.
        assertEquals("请填写工作描述", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.edit_text_exp_desc)).setText("负责App的功能测试。");
        tap(d.findViewById(R.id.icon_text_view_next));

        Activity end = StandIn.next(step4).get();
        // The end screen counts as loaded once its percentage text ends in %.
        StandIn.await(() -> text(end, R.id.text_view_percent).endsWith("%"));
    }

    /**
     * The seeded resume (base, expectation, education, work) shows at 75% in the hub, with
     * certificates flagged as missing and work not.
     */
    @Test
    public void theEditHubShowsTheResumeAndMarksThePartsNotFilledIn() {
        Activity hub = openHub().get();
        assertEquals("简历完善度：75%", text(hub, R.id.text_view_title));
        assertEquals("王芳", text(hub, R.id.edit_text_name));
        // texts includes hidden TextViews, so this only proves the company is somewhere in the
        // view tree.
        assertTrue(texts(hub).contains("云帆网络科技有限公司"));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.text_view_imperfect_cert_info).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.text_view_imperfect_workinfo).getVisibility());
    }

    /**
     * Saving edited base info finishes the editor with a toast, and the hub shows the new name
     * after the result returns.
     */
    @Test
    public void baseInfoIsSavedAndTheHubShowsIt() {
        ActivityController<Activity> hub = openHub();
        tap(hub.get().findViewById(R.id.text_view_edit_base_info));
        ActivityController<Activity> edit = StandIn.next(hub);
        Activity e = edit.get();
        StandIn.await(() -> text(e, R.id.edit_text_name).equals("王芳"));
        StandIn.idle(500);
        ((EditText) e.findViewById(R.id.edit_text_name)).setText("王小芳");
        tap(e.findViewById(R.id.layout_native));
        // The native place must be picked again before saving, as the email test shows by its
        // toast when it is not.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        tap(e.findViewById(R.id.icon_text_view_right));
        StandIn.await(() -> e.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        returnResult(edit, hub);
        StandIn.await(() -> text(hub.get(), R.id.edit_text_name).equals("王小芳"));
    }

    /**
     * A short number is refused. Then a code sent to a new number, entered after the captcha,
     * saves that number, and the base-info screen shows it as verified.
     */
    @Test
    public void thePhoneIsChangedWithACodeSentToTheNewNumber() {
        ActivityController<Activity> hub = openHub();
        tap(hub.get().findViewById(R.id.text_view_edit_base_info));
        ActivityController<Activity> edit = StandIn.next(hub);
        StandIn.await(() -> text(edit.get(), R.id.edit_text_mobile).equals(mPhone));
        tap(edit.get().findViewById(R.id.layout_phone_verify));
        ActivityController<Activity> phone = StandIn.next(edit);
        Activity p = phone.get();
        ((EditText) p.findViewById(R.id.edit_text_phone)).setText("1390000111");
        tap(p.findViewById(R.id.text_view_verification_code));
        // Ten digits, one short of a mobile number, bring the enter-correct-phone toast.
        assertEquals(p.getString(R.string.enter_correct_phone), ShadowToast.getTextOfLatestToast());
        // The 1398 prefix differs from newPhone's 1397, so the number never collides with a test
        // account. Seven zero-padded digits make 11 in all, e.g. 42 gives 13980000042.
        String number = "1398" + String.format("%07d", PHONES.nextInt(10000000));
        ((EditText) p.findViewById(R.id.edit_text_phone)).setText(number);
        ((EditText) p.findViewById(R.id.edit_text_verification_code)).setText(smsCode(p.findViewById(R.id.text_view_verification_code), number));
        tap(p.findViewById(R.id.text_view_ok));
        // The phone screen finishes once the code is accepted.
        StandIn.await(p::isFinishing);
        returnResult(phone, edit);
        StandIn.await(() -> text(edit.get(), R.id.edit_text_mobile).equals(number));
        assertEquals(View.VISIBLE, edit.get().findViewById(R.id.text_view_phone_verify).getVisibility());
    }

    /**
     * Changes the expected salary; the hub's expectation line then shows it together with the
     * employment situation.
     */
    @Test
    public void theJobIntentionIsChangedFromTheHub() {
        ActivityController<Activity> hub = openHub();
        ActivityController<Activity> edit = open(hub, R.id.text_view_edit_expect_info);
        StandIn.await(() -> text(edit.get(), R.id.text_view_expect_salary).equals("5000-8000"));
        tap(edit.get().findViewById(R.id.layout_expect_salary));
        tapText(ShadowDialog.getLatestDialog(), "8000以上");
        save(edit, hub);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Salary and situation appear in one text, joined by a slash.
        StandIn.await(() -> texts(hub.get()).contains("8000以上/在职-考虑机会"));
    }

    /**
     * Adds a work entry after the empty-form toast, edits the seeded entry and deletes the added
     * one. The hub is then checked after the list returns.
     */
    @Test
    public void workExperienceIsAddedEditedAndDeleted() {
        ActivityController<Activity> hub = openHub();
        ActivityController<Activity> list = open(hub, R.id.text_view_edit_workinfo);
        // List rows show position and company joined by a slash.
        StandIn.await(() -> texts(list.get()).contains("Java开发工程师/云帆网络科技有限公司"));
        ActivityController<Activity> add = open(list, R.id.add);
        Activity a = add.get();
        // The form may fill in after the screen opens, so the test waits until the company field
        // exists and shows.
        StandIn.await(() -> a.findViewById(R.id.edit_text_company) != null && a.findViewById(R.id.edit_text_company).isShown());
        tap(a.findViewById(R.id.icon_text_view_right));
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_text_company)).setText("海湾云科技有限公司");
        tap(a.findViewById(R.id.layout_company_type));
        tapText(ShadowDialog.getLatestDialog(), "外资");
        ((EditText) a.findViewById(R.id.edit_text_position)).setText("Android开发工程师");
        tap(a.findViewById(R.id.layout_type));
        tapText(ShadowDialog.getLatestDialog(), "全职");
        tap(a.findViewById(R.id.layout_work_start_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        tap(a.findViewById(R.id.layout_work_end_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        ((EditText) a.findViewById(R.id.edit_text_exp_desc)).setText("负责移动端开发。");
        save(add, list);
        StandIn.await(() -> texts(list.get()).contains("Android开发工程师/海湾云科技有限公司"));

        ActivityController<Activity> edit = openRow(list, "Java开发工程师/云帆网络科技有限公司");
        StandIn.await(() -> text(edit.get(), R.id.edit_text_company).equals("云帆网络科技有限公司"));
        ((EditText) edit.get().findViewById(R.id.edit_text_position)).setText("高级Java开发工程师");
        save(edit, list);
        StandIn.await(() -> texts(list.get()).contains("高级Java开发工程师/云帆网络科技有限公司"));

        deleteRow(list, "Android开发工程师/海湾云科技有限公司");
        // Back finishes the list so that its result can go to the hub.
        list.get().onBackPressed();
        returnResult(list, hub);
        StandIn.await(() -> texts(hub.get()).contains("高级Java开发工程师/云帆网络科技有限公司"));
    }

    /**
     * Opens the seeded education entry filled in and changes its major. A second entry is refused
     * until it has a graduation date and is then deleted, while the seeded entry stays.
     */
    @Test
    public void anEducationEntryOpensFilledInForEditingAndIsDeleted() {
        ActivityController<Activity> hub = openHub();
        ActivityController<Activity> list = open(hub, R.id.text_view_edit_edu_info);
        StandIn.await(() -> texts(list.get()).contains("滨海大学/本科"));
        ActivityController<Activity> edit = openRow(list, "滨海大学/本科");
        StandIn.await(() -> text(edit.get(), R.id.edit_text_cert_name).equals("滨海大学"));
        assertEquals("软件工程", text(edit.get(), R.id.edit_text_major));
        ((EditText) edit.get().findViewById(R.id.edit_text_major)).setText("计算机科学与技术");
        save(edit, list);
        StandIn.await(() -> texts(list.get()).contains("计算机科学与技术"));

        ActivityController<Activity> add = open(list, R.id.add);
        Activity a = add.get();
        // Waits until the add form shows the level field.
        StandIn.await(() -> a.findViewById(R.id.layout_edu_level).isShown());
        ((EditText) a.findViewById(R.id.edit_text_cert_name)).setText("北海艺术设计学院");
        tap(a.findViewById(R.id.layout_edu_level));
        tapText(ShadowDialog.getLatestDialog(), "高中");
        tap(a.findViewById(R.id.layout_get_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        tap(a.findViewById(R.id.icon_text_view_right));
        assertEquals("请选择您的毕业时间", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.layout_end_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        save(add, list);
        StandIn.await(() -> texts(list.get()).contains("北海艺术设计学院/高中"));
        assertTrue(texts(list.get()).contains("滨海大学/本科"));

        deleteRow(list, "北海艺术设计学院/高中");
        // No text on the screen holds the added school any more.
        assertTrue(!texts(list.get()).contains("北海艺术设计学院"));
    }

    /**
     * A certificate is added from the hub, renamed in its list, then deleted.
     */
    @Test
    public void certificatesAreAddedEditedAndDeleted() {
        ActivityController<Activity> hub = openHub();
        ActivityController<Activity> add = open(hub, R.id.layout_add_cert_info);
        Activity a = add.get();
        tap(a.findViewById(R.id.icon_text_view_right));
        assertEquals("请填写证书名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_text_cert_name)).setText("英语四级");
        tap(a.findViewById(R.id.layout_get_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        save(add, hub);
        StandIn.await(() -> texts(hub.get()).contains("英语四级"));

        ActivityController<Activity> list = open(hub, R.id.text_view_edit_cert_info);
        StandIn.await(() -> texts(list.get()).contains("英语四级"));
        ActivityController<Activity> edit = openRow(list, "英语四级");
        StandIn.await(() -> text(edit.get(), R.id.edit_text_cert_name).equals("英语四级"));
        ((EditText) edit.get().findViewById(R.id.edit_text_cert_name)).setText("英语六级");
        save(edit, list);
        StandIn.await(() -> texts(list.get()).contains("英语六级"));
        // The old name must be gone, which shows the edit replaced the entry rather than adding
        // one.
        assertTrue(!texts(list.get()).contains("英语四级"));

        deleteRow(list, "英语六级");
        assertTrue(!texts(list.get()).contains("英语六级"));
    }

    /**
     * A language needs a level as well as a type; it is added, its level is changed, and it is
     * deleted.
     */
    @Test
    public void languagesAreAddedEditedAndDeleted() {
        ActivityController<Activity> hub = openHub();
        ActivityController<Activity> add = open(hub, R.id.layout_add_lang_info);
        Activity a = add.get();
        tap(a.findViewById(R.id.layout_lang_type));
        tapText(ShadowDialog.getLatestDialog(), "日语");
        tap(a.findViewById(R.id.icon_text_view_right));
        assertEquals("请选择能力水平", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.layout_lang_familiarity));
        tapText(ShadowDialog.getLatestDialog(), "一般");
        save(add, hub);
        StandIn.await(() -> texts(hub.get()).contains("日语"));

        ActivityController<Activity> list = open(hub, R.id.text_view_edit_lang_info);
        StandIn.await(() -> texts(list.get()).contains("日语/一般"));
        ActivityController<Activity> edit = openRow(list, "日语/一般");
        // The edit form opens with the level already filled in.
        StandIn.await(() -> text(edit.get(), R.id.text_view_lang_familiarity).equals("一般"));
        tap(edit.get().findViewById(R.id.layout_lang_familiarity));
        tapText(ShadowDialog.getLatestDialog(), "精通");
        save(edit, list);
        StandIn.await(() -> texts(list.get()).contains("日语/精通"));

        deleteRow(list, "日语/精通");
        assertTrue(!texts(list.get()).contains("日语"));
    }

    /**
     * An empty self-description is refused. Once saved, it shows in the hub and the editor reopens
     * with it filled in.
     */
    @Test
    public void theSelfDescriptionIsWrittenAndOpensFilledIn() {
        ActivityController<Activity> hub = openHub();
        ActivityController<Activity> add = open(hub, R.id.layout_add_advantage);
        tap(add.get().findViewById(R.id.icon_text_view_right));
        assertEquals("请填写自我描述", ShadowToast.getTextOfLatestToast());
        ((EditText) add.get().findViewById(R.id.edit_text_exp_desc)).setText("做事认真，善于沟通。");
        save(add, hub);
        StandIn.await(() -> texts(hub.get()).contains("做事认真，善于沟通。"));

        ActivityController<Activity> edit = open(hub, R.id.text_view_edit_advantage);
        StandIn.await(() -> text(edit.get(), R.id.edit_text_exp_desc).equals("做事认真，善于沟通。"));
    }

    /**
     * A photo picked from the hub is uploaded. The account's avatar then points at the server's
     * file, which decodes at 720 pixels wide.
     */
    @Test
    public void theNewPhotoIsUploadedAndBecomesTheResumePhoto() throws Exception {
        ActivityController<Activity> hub = openHub();
        assertEquals("上传个人照片", text(hub.get(), R.id.text_view_picture));
        pickPhoto(hub, R.id.layout_head);
        StandIn.await(() -> "修改个人照片".equals(text(hub.get(), R.id.text_view_picture)));
        // Waits until the stored avatar is the URL of the uploaded file.
        StandIn.await(() -> AppUtil.getUserInfo().getAvatar().contains("/files?name="));
        // Downloads the avatar with a plain OkHttp call and decodes it with BitmapFactory to read
        // its width.
        assertEquals(720, android.graphics.BitmapFactory.decodeStream(
                new OkHttpClient().newCall(new Request.Builder().url(AppUtil.getUserInfo().getAvatar()).build()).execute().body().byteStream()).getWidth());
    }

    /**
     * A refresh answers with a toast and a tip that shows the refresh time.
     */
    @Test
    public void refreshingTheResumeAnswersWithTheRefreshTime() {
        resumeTab(true);
        tap(mMain.get().findViewById(R.id.layout_resume_refresh));
        StandIn.await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The tip must be the prefix followed by a date and time in yyyy-MM-dd HH:mm form.
        assertTrue(text(mMain.get(), R.id.text_view_resume_tip).matches("最近刷新\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    /**
     * The status row toggles the resume between hidden and public through a chooser dialog. The
     * label, the toast and the user's ifhidden flag (1 hidden, 0 public) follow each change.
     */
    @Test
    public void theResumeIsHiddenAndMadePublicAgain() {
        resumeTab(true);
        assertEquals("公开", text(mMain.get(), R.id.text_view_resume_status));
        tap(mMain.get().findViewById(R.id.layout_resume_status));
        tapText(ShadowDialog.getLatestDialog(), "简历隐藏");
        StandIn.await(() -> "已隐藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("隐藏", text(mMain.get(), R.id.text_view_resume_status));
        assertEquals(1, AppUtil.getUserInfo().getIfhidden());
        tap(mMain.get().findViewById(R.id.layout_resume_status));
        tapText(ShadowDialog.getLatestDialog(), "简历公开");
        StandIn.await(() -> "已公开".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("公开", text(mMain.get(), R.id.text_view_resume_status));
        assertEquals(0, AppUtil.getUserInfo().getIfhidden());
    }

    /**
     * The share dialog opens by itself on the preview. Making a picture opens the poster with the
     * seeded name, the sex/education line and the company.
     */
    @Test
    public void theResumeIsSharedAsAPoster() {
        ActivityController<Activity> preview = openFromResumeTab(true, R.id.layout_resume_share);
        // Waits for the dialog the preview shows once loaded.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.create_picture));
        Activity poster = StandIn.next(preview).get();
        assertEquals("王芳", text(poster, R.id.edit_text_name));
        assertTrue(text(poster, R.id.text_view_info).startsWith("女/本科"));
        assertTrue(texts(poster).contains("云帆网络科技有限公司"));
    }

    /**
     * Saving as Word writes a .docx named after the user into the resume folder. Confirming then
     * hands the file on with ACTION_VIEW and the Word MIME type.
     */
    @Test
    public void theResumeIsSavedAsAWordFileAndHandedOn() throws Exception {
        // a device with a storage card, whose user allows the app to write to it
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<Activity> preview = openFromResumeTab(true, R.id.layout_resume_share);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.layout_save_word));
        // Waits for a new dialog, distinct from the share dialog, that has a message view.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != share && ShadowDialog.getLatestDialog().findViewById(R.id.text_view_message) != null);
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals("《王芳的简历.docx》已保存到存储卡resume目录中，是否立即分享到微信", ((TextView) saved.findViewById(R.id.text_view_message)).getText().toString());
        File file = new File(AppUtil.getFilePathResume(), "王芳的简历.docx");
        // A .docx file is a ZIP archive whose body is word/document.xml, read here to find the
        // title and the company.
        try (java.util.zip.ZipFile docx = new java.util.zip.ZipFile(file)) {
            String document = new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
            assertTrue(document.contains("王芳的简历") && document.contains("云帆网络科技有限公司"));
        }
        tap(saved.findViewById(R.id.text_view_ok));
        // Robolectric records the intent started by the confirm tap instead of launching another
        // app.
        Intent send = shadowOf(preview.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, send.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", send.getType());
    }

    /**
     * The tags screen counts three earned tags. Its 去完善 link opens ResumePreviewActivity, with the
     * edit extra set to the preview title.
     */
    @Test
    public void theResumeTagsShowWhatIsEarnedAndLeadOnToEarnTheRest() {
        ActivityController<Activity> tags = openFromResumeTab(true, R.id.image_resume_label);
        StandIn.await(() -> text(tags.get(), R.id.text_view_tag_num).equals("当前已有3个"));
        assertTrue(texts(tags.get()).contains("已获得"));
        tapText(tags.get().getWindow().getDecorView(), "去完善");
        Intent preview = shadowOf(tags.get()).getNextStartedActivity();
        assertEquals(ResumePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("简历预览", preview.getStringExtra("edit"));
    }

    /**
     * The talent square lists freelancers, and a search narrows the list to one. That freelancer's
     * detail page lists skills and dials the shown number.
     */
    @Test
    public void theTalentSquareListsFiltersSearchesAndCallsFreelancers() {
        resumeTab(false);
        // Switches to the order-taking view of the resume tab, which holds the square entry.
        tapText(mMain.get().getWindow().getDecorView(), "接单简历");
        // The raw cast lets the MainActivity controller pass where ActivityController<Activity> is
        // expected.
        ActivityController<Activity> square = open((ActivityController) mMain, R.id.layout_talent_square);
        // The spaced ' | ' is inside one row text; texts separates views with a bare '|'.
        StandIn.await(() -> texts(square.get()).contains("王先生 | 网页前端开发"));
        assertTrue(texts(square.get()).contains("李女士 | 平面设计与海报制作"));

        ActivityController<Activity> search = open(square, R.id.text_view_search);
        ((EditText) search.get().findViewById(R.id.edit_text_search)).setText("海报");
        tap(search.get().findViewById(R.id.icon_text_view_search));
        StandIn.await(() -> texts(search.get()).contains("李女士 | 平面设计与海报制作"));
        assertTrue(!texts(search.get()).contains("王先生"));

        ActivityController<Activity> detail = openRow(search, "李女士 | 平面设计与海报制作");
        StandIn.await(() -> text(detail.get(), R.id.text_view_title).equals("李女士"));
        StandIn.await(() -> texts(detail.get()).contains("LOGO设计"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        tap(detail.get().findViewById(R.id.layout_mobile));
        Intent call = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000201", call.getDataString());
    }

    /**
     * Saving base info runs through the required-field toasts, and an email registered by another
     * account brings a dialog. Refilling keeps the screen open, and leaving by Back leaves the
     * hub's old name in place.
     */
    @Test
    public void anEmailOfAnotherAccountIsRefusedAndNothingIsSaved() {
        ActivityController<Activity> hub = openHub();
        ActivityController<Activity> edit = open(hub, R.id.text_view_edit_base_info);
        Activity e = edit.get();
        StandIn.await(() -> text(e, R.id.edit_text_name).equals("王芳"));
        ((EditText) e.findViewById(R.id.edit_text_name)).setText("");
        tap(e.findViewById(R.id.icon_text_view_right));
        // An empty name brings the please-fill-name toast.
        assertEquals(e.getString(R.string.please_fill_name_in), ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.edit_text_name)).setText("王小芳");
        tap(e.findViewById(R.id.icon_text_view_right));
        assertEquals("请选择您的籍贯", ShadowToast.getTextOfLatestToast());
        tap(e.findViewById(R.id.layout_native));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_view_ok));
        ((EditText) e.findViewById(R.id.edit_text_email)).setText("zhangsan@example.com");
        tap(e.findViewById(R.id.icon_text_view_right));
        // The refusal is a dialog, found by its text.
        StandIn.await(() -> texts(ShadowDialog.getLatestDialog()).contains("此邮箱已经被注册"));
        tapText(ShadowDialog.getLatestDialog(), "重新填写");
        assertTrue(!e.isFinishing());
        e.onBackPressed();
        returnResult(edit, hub);
        // Back returned no saved result, so the hub still shows the seeded name.
        assertEquals("王芳", text(hub.get(), R.id.edit_text_name));
    }

    /**
     * Without a login, OrderTakingActivity still lists freelancers, but tapping a row starts the
     * login screen instead of the detail page.
     */
    @Test
    public void aVisitorOfTheTalentSquareLogsInBeforeSeeingAFreelancer() {
        ActivityController<OrderTakingActivity> square = Robolectric.buildActivity(OrderTakingActivity.class).setup();
        StandIn.await(() -> texts(square.get()).contains("李女士 | 平面设计与海报制作"));
        tapText(square.get().getWindow().getDecorView(), "李女士 | 平面设计与海报制作");
        assertEquals(LoginOrBindingWxActivity.class.getName(), shadowOf(square.get()).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private static String texts(Dialog dialog) {
        // The same walk as texts(Activity), over the dialog's window.
        StringBuilder texts = new StringBuilder();
        all(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /** Taps the view of id on from's screen and moves to the screen it opens. */
    public static ActivityController<Activity> open(ActivityController<Activity> from, int id) {
        // Taps, then takes the screen that the tap started.
        tap(from.get().findViewById(id));
        return StandIn.next(from);
    }

    /** Taps the list row showing text and moves to the screen it opens. */
    private static ActivityController<Activity> openRow(ActivityController<Activity> list, String text) {
        // tapText climbs from the matching text to the clickable row.
        tapText(list.get().getWindow().getDecorView(), text);
        return StandIn.next(list);
    }

    /** Saves an editor form and goes back with its result to the screen from. */
    private static void save(ActivityController<Activity> form, ActivityController<Activity> from) {
        // The right-hand title button is the save action on the editor forms.
        tap(form.get().findViewById(R.id.icon_text_view_right));
        // Waits until the form finishes itself after a successful save.
        StandIn.await(form.get()::isFinishing);
        returnResult(form, from);
    }

    /** Taps 删除 on the row showing text and confirms; waits until the row is gone (it may show more than text). */
    private static void deleteRow(ActivityController<Activity> list, String text) {
        View root = list.get().getWindow().getDecorView();
        // Not exact, so the row is found even when it shows more than text.
        View row = find(root, text, false);
        // Climbs to the child directly under the RecyclerView, the row that holds the delete
        // button.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.text_view_delete));
        tapText(ShadowDialog.getLatestDialog(), "确定");
        // Checks the whole screen, so text must also show nowhere else.
        StandIn.await(() -> !texts(list.get()).contains(text));
    }

    /** Taps "get code", answers the captcha the stand-in drew for the dialog's dt, and returns the SMS code then sent. */
    private static String smsCode(View getCode, String phone) {
        // Taken before the tap, so the dt the app picks while handling the tap is no earlier than
        // from.
        long from = System.currentTimeMillis();
        tap(getCode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.image_view);
        StandIn.await(() -> image.getDrawable() != null);
        String captcha = null;
        // Tries each millisecond from from up to now until StandIn.SERVER knows a captcha for it.
        // E.g. with from at 1000 and the dialog drawn at 1003, it tries 1000 through 1003.
        for (long dt = from; captcha == null && dt <= System.currentTimeMillis(); dt++) {
            captcha = StandIn.SERVER.captchaText(String.valueOf(dt));
        }
        ((EditText) dialog.findViewById(R.id.edit_text_code)).setText(captcha);
        tap(dialog.findViewById(R.id.text_view_ok));
        // Waits until the server has recorded a code for phone, then returns that code.
        StandIn.await(() -> StandIn.SERVER.lastSmsCode(phone) != null);
        return StandIn.SERVER.lastSmsCode(phone);
    }

    /** A new account with a resume opens 编辑简历 on the resume tab: the hub in edit mode, loaded. */
    private ActivityController<Activity> openHub() {
        // openHub needs withResume so that the hub shows the seeded resume.
        ActivityController<Activity> hub = openFromResumeTab(true, R.id.layout_resume_edit);
        StandIn.await(() -> text(hub.get(), R.id.text_view_title).startsWith("简历完善度"));
        return hub;
    }

    /** Every text a screen holds, for checks that a row shows. */
    public static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        all(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /**
     * Appends each TextView's text plus '|' depth first, hidden views and EditTexts included, so a
     * check may match text that is not on screen.
     */
    private static void all(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Starts the app (a later run), logs in a new account (with a resume made as the four steps send it when
     * withResume), opens the resume tab and taps button on the resume page. Each test has its own account, so that
     * what it changes at the stand-in (shared by every test of the run) stays its own.
     */
    private ActivityController<Activity> openFromResumeTab(boolean withResume, int button) {
        // Makes a fresh account on each call, replacing mPhone and mMain.
        resumeTab(withResume);
        tap(mMain.get().findViewById(button));
        return StandIn.next(mMain);
    }

    private void resumeTab(boolean withResume) {
        mPhone = newPhone();
        mMain = resumeTab(mPhone, withResume);
    }

    /** A phone number no account has yet. */
    public static String newPhone() {
        // 1397 followed by seven zero-padded random digits, e.g. 5 gives 13970000005.
        return "1397" + String.format("%07d", PHONES.nextInt(10000000));
    }

    /** Starts the app, logs in a new account of phone (with a resume when withResume) and opens the resume tab. */
    public static ActivityController<MainActivity> resumeTab(String phone, boolean withResume) {
        AppUtil.isFirstOpen();
        // Welcome moves on to the main screen; the raw cast gives that screen the MainActivity
        // type.
        ActivityController<MainActivity> main = (ActivityController) StandIn.next(Robolectric.buildActivity(WelcomeActivity.class).setup());
        loginNew(main.get(), phone);
        if (withResume) {
            // Seeds the four parts of a resume as the four creation steps send them, each post
            // asserting code 0.
            post("resume/init_base_info", "rid", "0", "avatar", "", "name", "王芳", "sex", "1", "birth_time", "1998-05", "province_code", "45",
                    "city_code", "4501", "native_place", "广西南宁", "marriage", "1", "work_age", "2", "mobile", phone);
            post("resume/init_expect_info", "rid", "", "expect_f_class_id", "1", "expect_s_class_id", "101", "expect_position_id", "10101",
                    "expect_position_new", "Java开发工程师", "expect_salary", "3", "employment_situation", "2");
            post("resume/init_edu_info", "rid", "", "eid", "", "school", "滨海大学", "edu_level", "5", "major", "软件工程",
                    "start_time", "2016-09", "end_time", "2020-06", "exp_desc", "");
            post("resume/init_work_info", "rid", "", "wid", "", "company", "云帆网络科技有限公司", "company_type", "1", "position", "Java开发工程师",
                    "type", "0", "work_start_time", "2020-07", "work_end_time", "至今", "exp_desc", "负责后端接口的开发。");
            // as the four steps do after each save
            AppUtil.reloadUserInfo();
            // Waits until the reloaded user info carries the seeded name.
            StandIn.await(() -> "王芳".equals(AppUtil.getUserInfo().getUser_name()));
        }
        // as the login screen tells the open screens
        AppUtil.rxBusPost("LOGIN_ACCOUNT_SUCCESS", "");
        // The resume tab counts as loaded once its score text ends with 分.
        tap(main.get().findViewById(R.id.tab_resume));
        StandIn.await(() -> text(main.get(), R.id.text_view_number).endsWith("分"));
        return main;
    }

    /**
     * Shared random source for newPhone and the phone-change test.
     */
    private static final java.util.Random PHONES = new java.util.Random();

    /** Registers phone at the stand-in by SMS code, the way the login screen does, and logs the app in with it. */
    public static void loginNew(Activity activity, String phone) {
        // nanoTime as dt gives this login its own captcha key, which captchaText later answers.
        String dt = String.valueOf(System.nanoTime());
        // Asks the server to draw the captcha for dt; the response body is not needed.
        http("/jobseeker/admin/user/pic_captcha?type=1&dt=" + dt, null);
        // Requests the SMS code, answering the captcha from StandIn.SERVER's own record of it.
        http("/jobseeker/api/v1/user/send_register_login_code?mode=1&phone=" + phone + "&dt=" + dt
                + "&pic_captcha=" + StandIn.SERVER.captchaText(dt), null);
        new VerifyCodeLoginNetwork() {
            @Override
            public void onOK(LoginRegisterEntity entity) {
            }

            @Override
            public void onFail(String message) {
                // A failed login ends the test at once.
                throw new AssertionError(message);
            }
        }.request(activity, phone, StandIn.SERVER.lastSmsCode(phone), null, null, null, null);
        // The login is done once the app has a session and user info.
        StandIn.await(() -> AppUtil.isLogin() && AppUtil.getUserInfo() != null);
    }

    /** A form POST to /jobseeker/api/v1/<path> as the logged-in user; its envelope must say code 0. */
    public static void post(String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // form alternates names and values; an odd length throws ArrayIndexOutOfBoundsException at
        // the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // The envelope's code must be the string "0"; a numeric 0 would not match this text check.
        assertTrue(http("/jobseeker/api/v1/" + path, body.build()).contains("\"code\":\"0\""));
    }

    private static String http(String path, RequestBody body) {
        Request.Builder request = new Request.Builder().url(StandIn.SERVER.url() + path);
        // The token header is sent only once logged in, so the captcha and code requests of
        // loginNew go without it.
        if (AppUtil.getToken() != null) {
            request.header("my-u-token", AppUtil.getToken());
        }
        // With no body the request stays a GET.
        if (body != null) {
            request.post(body);
        }
        // try-with-resources closes the response; an IOException becomes a test failure.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps view as a user would: outside FastClick's 800 ms window, then lets the main looper run. */
    public static void tap(View view) {
        try {
            // FastClick keeps the last tap time in a static field; setting it to 0 puts the next
            // tap outside its 800 ms window.
            Field last = FastClick.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue("not clickable: " + view, view.performClick());
        // Lets the work posted by the tap run before the test goes on.
        StandIn.idle(50);
    }

    /** Taps the row of a dialog that shows text. */
    public static void tapText(Dialog dialog, String text) {
        tapText(dialog.getWindow().getDecorView(), text);
    }

    public static void tapText(View root, String text) {
        // Laid out 720 px wide (360dp at xhdpi) and at most 1440 px high, so list rows exist as
        // views before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // An exact match wins, and a partial match counts only when none exists; so '日语' prefers a
        // view showing exactly that over '日语/一般'.
        View view = find(root, text, true);
        view = view != null ? view : find(root, text, false);
        assertTrue("no " + text, view != null);
        // Climbs from the text to its nearest clickable ancestor, the row or button that takes the
        // tap.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The first text view showing text, or (not exact) whose text holds it. */
    public static View find(View view, String text, boolean exact) {
        // TextView subclasses such as EditText and Button count too.
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return view;
        }
        // Depth first in child order, so the first match in that order is the one returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen from finishes with its result, which goes back to the screen to, as Android would. */
    public static void returnResult(ActivityController<Activity> from, ActivityController<Activity> to) {
        // from must already be finishing, so that its result is final.
        assertTrue(from.get().isFinishing());
        // Takes to's next start-for-result intent, the one that from answers, consuming it from
        // to's queue.
        Intent started = shadowOf(to.get()).getNextStartedActivityForResult().intent;
        shadowOf(to.get()).receiveResult(started, shadowOf(from.get()).getResultCode(), shadowOf(from.get()).getResultIntent());
        from.pause().stop().destroy();
        // Restarts and resumes to as Android does on return, then lets the looper run.
        to.restart().resume();
        StandIn.idle(100);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps button, picks 相册 in the chooser and a new picture in the picker. */
    public static void pickPhoto(ActivityController<? extends Activity> screen, int button) throws IOException {
        tap(screen.get().findViewById(button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo));
        StandIn.pickPictures(screen, 1);
    }
}
