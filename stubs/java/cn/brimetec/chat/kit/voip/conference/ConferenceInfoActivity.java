// Stand-in for the IM kit's ConferenceInfoActivity (the kit is not published; joining needs the IM
// servers): a plain screen with its title and the conference of the "conferenceId" extra, its title
// looked up on the stand-in server when it knows the conference.
package cn.brimetec.chat.kit.voip.conference;

import android.os.Bundle;

import cn.brimetec.chat.kit.ImServer;
import cn.brimetec.chat.kit.voip.conference.model.ConferenceInfo;

public class ConferenceInfoActivity extends TitledScreen {
    @Override
    protected String screenTitle() {
        return "会议详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String conferenceId = getIntent().getStringExtra("conferenceId");
        ConferenceInfo info = ImServer.get().findConference(conferenceId);
        if (info != null) {
            addLine("会议主题：" + info.getConferenceTitle());
        }
        addLine("会议号：" + conferenceId);
    }
}
