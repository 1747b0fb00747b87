/*
 * Holds the state kept for one remote participant in a real-time call: identity and session
 * fields, which camera and screen streams it publishes with their labels, the requested video
 * size, subscription flags and the canvases its video is drawn on. Most members are plain
 * accessors with no checks of their own. The track setters feed a list of SubInfo records. Each
 * call merges into the newest record while that record is unsubscribed, and starts a new record
 * once it is marked subscribed, so track changes made between subscriptions are batched together.
 */
package com.alivc.rtc;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class RemoteParticipant {//代表远端用户实体的信息
    private String userID = null;
    private String sessionID = null;//会话ID
    private String callID = null;//用户ID
    private String displayName = null;
    private String  streamLabel = "";//公共流标签
    private String audioTrackLabel = "";//音频标签

    /*是否有原始流*/
    private boolean hasCameraMaster = false;
    private boolean hasCameraSlave = false;
    private boolean hasScreenSharing = false;

    /*流标签集合*/
    private String CameraMasterLabel="";
    private String CameraSlaveLabel="";
    private String ScreenSharingLabel="";

    private static final String  SCREEN_STRING= "sophon_video_screen_share";

    /**
     * The track setters below only read and change the last entry. setLinkedList replaces the
     * whole list, so later setter calls then work on the new list's tail.
     */
    private LinkedList<SubInfo> linkedList = new LinkedList<>();//流订阅信息列表


    /*码率流状态,默认大流*/
    private int videoToSubscribe = 1;//订阅大流

    /**
     * Three slots, all null until setVideoSubscribed replaces the array; the setter stores the
     * caller's array reference itself, so later writes to that array show through here.
     */
    private String[] videoSubscribed = new String[3];//流订阅状态
    private boolean audioSubscribed = false;

    private boolean firstSubscribe = true;//是否是第一次订阅

    private boolean subscribeing = false;//是否正在订阅

    private volatile Boolean preferCameraMaster = null;

    private AliRtcEngine.AliVideoCanvas cameraCanvas = null;//预览的canvas(camare)
    private AliRtcEngine.AliVideoCanvas screenCanvas = null;//预览的canvas(screen)
    private boolean muteAudioPlaying = false;//是否暂不播放音频
    public enum Tracks{
        AliRtcVideoBig,
        AliRtcVideoSmall,
        AliRtcVideoScreen,
        AliRtcAudio
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getCallID() {
        return callID;
    }

    public void setCallID(String callID) {
        this.callID = callID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getStreamLabel() {
        return streamLabel;
    }

    public void setStreamLabel(String streamLabel) {
        this.streamLabel = streamLabel;
    }

    public String getAudioTrackLabel() {
        return audioTrackLabel;
    }

    public void setAudioTrackLabel(String audioTrackLabel) {
        this.audioTrackLabel = audioTrackLabel;
    }

    public boolean isHasCameraMaster() {
        return hasCameraMaster;
    }

    public void setHasCameraMaster(boolean hasCameraMaster) {
        this.hasCameraMaster = hasCameraMaster;
    }

    public void setCameraMasterLabel(String label){CameraMasterLabel=label;}

    public String getCameraMasterLabel(){return CameraMasterLabel;}


    public boolean isHasCameraSlave() {
        return hasCameraSlave;
    }

    public void setHasCameraSlave(boolean hasCameraSlave) {
        this.hasCameraSlave = hasCameraSlave;
    }

    public void setCameraSlaveLabel(String label){CameraSlaveLabel=label;}

    public String getCameraSlaveLabel(){return CameraSlaveLabel;}

    public boolean isHasScreenSharing() {
        return hasScreenSharing;
    }

    public void setHasScreenSharing(boolean hasScreenSharing) {
        this.hasScreenSharing = hasScreenSharing;
    }

    public void setScreenSharingLabel(String label){ScreenSharingLabel=label;}

    public String getScreenSharingLabel(){return ScreenSharingLabel;}

    public int getVideoToSubscribe() {
        return videoToSubscribe;
    }

    public void setVideoToSubscribe(int videoToSubscribe) {
        this.videoToSubscribe = videoToSubscribe;
    }

    /**
     * The default videoToSubscribe of 1 makes this true; 2 is also true, since only whether the
     * value is above zero is tested.
     */
    public boolean isPreferCameraMaster(){
        return (videoToSubscribe>0);
    }

    public boolean isPreferCameraSlave(){
        return (videoToSubscribe==0);
    }
    public String[] getVideoSubscribed() {
        return videoSubscribed;
    }

    public void setVideoSubscribed(String[] videoSubscribed) {
        this.videoSubscribed = videoSubscribed;
    }

    /**
     * Returns the live list rather than a copy, so callers can read or mark its SubInfo entries
     * directly.
     */
    public LinkedList<SubInfo> getLinkedList() {
        return linkedList;
    }

    public void setLinkedList(LinkedList<SubInfo> linkedList) {
        this.linkedList = linkedList;
    }

    public boolean isAudioSubscribed() {
        return audioSubscribed;
    }

    public void setAudioSubscribed(boolean audioSubscribed) {
        this.audioSubscribed = audioSubscribed;
    }

    public boolean isFirstSubscribe() {
        return firstSubscribe;
    }

    public void setFirstSubscribe(boolean firstSubscribe) {
        this.firstSubscribe = firstSubscribe;
    }

    public boolean isSubscribeing() {
        return subscribeing;
    }

    public void setSubscribeing(boolean subscribeing) {
        this.subscribeing = subscribeing;
    }


    public AliRtcEngine.AliVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }

    public void setCameraCanvas(AliRtcEngine.AliVideoCanvas cameraCanvas) {
        this.cameraCanvas = cameraCanvas;
    }

    public AliRtcEngine.AliVideoCanvas getScreenCanvas() {
        return screenCanvas;
    }

    public void setScreenCanvas(AliRtcEngine.AliVideoCanvas screenCanvas) {
        this.screenCanvas = screenCanvas;
    }

    public boolean isMuteAudioPlaying() {
        return muteAudioPlaying;
    }

    public void setMuteAudioPlaying(boolean muteAudioPlaying) {
        this.muteAudioPlaying = muteAudioPlaying;
    }

    /**
     * A participant counts as online only when its session ID is non-null and non-empty; the user
     * and call IDs play no part.
     */
    public boolean isOnline(){
        if(sessionID == null || "".equals(sessionID)) {
            return false;
        }
        return true;
    }

    /**
     * One batch of track availability: the map records, per track kind, whether it is offered.
     * isSubscribed closes the batch, so the next setter call opens a new record. As a non-static
     * inner class, each instance is tied to its RemoteParticipant.
     */
    public class SubInfo{
        Map<Tracks,Boolean> tracks = new HashMap<>();//所有track信息
        boolean isSubscribed = false;
    }

    /**
     * Expects at least two slots: index 0 sets the big-stream entry and index 1 the small-stream
     * entry, each true only when that string is neither null nor empty. A shorter array throws
     * ArrayIndexOutOfBoundsException, and a null array changes nothing. For example, with an empty
     * list, {"lbl", ""} adds a record with big=true and small=false. A following
     * setAudioTrack(true) writes into that same record until its isSubscribed becomes true.
     */
    public void setCameraVideoTrack ( String[] videoTracks ) {
        SubInfo subInfo = null;
        if ( linkedList.size() > 0 ) {
            subInfo = linkedList.getLast();
        }

        if ( videoTracks != null ) {
            if ( subInfo == null || subInfo.isSubscribed == true ) {
                SubInfo last = new SubInfo();
                last.tracks.put(Tracks.AliRtcVideoBig,!TextUtils.isEmpty(videoTracks[0]));
                last.tracks.put(Tracks.AliRtcVideoSmall,!TextUtils.isEmpty(videoTracks[1]));
                linkedList.add(last);
            } else {
                linkedList.getLast().tracks.put(Tracks.AliRtcVideoBig,!TextUtils.isEmpty(videoTracks[0]));
                linkedList.getLast().tracks.put(Tracks.AliRtcVideoSmall,!TextUtils.isEmpty(videoTracks[1]));
            }
        }
    }

    /**
     * Unlike the camera setter there is no null case: every call either updates the pending
     * record's screen entry or appends a new record holding just that entry.
     */
    public void setScreenVideoTrack ( boolean videoTrack ) {
        SubInfo subInfo = null;
        if ( linkedList.size() > 0 ) {
            subInfo = linkedList.getLast();
        }

        if ( subInfo == null || subInfo.isSubscribed == true ) {
            SubInfo last = new SubInfo();
            last.tracks.put(Tracks.AliRtcVideoScreen,videoTrack);
            linkedList.add(last);
        } else {
            linkedList.getLast().tracks.put(Tracks.AliRtcVideoScreen,videoTrack);
        }
    }

    /**
     * Same batching rule for audio. A false value is stored too, so a record can show that audio
     * went away rather than leaving it unmentioned.
     */
    public void setAudioTrack ( boolean audioTrack ) {
        SubInfo subInfo = null;
        if ( linkedList.size() > 0 ) {
            subInfo = linkedList.getLast();
        }

        if ( subInfo == null || subInfo.isSubscribed == true ) {
            SubInfo last = new SubInfo();
            last.tracks.put(Tracks.AliRtcAudio,audioTrack);
            linkedList.add(last);
        } else {
            linkedList.getLast().tracks.put(Tracks.AliRtcAudio,audioTrack);
        }
    }
}
