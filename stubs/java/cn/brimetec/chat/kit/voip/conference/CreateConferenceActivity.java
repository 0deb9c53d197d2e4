// Stand-in for the IM kit's CreateConferenceActivity (the kit is not published; its calls need the
// IM servers): a plain screen that shows its title.
package cn.brimetec.chat.kit.voip.conference;

public class CreateConferenceActivity extends TitledScreen {
    @Override
    protected String screenTitle() {
        return "发起会议";
    }
}
