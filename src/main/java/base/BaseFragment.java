/*
 * A fragment base that stores the context it is attached to. The context is null before onAttach
 * runs.
 */
package base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** The base of the app's fragments: keeps the context they are attached to. */
public class BaseFragment extends Fragment {
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
