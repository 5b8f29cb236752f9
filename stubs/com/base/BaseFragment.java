/*
 * Stand-in for the maker's base fragment (com.base, served nowhere), written from the app's callers:
 * inflates the fragment's layout, starts it once its view and its activity exist, and tells the
 * activity about each view it shows.
 */
package com.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private boolean initialized;

    public abstract int getLayoutResourceId();

    public abstract void initializeComponent();

    /**
     * Called instead of initializeComponent when the view is shown again, e.g. when the fragment
     * comes back from the back stack.
     */
    public abstract void reInitializeComponent();

    /**
     * Hook for the host when this fragment is on top again after a back stack change.
     */
    public void viewCreateFromBackStack() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept, so the views found in initializeComponent stay valid when the fragment
        // comes back from the back stack.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResourceId(), container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Runs after the host activity's own onCreate, also for fragments declared in its layout, whose
     * views are made while the activity sets its content.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (initialized) {
            reInitializeComponent();
        } else {
            initialized = true;
            initializeComponent();
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onCreateViewFragment(this);
        }
    }

    public FragmentManager getChildFm() {
        return getChildFragmentManager();
    }

    public FragmentTransaction getNewChildFragmentTransaction() {
        return getChildFm().beginTransaction();
    }

    public LinearLayoutManager getVerticalLinearLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    public LinearLayoutManager getFullHeightLinearLayoutManager() {
        return getVerticalLinearLayoutManager();
    }

    public int getFragmentContainerResourceId(Fragment fragment) {
        return 0;
    }

    public boolean isValidString(String text) {
        return !TextUtils.isEmpty(text) && !text.trim().isEmpty();
    }

    public void displayToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void printLog(String message) {
        Log.d(getClass().getSimpleName(), "" + message);
    }

    @Override
    public void onClick(View v) {
    }
}
