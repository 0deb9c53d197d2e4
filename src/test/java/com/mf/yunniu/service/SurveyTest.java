/*
 * Exercises the resident survey flow reached from tile 5. It answers every question type of the
 * seed survey and reads the answers back, checks each refusal on submit, and checks that a choice
 * unticked after a refused submit is not sent. It also checks that an ended survey sends nothing
 * and that a document picked through a content provider uploads. The form lays questions out in
 * main_layout, with each TextTitleView followed by its answer view. answer finds a question by
 * title and returns the next child, and checked reads the ticked labels of a choice group. Lists
 * live in fragments of the questionnaire activity, and rows are found by the text they show.
 */
package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.service.QuestionnaireInquiryActivity;
import com.mf.yunniu.resident.activity.service.survey.SurveyDetailActivity;
import com.mf.yunniu.resident.activity.service.survey.SurveyShowDetailActivity;
import com.mf.yunniu.resident.fragment.Resident_my_questionnaire_Fragment;
import com.mf.yunniu.resident.fragment.Resident_questionnaire_list_Fragment;
import com.mf.yunniu.view.table.TextItemView2;
import com.mf.yunniu.view.table.TextTitleView;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SurveyTest extends ServiceTestBase {

    /**
     * The seed survey's title, used both to find its row and to check the detail screen's title.
     */
    private static final String SURVEY = "社区环境满意度调查";

    /** Answer every kind of question of the seed survey, submit; it shows in my questionnaires and the answers screen. */
    @Test
    public void answeredSurveyShowsInMyQuestionnairesAndAnswers() throws Exception {
        QuestionnaireInquiryActivity home = openTile(R.id.rv, 5, QuestionnaireInquiryActivity.class);
        SurveyDetailActivity form = openSurvey(home);

        ((EditText) answer(form, "您的姓名")).setText("陈居民");
        ((EditText) answer(form, "联系电话")).setText("13000000000");
        ((EditText) answer(form, "家庭常住人数")).setText("3");
        ((RadioGroup) answer(form, "对小区环境是否满意")).check(2);
        ((CheckBox) answer(form, "最关心的问题").findViewById(1)).setChecked(true);
        ((CheckBox) answer(form, "最关心的问题").findViewById(3)).setChecked(true);
        TextItemView2 date = (TextItemView2) answer(form, "发现问题的日期");
        // Tapping the date opens a picker dialog; confirming it unchanged keeps its default day,
        // which is saved so the answers screen can be compared against it.
        date.performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        String day = date.getTextView().getText().toString();
        assertFalse(day.isEmpty());
        // An ACTION_UP at x = 300 sets the rating bar; the answers screen later reports it as 4.
        answer(form, "总体评分").onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300f, 40f, 0));
        answer(form, "问题位置").performClick();
        // Tapping the location starts the map picker for a result, and pickPlace answers that
        // request with request code 1001.
        pickPlace(form, "阳光小区3栋楼下");
        GridView photos = (GridView) answer(form, "现场照片");
        addPhoto(form, photos);
        // Adding the photo completes asynchronously, so this waits until the grid's count reaches
        // 2.
        idleUntil(() -> photos.getAdapter().getCount() == 2);
        ((EditText) answer(form, "意见建议")).setText("希望多种些树");
        ((CheckBox) ((LinearLayout) answer(form, "信息使用说明")).getChildAt(0)).setChecked(true);
        // Every required answer is filled and the agreement is ticked, so this submit passes the
        // checks that the next test shows refusing.
        form.findViewById(R.id.submit_btn).performClick();
        idleUntil(form::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.my_recruit).performClick();
        // my_recruit switches to the my-questionnaires fragment, whose list holds the surveys this
        // resident has answered.
        RecyclerView mine = fragment(home, Resident_my_questionnaire_Fragment.class).getView().findViewById(R.id.recyclerview);
        clickRowShowing(mine, SURVEY);
        SurveyShowDetailActivity answers = next(home, SurveyShowDetailActivity.class);
        LinearLayout shown = answers.findViewById(R.id.main_layout);
        // The answers screen builds its rows from a reply: first wait for any rows, then for the
        // name text, since the fields fill after the rows exist.
        idleUntil(() -> shown.getChildCount() > 0);
        EditText name = (EditText) answer(answers, "您的姓名");
        idleUntil(() -> name.getText().toString().equals("陈居民"));
        assertEquals("13000000000", ((EditText) answer(answers, "联系电话")).getText().toString());
        assertEquals("3", ((EditText) answer(answers, "家庭常住人数")).getText().toString());
        assertEquals("[一般]", checked(answer(answers, "对小区环境是否满意")).toString());
        assertEquals("[绿化, 治安]", checked(answer(answers, "最关心的问题")).toString());
        assertEquals(day, ((TextItemView2) answer(answers, "发现问题的日期")).getTextView().getText().toString());
        // The answers screen keeps the rating as a Float tag, so the expected value must be 4f
        // rather than the int 4.
        assertEquals(4f, ((SimpleRatingBar) answer(answers, "总体评分")).getTag());
        assertEquals("阳光小区3栋楼下", ((TextView) answer(answers, "问题位置")).getText().toString());
        assertEquals(1, ((GridView) answer(answers, "现场照片")).getAdapter().getCount());
        assertEquals("希望多种些树", ((EditText) answer(answers, "意见建议")).getText().toString());
        assertEquals("[我同意]", checked(answer(answers, "信息使用说明")).toString());
    }

    /** The form refuses to send while a required question is unanswered or too many choices are ticked. */
    @Test
    public void surveyRefusesMissingRequiredAnswersAndTooManyChoices() {
        QuestionnaireInquiryActivity home = openTile(R.id.rv, 5, QuestionnaireInquiryActivity.class);
        SurveyDetailActivity form = openSurvey(home);
        View submit = form.findViewById(R.id.submit_btn);

        // The toasts follow the form's check order: the name first, then the satisfaction choice,
        // then the choice count, the rating and the agreement.
        submit.performClick();
        assertEquals("必填：您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) answer(form, "您的姓名")).setText("陈居民");
        submit.performClick();
        assertEquals("必填：对小区环境是否满意", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) answer(form, "对小区环境是否满意")).check(1);
        for (int value = 1; value <= 3; value++) {
            ((CheckBox) answer(form, "最关心的问题").findViewById(value)).setChecked(true);
        }
        submit.performClick();
        assertEquals("选项错误", ShadowToast.getTextOfLatestToast());
        // The rating is set here, so after the third box is unticked the only thing left
        // unanswered is the agreement.
        answer(form, "总体评分").onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300f, 40f, 0));
        ((CheckBox) answer(form, "最关心的问题").findViewById(3)).setChecked(false);
        submit.performClick();
        assertEquals("请勾选协议信息使用说明", ShadowToast.getTextOfLatestToast());
        // Every submit was refused, so the form is still open.
        assertFalse(form.isFinishing());
    }

    /** A choice unticked after a refused submit is not sent: the answers screen shows none of it ticked. */
    @Test
    public void choiceUntickedAfterRefusedSubmitIsNotSent() {
        QuestionnaireInquiryActivity home = openTile(R.id.rv, 5, QuestionnaireInquiryActivity.class);
        SurveyDetailActivity form = openSurvey(home);
        View submit = form.findViewById(R.id.submit_btn);
        ((EditText) answer(form, "您的姓名")).setText("陈居民");
        ((RadioGroup) answer(form, "对小区环境是否满意")).check(1);
        CheckBox green = answer(form, "最关心的问题").findViewById(1);
        green.setChecked(true);
        submit.performClick();
        // This submit is refused at the rating check, after the choice was already read.
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());
        green.setChecked(false);
        answer(form, "总体评分").onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300f, 40f, 0));
        ((CheckBox) ((LinearLayout) answer(form, "信息使用说明")).getChildAt(0)).setChecked(true);
        submit.performClick();
        idleUntil(form::isFinishing);

        home.findViewById(R.id.my_recruit).performClick();
        RecyclerView mine = fragment(home, Resident_my_questionnaire_Fragment.class).getView().findViewById(R.id.recyclerview);
        clickRowShowing(mine, SURVEY);
        SurveyShowDetailActivity answers = next(home, SurveyShowDetailActivity.class);
        LinearLayout shown = answers.findViewById(R.id.main_layout);
        idleUntil(() -> shown.getChildCount() > 0);
        EditText name = (EditText) answer(answers, "您的姓名");
        idleUntil(() -> name.getText().toString().equals("陈居民"));
        assertEquals("[]", checked(answer(answers, "最关心的问题")).toString());
    }

    /** An ended survey opens for reading only: tapping its greyed button checks and sends nothing. */
    @Test
    public void endedSurveyButtonSendsNothing() {
        QuestionnaireInquiryActivity home = openTile(R.id.rv, 5, QuestionnaireInquiryActivity.class);
        // The list fragment's view exists only after the screen lays it out, so this waits for it.
        idleUntil(() -> fragment(home, Resident_questionnaire_list_Fragment.class) != null);
        View list = fragment(home, Resident_questionnaire_list_Fragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rows) > 0); // the ongoing tab's answer comes in first
        // finish_recruit switches the same fragment to ended surveys, so the rows view found above
        // is reused.
        list.findViewById(R.id.finish_recruit).performClick();
        clickRowShowing(rows, "2023年度居民需求调查");
        SurveyDetailActivity form = next(home, SurveyDetailActivity.class);
        TextView submit = form.findViewById(R.id.submit_btn);
        // The button shows its ended label only after the detail loads, so waiting on it also
        // waits for the form to load.
        idleUntil(() -> submit.getText().toString().equals("问卷已结束"));
        // The toast record is cleared so that a null afterwards proves the tap raised no toast at
        // all.
        ShadowToast.reset();
        submit.performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** A document whose provider names it inside a folder ("材料/通知.txt") is copied to the cache and uploaded. */
    @Test
    public void documentNamedInsideAFolderUploads() throws Exception {
        QuestionnaireInquiryActivity home = openTile(R.id.rv, 5, QuestionnaireInquiryActivity.class);
        SurveyDetailActivity form = openSurvey(home);
        Uri doc = Uri.parse("content://docs.test/document/7");
        // The cursor gives the document a display name that contains a folder separator, which is
        // the case this test covers.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        row.setResults(new Object[][] {{"材料/通知.txt"}});
        ShadowContentResolver resolver = shadowOf(form.getContentResolver());
        resolver.setCursor(doc, row);
        resolver.registerInputStream(doc, new ByteArrayInputStream("通知".getBytes(StandardCharsets.UTF_8)));
        TextView file = (TextView) answer(form, "相关材料");
        file.performClick();
        // Returns the document to the form's picker request with RESULT_OK, as the system picker
        // would.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(doc));
        // The text is set to a name ending in .txt once the copy and upload complete.
        idleUntil(() -> file.getText().toString().endsWith(".txt"));
    }

    /** Taps the seed survey in the ongoing list; the stand-in's check lets the resident in. */
    private static SurveyDetailActivity openSurvey(QuestionnaireInquiryActivity home) {
        // Right after the screen opens, the list fragment may have no view yet, so wait until
        // fragment finds one.
        idleUntil(() -> fragment(home, Resident_questionnaire_list_Fragment.class) != null);
        RecyclerView list = fragment(home, Resident_questionnaire_list_Fragment.class).getView().findViewById(R.id.recyclerview);
        clickRowShowing(list, SURVEY);
        SurveyDetailActivity form = next(home, SurveyDetailActivity.class);
        LinearLayout questions = form.findViewById(R.id.main_layout);
        idleUntil(() -> questions.getChildCount() > 0);
        assertEquals(SURVEY, ((TextView) form.findViewById(R.id.detail_title)).getText().toString());
        return form;
    }

    /**
     * Returns the first fragment of the class that already has a view, or null; callers idle until
     * it is non-null.
     */
    private static <T extends Fragment> T fragment(Activity home, Class<T> cls) {
        for (Fragment f : ((QuestionnaireInquiryActivity) home).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The answer view the screen put right after the question titled title. */
    private static View answer(Activity screen, String title) {
        LinearLayout questions = screen.findViewById(R.id.main_layout);
        for (int i = 0; i < questions.getChildCount(); i++) {
            View v = questions.getChildAt(i);
            // startsWith lets a title with trailing text after the given words still match.
            if (v instanceof TextTitleView && ((TextTitleView) v).getContentTitle().startsWith(title)) {
                return questions.getChildAt(i + 1);
            }
        }
        throw new AssertionError("no question " + title);
    }

    /** The labels of the ticked boxes or buttons in a row of choices. */
    private static List<String> checked(View choices) {
        List<String> out = new ArrayList<>();
        ViewGroup group = (ViewGroup) choices;
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            // && binds tighter than ||, so each instanceof pairs with its own isChecked call.
            if (c instanceof CheckBox && ((CheckBox) c).isChecked() || c instanceof RadioButton && ((RadioButton) c).isChecked()) {
                out.add(((TextView) c).getText().toString());
            }
        }
        return out;
    }
}
