/*
 * Opens a store's column page, showing either the goods of one category or the results of a search
 * inside one store. The two start overloads put the store id plus either a category id or a search
 * key into the intent. onCreate reads those three values back, from the saved state if there is
 * one and from the intent otherwise. It then picks which ColumnFragment factory to use.
 * onSaveInstanceState writes the same keys, so the values survive re-creation.
 */
package com.dorlazo.xian.ui.column;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseActivity;

/**
 * 栏目
 */
public class ColumnActivity extends BaseActivity {
    public static final String EXTRAS_STORE_ID = "extras_store_id";
    public static final String EXTRAS_GC_ID = "extras_gc_id";
    public static final String EXTRAS_SEARCH_KEY = "extras_search_key";

    /**
     * Opens the page for one category of the store; no search key is set, so onCreate takes the
     * category branch.
     */
    public static void start(Context context, long storeId, long gc_id) {
        Intent intent = new Intent(context, ColumnActivity.class);
        intent.putExtra(EXTRAS_STORE_ID, storeId);
        intent.putExtra(EXTRAS_GC_ID, gc_id);
        context.startActivity(intent);
    }

    /**
     * Opens the page for a search; a non-empty searchKey makes onCreate ignore gc_id, which is
     * left unset here and reads as 0.
     */
    public static void start(Context context, long storeId, String searchKey) {
        Intent intent = new Intent(context, ColumnActivity.class);
        intent.putExtra(EXTRAS_STORE_ID, storeId);
        intent.putExtra(EXTRAS_SEARCH_KEY, searchKey);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_column;
    }


    @Override
    protected void createPresenter() {}

    private long storeId;
    private long gc_id;
    private String searchKey;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(EXTRAS_STORE_ID, storeId);
        outState.putLong(EXTRAS_GC_ID, gc_id);
        outState.putString(EXTRAS_SEARCH_KEY, searchKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are filled before super.onCreate, so they are already set if the base class's
        // creation steps use them. A missing intent extra gives 0 or null.
        if (savedInstanceState != null) {
            storeId = savedInstanceState.getLong(EXTRAS_STORE_ID);
            gc_id = savedInstanceState.getLong(EXTRAS_GC_ID);
            searchKey = savedInstanceState.getString(EXTRAS_SEARCH_KEY);
        } else {
            storeId = getIntent().getLongExtra(EXTRAS_STORE_ID, 0);
            gc_id = getIntent().getLongExtra(EXTRAS_GC_ID, 0);
            searchKey = getIntent().getStringExtra(EXTRAS_SEARCH_KEY);
        }

        super.onCreate(savedInstanceState);
        ColumnFragment columnFragment;
        // A non-empty search key takes priority. For example, storeId 5 with searchKey "tea"
        // builds a search fragment even if a gc_id was also passed; a null or "" key falls back to
        // the category fragment.
        if(!TextUtils.isEmpty(searchKey)){
            columnFragment = ColumnFragment.create(storeId, searchKey);
        }else {
            columnFragment = ColumnFragment.create(storeId, gc_id);
        }
        // On re-creation the fragment manager restores the fragment it already had, so adding one
        // again would put two fragments in the container.
        if (savedInstanceState == null) {
            addFragment(columnFragment, R.id.content_Fl);
        }

    }
}
