/*
 * A DialogFragment, so the prompt is recreated with its activity. Its single button routes through
 * Router to the signed-in user's profile page.
 */
package com.privavik.tubang.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dalretec.modellib.biz.UserBiz;
import com.privavik.tubang.R;
import com.privavik.tubang.Router;

/**
 * Asks the user to complete the profile first; its button opens the profile.
 */
public class CompleteinfoDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.complete_info_tip)
                .setPositiveButton(R.string.complete_info_go, (dialog, which) ->
                        Router.openUserProfile(requireActivity(), UserBiz.getCurrentUser().getUserId()))
                .create();
    }
}
