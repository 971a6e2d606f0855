/*
 * Stand-in for the support-v4 PreferenceFragment back-port (not served by any registry): the
 * support Fragment that the app's preference screens extend.
 */
package android.support.v4.preference;

import android.support.v4.app.Fragment;

public abstract class PreferenceFragment extends Fragment {
}
