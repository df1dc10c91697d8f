package com.rs.dhb.base.activity;

import android.support.v4.app.Fragment;

/**
 * Base of the app's support fragments; they use only the Fragment API.
 */
public class DHBFragment extends Fragment {
}
