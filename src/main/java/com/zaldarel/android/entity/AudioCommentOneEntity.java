package com.zaldarel.android.entity;

public class AudioCommentOneEntity {

}
