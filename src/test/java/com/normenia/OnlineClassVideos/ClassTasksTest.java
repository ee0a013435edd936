/*
 * Drives the class-task screens on Robolectric. Before each test AppRunner.startServer runs, and
 * taskFor reads the task back through the app's own API client. The student test compares what
 * SectionActivity shows with that fetched task, taps an option and reads the task again for two
 * login ids. The staff tests fill in AddClassTaskActivity through its views, check its public
 * lists as options and files are added and removed, then submit.
 */
package com.normenia.OnlineClassVideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garladex.futuristicschools.R;
import com.normenia.AppRunner;
import com.normenia.api.response.GetClassTaskResponse;
import com.normenia.global.MyFunctions;
import com.normenia.main.SectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Answering the class task (ClassTasksFragment, OptionAdapter) and adding one
 * (AddClassTaskActivity and its adapters), against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTasksTest {

    /**
     * Robolectric's application for the current test. It serves as the Context for intents and the
     * API client, and its cache folder holds the files that get attached.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        // Runs before each test, because every test here either reads tasks through the API or
        // submits one.
        AppRunner.startServer();
    }

    private GetClassTaskResponse.ParametersBean taskFor(String loginId) throws Exception {
        // execute() returns the reply to the test thread, so the parameters are ready before the
        // next assertion. If body() comes back null, the test ends with a NullPointerException.
        return MyFunctions.getApi(app).getClassTask(loginId).execute().body().getParameters();
    }

    private static View row(RecyclerView list, int position) {
        // Each row lookup goes through AppRunner.layOut first. The index is that of a child view,
        // not an adapter position, so the two match only while the first row is the first child.
        return AppRunner.layOut(list).getChildAt(position);
    }

    private static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    @Test
    public void aStudentSeesTheTaskAndTheTappedOptionIsSentAndKept() throws Exception {
        AppRunner.signIn("S301", "4");
        // The task is fetched before the screen is built, so the assertions compare against the
        // server's own question and options rather than fixed strings.
        GetClassTaskResponse.ParametersBean task = taskFor("S301");
        // Opens SectionActivity on its class-task section, using the same "section" extra the
        // drawer rows set.
        final Activity activity = Robolectric.buildActivity(SectionActivity.class,
                new Intent(app, SectionActivity.class).putExtra("section", SectionActivity.CLASS_TASKS)).setup().get();
        final RecyclerView options = activity.findViewById(R.id.rvOptions);
        // Waits until every option has a row, so the row(options, 1) lookups below find a view.
        // This needs the task to have at least two options.
        AppRunner.waitFor(() -> AppRunner.layOut(options).getChildCount() == task.getOptions_params().size());
        assertEquals(task.getQuestion(), ((TextView) activity.findViewById(R.id.tvQuestion)).getText().toString());
        // The second row lists 2 and then that option's text, so rows are numbered from 1 while
        // the list index starts at 0.
        assertEquals("[2, " + task.getOptions_params().get(1).getOption() + "]", AppRunner.texts(row(options, 1)).toString());

        row(options, 1).performClick();
        // The toast reading Answer saved marks the answer's round trip as finished, so the row
        // styling checked next is the one after the reply.
        AppRunner.waitForToast("Answer saved");
        // Only the tapped row (index 1) turns black and shows its selected image; row 0 stays grey
        // with the image gone.
        for (int i = 0; i < 2; i++) {
            TextView answer = (TextView) row(options, i).findViewById(R.id.AnswerTv);
            assertEquals(i == 1 ? Color.BLACK : Color.parseColor("#8A8A8A"), answer.getCurrentTextColor());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row(options, i).findViewById(R.id.SelectedOptionImg).getVisibility());
        }
        // Reading the task again shows option 2 marked for S301 but not for S302, so an answer is
        // kept per login id and not for the task as a whole.
        assertTrue(taskFor("S301").getOptions_params().get(1).isSelected());
        assertFalse(taskFor("S302").getOptions_params().get(1).isSelected());
    }

    @Test
    public void aStaffUserAddsATaskWithOptionsAndFilesKeptAligned() throws Exception {
        AppRunner.signIn("T201", "3");
        // setupActivity takes the activity through create, start and resume, so its views and
        // adapters exist before any typing.
        AddClassTaskActivity activity = Robolectric.setupActivity(AddClassTaskActivity.class);
        type(activity, R.id.etQuestion, "Which gas do plants take in?");
        // Each option goes through the single option field and the add button, giving Oxygen,
        // Helium, Carbon dioxide in that order.
        for (String option : new String[]{"Oxygen", "Helium", "Carbon dioxide"}) {
            type(activity, R.id.etOption, option);
            activity.findViewById(R.id.btAddOption).performClick();
        }
        // Removing the middle row (Helium) must shift Carbon dioxide to index 1 in both optionData
        // and the spinner data, which the next two lines check.
        row(activity.rvOptions, 1).findViewById(R.id.RemoveImg).performClick();
        assertEquals("[Oxygen, Carbon dioxide]", activity.correctOPtionSpinnerData.toString());
        assertEquals("Carbon dioxide", activity.optionData.get(1).getOption());

        // Tapping the correct-option text opens a dialog listing the options. After the removal
        // its row 1 is Carbon dioxide, and choosing it must both fill correctOptionTv and close
        // the dialog.
        activity.correctOptionTv.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        row((RecyclerView) dialog.findViewById(R.id.rvCorrectOptions), 1).performClick();
        assertEquals("Carbon dioxide", activity.correctOptionTv.getText().toString());
        assertFalse(dialog.isShowing());

        // Each file is written to the cache folder and handed back as the result of the activity
        // btAttach starts, the way a file picker would return it.
        for (String name : new String[]{"leaf.png", "notes.txt"}) {
            File file = new File(app.getCacheDir(), name);
            Files.write(file.toPath(), name.getBytes());
            activity.findViewById(R.id.btAttach).performClick();
            // receiveResult needs the very intent that was started, so it is taken from
            // getNextStartedActivityForResult.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        // Removing attachment 0 (leaf.png) must remove it from fileList and from the name,
        // extension and content lists together, leaving notes.txt at index 0 in each.
        row(activity.rvFiles, 0).findViewById(R.id.RemoveAttachmentImg).performClick();
        assertEquals(Arrays.asList(new File(app.getCacheDir(), "notes.txt").getAbsolutePath()), activity.fileList);
        // The three lists' toString forms are joined with spaces, so one comparison checks all
        // three lists together.
        assertEquals("[notes.txt] [txt] [bm90ZXMudHh0]", activity.fileName + " " + activity.fileExtensions + " " + activity.fileBase64);

        activity.findViewById(R.id.btSubmit).performClick();
        AppRunner.waitForToast("Class task added");
        // The activity finishes itself only after the success toast.
        assertTrue(activity.isFinishing());
        // The new task is read as S303, a login id that took no part in adding it, so the question
        // and option order shown come from the server.
        GetClassTaskResponse.ParametersBean added = taskFor("S303");
        assertEquals("Which gas do plants take in?", added.getQuestion());
        assertEquals("Carbon dioxide", added.getOptions_params().get(1).getOption());
    }

    @Test
    public void aTaskWithoutAQuestionIsRefused() throws Exception {
        AppRunner.signIn("T201", "3");
        AddClassTaskActivity activity = Robolectric.setupActivity(AddClassTaskActivity.class);
        // There is one option but no question, so the refusal comes from the missing question
        // alone, and the activity stays open.
        type(activity, R.id.etOption, "Oxygen");
        activity.findViewById(R.id.btAddOption).performClick();
        activity.findViewById(R.id.btSubmit).performClick();
        AppRunner.waitForToast("Please enter the question");
        assertFalse(activity.isFinishing());
    }
}
