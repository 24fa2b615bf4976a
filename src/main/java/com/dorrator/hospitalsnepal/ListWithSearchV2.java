/*
 * Lists hospitals, doctors, ambulances or clinics from RealmConnector in a RecyclerView and
 * filters them through a MaterialSearchView as the user types. The position from the intent, or
 * the last one saved in this activity's preferences, picks a marker class held in mType.
 * getAllItems and getSearchedItems dispatch on that class to the matching RealmConnector query,
 * and loadData wraps the resulting list in the matching adapter. The results-count label is
 * visible only while the search view is open.
 */
package com.dorrator.hospitalsnepal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.AmbulanceType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.ClinicType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DoctorV2Type;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.HospitalType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes.DoctorV2ComponentRepresentableType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.adapters.AmbulancesListAdapter;
import com.dorrator.hospitalsnepal.adapters.ClinicsListAdapter;
import com.dorrator.hospitalsnepal.adapters.DoctorsListV2Adapter;
import com.dorrator.hospitalsnepal.adapters.HospitalsListAdapter;
import com.dorrator.hospitalsnepal.adapters.RealmObjectListAdapter;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.List;

public class ListWithSearchV2 extends AppCompatActivity {


    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new adapter on each loadData call rather than updated in place.
     */
    private RealmObjectListAdapter mAdapter;
    private TextView mTextViewResultsCount;
    private MaterialSearchView mSearchView;
    /**
     * Index from 0 to 3: hospitals, doctors, ambulances, clinics.
     */
    private int position;
    /**
     * One of four marker classes, used only as a key compared with equals; it is never
     * instantiated.
     */
    private Class mType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_with_search_v2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            position = getIntent().getExtras().getInt("selected_position");
            // Saving the position lets a later launch without extras reopen the same list;
            // getPreferences uses a file private to this activity.
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putInt("selected_position",position);
            editor.apply();
        } catch (Exception e) {

            // Reached when getExtras() is null; falls back to the last saved position, or to 0
            // (Hospitals) if none was saved.
            position = getPreferences(MODE_PRIVATE).getInt("selected_position", 0);
            e.printStackTrace();
        }


        // Only positions 0 to 3 set mType, and getAllItems at the end of onCreate calls equals on
        // it, so no other position may be sent.
        switch (position){
            case 0:setTitle("Hospitals");
                mType = HospitalType.class;
                break;
            case 1:setTitle("Doctors");
            mType = DoctorV2Type.class;
                break;
            case 2:setTitle("Ambulances");
            mType = AmbulanceType.class;
                break;
            case 3:setTitle("Clinics/Diagnostics");
            mType = ClinicType.class;
                break;
        }
        mTextViewResultsCount = (TextView) findViewById(R.id.textViewResultsCount);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchView =(MaterialSearchView) findViewById(R.id.search_view);
        // Both submitting and every keystroke rerun the query; returning true marks the event as
        // handled by this listener.
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getResults(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                getResults(newText);
                return true;
            }

            private void getResults(String newText) {
                // Empty text shows the full list instead of searching for an empty string.
                if(newText.length()==0){
                    List<Class> objects = getAllItems(mType);
                    loadData(objects);
                    // A null list leaves the previous adapter on screen (see loadData) and shows
                    // "0 Results"; otherwise the count is the list size, so 12 matches shows "12
                    // Results".
                    if(objects==null)
                        mTextViewResultsCount.setText("0 Results");
                    else

                        mTextViewResultsCount.setText(objects.size() + " Results");

                }
                else {
                List<Class> objects = getSearchedItems(mType, newText);
                loadData(objects);
                if(objects==null)
                    mTextViewResultsCount.setText("0 Results");
                else

                mTextViewResultsCount.setText(objects.size() + " Results");
                }
            }
        });
        // The count label only means something while searching, so it is shown when the search
        // view opens and removed from layout when it closes.
        mSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                mTextViewResultsCount.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearchViewClosed() {
                mTextViewResultsCount.setVisibility(View.GONE);
            }
        });

        // Initial fill with every item of the chosen kind. The count label is first set by a
        // query, not here.
        loadData(getAllItems(mType));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list_with_search_v2, menu);
        // Binding the toolbar's search action makes tapping it open mSearchView. This works
        // because onCreate has already assigned mSearchView before the menu is created.
        MenuItem item = menu.findItem(R.id.action_search);
        mSearchView.setMenuItem(item);
        return true;
    }

    /**
     * type is the Class object in mType, compared with equals against each marker class. The
     * matching RealmConnector result is cast unchecked to List<T>, and any other type gives null.
     */
    private <T> List<T> getSearchedItems(T type,String newText) {
        if(type.equals(HospitalType.class))
            return (List<T>) RealmConnector.getHospitalsMatchingSearchQuery(newText);
        else if(type.equals(AmbulanceType.class))
            return (List<T>) RealmConnector.getAmbulancesMatchingSearchQuery(newText);
        else if(type.equals(DoctorV2Type.class))
            return (List<T>) RealmConnector.getDoctorsV2MatchingSearchQuery(newText);
        else if(type.equals(ClinicType.class))
            return (List<T>) RealmConnector.getClinicsMatchingSearchQuery(newText);
        else return null;

    }



    /**
     * Dispatches like getSearchedItems, but fetches every item of that kind using the application
     * context from HospitalsNepal.
     */
    private <T> List<T> getAllItems(T type){
        if(type.equals(HospitalType.class))
            return (List<T>) RealmConnector.getAllHospitals(HospitalsNepal.getContext());
        else if(type.equals(AmbulanceType.class))
            return (List<T>) RealmConnector.getAllAmbulances(HospitalsNepal.getContext());
        else if(type.equals(DoctorV2Type.class))
            return (List<T>) RealmConnector.getAllDoctorsV2(HospitalsNepal.getContext());
        else if(type.equals(ClinicType.class))
            return (List<T>) RealmConnector.getallClinics(HospitalsNepal.getContext());
        else return null;

    }

    /**
     * A null list returns at once and keeps the current adapter. Otherwise at most one branch
     * matches mType, and it replaces mAdapter with a new adapter over the list. The doctor adapter
     * takes the list first and the application context rather than the activity.
     */
    private <T> void loadData(List<T> list) {
        if(list==null) return;
        if(mType.equals(HospitalType.class)) {
            mAdapter = new HospitalsListAdapter(this,(List<HospitalType>)list);
            mRecyclerView.setAdapter((HospitalsListAdapter)mAdapter);
        }
        if(mType.equals(AmbulanceType.class)) {
            mAdapter = new AmbulancesListAdapter(this,(List<AmbulanceType>)list);
            mRecyclerView.setAdapter((AmbulancesListAdapter)mAdapter);
        }
        if(mType.equals(DoctorV2Type.class)) {
            mAdapter = new DoctorsListV2Adapter((List<DoctorV2ComponentRepresentableType>) list,getApplicationContext());
            mRecyclerView.setAdapter((DoctorsListV2Adapter)mAdapter);
        }
        if(mType.equals(ClinicType.class)) {
            mAdapter = new ClinicsListAdapter(this,(List<ClinicType>) list);
            mRecyclerView.setAdapter((ClinicsListAdapter)mAdapter);
        }
    }


}
