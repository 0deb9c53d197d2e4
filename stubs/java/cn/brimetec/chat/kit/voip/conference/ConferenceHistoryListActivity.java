// Stand-in for the IM kit's ConferenceHistoryListActivity (the kit is not published; its calls need
// the IM servers): a plain screen that shows its title.
package cn.brimetec.chat.kit.voip.conference;

public class ConferenceHistoryListActivity extends TitledScreen {
    @Override
    protected String screenTitle() {
        return "历史会议";
    }
}
