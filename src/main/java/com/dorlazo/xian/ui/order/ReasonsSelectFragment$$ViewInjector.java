/*
 * Binds the reason picker's list and cancel text from the inflated view into the fragment's
 * package-private fields by resource id, and reset clears them again.
 */
package com.dorlazo.xian.ui.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class ReasonsSelectFragment$$ViewInjector<T extends ReasonsSelectFragment> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is missing, and
        // castView does the same when the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.cancelTxt, "field 'cancelTxt'");
        target.cancelTxt = (TextView) finder.castView(view, R.id.cancelTxt, "field 'cancelTxt'");
    }

    public void reset(T target) {
        target.mListView = null;
        target.cancelTxt = null;
    }
}
