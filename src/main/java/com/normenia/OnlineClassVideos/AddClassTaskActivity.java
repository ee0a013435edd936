/*
 * Collects a new multiple-choice task and posts it to AddClassTask.php. onCreate connects the
 * option list and the file list to their adapters and sends every button tap to onClick. onClick
 * adds options, opens the correct-option dialog, opens the file chooser or submits.
 * onActivityResult appends each picked file to four parallel lists that FileAdapter shows and
 * submit sends. Because the adapters are given these same list objects, each change to a list is
 * followed by a notify call on the matching RecyclerView.
 */
package com.normenia.OnlineClassVideos;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garladex.futuristicschools.R;
import com.normenia.OnlineClassVideos.Adapter.ChooseCorrectOptionAdapter;
import com.normenia.OnlineClassVideos.Adapter.EnterNewOptionAdapter;
import com.normenia.OnlineClassVideos.Adapter.FileAdapter;
import com.normenia.OnlineClassVideos.ModalData.NewOptionDATA;
import com.normenia.api.response.GetClassTaskResponse;
import com.normenia.global.BaseActivity;
import com.normenia.global.MyFunctions;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A new class task: its question, its options (EnterNewOptionAdapter), the correct one chosen in a
 * dialog (ChooseCorrectOptionAdapter) and attached files (FileAdapter), sent to the server.
 */
public class AddClassTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onActivityResult handles a result only when it comes back with this code from the file
     * chooser; results with any other code are ignored.
     */
    private static final int FILE_SELECT_CODE = 0;

    EditText etQuestion, etOption;
    TextView correctOptionTv;
    /**
     * optionData feeds the options shown on screen, and correctOPtionSpinnerData holds the same
     * texts as plain strings for the correct-option dialog, so onClick appends to both in the same
     * step.
     */
    ArrayList<NewOptionDATA> optionData = new ArrayList<>();
    ArrayList<String> correctOPtionSpinnerData = new ArrayList<>();
    /**
     * These four lists stay parallel, with one entry per attached file at the same index: path,
     * base64 content, extension without its dot, and name. Only fileBase64 and fileExtensions
     * reach the server.
     */
    ArrayList<String> fileList = new ArrayList<>();
    ArrayList<String> fileBase64 = new ArrayList<>();
    ArrayList<String> fileExtensions = new ArrayList<>();
    ArrayList<String> fileName = new ArrayList<>();
    RecyclerView rvOptions, rvFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class_task);
        etQuestion = findViewById(R.id.etQuestion);
        etOption = findViewById(R.id.etOption);
        correctOptionTv = findViewById(R.id.correctOptionTv);
        rvOptions = findViewById(R.id.rvOptions);
        rvOptions.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives both option lists, and the rows it shows come from what onClick
        // appends to them.
        rvOptions.setAdapter(new EnterNewOptionAdapter(optionData, this, correctOPtionSpinnerData));
        rvFiles = findViewById(R.id.rvFiles);
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        rvFiles.setAdapter(new FileAdapter(getApplicationContext(), fileList, fileBase64, fileExtensions, fileName));
        findViewById(R.id.btAddOption).setOnClickListener(this);
        correctOptionTv.setOnClickListener(this);
        findViewById(R.id.btAttach).setOnClickListener(this);
        findViewById(R.id.btSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAddOption:
                // Blank input is ignored: "  " trims to "" and adds nothing, while "  B " is
                // stored as "B".
                String option = etOption.getText().toString().trim();
                if (!option.isEmpty()) {
                    optionData.add(new NewOptionDATA(option));
                    correctOPtionSpinnerData.add(option);
                    // The new row is at the last index because add appended it, so a third option
                    // is announced at position 2.
                    rvOptions.getAdapter().notifyItemInserted(optionData.size() - 1);
                    etOption.setText("");
                }
                break;
            case R.id.correctOptionTv:
                // A new dialog is built on each tap from the current strings, so options added
                // since it was last opened appear. The adapter also receives the dialog and
                // correctOptionTv, so a choice can be written into the text that submit sends.
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_choose_correct_option);
                RecyclerView rvCorrectOptions = dialog.findViewById(R.id.rvCorrectOptions);
                rvCorrectOptions.setLayoutManager(new LinearLayoutManager(this));
                rvCorrectOptions.setAdapter(new ChooseCorrectOptionAdapter(correctOPtionSpinnerData, dialog, this, correctOptionTv));
                dialog.show();
                break;
            case R.id.btAttach:
                // The chooser accepts any MIME type but only openable content, so the returned Uri
                // can be read as a stream by PathUtilz.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(Intent.createChooser(i, "Select a File to Upload"), FILE_SELECT_CODE);
                } catch (ActivityNotFoundException ex) {
                    MyFunctions.toastShort(this, "Please install a File Manager.");
                }
                break;
            case R.id.btSubmit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes leave every list unchanged.
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK && data.getData() != null) {
            // getPathFromUri returns null when the content can't be copied; that null then fails
            // on file.getName() inside the try and ends in the toast.
            File file = PathUtilz.getPathFromUri(this, data.getData());
            try {
                // The extension is worked out before any list grows, so a failure leaves all four
                // lists the same length. "notes.v2.pdf" gives ".pdf" and then "pdf". A name with
                // no dot makes lastIndexOf return -1, substring throws, and the catch shows the
                // toast.
                String extension = file.getName().substring(file.getName().lastIndexOf(".")).replace(".", "");
                // The whole file is read into memory and base64-encoded; an IOException here also
                // reaches the catch before anything is added.
                fileBase64.add(MyFunctions.getStringFile(file));
                fileList.add(file.getAbsolutePath());
                fileExtensions.add(extension);
                fileName.add(file.getName());
                // fileList.size() - 1 is the new row because all four lists were just appended.
                rvFiles.getAdapter().notifyItemInserted(fileList.size() - 1);
            } catch (Exception e) {
                MyFunctions.toastShort(this, "Select Some other file");
            }
        }
    }

    private void submit() {
        // The server receives the option texts in the order they were added.
        ArrayList<String> options = new ArrayList<>();
        for (NewOptionDATA data : optionData) {
            options.add(data.getOption());
        }
        // Whatever correctOptionTv shows at this moment is sent as the correct option, either what
        // the dialog last wrote there or the view's initial text.
        MyFunctions.getApi(this).addClassTask(MyFunctions.getSharedPrefs(this, "login_id", ""),
                etQuestion.getText().toString().trim(), options, correctOptionTv.getText().toString(),
                fileBase64, fileExtensions).enqueue(new Callback<GetClassTaskResponse>() {
            @Override
            public void onResponse(Call<GetClassTaskResponse> call, Response<GetClassTaskResponse> response) {
                MyFunctions.toastShort(AddClassTaskActivity.this, response.body().getMessage());
                // The screen closes only when the reply's success flag is true; otherwise the
                // server's message is toasted and the entered data stays for another try.
                if (response.body().isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<GetClassTaskResponse> call, Throwable t) {
                // Nothing is cleared on failure, so the user can submit again.
                MyFunctions.toastShort(AddClassTaskActivity.this, "Couldn't contact the server");
            }
        });
    }
}
