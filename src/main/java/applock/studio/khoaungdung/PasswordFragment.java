/*
 * Pager page 0: inflates the password layout unattached and leaves attaching it to the fragment
 * manager.
 */
package applock.studio.khoaungdung;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PasswordFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.theme_password, container, false);
        return rootView;
    }
}
