/*
 * Builds playerbase ReceiverGroups of cover receivers in three sizes, and each call creates a new
 * group with new cover instances bound to the given Context. The smallest group holds the loading,
 * complete and error covers. The middle group adds a controller cover, and the largest further
 * adds a gesture cover. Every size uses the same key for each cover, so a cover can be looked up
 * by the same name in whichever group a caller holds.
 */
package com.zaldarel.android.ijkplayer.play;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.zaldarel.android.ijkplayer.cover.CompleteCover;
import com.zaldarel.android.ijkplayer.cover.ControllerCover;
import com.zaldarel.android.ijkplayer.cover.ErrorCover;
import com.zaldarel.android.ijkplayer.cover.GestureCover;
import com.zaldarel.android.ijkplayer.cover.LoadingCover;

public class ReceiverGroupManager {

    private ReceiverGroupManager() {
    }

    /**
     * Created lazily by get. The second, locked null check stops two threads that both saw null
     * from each creating an instance.
     */
    private static ReceiverGroupManager instance;

    public static ReceiverGroupManager get() {
        if (instance == null) {
            synchronized (ReceiverGroupManager.class) {
                if (instance == null) {
                    instance = new ReceiverGroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * The overloads without a GroupValue pass null through to the ReceiverGroup constructor.
     */
    public ReceiverGroup getLittleReceiverGroup(Context context) {
        return getLittleReceiverGroup(context, null);
    }

    public ReceiverGroup getLittleReceiverGroup(Context context, GroupValue groupValue) {
        // Covers are never shared between calls, so each returned group owns its own cover
        // instances.
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }

    public ReceiverGroup getLiteReceiverGroup(Context context) {
        return getLiteReceiverGroup(context, null);
    }

    public ReceiverGroup getLiteReceiverGroup(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }

    public ReceiverGroup getReceiverGroup(Context context) {
        return getReceiverGroup(context, null);
    }

    public ReceiverGroup getReceiverGroup(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        receiverGroup.addReceiver("gesture_cover", new GestureCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }
}
