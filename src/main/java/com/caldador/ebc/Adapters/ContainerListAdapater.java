/*
 * Renders Container records as cards with a title and a Glide-loaded thumbnail, from a list the
 * caller passes in and keeps. A tap on a card starts VideoListActivity with the container's id and
 * title as extras. That activity reads them for its database path videos/<containerID> and for its
 * screen title.
 */
package com.caldador.ebc.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldador.ebc.Activities.VideoListActivity;
import com.caldador.ebc.Model.Container;
import com.caldador.ebc.R;

import java.util.List;

/**
 * The grid of containers. A tap on a card opens the container's video list.
 */
public class ContainerListAdapater extends RecyclerView.Adapter<ContainerListAdapater.ViewHolder> {
    private Context context;
    /**
     * The caller's list is kept by reference, so changes to it show only after the caller calls
     * one of the adapter's notify methods.
     */
    private List<Container> containers;

    public ContainerListAdapater(Context context, List<Container> containers) {
        this.context = context;
        this.containers = containers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_container, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Container container = containers.get(position);
        holder.mTxtTitle.setText(container.getTitle());
        // The placeholder shows until Glide delivers the image for imageURL.
        Glide.with(context).load(container.getImageURL()).placeholder(R.mipmap.empty_photo).into(holder.mImgThumbnail);
        // Holders are reused, so a new listener is set on every bind. The final local captures the
        // container now at this position, so a recycled card opens the container it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoListActivity.class);
                intent.putExtra("containerID", container.getContainerID());
                intent.putExtra("title", container.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return containers.size();
    }

    /**
     * Looks up the two views once per holder, so later binds don't search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtTitle;
        private ImageView mImgThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            mImgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
        }
    }
}
