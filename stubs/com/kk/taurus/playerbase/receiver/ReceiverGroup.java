// Stand-in for PlayerBase's ReceiverGroup: the named receivers (covers) of one player and the
// GroupValue they share.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceiverGroup {

    /** Told when a receiver joins or is replaced after the group was handed to a player. */
    public interface OnReceiverGroupChangeListener {
        void onReceiverAdd(String key, BaseReceiver receiver);

        void onReceiverRemove(String key, BaseReceiver receiver);
    }

    private final Map<String, BaseReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;
    private OnReceiverGroupChangeListener changeListener;

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue == null ? new GroupValue() : groupValue;
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    public void addReceiver(String key, BaseReceiver receiver) {
        BaseReceiver old = receivers.remove(key);
        if (old != null && changeListener != null) {
            changeListener.onReceiverRemove(key, old);
        }
        receiver.setKey(key);
        receiver.bindGroupValue(groupValue);
        receivers.put(key, receiver);
        if (changeListener != null) {
            changeListener.onReceiverAdd(key, receiver);
        }
    }

    public List<BaseReceiver> getReceivers() {
        return Collections.unmodifiableList(new ArrayList<>(receivers.values()));
    }

    public void setOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        this.changeListener = listener;
    }
}
