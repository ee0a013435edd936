/*
 * Robolectric tests that drive the chat screens against the stub server, which is started before
 * each test. The chat helper signs a user in, opens ChatActivity for a pair of ids and waits for
 * the first load, keeping its controller so a test can pause and resume it; sides reads which
 * bubble each laid-out row shows. The tests cover the list, sending text and files, file refusals,
 * copying a picked content Uri, HTTP errors through a replacement server, the polling service's
 * broadcast, and row recycling in the message adapter.
 */
package com.normenia.OnlineClassVideos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garladex.futuristicschools.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.DexterActivity;
import com.normenia.AppRunner;
import com.normenia.OnlineClassVideos.Adapter.ChatMsgAdapter;
import com.normenia.api.request.SendMessageRequest;
import com.normenia.api.request.UserChatlistRequest;
import com.normenia.api.response.UserChatlistResponse;
import com.normenia.global.MyFunctions;
import com.normenia.main.SectionActivity;
import com.normenia.service.ChatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat list, a conversation, sending files and the live refresh, against the stub server.
 * S101 reads the sample's message from T201 in the first test only; the others talk as S102.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the controller of the latest chat call, so a later chat call replaces the earlier one.
     */
    private ActivityController<ChatActivity> controller;

    @Before
    public void server() throws Exception {
        // Runs before each test, but only the first call in the JVM starts the server.
        AppRunner.startServer();
    }

    /**
     * Each call signs in as me with type "4" and waits until the message list has an adapter,
     * meaning the first load has answered.
     */
    private ChatActivity chat(String me, String other) throws Exception {
        AppRunner.signIn(me, "4");
        Intent intent = new Intent(app, ChatActivity.class).putExtra("from_login_id", me)
                .putExtra("to_login_id", other).putExtra("name", other);
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        final ChatActivity activity = controller.get();
        AppRunner.waitFor(() -> activity.recyChatMsgList.getAdapter() != null);
        return activity;
    }

    /** Each message shown, as "right: text" or "left: text". */
    private static List<String> sides(ChatActivity activity) {
        RecyclerView list = AppRunner.layOut(activity.recyChatMsgList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row holds both bubbles; only the visible one names the side, and its first
            // text is the message.
            for (int side : new int[]{R.id.rightItem, R.id.leftItem}) {
                View bubble = list.getChildAt(i).findViewById(side);
                if (bubble.getVisibility() == View.VISIBLE) {
                    rows.add((side == R.id.rightItem ? "right: " : "left: ") + AppRunner.texts(bubble).get(0));
                }
            }
        }
        return rows;
    }

    /** Clicks a view bound by ButterKnife, whose click listener waits for the next loop. */
    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the posted click work before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChatListShowsEachConversationAndARowOpensIt() throws Exception {
        AppRunner.signIn("S101", "4");
        Activity activity = Robolectric.buildActivity(SectionActivity.class,
                new Intent(app, SectionActivity.class).putExtra("section", SectionActivity.CHAT)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.section_list);
        // Layout is redone on each check, because rows only appear once the list is measured after
        // the reply has arrived.
        AppRunner.waitFor(() -> AppRunner.layOut(list).getChildCount() == 2);

        View ravi = list.getChildAt(0), meera = list.getChildAt(1);
        // With the sample data the first row shows only a name, while the second also shows its
        // last message, its date and an unseen count of 1; the first row's count view is gone.
        assertEquals("[Ravi Kumar]", AppRunner.texts(ravi).toString());
        assertEquals("[Meera Iyer, Welcome to the class chat., 01 Dec 2026, 1]", AppRunner.texts(meera).toString());
        assertEquals(View.GONE, ravi.findViewById(R.id.countTv).getVisibility());

        meera.performClick();
        // Robolectric records started intents instead of launching them, so the extras can be
        // checked directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S101", next.getStringExtra("from_login_id"));
        assertEquals("T201", next.getStringExtra("to_login_id"));
        assertEquals("Meera Iyer", next.getStringExtra("name"));
    }

    @Test
    public void aSentTextShowsOnTheSendersRightAndTheOthersLeft() throws Exception {
        ChatActivity sender = chat("S102", "T201");
        sender.msgTxt.setText("Is the test on Friday?");
        click(sender.send);
        AppRunner.waitForToast("Message sent");
        // After a successful send the input box is cleared.
        assertEquals("", sender.msgTxt.getText().toString());
        AppRunner.waitFor(() -> sides(sender).contains("right: Is the test on Friday?"));

        // A second chat, opened as the other user, sees the same message on the left, which shows
        // the server stored it.
        assertTrue(sides(chat("T201", "S102")).contains("left: Is the test on Friday?"));
    }

    @Test
    public void anEmptyMessageGetsTheServersRefusal() throws Exception {
        // Nothing is typed: the refusal comes back from the server as a toast rather than being
        // blocked in the app.
        click(chat("S102", "T201").send);
        AppRunner.waitForToast("Please type a message");
    }

    @Test
    public void anHttpErrorCrashesNeitherLoadingNorSendingAndSendingSaysSo() throws Exception {
        AppRunner.signIn("S102", "4");
        // Every request made inside the job gets status 500 with an empty body; afterwards the
        // stub server starts again with the sample data.
        AppRunner.answerEveryCall(500, "", () -> {
            ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                    new Intent(app, ChatActivity.class).putExtra("to_login_id", "T201")).setup().get();
            activity.msgTxt.setText("Hello");
            click(activity.send);
            AppRunner.waitForToast("Couldn't contact the server");
            // The typed text stays in the box after a failed send.
            assertEquals("Hello", activity.msgTxt.getText().toString());
            return null;
        });
    }

    @Test
    public void aPickedFileIsSentAfterYesAndServedAsTheAttachment() throws Exception {
        ChatActivity activity = chat("S102", "T201");
        // The attachment button shows the picker panel and ivClose hides it again.
        click(activity.attachment);
        assertEquals(View.VISIBLE, activity.attachmentView.getVisibility());
        click(activity.ivClose);
        assertEquals(View.GONE, activity.attachmentView.getVisibility());
        // Permissions are granted first so the Dexter check passes; building the DexterActivity it
        // started runs that check, after which the chooser is requested for a result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.documentView);
        Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        byte[] content = {1, 2, 3, 4, 5};
        File file = new File(app.getCacheDir(), "timetable.pdf");
        Files.write(file.toPath(), content);
        // Delivering a file Uri as the chooser's result brings up a confirmation dialog, and Yes
        // sends the file.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitForToast("Message sent");

        String url = null;
        // The conversation is read synchronously through the API; the loop keeps the last
        // attachment URL ending in .pdf.
        for (UserChatlistResponse.ParametersBean m : MyFunctions.getApi(app)
                .getChatList(new UserChatlistRequest("", "S102", "T201", "")).execute().body().getParameters()) {
            url = m.getAttachment_url().endsWith(".pdf") ? m.getAttachment_url() : url;
        }
        // Downloading that URL must return the five bytes written, so the file went through
        // encoding and upload unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }

    @Test
    public void aFileIsDroppedAfterNoAndRefusedWithoutExtensionOrOverTheLimit() throws Exception {
        ChatActivity activity = chat("S102", "T201");
        File small = new File(app.getCacheDir(), "photo.png");
        Files.write(small.toPath(), new byte[]{9});
        // Called directly with request code 0, skipping the chooser; the picked file's extension
        // is recorded as "png".
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(small)));
        assertEquals("[png]", activity.fileExtensions.toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After No on the confirmation dialog, both the encoded data and the extension list are
        // empty.
        assertTrue(activity.fileBase64.isEmpty() && activity.fileExtensions.isEmpty());

        File noExtension = new File(app.getCacheDir(), "README");
        Files.write(noExtension.toPath(), new byte[]{9});
        // A name without an extension is refused with a toast.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(noExtension)));
        assertEquals("Select Some other file", ShadowToast.getTextOfLatestToast());

        File big = new File(app.getCacheDir(), "video.mp4");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // A sparse file of about 7 MB, above the 5 MB limit named in the toast.
            f.setLength(7340036);
        }
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        assertEquals("Please select the file less than 5 mb", ShadowToast.getTextOfLatestToast());
        // The refused file leaves no encoded data behind.
        assertTrue(activity.fileBase64.isEmpty());
    }

    @Test
    public void aPickedContentUriIsCopiedIntoTheCache() throws Exception {
        Uri picked = Uri.parse("content://downloads/public/7");
        // The shadow content resolver returns these two bytes when the Uri is opened.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{7, 8}));
        // PathUtilz turns the content Uri into a file in the app's cache directory holding the
        // same bytes.
        File copy = PathUtilz.getPathFromUri(app, picked);
        assertEquals(app.getCacheDir(), copy.getParentFile());
        assertArrayEquals(new byte[]{7, 8}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void theServicePollsAndBroadcastsChatAndTheConversationReloads() throws Exception {
        // Started with the user and partner ids as extras; the service schedules its polls on the
        // main looper.
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class,
                new Intent().putExtra("UserID", "S102").putExtra("to_login_id", "T201")).create().startCommand(0, 1);
        // Advancing the looper clock by five seconds lets the scheduled poll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppRunner.waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals("chat", shadowOf(app).getBroadcastIntents().get(0).getAction());
        service.destroy();
        // A zero next-task time means nothing is left queued, so destroying the service stopped
        // its polling.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        ChatActivity activity = chat("S102", "T201");
        // T201 sends to S102 through the API directly, and the broadcast below does the service's
        // part, making the open screen reload.
        MyFunctions.getApi(app).SendMessage(new SendMessageRequest("", "T201", "T201", "S102", "See you at noon", "", "", "0")).execute();
        app.sendBroadcast(new Intent("chat"));
        AppRunner.waitFor(() -> sides(activity).contains("left: See you at noon"));

        // The chat receiver is registered only while the screen is resumed: pausing removes it and
        // resuming adds exactly one.
        controller.pause();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("chat")).isEmpty());
        controller.resume();
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("chat")).size());
    }

    @Test
    public void aRecycledRowShowsTheSideOfItsNewMessage() throws Exception {
        ChatActivity activity = chat("S102", "T201");
        // Key "1" marks the viewer's own message and "0" the other's; times are shown in 12-hour
        // form, so 14:05 becomes 02:05 PM.
        List<UserChatlistResponse.ParametersBean> messages = new Gson().fromJson(
                "[{key:'1',message:'mine',attachment_url:'',message_sent_date:'2026-12-01 09:30:00'},"
                        + "{key:'0',message:'theirs',attachment_url:'',message_sent_date:'2026-12-01 14:05:00'}]",
                new TypeToken<List<UserChatlistResponse.ParametersBean>>() { }.getType());
        ChatMsgAdapter adapter = new ChatMsgAdapter(activity, messages, "S102");
        ChatMsgAdapter.ViewHolder holder = adapter.onCreateViewHolder(activity.recyChatMsgList, 0);
        // One holder rebound to positions 0, 1, then 0 checks that binding resets which bubble is
        // visible, not just its text.
        for (int position : new int[]{0, 1, 0}) {
            adapter.onBindViewHolder(holder, position);
            int shown = position == 0 ? R.id.rightItem : R.id.leftItem;
            assertEquals(View.VISIBLE, holder.itemView.findViewById(shown).getVisibility());
            assertEquals(position == 0 ? "[mine, 01 Dec, 09:30 AM]" : "[theirs, 01 Dec, 02:05 PM]",
                    AppRunner.texts(holder.itemView.findViewById(shown)).toString());
        }
    }
}
