package com.privavik.tubang.dialog;

/** Local placeholder until issue 7 lands. */
public class CompleteinfoDialog extends androidx.fragment.app.DialogFragment {
}
