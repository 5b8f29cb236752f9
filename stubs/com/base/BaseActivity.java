/*
 * Stand-in for the maker's base activity (com.base, served nowhere), written from the app's callers:
 * sets the layout, starts the screen and swaps fragments in the screen's container.
 */
package com.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutResourceId();

    public abstract void initializeComponent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        initializeComponent();
    }

    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    public int getFragmentContainerResourceId() {
        return 0;
    }

    /**
     * Replaces the fragment in the container (containerId, or the screen's own when 0), with the
     * four animations of FragmentTransaction.setCustomAnimations. The back stack is emptied first
     * when clearBackStack is set, and the change is kept on it when addToBackStack is set.
     */
    public void changeFragment(Fragment fragment, boolean addToBackStack, boolean clearBackStack,
                               int containerId, int enter, int exit, int popEnter, int popExit,
                               boolean allowStateLoss) {
        if (clearBackStack && getFm().getBackStackEntryCount() > 0) {
            getFm().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = getFm().beginTransaction();
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        transaction.replace(containerId != 0 ? containerId : getFragmentContainerResourceId(),
                fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public BaseFragment getLatestFragment() {
        return (BaseFragment) getFm().findFragmentById(getFragmentContainerResourceId());
    }

    /**
     * Called by each BaseFragment once its view is made and this activity is created.
     */
    public void onCreateViewFragment(BaseFragment fragment) {
    }

    public void displayToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isValidString(String text) {
        return !TextUtils.isEmpty(text) && !text.trim().isEmpty();
    }
}
