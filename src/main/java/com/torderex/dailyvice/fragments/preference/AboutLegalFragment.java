package com.torderex.dailyvice.fragments.preference;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.fragments.main.MainActivityFragment;

/**
 * The AboutLegalFragment is a fragment added to the {@link com.torderex.dailyvice.activities.main.MainActivity}.
 * Uses the {@link MainActivityFragment} to access to the {@link com.torderex.dailyvice.activities.main.MainActivity}
 * and leverage some of its public methods to update the {@link android.app.ActionBar}.
 * Shows the static about and legal text.
 */
public class AboutLegalFragment extends MainActivityFragment {

    @InjectView(R.id.body) TextView mBodyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_about_legal, container, false);
        // Views are bound before loadBody, which writes to mBodyText.
        ButterKnife.inject(this, rootView);
        loadBody();
        return rootView;
    }

    @Override
    public void prepareActionBarTitle() {
        mActivity.setTitle(R.string.about_legal_fragment_title);
    }

    @Override
    public void prepareActionBarButtons() {
        // Only these three buttons are hidden; the login button keeps whatever state it had.
        mMainActivity.setHasPreferencesButton(false);
        mMainActivity.setHasArchiveButton(false);
        mMainActivity.setHasShareButton(false);
    }

    private void loadBody() {
        String bodyText = getResources().getString(R.string.about_legal_body);
        // The string resource holds HTML markup, which is rendered into styled text instead of
        // shown as tags.
        Spanned spannable = Html.fromHtml(bodyText);
        mBodyText.setText(spannable);
    }
}
