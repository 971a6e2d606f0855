/*
 * A RecyclerView row that shows one day's date and image, with the whole row clickable. The
 * constructor binds the annotated views before anything else uses them. Picasso loads the image
 * asynchronously using the application context.
 */
package com.torderex.dailyvice.ui.holders;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.torderex.dailyvice.R;
import com.torderex.dailyvice.util.DateUtil;

public class ExclusiveDayHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.date)
    TextView mDate;

    @InjectView(R.id.image)
    ImageView mImageView;

    private Context mContext;

    private View mRootView;

    public ExclusiveDayHolder(View itemView, Fragment fragment) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // Picasso is given the application context rather than the activity. The fragment must be
        // attached here, or getActivity returns null and this line throws.
        mContext = fragment.getActivity().getApplicationContext();
        mRootView = itemView;
    }

    public void setOnClickListener (View.OnClickListener clickListener) {
        mRootView.setOnClickListener(clickListener);
    }

    public void setDate(long dateEpoch) {
        String date = DateUtil.getDateString(dateEpoch);
        mDate.setText(date);
    }

    public void setImageURL(String imageURL) {
        Picasso.with(mContext)
                .load(imageURL)
                .fit()
                .centerCrop()
                .into(mImageView);
    }
}
