/*
 * Shows a one-to-one chat with another user and sends text messages with optional file
 * attachments. onCreate reads the login type and id from shared preferences and the partner's id
 * from the intent. It then starts ChatService with both ids and loads the conversation, and while
 * the screen is resumed a receiver on the "chat" action reloads it. Picked files are
 * base64-encoded in onActivityResult into two pending lists that SendMessage reads. A confirmation
 * dialog either sends those files or discards them, and a successful send clears them and reloads
 * the list.
 */
package com.normenia.OnlineClassVideos;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenia.OnlineClassVideos.Adapter.ChatMsgAdapter;
import com.normenia.api.request.SendMessageRequest;
import com.normenia.api.request.UserChatlistRequest;
import com.normenia.api.response.SendMessageResponse;
import com.normenia.api.response.UserChatlistResponse;
import com.normenia.global.BaseActivity;
import com.normenia.global.MyFunctions;
import com.normenia.service.ChatService;
import com.garladex.futuristicschools.R;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChatActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyChatMsgList;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.msg_txt)
    EditText msgTxt;
    @BindView(R.id.send)
    FloatingActionButton send;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.attachment_view)
    LinearLayout attachmentView;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.gallery_view)
    LinearLayout galleryView;
    @BindView(R.id.document_view)
    LinearLayout documentView;
    @BindView(R.id.attachment)
    ImageView attachment;
    /**
     * Holds the stored login type; SendMessage derives is_stud_send from it.
     */
    String loginType;
    String UserID;
    String from_login_id;
    String is_stud_send;
    String to_login_id;
    String message;
    String name;
    private static final int FILE_SELECT_CODE = 0;
    /**
     * Only written, never read, in this class.
     */
    ArrayList<String> fileList = new ArrayList<>();
    String fileName = "";
    String fileUploadBase64 = "";
    /**
     * fileBase64 and fileExtensions run in parallel, one entry per attached file in the same
     * order; they are filled in onActivityResult and emptied after a successful send or when the
     * user answers "no".
     */
    ArrayList<String> fileBase64 = new ArrayList<>();
    ArrayList<String> fileExtensions= new ArrayList<>();
    ChatMsgAdapter chatBaseAdapter;
    Intent serviceIntent;
    /**
     * Registered in onResume and unregistered in onPause, so reloads triggered by the service only
     * happen while this screen is in the foreground.
     */
    private BroadcastReceiver br;
    FilePickerDialog dialog;
    DialogProperties properties;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        properties = new DialogProperties();
        // Defaults to "4" when nothing is stored, which makes SendMessage mark messages with
        // is_stud_send "1".
        loginType = MyFunctions.getSharedPrefs(ChatActivity.this, "loginType", "4");
        UserID = MyFunctions.getSharedPrefs(ChatActivity.this, "login_id", "");
        Intent i = getIntent();
        to_login_id = i.getStringExtra("to_login_id");
        from_login_id = i.getStringExtra("from_login_id");
        name = i.getStringExtra("name");
        title.setText(name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyChatMsgList.setLayoutManager(linearLayoutManager);
        // With a reversed layout, adapter position 0 is drawn at the bottom and the list fills
        // upward.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both ids are passed so the service can work on this same conversation.
        serviceIntent = new Intent(this, ChatService.class).putExtra("UserID", UserID).putExtra("to_login_id", to_login_id);
        startService(serviceIntent);
        // Reloads the conversation whenever the chat service signals new messages
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getAllMessages("");
            }
        };

        // Initial load uses the same empty chat id as the broadcast-triggered reloads.
        getAllMessages("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; registering twice without it would leave
        // duplicate deliveries.
        registerReceiver(br, new IntentFilter("chat"));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(br);
        super.onPause();
    }

    @OnClick({R.id.back_icon, R.id.ivClose, R.id.attachment, R.id.document_view, R.id.gallery_view, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                attachmentView.setVisibility(View.GONE);
                break;
            case R.id.attachment:
                attachmentView.setVisibility(View.VISIBLE);
                break;
            case R.id.document_view:
                // The picker is opened once Dexter reports back, whatever the report contains.
                // Continuing the token on a rationale lets the system permission dialog appear.
                Dexter.checkPermissions(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        filePick();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.gallery_view:
                // The gallery option only closes the attachment panel here.
                attachmentView.setVisibility(View.GONE);
                break;
            case R.id.send:
                message = msgTxt.getText().toString().trim();
                SendMessage();
                break;
        }
    }

    private void filePick()
    {
        // ACTION_GET_CONTENT with any MIME type and CATEGORY_OPENABLE returns a content URI to
        // onActivityResult under FILE_SELECT_CODE.
        Intent i = new Intent(
                Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(i, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            // Thrown when no installed app can handle the chooser intent.
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }


    public void SendMessage() {
        if (loginType.equals("4")) {
            is_stud_send = "1";
        } else {
            is_stud_send = "0";
        }
        // Same token derivation as getAllMessages: md5 of a fixed prefix joined with the user id.
        String token = MyFunctions.md5("YOUR_AUTH_SALT" + UserID);
        message = msgTxt.getText().toString().trim();
        // Attached files and their extensions are sent as comma-separated lists
        SendMessageRequest sendMessageRequest = new SendMessageRequest(token, UserID, UserID, to_login_id, message,fileBase64.toString().replace(" ","").replace("[","").replace("]",""),fileExtensions.toString().replace(" ","").replace("[","").replace("]",""), is_stud_send);
        Call<SendMessageResponse> call = MyFunctions.getApi(this).SendMessage(sendMessageRequest);
        call.enqueue(new retrofit2.Callback<SendMessageResponse>() {
            @Override
            public void onResponse(Call<SendMessageResponse> call, Response<SendMessageResponse> response) {
                SendMessageResponse sendMessageResponse = response.body();
                // A missing body, from an error status or an unparseable reply, is routed to
                // onFailure so the same toast appears.
                if (sendMessageResponse == null) {
                    onFailure(call, new HttpException(response));
                } else if (sendMessageResponse.isSuccess()) {
                    Toast.makeText(ChatActivity.this, sendMessageResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    msgTxt.setText("");
                    fileExtensions.clear();
                    fileBase64.clear();

                    // Reloads the conversation, passing the new message's chat id.
                    getAllMessages(sendMessageResponse.getParameters().getChat_id() + "");
                } else {
                    // On refusal the typed text and pending files are kept, so the user can try
                    // sending again.
                    Toast.makeText(ChatActivity.this, sendMessageResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<SendMessageResponse> call, Throwable t) {
                Toast.makeText(ChatActivity.this, "Couldn't contact the server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getAllMessages(String chat_id) {
        String token = MyFunctions.md5("YOUR_AUTH_SALT" + UserID);
        UserChatlistRequest chatlistRequest = new UserChatlistRequest(token, UserID, to_login_id, chat_id);
        Call<UserChatlistResponse> call = MyFunctions.getApi(this).getChatList(chatlistRequest);
        // Runs asynchronously; the callbacks arrive on the main thread, which is why they can
        // touch views directly.
        call.enqueue(new retrofit2.Callback<UserChatlistResponse>() {
            @Override
            public void onResponse(Call<UserChatlistResponse> call, Response<UserChatlistResponse> response) {
                UserChatlistResponse chatlistResponse = response.body();
                if (chatlistResponse != null && chatlistResponse.isSuccess()) {
                    // Replaces the adapter with a new one on every successful reload; a failed or
                    // unsuccessful reply leaves the current list on screen.
                    recyChatMsgList.setAdapter(new ChatMsgAdapter(ChatActivity.this, chatlistResponse.getParameters(), UserID));

                }
            }
            // Network failures are ignored silently, so the user sees no error for a failed
            // refresh.
            @Override
            public void onFailure(Call<UserChatlistResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks fall through without changing the pending lists.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILE_SELECT_CODE:
                    // Continues only when the picker returned a URI.
                    if (data.getData() != null) {
                        File filePath = PathUtilz.getPathFromUri(this, data.getData());

                        try {
                            // The limit is in bytes; larger files are rejected before anything is
                            // encoded or queued.
                            if (filePath.length() > 7340035) {
                                Toast.makeText(this, "Please select the file less than 5 mb", Toast.LENGTH_SHORT).show();
                            } else {


                                // Takes the text from the last dot on, e.g. "notes.pdf" gives
                                // ".pdf", which becomes "pdf" when the dot is removed below. A
                                // name without a dot makes lastIndexOf return -1, substring
                                // throws, and the catch shows "Select Some other file".
                                String exs=filePath.getName().substring(filePath.getName().lastIndexOf("."));
                                fileUploadBase64 = MyFunctions.getStringFile(filePath);
                                fileName = filePath.getName();
                                fileExtensions.add(exs.replace(".",""));
                                // Appends rather than replaces, so files queued earlier and never
                                // sent or discarded go out with this one.
                                fileBase64.add(fileUploadBase64);

                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                                    alertDialog.setTitle("Add File");
                                    alertDialog.setMessage("Are you sure want to send this file ?");
                                    // "yes" sends whatever text is in the input box together with
                                    // all pending files.
                                    alertDialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        SendMessage();
                                        }
                                    });
                                    alertDialog.setNegativeButton("no", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // "no" discards every pending file, including any
                                            // queued before this pick.
                                            fileExtensions.clear();
                                            fileBase64.clear();
                                        }
                                    });
                                    alertDialog.show();

                            }

                        } catch (Exception e) {
                            // Any failure while reading or encoding the file ends here; entries
                            // already added to the pending lists are not removed.
                            e.printStackTrace();
                            Toast.makeText(this, "Select Some other file", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
            }
        }

    }}
