/*
 * Shows a list of chat messages in a RecyclerView, choosing a received-style or sent-style row
 * from each message's sender and then showing text, an image or a voice bar from its content type.
 * getItemViewType packs both values into one int, onCreateViewHolder reads the sender back out to
 * pick a layout, and onBindViewHolder fills the row from the same list entry. The message list is
 * held by reference and read on every call, and the date strings used for time labels are fixed
 * when the adapter is built. A click listener, if one has been set before a row is bound, is
 * attached to that row's message body.
 */
package com.mf.yunniu.resident.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.Config;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.widget.BubbleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.resident.bean.ChatMessage;
import com.mf.yunniu.view.chat.ChatItemView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list shared with the caller: the constructor and setmDatas store the given
     * reference, so any change to it is seen by every later bind.
     */
    private List<ChatMessage.DataDTO> mDatas;

    /**
     * Read at bind time, so a listener set after rows are bound only reaches rows bound from then
     * on.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private Context mContext;
    /**
     * Today's date as "yyyy-MM-dd", fixed when the adapter is built.
     */
    private String currentDate;
    /**
     * Yesterday's date as "yyyy-MM-dd", also fixed at construction.
     */
    private String beforeDate;

    public ChatMessageAdapter(Context context, List<ChatMessage.DataDTO> chatMessagesList) {
        mContext = context;
        mDatas = chatMessagesList;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = format.format(new Date(System.currentTimeMillis()));
        // 24 * 3600 * 1000 is 86,400,000 ms, one day, and fits in an int before it is subtracted
        // from the long clock value.
        beforeDate = format.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000));

    }

    public List<ChatMessage.DataDTO> getmDatas() {
        return mDatas;
    }

    /**
     * Only swaps the reference; no refresh is started here.
     */
    public void setmDatas(List<ChatMessage.DataDTO> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Holds the views of a received row. Ids come from both the app's resources and the chat kit's
     * resources, so the inflated layout must contain all of them, or findViewById returns null and
     * a later bind fails on that field.
     */
    class LeftHolder extends RecyclerView.ViewHolder {
        public ImageView portraitImageView;
        public TextView userName;
        public TextView tvTime;
        public LinearLayout textLayout;
        public BubbleImageView picLayout;
        public LinearLayout autoLayout;

        public BubbleImageView imageView;
        public RelativeLayout audioContentLayout;
        public ImageView audioImageView;
        public TextView durationTextView;
        public View playStatusIndicator;
        public TextView contentTextView;
        public TextView refTextView;
        ChatItemView messageRootLinearLayout;

        public LeftHolder(View itemView) {
            super(itemView);
            portraitImageView = itemView.findViewById(cn.brimetec.chat.kit.R.id.portraitImageView);
            userName = itemView.findViewById(R.id.nameTextView);
            tvTime = itemView.findViewById(R.id.timeTextView);
            textLayout = itemView.findViewById(R.id.message_text);
            picLayout = itemView.findViewById(R.id.message_image);
            autoLayout = itemView.findViewById(R.id.message_audio);

            imageView = itemView.findViewById(cn.brimetec.chat.kit.R.id.imageView);
            audioContentLayout = itemView.findViewById(cn.brimetec.chat.kit.R.id.audioContentLayout);
            audioImageView = itemView.findViewById(cn.brimetec.chat.kit.R.id.audioImageView);
            durationTextView = itemView.findViewById(cn.brimetec.chat.kit.R.id.durationTextView);
            playStatusIndicator = itemView.findViewById(cn.brimetec.chat.kit.R.id.playStatusIndicator);
            contentTextView = itemView.findViewById(cn.brimetec.chat.kit.R.id.contentTextView);
            refTextView = itemView.findViewById(cn.brimetec.chat.kit.R.id.refTextView);
            messageRootLinearLayout = itemView.findViewById(cn.brimetec.chat.kit.R.id.messageRootLinearLayout);
        }
    }

    /**
     * Same fields and lookups as LeftHolder, taken from the sent-row layout.
     */
    class RightHolder extends RecyclerView.ViewHolder {
        public ImageView portraitImageView;
        public TextView userName;
        public TextView tvTime;
        public LinearLayout textLayout;
        public BubbleImageView picLayout;
        public LinearLayout autoLayout;

        public BubbleImageView imageView;
        public RelativeLayout audioContentLayout;
        public ImageView audioImageView;
        public TextView durationTextView;
        public View playStatusIndicator;
        public TextView contentTextView;
        public TextView refTextView;
        ChatItemView messageRootLinearLayout;

        public RightHolder(View itemView) {
            super(itemView);
            portraitImageView = itemView.findViewById(cn.brimetec.chat.kit.R.id.portraitImageView);
            userName = itemView.findViewById(R.id.nameTextView);
            tvTime = itemView.findViewById(R.id.timeTextView);
            textLayout = itemView.findViewById(R.id.message_text);
            picLayout = itemView.findViewById(R.id.message_image);
            autoLayout = itemView.findViewById(R.id.message_audio);

            imageView = itemView.findViewById(cn.brimetec.chat.kit.R.id.imageView);
            audioContentLayout = itemView.findViewById(cn.brimetec.chat.kit.R.id.audioContentLayout);
            audioImageView = itemView.findViewById(cn.brimetec.chat.kit.R.id.audioImageView);
            durationTextView = itemView.findViewById(cn.brimetec.chat.kit.R.id.durationTextView);
            playStatusIndicator = itemView.findViewById(cn.brimetec.chat.kit.R.id.playStatusIndicator);
            contentTextView = itemView.findViewById(cn.brimetec.chat.kit.R.id.contentTextView);
            refTextView = itemView.findViewById(cn.brimetec.chat.kit.R.id.refTextView);
            messageRootLinearLayout = itemView.findViewById(cn.brimetec.chat.kit.R.id.messageRootLinearLayout);
        }
    }

    // View type: sender in the top byte, content type in the low bits
    @Override
    public int getItemViewType(int position) {
        return (mDatas.get(position).getSender() << 24) | mDatas.get(position).getContentType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Undoes the packing in getItemViewType. For example, sender 1 with content type 2 gives
        // 0x01000002, and shifting right by 24 gives 1, so the receive layout is used. Any other
        // sender value falls to the send layout.
        if ((viewType >> 24) == 1) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.chat_item_message_container_receive, parent, false);
            holder = new LeftHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.chat_item_message_container_send, parent, false);
            holder = new RightHolder(v);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are recycled, so every content section and the reference text are hidden first.
        // Only the section matching this message's type is shown again, and an unknown content
        // type leaves the bubble empty apart from the name.
        if (holder instanceof LeftHolder) {
            ((LeftHolder) holder).textLayout.setVisibility(View.GONE);
            ((LeftHolder) holder).picLayout.setVisibility(View.GONE);
            ((LeftHolder) holder).autoLayout.setVisibility(View.GONE);
            ((LeftHolder) holder).refTextView.setVisibility(View.GONE);

            ((LeftHolder) holder).userName.setText(mDatas.get(position).getCreateBy());
            // Content type 1 is text and 2 is an image. For an image, getContent() is passed to
            // Glide as the source.
            if (mDatas.get(position).getContentType() == 1) {
                ((LeftHolder) holder).textLayout.setVisibility(View.VISIBLE);
                ((LeftHolder) holder).contentTextView.setText(mDatas.get(position).getContent());
            } else if (mDatas.get(position).getContentType() == 2) {
                ((LeftHolder) holder).picLayout.setVisibility(View.VISIBLE);
                // Shows the placeholder drawable until the load finishes and skips Glide's disk
                // cache, so each bind fetches the image again.
                Glide.with(mContext).load(mDatas.get(position).getContent()).placeholder(R.drawable.not_image).diskCacheStrategy(DiskCacheStrategy.NONE).into(((LeftHolder) holder).picLayout);
            }
            // Content type 3 is voice; its duration in milliseconds sizes the bubble.
            if (mDatas.get(position).getContentType() == 3) {
                ((LeftHolder) holder).autoLayout.setVisibility(View.VISIBLE);
                bindVoice(((LeftHolder) holder).durationTextView, ((LeftHolder) holder).audioContentLayout, mDatas.get(position).getVoiceTime());
            }

            // The position is captured when the row is bound, and that is the value passed to the
            // callback on click.
            if (mOnItemClickLitener != null) {
                ((LeftHolder) holder).messageRootLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(view, position);
                    }
                });
            }


        } else if (holder instanceof RightHolder) {
            ((RightHolder) holder).textLayout.setVisibility(View.GONE);
            ((RightHolder) holder).picLayout.setVisibility(View.GONE);
            ((RightHolder) holder).autoLayout.setVisibility(View.GONE);
            ((RightHolder) holder).refTextView.setVisibility(View.GONE);


            ((RightHolder) holder).userName.setText(mDatas.get(position).getCreateBy());
            if (mDatas.get(position).getContentType() == 1) {
                ((RightHolder) holder).textLayout.setVisibility(View.VISIBLE);
                ((RightHolder) holder).contentTextView.setText(mDatas.get(position).getContent());
            } else if (mDatas.get(position).getContentType() == 2) {
                ((RightHolder) holder).picLayout.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mDatas.get(position).getContent()).placeholder(R.drawable.not_image).diskCacheStrategy(DiskCacheStrategy.NONE).into(((RightHolder) holder).picLayout);
            }
            if (mDatas.get(position).getContentType() == 3) {
                ((RightHolder) holder).autoLayout.setVisibility(View.VISIBLE);
                bindVoice(((RightHolder) holder).durationTextView, ((RightHolder) holder).audioContentLayout, mDatas.get(position).getVoiceTime());
            }
            if (mOnItemClickLitener != null) {
                ((RightHolder) holder).messageRootLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(view, position);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Sizes the voice bubble from its length. The widest bar is one third of the screen, split
     * into equal steps per second up to the kit's maximum record time. For example, a 1080 px
     * screen gives 360 px; if the maximum were 60 s, a step would be 6 px, and 15000 ms gives 6 *
     * 15000 / 1000 = 90 px plus 65 dp of fixed padding.
     */
    private void bindVoice(TextView durationTextView, View audioContentLayout, int voiceTime) {
        int viewMaxWidth = UIUtils.getDisplayWidth(mContext) / 3;
        int stepSize = viewMaxWidth / Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND;
        int viewContentWidth = stepSize * voiceTime / 1000;
        // Integer division drops the fraction, so 15999 ms is shown as 15''.
        durationTextView.setText((voiceTime / 1000) + "''");
        ViewGroup.LayoutParams layoutParams = audioContentLayout.getLayoutParams();
        layoutParams.width = viewContentWidth + UIUtils.dip2Px(65);
        audioContentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Labels a row's time from its createTime string by comparing it with the two dates fixed at
     * construction. A match with yesterday gets a prefix, and any other value is shown as it is.
     * The view is hidden first and is not made visible again here.
     */
    private void setTime(TextView tvTime, int position) {
        tvTime.setVisibility(View.GONE);
        String time = mDatas.get(position).getCreateTime();
        if (position == 0) {
            if (time.equals(currentDate)) {
                tvTime.setText(time);
            } else if (time.equals(beforeDate)) {
                tvTime.setText("昨天 " + time);
            } else {
                tvTime.setText(time);
            }
        } else {
            if (time.equals(currentDate)) {
                tvTime.setText(time);
            } else if (time.equals(beforeDate)) {
                tvTime.setText("昨天 " + time);
            } else {
                tvTime.setText(time);
            }
        }
    }

    /**
     * Makes the time view visible and builds a "yyyy-MM-dd" string for the given millisecond time.
     */
    private void showTime(TextView tvTime, long time) {
        tvTime.setVisibility(View.VISIBLE);
        String y_m_d = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    }

}
