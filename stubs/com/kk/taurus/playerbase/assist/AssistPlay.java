// Stand-in for PlayerBase's AssistPlay: the player operations an event handler can ask for.
package com.kk.taurus.playerbase.assist;

public interface AssistPlay {

    void play();

    void pause();

    void resume();

    void seekTo(int msc);

    void stop();

    void rePlay(int msc);
}
