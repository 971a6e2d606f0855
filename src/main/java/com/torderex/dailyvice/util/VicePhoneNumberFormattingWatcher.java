package com.torderex.dailyvice.util;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;

/**
 * Formats the phone number as it is typed and tells the listener, after every change, whether it
 * is now a complete number.
 */
public class VicePhoneNumberFormattingWatcher extends PhoneNumberFormattingTextWatcher {

    private PhoneNumberFinishedListener mListener;

    public VicePhoneNumberFormattingWatcher(PhoneNumberFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (PhoneUtil.validatePhoneNumber(s)) {
            mListener.onFinished();
        } else {
            mListener.onNotFinished();
        }
    }

    public interface PhoneNumberFinishedListener {
        void onFinished();

        void onNotFinished();
    }
}
