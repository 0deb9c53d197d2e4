// Stand-in for the IM kit's AppServiceProvider (the kit is not published): what the kit asks of the
// app's own server, as the app calls it.
package cn.brimetec.chat.kit;

import cn.brimetec.chat.kit.voip.conference.model.ConferenceInfo;

import java.util.List;

public interface AppServiceProvider {

    interface FavConferenceCallback {
        void onSuccess(List<ConferenceInfo> conferenceInfos);

        void onFail(int errorCode, String errorMsg);
    }

    /** Loads the signed-in user's favourite conferences; the callback runs on the main thread. */
    void getFavConferences(FavConferenceCallback callback);
}
