package com.zaldarel.android;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldarel.android.ui.activity.IM_FriendAddListActivity;
import com.zaldarel.android.ui.fragment.IMFriendListFragment;
import com.zaldarel.android.ui.fragment.IMInfoListFragment;
import com.zaldarel.android.ui.fragment.MyIMFragment;
import com.zaldarel.android.ui.fragment.bottomBar.BottomBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 11: the messages tab, one-to-one and group chat, groups, friends, files, push. */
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

    @Test
    public void theMessagesTabShowsConversationsWithUnreadCountsClassGroupsFriendsAndRequests() {
        MyIMFragment tab = messagesTab("student2", 1);
        host.waitUntil("IM pages", () -> tab.getChildFragmentManager().getFragments().size() == 2);
        RecyclerView conversations = child(tab, IMInfoListFragment.class).getView().findViewById(R.id.recyc_imlist);
        host.waitUntil("two conversations", () -> conversations.getChildCount() == 2);

        // latest first, each with its unread count; the tab counts them with the request and notice
        assertEquals("[全部, 小明, 昨天, 好的，下午三点图书馆见, 1]", row(conversations, 0).toString());
        assertEquals("[全部, 初一(1)班, 昨天, 张老师:同学们好，这是班级群, 1]", row(conversations, 1).toString());
        TextView badge = ((BottomBar) tab.getActivity().findViewById(R.id.bottomBar)).getItem(2).findViewById(R.id.bar_num);
        host.waitUntil("4 on the tab", () -> "4".equals(badge.getText().toString()));

        host.click(tab.getView().findViewById(R.id.tv_im_friend));
        View contacts = child(tab, IMFriendListFragment.class).getView();
        RecyclerView classes = contacts.findViewById(R.id.recyc_class);
        RecyclerView friends = contacts.findViewById(R.id.recyc_friend);
        host.waitUntil("class group and friend", () -> classes.getChildCount() == 1 && friends.getChildCount() == 1);
        assertEquals("[全部, 初一(1)班]", row(classes, 0).toString());
        assertEquals("[全部, 小明]", row(friends, 0).toString());
        assertEquals("1", ((TextView) contacts.findViewById(R.id.tv_addnum)).getText().toString());

        host.click(contacts.findViewById(R.id.ll_addfriend));
        IM_FriendAddListActivity requests = host.waitFor(IM_FriendAddListActivity.class);
        assertTrue(host.texts().contains("赵磊"));
    }
}
