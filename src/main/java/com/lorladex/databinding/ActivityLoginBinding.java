/*
 * Holds typed references to the views of the login layout so callers can use fields instead of
 * looking each view up. A caller either inflates the layout through one of the inflate methods,
 * which both end in bind, or passes an already inflated tree to bind directly. Bind resolves each
 * required child by id and fails with a NullPointerException naming the first id it cannot find.
 */
package com.lorladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.lorladex.R;

public final class ActivityLoginBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    
    public final Button btnLogin;
    public final TextInputEditText etEmail;
    public final TextInputEditText etPassword;
    public final ProgressBar loginProgress;
    public final TextView loginTitle;
    public final TextView tvSwitchMode;

    private ActivityLoginBinding(ConstraintLayout rootView, Button btnLogin, TextInputEditText etEmail, 
                                 TextInputEditText etPassword, ProgressBar loginProgress, TextView loginTitle, 
                                 TextView tvSwitchMode) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.loginProgress = loginProgress;
        this.loginTitle = loginTitle;
        this.tvSwitchMode = tvSwitchMode;
    }

    @Override
    public ConstraintLayout getRoot() { return rootView; }

    /**
     * Inflates without attaching so bind always receives the new layout root itself. Attaching is
     * then done by hand, which needs a non-null parent whenever attachToParent is true.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Passes a null parent, so the returned root is detached and the caller must place it in a
     * window or hierarchy itself.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Checks the six views in a fixed order and stops at the first one not found among the views
     * inside rootView.
     */
    public static ActivityLoginBinding bind(View rootView) {
        int id;
        id = R.id.btnLogin;
        Button btnLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnLogin == null) throw missing(rootView, id);

        id = R.id.etEmail;
        TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
        if (etEmail == null) throw missing(rootView, id);

        id = R.id.etPassword;
        TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
        if (etPassword == null) throw missing(rootView, id);

        id = R.id.loginProgress;
        ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
        if (loginProgress == null) throw missing(rootView, id);

        id = R.id.loginTitle;
        TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
        if (loginTitle == null) throw missing(rootView, id);

        id = R.id.tvSwitchMode;
        TextView tvSwitchMode = ViewBindings.findChildViewById(rootView, id);
        if (tvSwitchMode == null) throw missing(rootView, id);

        // The cast requires the given root to be a ConstraintLayout; any other view type throws
        // ClassCastException, but only after all six lookups have passed.
        return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, etEmail, etPassword, loginProgress, loginTitle, tvSwitchMode);
    }

    /**
     * Builds the exception rather than throwing it, so each call site in bind reads as a throw
     * statement; the numeric id is turned into its resource name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
