/*
 * Gives typed access to the main screen layout: its three buttons, the source spinner, the status
 * dot, pill and text, the cards and the labelled text views. Control takes the same path as the
 * login binding: inflate loads the layout and hands its root to bind, which resolves all
 * twenty-two children by id and passes them with the root to the private constructor. All fields
 * are final and set once, so a binding always refers to the same view tree. Reading or changing
 * what the views show is left to the caller.
 */
package com.lorladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorladex.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which the ViewBinding interface requires.
     */
    private final ConstraintLayout rootView;

    public final Button btnMinus;
    public final Button btnPlayPause;
    public final Button btnPlus;
    /**
     * The card containers are declared as ConstraintLayout, so if the layout used another view
     * type under one of these ids, the assignment in bind would throw ClassCastException instead
     * of returning null.
     */
    public final ConstraintLayout debugCard;
    public final TextView debugTitle;
    public final TextView delayLabel;
    public final ConstraintLayout playCard;
    public final ConstraintLayout sourceCard;
    public final Spinner sourceSpinner;
    public final TextView sourceTitle;
    /**
     * Declared as a plain View, so any widget type under this id is accepted without a cast
     * failure.
     */
    public final View statusDot;
    public final LinearLayout statusPill;
    public final TextView statusText;
    public final ConstraintLayout syncCard;
    public final TextView syncTitle;
    public final TextView titleApp;
    public final TextView tvBufferedPosition;
    public final TextView tvDefaultPosition;
    public final TextView tvLiveWindow;
    public final TextView tvPlaybackPosition;
    public final TextView tvSeekableRange;
    public final TextView tvVersion;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so none of these fields is
     * ever null.
     */
    private ActivityMainBinding(ConstraintLayout rootView, Button btnMinus, Button btnPlayPause, Button btnPlus, ConstraintLayout debugCard, TextView debugTitle, TextView delayLabel, ConstraintLayout playCard, ConstraintLayout sourceCard, Spinner sourceSpinner, TextView sourceTitle, View statusDot, LinearLayout statusPill, TextView statusText, ConstraintLayout syncCard, TextView syncTitle, TextView titleApp, TextView tvBufferedPosition, TextView tvDefaultPosition, TextView tvLiveWindow, TextView tvPlaybackPosition, TextView tvSeekableRange, TextView tvVersion) {
        this.rootView = rootView;
        this.btnMinus = btnMinus;
        this.btnPlayPause = btnPlayPause;
        this.btnPlus = btnPlus;
        this.debugCard = debugCard;
        this.debugTitle = debugTitle;
        this.delayLabel = delayLabel;
        this.playCard = playCard;
        this.sourceCard = sourceCard;
        this.sourceSpinner = sourceSpinner;
        this.sourceTitle = sourceTitle;
        this.statusDot = statusDot;
        this.statusPill = statusPill;
        this.statusText = statusText;
        this.syncCard = syncCard;
        this.syncTitle = syncTitle;
        this.titleApp = titleApp;
        this.tvBufferedPosition = tvBufferedPosition;
        this.tvDefaultPosition = tvDefaultPosition;
        this.tvLiveWindow = tvLiveWindow;
        this.tvPlaybackPosition = tvPlaybackPosition;
        this.tvSeekableRange = tvSeekableRange;
        this.tvVersion = tvVersion;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToParent false keeps the returned view the layout's own root, which
     * bind needs. When attachToParent is true the parent must be non-null, or addView throws
     * NullPointerException.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * No parent and nothing attached; with a null parent the inflater ignores the layout
     * parameters on the layout's root element until the view is added somewhere.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Looks up the views one at a time in a fixed order and stops at the first missing one. For
     * example, a layout lacking both btnPlus and tvVersion yields a message naming only btnPlus,
     * because btnPlus is checked third and tvVersion last.
     */
    public static ActivityMainBinding bind(View rootView) {
        // Reassigned before each lookup so that missing always receives the id that just failed.
        int id;
        id = R.id.btnMinus;
        Button btnMinus = ViewBindings.findChildViewById(rootView, id);
        if (btnMinus == null) throw missing(rootView, id);

        id = R.id.btnPlayPause;
        Button btnPlayPause = ViewBindings.findChildViewById(rootView, id);
        if (btnPlayPause == null) throw missing(rootView, id);

        id = R.id.btnPlus;
        Button btnPlus = ViewBindings.findChildViewById(rootView, id);
        if (btnPlus == null) throw missing(rootView, id);

        id = R.id.debugCard;
        ConstraintLayout debugCard = ViewBindings.findChildViewById(rootView, id);
        if (debugCard == null) throw missing(rootView, id);

        id = R.id.debugTitle;
        TextView debugTitle = ViewBindings.findChildViewById(rootView, id);
        if (debugTitle == null) throw missing(rootView, id);

        id = R.id.delayLabel;
        TextView delayLabel = ViewBindings.findChildViewById(rootView, id);
        if (delayLabel == null) throw missing(rootView, id);

        id = R.id.playCard;
        ConstraintLayout playCard = ViewBindings.findChildViewById(rootView, id);
        if (playCard == null) throw missing(rootView, id);

        id = R.id.sourceCard;
        ConstraintLayout sourceCard = ViewBindings.findChildViewById(rootView, id);
        if (sourceCard == null) throw missing(rootView, id);

        id = R.id.sourceSpinner;
        Spinner sourceSpinner = ViewBindings.findChildViewById(rootView, id);
        if (sourceSpinner == null) throw missing(rootView, id);

        id = R.id.sourceTitle;
        TextView sourceTitle = ViewBindings.findChildViewById(rootView, id);
        if (sourceTitle == null) throw missing(rootView, id);

        id = R.id.statusDot;
        View statusDot = ViewBindings.findChildViewById(rootView, id);
        if (statusDot == null) throw missing(rootView, id);

        id = R.id.statusPill;
        LinearLayout statusPill = ViewBindings.findChildViewById(rootView, id);
        if (statusPill == null) throw missing(rootView, id);

        id = R.id.statusText;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) throw missing(rootView, id);

        id = R.id.syncCard;
        ConstraintLayout syncCard = ViewBindings.findChildViewById(rootView, id);
        if (syncCard == null) throw missing(rootView, id);

        id = R.id.syncTitle;
        TextView syncTitle = ViewBindings.findChildViewById(rootView, id);
        if (syncTitle == null) throw missing(rootView, id);

        id = R.id.titleApp;
        TextView titleApp = ViewBindings.findChildViewById(rootView, id);
        if (titleApp == null) throw missing(rootView, id);

        id = R.id.tvBufferedPosition;
        TextView tvBufferedPosition = ViewBindings.findChildViewById(rootView, id);
        if (tvBufferedPosition == null) throw missing(rootView, id);

        id = R.id.tvDefaultPosition;
        TextView tvDefaultPosition = ViewBindings.findChildViewById(rootView, id);
        if (tvDefaultPosition == null) throw missing(rootView, id);

        id = R.id.tvLiveWindow;
        TextView tvLiveWindow = ViewBindings.findChildViewById(rootView, id);
        if (tvLiveWindow == null) throw missing(rootView, id);

        id = R.id.tvPlaybackPosition;
        TextView tvPlaybackPosition = ViewBindings.findChildViewById(rootView, id);
        if (tvPlaybackPosition == null) throw missing(rootView, id);

        id = R.id.tvSeekableRange;
        TextView tvSeekableRange = ViewBindings.findChildViewById(rootView, id);
        if (tvSeekableRange == null) throw missing(rootView, id);

        // Last lookup; once it passes, every field the constructor needs is known to be non-null.
        id = R.id.tvVersion;
        TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
        if (tvVersion == null) throw missing(rootView, id);

        // Casting the root here means a root of another type fails only after all twenty-two
        // lookups succeed.
        return new ActivityMainBinding((ConstraintLayout) rootView, btnMinus, btnPlayPause, btnPlus, debugCard, debugTitle, delayLabel, playCard, sourceCard, sourceSpinner, sourceTitle, statusDot, statusPill, statusText, syncCard, syncTitle, titleApp, tvBufferedPosition, tvDefaultPosition, tvLiveWindow, tvPlaybackPosition, tvSeekableRange, tvVersion);
    }

    /**
     * Returns the exception for the caller to throw. getResourceName turns the numeric id into its
     * resource name for the message and itself throws Resources.NotFoundException for an id the
     * resources do not know.
     */
    private static NullPointerException missing(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
