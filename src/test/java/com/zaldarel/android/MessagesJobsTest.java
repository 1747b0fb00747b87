package com.zaldarel.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.suke.widget.SwitchButton;

import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.service.MyJCommonService;
import com.zaldarel.android.service.MyMZPushReceiver;
import com.zaldarel.android.service.XMPushReceiver;
import com.zaldarel.android.ui.activity.EnlargeIMImageDetailActivity;
import com.zaldarel.android.ui.activity.IM_AddPersonByClassActivity;
import com.zaldarel.android.ui.activity.IM_AddPersonToGroupChatActivity;
import com.zaldarel.android.ui.activity.IM_FileDownloadActivity;
import com.zaldarel.android.ui.activity.IM_FinishGroupChatActivity;
import com.zaldarel.android.ui.activity.IM_FowordChooseOneActivity;
import com.zaldarel.android.ui.activity.IM_FriendAddListActivity;
import com.zaldarel.android.ui.activity.IM_FriendVerifyActivity;
import com.zaldarel.android.ui.activity.IM_GroupATListActivity;
import com.zaldarel.android.ui.activity.IM_GroupATSearchListActivity;
import com.zaldarel.android.ui.activity.IM_GroupConversationActivity;
import com.zaldarel.android.ui.activity.IM_GroupListActivity;
import com.zaldarel.android.ui.activity.IM_GroupSettingActivity;
import com.zaldarel.android.ui.activity.IM_GroupSettingNameActivity;
import com.zaldarel.android.ui.activity.IM_GroupSettingNoticeActivity;
import com.zaldarel.android.ui.activity.IM_LookPersonListActivity;
import com.zaldarel.android.ui.activity.IM_PersonalDataActivity;
import com.zaldarel.android.ui.activity.IM_PrivateConversationActivity;
import com.zaldarel.android.ui.activity.IM_PrivateSettingActivity;
import com.zaldarel.android.ui.activity.IM_SearchPersonActivity;
import com.zaldarel.android.ui.fragment.IMFriendListFragment;
import com.zaldarel.android.ui.fragment.IMInfoListFragment;
import com.zaldarel.android.ui.fragment.MyIMFragment;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.model.Message;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static com.zaldarel.android.Host.viewWithText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab, one-to-one and group chat, groups, friends, files, push. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // a tall screen: every row of the short lists is laid out
public class MessagesJobsTest {
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @After
    public void close() {
        host.close();
    }

