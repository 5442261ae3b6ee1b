/*
 * A pager page showing the pattern styles over one background. pageIndex is the pager position, 1
 * or more, so the page uses background pageIndex-1. setPageIndex returns the fragment so it chains
 * after the constructor. The grid and its click listener share one adapter, so a click can refresh
 * that same grid.
 */
package applock.studio.khoaungdung;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class PatternFragment extends Fragment {

    /**
     * The value lives only in this field and is set through setPageIndex.
     */
    int pageIndex;

    public PatternFragment setPageIndex(int position) {
        pageIndex = position;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,
                         Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.theme_pattern, container, false);

        GridView gridView = (GridView) rootView.findViewById(R.id.gv);

        PatternGridAdapter adapter = new PatternGridAdapter(getActivity(), pageIndex);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PatternItemClickListener(this, adapter));
        return rootView;
    }
}
