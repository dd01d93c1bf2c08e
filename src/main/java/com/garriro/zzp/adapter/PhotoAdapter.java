/*
 * Shows picked photos from file paths in a list, followed by an "add" cell, with at most max cells
 * in total. getItemCount returns the photo count plus one, capped at max. getItemViewType marks
 * the cell just after the last photo as TYPE_ADD and every other cell as TYPE_PHOTO. Photo cells
 * load their file through Glide, and each holder passes taps to the listener it received when it
 * was created.
 */
package com.garriro.zzp.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garriro.zzp.R;
import com.garriro.zzp.utils.AndroidLifecycleUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Replaced by the constructor argument, which is assigned and not copied. Edits to the
     * caller's list show up after a notify.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Cap on the total cell count, with the add cell included.
     */
    public int max = 9;

    public PhotoAdapter(Context mContext, ArrayList<String> photoPaths,int max) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        this.max = max;
        this.inflater = LayoutInflater.from(mContext);
    }


    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                break;
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.__picker_item_photo, parent, false);
                break;
        }
        return new PhotoViewHolder(itemView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_PHOTO) {
            // On Android N and above, the file URI is swapped for a content URI from FileProvider.
            // That authority has to match a provider declared for the app.
            Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, "com.garriro.zzp.provider", new File(photoPaths.get(position)));
            }
            // When the helper reports that the holder's context can't load images, the view is
            // left unchanged.
            final boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext());
            if (canLoadImage) {
                Glide.with(mContext)
                        .load(uri)
                        .thumbnail(0.1f)
                        .into(holder.ivPhoto);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With max 9, three photos give 4 cells (the add cell is at position 3), and nine photos
        // give 10, capped to 9, so there is no add cell.
        int count = photoPaths.size() + 1;
        if (count > max) {
            count = max;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With max 9 and eight photos, position 8 equals the photo count and is not 9, so it
        // becomes the add cell.
        return (position == photoPaths.size() && position != max) ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivPhoto;
        private View vSelected;

        private OnItemClickListener onItemClickListener;

        public PhotoViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            vSelected = itemView.findViewById(R.id.v_selected);
            // Checked for null because the add layout may not contain this view; ivPhoto can
            // likewise be absent there.
            if (vSelected != null) {
                vSelected.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // Listeners can tell a tap on the add cell apart by comparing this position with
                // the photo count.
                onItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