    /** Starts the program as a seed user and opens the messages tab. */
    private MyIMFragment messagesTab(String user, int schoolId) {
        MainActivity main = host.startLoggedIn(user, schoolId);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        host.click(bar.getItem(2));
        return child(main.stRootFragment, MyIMFragment.class);
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts shown by one row of a list. */
    private static List<String> row(RecyclerView list, int position) {
        List<String> out = new ArrayList<>();
        texts(list.getChildAt(position), out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The conversation list of the messages tab, once it shows count rows. */
    private RecyclerView conversations(MyIMFragment tab, int count) {
        host.waitUntil("IM pages", () -> tab.getChildFragmentManager().getFragments().size() == 2);
        RecyclerView list = child(tab, IMInfoListFragment.class).getView().findViewById(R.id.recyc_imlist);
        host.waitUntil(count + " conversations", () -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void theMessagesTabShowsConversationsWithUnreadCountsClassGroupsFriendsAndRequests() {
        MyIMFragment tab = messagesTab("student2", 1);
        RecyclerView conversations = conversations(tab, 2);

        // latest first, each with its unread count; the tab counts them with the request and notice
        assertEquals("[全部, 小明, 昨天, 好的，下午三点图书馆见, 1]", row(conversations, 0).toString());
        assertEquals("[全部, 初一(1)班, 昨天, 张老师:同学们好，这是班级群, 1]", row(conversations, 1).toString());
        TextView badge = ((BottomBar) tab.getActivity().findViewById(R.id.bottomBar)).getItem(2).findViewById(R.id.bar_num);
        host.waitUntil("4 on the tab", () -> "4".equals(badge.getText().toString()));
        // the first message of a group not listed yet adds its row
        message("student1", "group", "20002", "text", text("周末见"));
        host.waitUntil("the new group's row", () -> row(conversations, 0).contains("周末学习小组"));

        host.click(tab.getView().findViewById(R.id.tv_im_friend));
        View contacts = child(tab, IMFriendListFragment.class).getView();
        RecyclerView classes = contacts.findViewById(R.id.recyc_class);
        RecyclerView friends = contacts.findViewById(R.id.recyc_friend);
        host.waitUntil("class group and friend", () -> classes.getChildCount() == 1 && friends.getChildCount() == 1);
        assertEquals("[全部, 初一(1)班]", row(classes, 0).toString());
        assertEquals("[全部, 小明]", row(friends, 0).toString());
        host.waitUntil("one friend request", () -> "1".equals(((TextView) contacts.findViewById(R.id.tv_addnum)).getText().toString()));

        host.click(contacts.findViewById(R.id.ll_addfriend));
        host.waitFor(IM_FriendAddListActivity.class);
        host.waitUntil("the request", () -> host.texts().contains("赵磊"));
    }

    @Test
    public void aClassGroupNamingItsSchoolInItsDescriptionIsListed() {
        host.server.data().find("imGroups", "groupId", 20001).addProperty("description", "{\"SId\":1}");
        host.prefs().edit().putInt(AppConstant.schoolId, 1).apply(); // as picking the school saves it
        RecyclerView conversations = conversations(messagesTab("student2", 1), 2);
        assertEquals("[全部, 初一(1)班, 昨天, 张老师:同学们好，这是班级群, 1]", row(conversations, 1).toString());
    }

    @Test
    public void aGroupOfAnotherSchoolShowsAsTheOtherSchoolsRowCountedOnTheTab() {
        host.server.data().find("imGroups", "groupId", 20001).addProperty("description", "{\"SId\":2}");
        host.prefs().edit().putInt(AppConstant.schoolId, 1).apply();
        MyIMFragment tab = messagesTab("student2", 1);
        RecyclerView conversations = conversations(tab, 2);
        assertEquals("[全部, 我的其他网校, 昨天, 初一(1)班:同学们好，这是班级群, 1]", row(conversations, 1).toString());
        TextView badge = ((BottomBar) tab.getActivity().findViewById(R.id.bottomBar)).getItem(2).findViewById(R.id.bar_num);
        host.waitUntil("4 on the tab", () -> "4".equals(badge.getText().toString()));
    }

    @Test
    public void theConversationListKeepsWorkingWhenItsViewIsMadeAgain() {
        MyIMFragment tab = messagesTab("student2", 1);
        conversations(tab, 2);
        IMInfoListFragment list = child(tab, IMInfoListFragment.class);
        // Android destroys the page's view and makes it again, the fragment living on
        tab.getChildFragmentManager().beginTransaction().detach(list).commitNow();
        tab.getChildFragmentManager().beginTransaction().attach(list).commitNow();
        RecyclerView conversations = conversations(tab, 2);

        message("student1", "group", "20002", "text", text("周末见"));
        host.waitUntil("the new group's row", () -> row(conversations, 0).contains("周末学习小组"));
    }

    @Test
    public void aPinnedGroupUnderAOneToOneChatMovesFirstWithAnotherGroupPinnedToo() {
        JsonArray pinned = new JsonArray();
        pinned.add(20001);
        pinned.add(20002);
        host.server.data().user(1002).add("topGroups", pinned);
        RecyclerView conversations = conversations(messagesTab("student2", 1), 2);
        host.waitUntil("the group pinned first", () -> row(conversations, 0).contains("初一(1)班")
                && conversations.getChildAt(0).findViewById(R.id.iv_stick).getVisibility() == View.VISIBLE);
        assertTrue(row(conversations, 1).contains("小明"));
    }

    @Test
    public void aFriendsChatLeftWithoutAMessageIsListedWithoutText() {
        MyIMFragment tab = messagesTab("student1", 1);
        RecyclerView friends = contacts(tab).findViewById(R.id.recyc_friend);
        host.waitUntil("two friends", () -> friends.getChildCount() == 2);
        host.click(rowWith(friends, "张老师").findViewById(R.id.all_item));
        host.click(host.waitFor(IM_PrivateConversationActivity.class).findViewById(R.id.iv_back));
        host.waitFor(MainActivity.class);
        host.click(tab.getView().findViewById(R.id.tv_im_info));
        RecyclerView conversations = conversations(tab, 3);
        assertEquals("[全部, 张老师]", row(conversations, 2).toString());
    }

    @Test
    public void aRowsMenuDeletesThatRowEvenWhenAMessageMovesItMeanwhile() {
        RecyclerView conversations = conversations(messagesTab("student1", 1), 2);
        host.waitUntil("a long press on the group", () -> conversations.getChildAt(1).findViewById(R.id.all_item).performLongClick());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("初一(1)班", ((TextView) menu.findViewById(R.id.tv_dialogtitle)).getText().toString());
        message("student2", "group", "20002", "text", text("周末见"));
        host.waitUntil("the new group's row first", () -> row(conversations, 0).contains("周末学习小组"));
        host.click(menu.findViewById(R.id.tv_remove));
        host.waitUntil("two conversations", () -> conversations.getChildCount() == 2 && !conversations.isLayoutRequested());
        assertTrue(row(conversations, 1).contains("芳芳"));
    }

    /** A message of the data: the other user's side sends it (time now). */
    private JsonObject message(String from, String type, String target, String contentType, JsonObject content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", host.server.data().nextId("imMessages", "msgId"));
        m.addProperty("from", from);
        m.addProperty("type", type);
        m.addProperty("target", target);
        m.addProperty("contentType", contentType);
        m.add("content", content);
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("needReceipt", true);
        m.add("readBy", new JsonArray());
        return host.server.data().add("imMessages", m);
    }

    private static JsonObject text(String text) {
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        return content;
    }

    /** The newest message of the data. */
    private JsonObject lastMessage() {
        JsonArray all = host.server.data().list("imMessages");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void aOneToOneChatSendsAndReceivesTextWithReadReceipts() {
        RecyclerView conversations = conversations(messagesTab("student1", 1), 2);
        host.click(conversations.getChildAt(0).findViewById(R.id.all_item));
        IM_PrivateConversationActivity chat = host.waitFor(IM_PrivateConversationActivity.class);
        host.waitUntil("the friend's nickname", () -> host.texts().contains("芳芳"));

        ((EditText) chat.findViewById(R.id.et_talk_msg_content)).setText("周六见");
        host.click(chat.findViewById(R.id.tv_sendmessage));
        host.waitUntil("sent", () -> "周六见".equals(lastMessage().getAsJsonObject("content").get("text").getAsString()));
        JsonObject sent = lastMessage();
        assertEquals("student1", sent.get("from").getAsString());
        assertEquals("student2", sent.get("target").getAsString());
        host.waitUntil("unread mark", () -> host.texts().contains("未读"));

        synchronized (host.server.data()) {
            sent.getAsJsonArray("readBy").add("student2"); // the friend reads it
        }
        host.waitUntil("read mark", () -> host.texts().contains("已读") && !host.texts().contains("未读"));

        message("student2", "group", "20001", "text", text("群里见")); // the friend's group message stays out
        JsonObject reply = message("student2", "single", "student1", "text", text("带上笔记"));
        host.waitUntil("the reply shows", () -> host.texts().contains("带上笔记"));
        assertFalse(host.texts().contains("群里见"));
        // the open chat reads it at once: the friend gets the receipt
        host.waitUntil("receipt sent", () -> reply.getAsJsonArray("readBy").contains(new JsonPrimitive("student1")));
        assertTrue(host.texts().contains("已读"));
    }

    @Test
    public void theListPinsAndDeletesConversationsAndTheChatSettingsUnmuteAFriend() {
        JsonObject account = host.server.data().find("imAccounts", "userName", "student1");
        JsonArray muted = new JsonArray();
        muted.add("student2");
        account.add("noDisturbUsers", muted);
        message("student2", "single", "student1", "text", text("在吗？"));
        RecyclerView conversations = conversations(messagesTab("student1", 1), 2);
        // a muted friend's unread message shows as a dot without a count
        View friend = conversations.getChildAt(0);
        assertEquals(View.VISIBLE, friend.findViewById(R.id.tv_nodisturb).getVisibility());
        assertEquals(View.VISIBLE, friend.findViewById(R.id.tv_redpoint_nonum).getVisibility());
        assertEquals(View.GONE, friend.findViewById(R.id.tv_redpoint_hasnum).getVisibility());

        host.waitUntil("the list back and taking a long press",
                () -> conversations.getChildAt(1).findViewById(R.id.all_item).performLongClick());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("初一(1)班", ((TextView) menu.findViewById(R.id.tv_dialogtitle)).getText().toString());
        assertEquals("置顶", ((TextView) menu.findViewById(R.id.tv_gotop)).getText().toString());
        host.click(menu.findViewById(R.id.tv_gotop));
        host.waitUntil("the group pinned first", () -> row(conversations, 0).contains("初一(1)班")
                && conversations.getChildAt(0).findViewById(R.id.iv_stick).getVisibility() == View.VISIBLE);
        assertEquals("[20001]", host.server.data().user(1001).get("topGroups").toString());

        host.click(conversations.getChildAt(1).findViewById(R.id.all_item));
        host.click(host.waitFor(IM_PrivateConversationActivity.class).findViewById(R.id.iv_topfuntion));
        IM_PrivateSettingActivity settings = host.waitFor(IM_PrivateSettingActivity.class);
        SwitchButton mute = settings.findViewById(R.id.btn_nodisturb);
        host.waitUntil("shown muted", mute::isChecked);
        mute.setChecked(false);
        host.waitUntil("unmuted on the server", () -> account.getAsJsonArray("noDisturbUsers").size() == 0);
        host.click(settings.findViewById(R.id.iv_back));
        host.click(host.waitFor(IM_PrivateConversationActivity.class).findViewById(R.id.iv_back));
        host.waitFor(MainActivity.class);

        // the list comes back with the group pinned first: the user long-presses the friend's row
        // under the group, once the rows are laid out again (rows still laid out for the old order
        // act on it)
        host.waitUntil("the list back with the group pinned first", () -> !conversations.isLayoutRequested()
                && row(conversations, 0).contains("初一(1)班")
                && conversations.getChildAt(0).findViewById(R.id.iv_stick).getVisibility() == View.VISIBLE
                && conversations.getChildAt(1).findViewById(R.id.all_item).performLongClick());
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove));
        host.waitUntil("one conversation left", () -> conversations.getChildCount() == 1);
        assertTrue(row(conversations, 0).contains("初一(1)班"));
    }

    /** A small PNG picture of the given size. */
    private static byte[] picture(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** A file of the data's media store: the other user's side uploaded it. */
    private String media(byte[] bytes) {
        JsonObject media = new JsonObject();
        String id = "m-test-" + host.server.data().list("imMedia").size();
        media.addProperty("mediaId", id);
        media.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        host.server.data().add("imMedia", media);
        return id;
    }

    @Test
    public void picturesSentAndReceivedInAChatOpenFullSizeAndCanBeSaved() throws IOException {
        RecyclerView conversations = conversations(messagesTab("student1", 1), 2);
        host.click(conversations.getChildAt(0).findViewById(R.id.all_item));
        IM_PrivateConversationActivity chat = host.waitFor(IM_PrivateConversationActivity.class);
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        host.click(chat.findViewById(R.id.iv_talk_msg_picture));
        // the album is a stand-in: the user's pick comes back as the album would return it
        File photo = new File(host.app().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), picture(64, 48));
        shadowOf(chat).callOnActivityResult(4353, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("keyOfEasyPhotosResultPaths", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        host.waitUntil("picture sent", () -> "image".equals(lastMessage().get("contentType").getAsString()));
        JsonObject sent = lastMessage().getAsJsonObject("content");
        assertEquals(64, sent.get("width").getAsInt());
        JsonObject uploaded = host.server.data().find("imMedia", "mediaId", sent.get("mediaID").getAsString());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.getDecoder().decode(uploaded.get("data").getAsString()));

        byte[] theirs = picture(30, 20);
        JsonObject content = new JsonObject();
        content.addProperty("mediaID", media(theirs));
        message("student2", "single", "student1", "image", content);
        RecyclerView rows = chat.findViewById(R.id.recyc_priveconversation);
        host.waitUntil("their picture", () -> rows.getChildCount() == 3);
        host.click(rows.getChildAt(2).findViewById(R.id.niv_pic));
        Activity viewer = host.waitFor(EnlargeImageDetailActivity.class);
        String shown = viewer.getIntent().getStringExtra("imageUrl");
        assertArrayEquals(theirs, Files.readAllBytes(new File(shown).toPath()));

        // the IM picture screen, opened as the chat opens its viewer, saves it to the camera folder
        EnlargeIMImageDetailActivity big = host.start(EnlargeIMImageDetailActivity.class, new Intent(viewer.getIntent()));
        new File(AppConstant.IM_PICPath).mkdirs();
        assertTrue(big.findViewById(R.id.imageView).performLongClick());
        host.click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片"));
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(AppConstant.IM_PICPath).listFiles();
        assertArrayEquals(theirs, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void aVoiceMessageShowsItsLengthInTheChatAndATapPlaysIt() {
        RecyclerView conversations = conversations(messagesTab("student1", 1), 2);
        host.click(conversations.getChildAt(0).findViewById(R.id.all_item));
        IM_PrivateConversationActivity chat = host.waitFor(IM_PrivateConversationActivity.class);
        JsonObject content = new JsonObject();
        String id = media("ID3".getBytes());
        content.addProperty("mediaID", id);
        content.addProperty("duration", 3);
        message("student2", "single", "student1", "voice", content);
        RecyclerView rows = chat.findViewById(R.id.recyc_priveconversation);
        host.waitUntil("the voice row with its length", () -> row(rows, rows.getChildCount() - 1).contains("3\""));

        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        File voice = new File(host.app().getFilesDir(), "jmessage/" + id + "/" + id);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.app(), Uri.fromFile(voice)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        host.click(rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.ll_record));
        host.waitUntil("the voice plays", () -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        ImageView icon = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.iv_audio);
        assertEquals(R.drawable.gif_im_audio, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anOwnVoiceMessageWhoseFileIsGoneLeavesTheGroupChatWorking() {
        JsonObject voice = new JsonObject();
        voice.addProperty("mediaID", "m-gone"); // the IM service no longer has the file
        voice.addProperty("duration", 4);
        message("student1", "group", "20001", "voice", voice);
        IM_GroupConversationActivity chat = student1sClassGroupChat();
        pullDown(chat.findViewById(R.id.myspringview), chat.findViewById(R.id.recyc_priveconversation));
        host.waitUntil("the voice file asked for", () -> !host.server.requests("/im/v1/media").isEmpty());
        // a reply fetched after the failed download shows
        message("teacher1", "group", "20001", "text", text("明天考试"));
        host.waitUntil("the reply", () -> host.texts().contains("明天考试"));
    }

    @Test
    public void aFileOfAChatIsDownloadedAndForwardedToAnotherConversation() throws IOException {
        byte[] notes = "期末复习提纲".getBytes("UTF-8");
        JsonObject content = new JsonObject();
        content.addProperty("fileName", "复习提纲.pdf");
        content.addProperty("fileSize", notes.length);
        content.addProperty("mediaID", media(notes));
        message("student2", "single", "student1", "file", content);
        conversations(messagesTab("student1", 1), 2);
        // the chat hands the file message on to the file screen
        Message file = JMessageClient.getConversationList().get(0).getLatestMessage();
        UlimtApplication.getInstance().setFilemessage(file);
        UlimtApplication.getInstance().setFilecontent((FileContent) file.getContent());

        IM_FileDownloadActivity screen = host.start(IM_FileDownloadActivity.class, new Intent());
        assertTrue(host.texts().contains("复习提纲.pdf"));
        host.click(screen.findViewById(R.id.tv_download));
        TextView download = screen.findViewById(R.id.tv_download);
        host.waitUntil("downloaded", () -> "已下载".equals(download.getText().toString()));
        assertArrayEquals(notes, Files.readAllBytes(new File(((FileContent) file.getContent()).getLocalPath()).toPath()));

        host.click(screen.findViewById(R.id.tv_forword));
        host.waitFor(IM_FowordChooseOneActivity.class);
        RecyclerView targets = host.current().findViewById(R.id.recyc_conversation);
        host.waitUntil("conversations to choose", () -> targets.getChildCount() == 2);
        host.click(targets.getChildAt(1).findViewById(R.id.all_item));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("[文件]复习提纲.pdf", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        host.click(confirm.findViewById(R.id.btn_two));
        host.waitUntil("forwarded", () -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject forwarded = lastMessage();
        assertEquals("20001", forwarded.get("target").getAsString());
        JsonObject stored = host.server.data().find("imMedia", "mediaId",
                forwarded.getAsJsonObject("content").get("mediaID").getAsString());
        assertArrayEquals(notes, Base64.getDecoder().decode(stored.get("data").getAsString()));
    }

    @Test
    public void theFileScreenRecreatedInANewProcessWithoutItsFileCloses() {
        host.start(IM_FileDownloadActivity.class, new Intent()); // the application holds no file message
        assertEquals(null, host.current());
    }

    /** The contacts page of the messages tab. */
    private View contacts(MyIMFragment tab) {
        conversations(tab, 2);
        host.click(tab.getView().findViewById(R.id.tv_im_friend));
        return child(tab, IMFriendListFragment.class).getView();
    }

    /** student1's class group chat, opened from the contacts. */
    private IM_GroupConversationActivity student1sClassGroupChat() {
        RecyclerView classes = contacts(messagesTab("student1", 1)).findViewById(R.id.recyc_class);
        host.waitUntil("class group", () -> classes.getChildCount() == 1);
        host.click(classes.getChildAt(0).findViewById(R.id.all_item));
        return host.waitFor(IM_GroupConversationActivity.class);
    }

    @Test
    public void aClassGroupChatSendsAndReceivesWithReceiptsAndAMemberSeesAndMutesItsSettings() {
        IM_GroupConversationActivity chat = student1sClassGroupChat();
        host.waitUntil("the group's name", () -> host.texts().contains("初一(1)班"));

        ((EditText) chat.findViewById(R.id.et_talk_msg_content)).setText("收到");
        host.click(chat.findViewById(R.id.tv_sendmessage));
        host.waitUntil("sent to the group", () -> "20001".equals(lastMessage().get("target").getAsString()));
        JsonObject sent = lastMessage();
        assertEquals("收到", sent.getAsJsonObject("content").get("text").getAsString());
        host.waitUntil("unread mark", () -> host.texts().contains("未读"));
        synchronized (host.server.data()) {
            sent.getAsJsonArray("readBy").add("student2");
        }
        host.waitUntil("read mark", () -> host.texts().contains("已读"));

        message("teacher1", "group", "20001", "text", text("明天考试"));
        host.waitUntil("the teacher's message", () -> host.texts().containsAll(Arrays.asList("张老师", "明天考试")));

        host.click(chat.findViewById(R.id.iv_topfuntion));
        IM_GroupSettingActivity settings = host.waitFor(IM_GroupSettingActivity.class);
        host.waitUntil("the group's settings", () -> host.texts().containsAll(Arrays.asList("周五前交英语作业", "3人")));
        assertFalse(settings.findViewById(R.id.ll_change_groupname).isEnabled()); // only the owner edits
        ((SwitchButton) settings.findViewById(R.id.btn_nodisturb)).setChecked(true);
        JsonObject account = host.server.data().find("imAccounts", "userName", "student1");
        host.waitUntil("muted on the server", () -> "[\"20001\"]".equals(String.valueOf(account.get("noDisturbGroups"))));
    }

    /** Scrolls a chat's list to its top, then drags it down past the header and lets go. */
    private void pullDown(View spring, View list) {
        list.scrollBy(0, -100000);
        host.step();
        long t = SystemClock.uptimeMillis();
        float x = spring.getWidth() / 2f;
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 10; i++) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 60, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 605, 0));
        host.step();
    }

    @Test
    public void aGroupChatMarksReadTheMessageThatWasReadAndItsHistoryShowsEachMessageOnce() {
        IM_GroupConversationActivity chat = student1sClassGroupChat();
        for (String text : Arrays.asList("第一条", "第二条")) {
            ((EditText) chat.findViewById(R.id.et_talk_msg_content)).setText(text);
            host.click(chat.findViewById(R.id.tv_sendmessage));
            host.waitUntil("sent", () -> text.equals(lastMessage().getAsJsonObject("content").get("text").getAsString()));
        }
        JsonObject second = lastMessage();
        RecyclerView rows = chat.findViewById(R.id.recyc_priveconversation);
        synchronized (host.server.data()) {
            second.getAsJsonArray("readBy").add("student2"); // a member reads the second only
        }
        host.waitUntil("the second read", () -> Host.shownTexts(rowWith(rows, "第二条")).contains("已读"));
        assertTrue(Host.shownTexts(rowWith(rows, "第一条")).contains("未读"));

        pullDown(chat.findViewById(R.id.myspringview), rows);
        host.waitUntil("the older message", () -> rowWith(rows, "同学们好，这是班级群") != null);
        assertEquals(4, rows.getAdapter().getItemCount()); // the time row and the three messages, each once
    }

    /** Hands the result of a screen that finished to the screen that started it, as Android does. */
    private void deliverResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        host.step();
    }

    @Test
    public void theOwnerRenamesAGroupAndChangesItsNoticeFromMyGroups() {
        host.click(contacts(messagesTab("student2", 1)).findViewById(R.id.ll_mygroup));
        RecyclerView groups = host.waitFor(IM_GroupListActivity.class).findViewById(R.id.recyc_group);
        host.waitUntil("my group", () -> groups.getChildCount() == 1 && row(groups, 0).contains("周末学习小组"));
        host.click(groups.getChildAt(0).findViewById(R.id.all_item));
        host.click(host.waitFor(IM_GroupConversationActivity.class).findViewById(R.id.iv_topfuntion));
        IM_GroupSettingActivity settings = host.waitFor(IM_GroupSettingActivity.class);
        host.waitUntil("the group's settings", () -> host.texts().contains("周末学习小组"));
        assertTrue(settings.findViewById(R.id.ll_change_groupname).isEnabled());

        host.click(settings.findViewById(R.id.ll_change_groupname));
        IM_GroupSettingNameActivity name = host.waitFor(IM_GroupSettingNameActivity.class);
        EditText field = name.findViewById(R.id.et_name);
        assertEquals("周末学习小组", field.getText().toString());
        field.setText("周末英语角");
        host.click(name.findViewById(R.id.tv_save));
        deliverResult(settings, name);
        TextView shownName = settings.findViewById(R.id.tv_group_name);
        host.waitUntil("renamed", () -> "周末英语角".equals(shownName.getText().toString()));
        JsonObject group = host.server.data().find("imGroups", "groupId", 20002);
        assertEquals("周末英语角", group.get("groupName").getAsString());

        host.click(settings.findViewById(R.id.ll_group_notice));
        IM_GroupSettingNoticeActivity notice = host.waitFor(IM_GroupSettingNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.et_notice)).setText("周六上午九点");
        host.click(notice.findViewById(R.id.tv_save));
        deliverResult(settings, notice);
        TextView shownNotice = settings.findViewById(R.id.tv_group_notice);
        host.waitUntil("new notice", () -> "周六上午九点".equals(shownNotice.getText().toString()));
        assertEquals("周六上午九点", group.get("description").getAsString());
    }

    /** Types text in a search box and presses Enter. */
    private void search(EditText box, String text) {
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        host.step();
    }

    @Test
    public void theMentionListOffersAllTheOwnerAndTheMembersAndItsSearchFindsByNickname() {
        conversations(messagesTab("student1", 1), 2);
        Intent intent = new Intent().putExtra("GroupId", 20001L);
        IM_GroupATListActivity mention = host.start(IM_GroupATListActivity.class, intent);
        host.waitUntil("the group's people", () -> host.texts().containsAll(Arrays.asList("所有人(2)", "张老师", "老师", "芳芳")));

        host.click(mention.findViewById(R.id.iv_im_search));
        IM_GroupATSearchListActivity search = host.waitFor(IM_GroupATSearchListActivity.class);
        EditText box = search.findViewById(R.id.ed_blackname);
        // the screen searches once it has the group's members
        host.waitUntil("no one found", () -> {
            search(box, "王五");
            return host.texts().contains("找不到关于“王五”的联系人");
        });
        search(box, "芳");
        assertFalse(host.texts().contains("找不到关于“芳”的联系人"));
        RecyclerView found = search.findViewById(R.id.recyc_person);
        View row = null;
        for (int i = 0; i < found.getChildCount(); i++) {
            if (found.getChildAt(i).getVisibility() == View.VISIBLE && row(found, i).contains("芳芳")) {
                row = found.getChildAt(i);
            }
        }
        host.click(row.findViewById(R.id.all_item));
        assertEquals(299, shadowOf(search).getResultCode());
        deliverResult(mention, search);
        assertTrue(mention.isFinishing());
        assertEquals(299, shadowOf(mention).getResultCode());
    }

    /** The row of a list that shows the text, or null. */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (row(list, i).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aGroupChatIsCreatedFromChosenFriendsAndClassmatesOnceItIsNamed() {
        conversations(messagesTab("student1", 1), 2);
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        IM_AddPersonToGroupChatActivity choose = host.start(IM_AddPersonToGroupChatActivity.class, new Intent());
        RecyclerView friends = choose.findViewById(R.id.recyc_choosefriend);
        RecyclerView classes = choose.findViewById(R.id.recyc_class);
        host.waitUntil("friends and class", () -> friends.getChildCount() == 2 && classes.getChildCount() == 1);
        host.click(rowWith(friends, "芳芳").findViewById(R.id.all_item));
        assertTrue(host.texts().contains("已选择:1人"));

        host.click(classes.getChildAt(0).findViewById(R.id.all_item));
        RecyclerView classmates = host.waitFor(IM_AddPersonByClassActivity.class).findViewById(R.id.recyc_classperson);
        host.waitUntil("classmates but me", () -> classmates.getChildCount() == 2);
        host.click(rowWith(classmates, "张老师").findViewById(R.id.all_item));
        host.click(host.current().findViewById(R.id.tv_ensure));
        host.waitUntil("two chosen", () -> host.current() == choose && host.texts().contains("已选择:2人"));
        host.click(choose.findViewById(R.id.tv_personnum));
        RecyclerView chosen = host.waitFor(IM_LookPersonListActivity.class).findViewById(R.id.recyc_lookperson);
        host.waitUntil("the chosen", () -> chosen.getChildCount() == 2);
        host.click(rowWith(chosen, "芳芳").findViewById(R.id.iv_remove));
        host.click(host.current().findViewById(R.id.iv_im_ensure));
        host.waitUntil("one chosen", () -> host.current() == choose && host.texts().contains("已选择:1人"));

        host.click(choose.findViewById(R.id.tv_btn_startchat));
        IM_FinishGroupChatActivity finish = host.waitFor(IM_FinishGroupChatActivity.class);
        assertTrue(host.texts().contains("2人"));
        File avatar = new File(Environment.getExternalStorageDirectory(), "Ask/im_group_avatar.jpg");
        host.waitUntil("the group avatar made of the members'", avatar::isFile);
        host.click(finish.findViewById(R.id.tv_finish));
        assertEquals("请填写群名称", ShadowToast.getTextOfLatestToast());
        int groups = host.server.data().list("imGroups").size();

        ((EditText) finish.findViewById(R.id.et_group_name)).setText("数学兴趣小组");
        host.click(finish.findViewById(R.id.tv_finish));
        host.waitUntil("group created", () -> host.server.data().list("imGroups").size() == groups + 1);
        JsonObject created = host.server.data().find("imGroups", "groupName", "数学兴趣小组");
        assertEquals("student1", created.get("owner").getAsString());
        assertEquals("[\"student1\",\"teacher1\"]", created.get("members").toString());
    }

    @Test
    public void aNewGroupChatTakesTheAvatarMadeOfItsMembers() throws IOException {
        conversations(messagesTab("student1", 1), 2);
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        IM_AddPersonToGroupChatActivity choose = host.start(IM_AddPersonToGroupChatActivity.class, new Intent());
        RecyclerView friends = choose.findViewById(R.id.recyc_choosefriend);
        host.waitUntil("friends", () -> friends.getChildCount() == 2);
        host.click(rowWith(friends, "芳芳").findViewById(R.id.all_item));
        host.click(choose.findViewById(R.id.tv_btn_startchat));
        IM_FinishGroupChatActivity finish = host.waitFor(IM_FinishGroupChatActivity.class);
        File avatar = new File(Environment.getExternalStorageDirectory(), "Ask/im_group_avatar.jpg");
        host.waitUntil("the group avatar made of the members'", avatar::isFile);
        ((EditText) finish.findViewById(R.id.et_group_name)).setText("语文小组");
        host.click(finish.findViewById(R.id.tv_finish));

        host.waitUntil("the group with its avatar", () -> {
            JsonObject group = host.server.data().find("imGroups", "groupName", "语文小组");
            return group != null && group.has("avatarMediaID");
        });
        String mediaId = host.server.data().find("imGroups", "groupName", "语文小组").get("avatarMediaID").getAsString();
        byte[] sent = Base64.getDecoder().decode(host.server.data().find("imMedia", "mediaId", mediaId).get("data").getAsString());
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), sent);
    }

    @Test
    public void aUserFoundByNameGetsAFriendRequestOnceAndFriendsAreFoundByNickname() {
        conversations(messagesTab("student1", 1), 2);
        IM_SearchPersonActivity find = host.start(IM_SearchPersonActivity.class, new Intent());
        EditText box = find.findViewById(R.id.ed_blackname);
        RecyclerView friends = find.findViewById(R.id.recyc_friendlist);
        RecyclerView others = find.findViewById(R.id.recyc_schoolfriendlist);
        search(box, "芳");
        host.waitUntil("the friend", () -> friends.getChildCount() == 1 && others.getChildCount() == 0);
        assertTrue(row(friends, 0).contains("芳芳"));
        search(box, "student3");
        host.waitUntil("the user", () -> friends.getChildCount() == 0 && others.getChildCount() == 1);

        host.click(others.getChildAt(0).findViewById(R.id.all_item));
        IM_PersonalDataActivity person = host.waitFor(IM_PersonalDataActivity.class);
        host.waitUntil("the user's data", () -> host.texts().contains("磊磊"));
        host.click(person.findViewById(R.id.tv_addfriend));
        IM_FriendVerifyActivity verify = host.waitFor(IM_FriendVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.et_verify)).setText("一起做题");
        host.click(verify.findViewById(R.id.tv_send));
        host.waitUntil("sent", () -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject apply = host.server.data().find("friendApplies", "remark", "一起做题");
        assertEquals(1001, apply.get("fromUserId").getAsInt());
        assertEquals(1004, apply.get("toUserId").getAsInt());

        host.start(IM_FriendVerifyActivity.class, new Intent().putExtra("UserName", "student3"));
        host.click(host.current().findViewById(R.id.tv_send));
        host.waitUntil("refused", () -> "已发送过好友申请，请等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFriendsProfileTappedBeforeItsLookupAnswersOpensTheChat() {
        conversations(messagesTab("student1", 1), 2);
        synchronized (host.server.data()) { // the IM service answers nothing meanwhile
            IM_PersonalDataActivity person = host.start(IM_PersonalDataActivity.class, new Intent()
                    .putExtra("imusername", "student2").putExtra("cansendmessage", true));
            host.click(person.findViewById(R.id.tv_sendmessage));
        }
        host.waitFor(IM_PrivateConversationActivity.class);
        host.waitUntil("the friend's chat", () -> host.texts().contains("芳芳"));
    }

    @Test
    public void acceptingAFriendRequestMakesAFriend() {
        View contacts = contacts(messagesTab("student2", 1));
        host.click(contacts.findViewById(R.id.ll_addfriend));
        RecyclerView requests = host.waitFor(IM_FriendAddListActivity.class).findViewById(R.id.recyc_friendaddlist);
        host.waitUntil("the request", () -> requests.getChildCount() == 1);
        assertEquals("[赵磊, 同意]", row(requests, 0).toString());
        host.click(requests.getChildAt(0).findViewById(R.id.tv_agree));
        host.waitUntil("accepted", () -> "[赵磊, 已添加]".equals(row(requests, 0).toString()));
        assertEquals(1, host.server.data().find("friendApplies", "applyId", 1).get("state").getAsInt());

        host.click(host.current().findViewById(R.id.iv_back));
        RecyclerView friends = contacts.findViewById(R.id.recyc_friend);
        host.waitUntil("the new friend", () -> friends.getChildCount() == 2 && rowWith(friends, "磊磊") != null);
        host.waitUntil("no request left", () -> contacts.findViewById(R.id.tv_addnum).getVisibility() == View.GONE);
    }

    /** Taps a push notification: the push channel starts the app's notification screen. */
    private void tapNotification(String content) {
        host.app().startActivity(new Intent(host.app(), JMessageOpenClickActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("JMessageExtra", "{\"msg_id\":\"7\",\"rom_type\":1,\"n_content\":\"" + content + "\"}"));
        host.step();
    }

    @Test
    public void aTappedNotificationOpensItsChatOrTheFriendRequests() throws Exception {
        PackageManager pm = host.app().getPackageManager();
        pm.getServiceInfo(new ComponentName(host.app(), MyJCommonService.class), 0);
        pm.getReceiverInfo(new ComponentName(host.app(), XMPushReceiver.class), 0);
        pm.getReceiverInfo(new ComponentName(host.app(), MyMZPushReceiver.class), 0);
        host.saveLogin("student1", 1);
        JsonObject sent = message("student2", "single", "student1", "text", text("在吗？"));

        tapNotification("芳芳:在吗？");
        host.waitFor(IM_PrivateConversationActivity.class);
        host.waitUntil("the message", () -> host.texts().containsAll(Arrays.asList("芳芳", "在吗？")));
        host.waitUntil("read", () -> sent.getAsJsonArray("readBy").contains(new JsonPrimitive("student1")));

        tapNotification("student3请求添加你为好友");
        host.waitFor(IM_FriendAddListActivity.class);
    }

    @Test
    public void aTappedNotificationFromAFriendWhoseNicknameHoldsAParenthesisOpensTheChat() {
        host.server.data().user(1002).addProperty("nickname", "芳芳(二班");
        host.saveLogin("student1", 1);
        message("student2", "single", "student1", "text", text("在吗？"));
        tapNotification("芳芳(二班:在吗？");
        host.waitFor(IM_PrivateConversationActivity.class);
        host.waitUntil("the friend's chat", () -> host.texts().containsAll(Arrays.asList("芳芳(二班", "在吗？")));
    }
}
