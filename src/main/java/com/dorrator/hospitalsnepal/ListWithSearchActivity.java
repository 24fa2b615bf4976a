/*
 * Shows one list fragment picked by the "selected_position" extra, with the title taken from
 * main_page_list at that index. Position 5 loads NewsListFragment and 6 loads DataEntryFragment.
 * Because position is static, a failed read of the extra keeps the last value set by any instance,
 * which starts at 0.
 */
package com.dorrator.hospitalsnepal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dorrator.hospitalsnepal.fragments.DataEntryFragment;
import com.dorrator.hospitalsnepal.fragments.NewsListFragment;
import com.dorrator.hospitalsnepal.utils.Util;

public class ListWithSearchActivity extends AppCompatActivity {
    private static int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_with_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Util.setTitlebarLogo(this);

        if (findViewById(R.id.fragment_container) != null) {
            // On recreation the fragment manager restores the earlier fragment itself, so adding
            // another here would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }

            Fragment fragment = null;
            try {
                // getExtras() is null when the intent has no extras; the exception is caught and
                // the previous static value is kept.
                position = getIntent().getExtras().getInt("selected_position");
            } catch (Exception e) {
                e.printStackTrace();
            }

            setTitle(getResources().getStringArray(R.array.main_page_list)[position]);

            switch (position) {
                case 5: {
                    fragment = new NewsListFragment();
                    break;
                }
                case 6: {
                    fragment = new DataEntryFragment();
                    break;
                }
            }
            // Any position other than 5 or 6 leaves fragment null here, so only those two may be
            // sent. setHasOptionsMenu lets the fragment add its own menu items.
            fragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

}
