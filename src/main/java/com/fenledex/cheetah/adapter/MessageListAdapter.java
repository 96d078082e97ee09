/*
 * Lists messages in a RecyclerView, showing each message's title and its publish time formatted as
 * year-month-day hour:minute. A row click starts MessageDetailActivity from the held activity. The
 * message id is passed as an intent extra, and the detail screen must read it under the same key.
 * Each bind looks the views up again and sets a new click listener.
 */
package com.fenledex.cheetah.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.entity.MessageEntity;
import com.fenledex.cheetah.ui.MessageDetailActivity;
import com.justsoso.faster.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Message rows with title and publish time; a click opens the message detail ("messageID").
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves both as the inflation context and as the starter of the detail activity.
     */
    public final Activity activity;
    public List<MessageEntity> messageEntityList;

    public MessageListAdapter(Activity activity, List<MessageEntity> messageEntityList) {
        this.activity = activity;
        this.messageEntityList = messageEntityList;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never reads a null list.
        return messageEntityList == null ? 0 : messageEntityList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_message, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so get cannot go out of range while the list
        // is unchanged.
        MessageEntity message = messageEntityList.get(position);
        // publishTime is in seconds; multiplying by 1000L in long arithmetic avoids int overflow
        // (1,700,000,000 s becomes 1,700,000,000,000 ms). The date is formatted in the device's
        // default locale and time zone.
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_message_title)).setText(message.title);
        ((TextView) view.findViewById(R.id.tv_message_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(message.publishTime * 1000L)));
        // The lambda captures this bind's message, so a recycled row opens the message it
        // currently shows.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MessageDetailActivity.class);
            // The detail screen must read the extra under this exact key.
            intent.putExtra("messageID", message.id);
            activity.startActivity(intent);
        });
    }
}
