package com.zaldarel.android.entity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * The single "my other schools" row of the conversation list: it stands for all conversations of
 * other schools, shows the latest of their texts and the sum of their unread counts, and holds no
 * messages of its own.
 */
public class MyConversation extends Conversation {
    private long messagetime;
    private String messagetext;
    private int unreadnum;

    public long getMessagetime() {
        return messagetime;
    }

    public void setMessagetime(long messagetime) {
        this.messagetime = messagetime;
    }

    public String getMessagetext() {
        return messagetext;
    }

    public void setMessagetext(String messagetext) {
        this.messagetext = messagetext;
    }

    public int getUnreadnum() {
        return unreadnum;
    }

    public void setUnreadnum(int unreadnum) {
        this.unreadnum = unreadnum;
    }

    @Override
    public Object getTargetInfo() {
        return null;
    }

    @Override
    public String getTargetAppKey() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public Message createSendMessage(MessageContent content) {
        return null;
    }

    @Override
    public Message createSendMessage(MessageContent content, String businessAppKey) {
        return null;
    }

    @Override
    public Message createSendMessage(MessageContent content, List<UserInfo> atList, String atTitle) {
        return null;
    }

    @Override
    public Message createSendMessageAtAllMember(MessageContent content, String businessAppKey) {
        return null;
    }

    @Override
    public Message createSendTextMessage(String text) {
        return null;
    }

    @Override
    public Message createSendTextMessage(String text, String businessAppKey) {
        return null;
    }

    @Override
    public Message createSendImageMessage(File imageFile) {
        return null;
    }

    @Override
    public Message createSendImageMessage(File imageFile, String businessAppKey) {
        return null;
    }

    @Override
    public Message createSendVoiceMessage(File voiceFile, int duration) {
        return null;
    }

    @Override
    public Message createSendVoiceMessage(File voiceFile, int duration, String businessAppKey) {
        return null;
    }

    @Override
    public Message createSendFileMessage(File file, String fileName) {
        return null;
    }

    @Override
    public Message createSendFileMessage(File file, String fileName, String businessAppKey) {
        return null;
    }

    @Override
    public Message createLocationMessage(double latitude, double longitude, int scale, String address) {
        return null;
    }

    @Override
    public Message createSendCustomMessage(Map<? extends String, ? extends String> valuesMap) {
        return null;
    }

    @Override
    public Message createSendCustomMessage(Map<? extends String, ? extends String> valuesMap, String businessAppKey) {
        return null;
    }

    @Override
    public List<Message> getAllMessage() {
        return new ArrayList<>();
    }

    @Override
    public Message getLatestMessage() {
        return null;
    }

    @Override
    public Message getMessage(int messageId) {
        return null;
    }

    @Override
    public Message getMessage(long serverMessageId) {
        return null;
    }

    @Override
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        return new ArrayList<>();
    }

    @Override
    public List<Message> getMessagesFromOldest(int offset, int limit) {
        return new ArrayList<>();
    }

    @Override
    public boolean deleteMessage(int messageId) {
        return false;
    }

    @Override
    public boolean deleteAllMessage() {
        return false;
    }

    @Override
    public void retractMessage(Message message, BasicCallback callback) {
    }

    @Override
    public boolean resetUnreadCount() {
        return false;
    }

    @Override
    public boolean setUnReadMessageCnt(int count) {
        unReadMsgCnt = count;
        return true;
    }

    @Override
    public boolean updateConversationExtra(String extra) {
        return false;
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, Boolean value) {
        return false;
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, Number value) {
        return false;
    }

    @Override
    public boolean updateMessageExtra(Message message, String key, String value) {
        return false;
    }

    @Override
    public boolean updateMessageExtras(Message message, Map<String, String> extras) {
        return false;
    }
}
