// Stand-in for the IM kit's LocationMessageContentViewHolder (the kit is not published): the view
// holder of a location message, which the app registers with MessageViewHolderManager.
package cn.brimetec.chat.kit.third.location.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LocationMessageContentViewHolder extends RecyclerView.ViewHolder {
    public LocationMessageContentViewHolder(View itemView) {
        super(itemView);
    }
}
