/*
 * Supplies the image pages of an endlessly scrolling banner from a list of image URL strings.
 * onCreateViewHolder goes through createHolder to the overridable createImageHolder, which wraps a
 * full-size ImageView. onBindViewHolder goes through bindItem to bindImage, which maps the adapter
 * position back into the list with a modulo, loads that URL with Glide and reports clicks to the
 * optional PageListener. LYRecyclerView reads the same listener through getListener to report page
 * changes.
 */
package com.galsato.unitconverter.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

class BannerAdapter extends RecyclerView.Adapter {
    protected Context context;
    protected List<String> data;
    private LYRecyclerView.PageListener listener;

    public BannerAdapter(Context context, List<String> list) {
        this.data = list;
        this.context = context;
    }

    public BannerAdapter(Context context, List<String> list, LYRecyclerView.PageListener pageListener) {
        this(context, list);
        this.listener = pageListener;
    }

    // More than one item repeats endlessly
    @Override
    public int getItemCount() {
        // A null list gives 0 items, but an empty list and a single-entry list both give 1. For an
        // empty list bindImage does nothing, so that one page stays blank.
        return this.data == null ? 0 : this.data.size() < 2 ? 1 : Integer.MAX_VALUE;
    }

    public final ImageViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        return createImageHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindItem((ImageViewHolder) viewHolder, position);
    }

    public void bindItem(ImageViewHolder imageViewHolder, int position) {
        bindImage(imageViewHolder, position);
    }

    public void setData(List<String> list) {
        // Does not notify the RecyclerView; LYRecyclerView calls setAdapter right after this,
        // which makes it rebind.
        this.data = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public LYRecyclerView.PageListener getListener() {
        return this.listener;
    }

    /**
     * With 3 URLs and position 10, the page shows entry 10 % 3 = 1 and a click reports 1. The
     * click listener is set on every bind, replacing the one left from the recycled view's
     * previous position.
     */
    public void bindImage(ImageViewHolder imageViewHolder, final int position) {
        if (this.data != null && !this.data.isEmpty()) {
            String url = this.data.get(position % this.data.size());
            ImageView imageView = (ImageView) imageViewHolder.itemView;
            Glide.with(this.context).load(url).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (BannerAdapter.this.listener != null) {
                        BannerAdapter.this.listener.onItemClick(position % BannerAdapter.this.data.size());
                    }
                }
            });
        }
    }

    protected ImageViewHolder createImageHolder(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(new ImageView(this.context));
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view;
            // Pages fill the RecyclerView, and FIT_XY stretches each image to that size without
            // keeping its aspect ratio.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.imageView.setLayoutParams(layoutParams);
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
