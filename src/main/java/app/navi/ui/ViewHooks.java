/*
 * Adds a Fragment form of onCreateView to ActivityHooks, receiving the Fragment where the
 * inherited one receives the Activity.
 */
package app.navi.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface ViewHooks extends ActivityHooks {
   View onCreateFragmentView(Fragment fragment, Bundle savedState, View view);
}
