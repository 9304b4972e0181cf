/*
 * Groups a team's channels and videos into two lists. Neither field carries @Expose, so a Gson set
 * to skip unmarked fields leaves both null, and the setters let callers fill them.
 */
package com.tortatix.bigeyevideo.http;

import java.util.List;

public class TeamMatchBean {
    private List<TeamChannel> channel;
    private List<TeamVideo> video;
    public List<TeamChannel> getChannel() {
        return channel;
    }
    public List<TeamVideo> getVideo() {
        return video;
    }
    public void setChannel(List<TeamChannel> channel) {
        this.channel = channel;
    }
    public void setVideo(List<TeamVideo> video) {
        this.video = video;
    }
    @Override
    public String toString() {
        return "TeamMatchBean [channel=" + channel + ", video=" + video + "]";
    }
}
