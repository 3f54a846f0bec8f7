/*
 * Binds the fragment's expandable list to mListView by id, failing through findRequiredView if the
 * layout lacks it; reset clears that reference.
 */
package com.dorlazo.xian.ui.integral;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class IntegralListFragment$$ViewInjector<T extends IntegralListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mListView = null;
    }
}
