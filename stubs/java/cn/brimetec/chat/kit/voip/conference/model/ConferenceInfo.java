// Stand-in for the IM kit's ConferenceInfo (the kit is not published): a conference as the app reads
// it; times are in seconds since the epoch.
package cn.brimetec.chat.kit.voip.conference.model;

public class ConferenceInfo {
    private String conferenceId;
    private String conferenceTitle;
    private String password;
    private long startTime;
    private long endTime;

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getConferenceTitle() {
        return conferenceTitle;
    }

    public void setConferenceTitle(String conferenceTitle) {
        this.conferenceTitle = conferenceTitle;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
