/*
 * Shows news items in a RecyclerView, reading them from the Realm cache through RealmConnector and
 * loading them online with NewsLoader when the cache is empty or the user pulls to refresh.
 * onActivityCreated installs an empty adapter, then displayNews either shows the cache or starts a
 * load behind a non-cancellable progress dialog. A pull to refresh first checks the network:
 * online, it loads behind a cancellable dialog; offline, it shows the cache again. When a load
 * completes, the callback re-reads the cache instead of using the loaded data, and each new list
 * replaces the adapter outright.
 */
package com.dorrator.hospitalsnepal.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization.NewsLoader;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization.OnCompletion;
import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.NewsType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.HospitalsNepal;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.WebViewActivity;
import com.dorrator.hospitalsnepal.adapters.NewsListAdapter;
import com.dorrator.hospitalsnepal.utils.NetworkCallbackListener;
import com.dorrator.hospitalsnepal.utils.NetworkUtils;
import com.dorrator.hospitalsnepal.utils.URLS;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeContainer;
    private int kDefaultNewsLimitPerRequest = 20;

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it comes back whenever this fragment returns to the
        // front.
        this.getActivity().setTitle("News");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Views are looked up through the activity's hierarchy rather than the fragment's own
        // view, so the first view with this id anywhere in the activity is the one used.
        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // An empty adapter is set at once, so the list has one before any news is available.
        mRecyclerView.setAdapter(makeNewsAdapter(null));

        displayNews();

        getActivity().findViewById(R.id.card_view_footer)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer opens the news site in WebViewActivity and passes the address
                    // under the "url" extra.
                    startActivity(new Intent(getContext(), WebViewActivity.class)
                        .putExtra("url", URLS.URL_SWASTHYA_KHABAR));
                }
            });

        // Setup refresh listener which triggers new data loading
        swipeContainer = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNewNewsFromWeb();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light);


    }


    /**
     * A new adapter is built for each list instead of updating the current one, so the whole list
     * is redrawn.
     */
    private void setNewsItems(List<NewsType> newsItems) {
        mRecyclerView.setAdapter(makeNewsAdapter(newsItems));
    }

    private NewsListAdapter makeNewsAdapter(List<NewsType> newsItems) {
        if (newsItems == null) {
            // A null list becomes an empty one, so the adapter never receives null.
            return new NewsListAdapter(getContext(), new ArrayList<NewsType>());
        } else {
            return new NewsListAdapter(getContext(), newsItems);
        }
    }


    private void getNewNewsFromWeb() {
        NetworkUtils.checkNetworkStatus(HospitalsNepal.getContext(), new NetworkCallbackListener() {
            @Override
            public void isNetworkAvailable(boolean isNetworkAvailable) {
                if (isNetworkAvailable) {
                    // A refresh the user starts gets a cancellable dialog, unlike the first
                    // automatic load in displayNews.
                    internalfetchAndSetNews(getSweetProgress(true));
                } else {
                    // Offline, the cache is shown again; if the cache is empty, displayNews starts
                    // a load anyway.
                    displayNews();
                    swipeContainer.setRefreshing(false);
                }
            }
        });
    }

    private void displayNews() {
        List<NewsType> newsLocal = getNewsFromCache();
        // A null cache and an empty cache are handled alike: both start an online load.
        if (newsLocal == null || newsLocal.size() == 0) {
            internalfetchAndSetNews(getSweetProgress(false));
        } else {
            setNewsItems(newsLocal);
        }
    }

    private List<NewsType> getNewsFromCache() {
        return RealmConnector.getNews();
    }


    /**
     * Shows the dialog, then loads and stores the news. On completion, if the fragment is still
     * added, the dialog is dismissed on every path. There are three outcomes: a success with
     * cached items replaces the list, a success with an empty cache shows a plain notice, and a
     * failure shows an error.
     */
    private void internalfetchAndSetNews(final SweetAlertDialog progressDialog) {

        progressDialog.show();
        new NewsLoader().loadNewsAndStoreOnline(new OnCompletion() {
            @Override
            public void onComplete(Boolean success) {
                // The screen may have been left before the load ended; the news is stored anyway.
                if (!isAdded()) {
                    return;
                }
                // Stops the pull-to-refresh spinner whether or not this load came from a refresh.
                swipeContainer.setRefreshing(false);
                if(success) {
                    // Success is judged by the cache as well as the flag: a successful load that
                    // leaves the cache empty counts as having no news.
                    if (getNewsFromCache().size() > 0) {
                        progressDialog.dismiss();
                        setNewsItems(getNewsFromCache());
                    } else {
                        progressDialog.dismiss();
                        getSweetError(false).show();
                    }

                } else {
                    progressDialog.dismiss();
                    getSweetError(true).show();
                }
            }
        }) ;


    }


    /**
     * The cancellable flag decides whether Back can dismiss the dialog while loading.
     */
    private SweetAlertDialog getSweetProgress(boolean cancellable) {
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading..");
        pDialog.setCancelable(cancellable);
        return pDialog;
    }

    private SweetAlertDialog getSweetError(Boolean isError) {
        String title = "OOPS!";
        String message = "Sorry! There was some error. We require internet to pull latest news. Do you have proper network connection?  If not, we will work on it. Can you retry again shortly?";
        int alertType = SweetAlertDialog.ERROR_TYPE;
        // When isError is true, the error alert is kept; when false, the dialog becomes a plain
        // notice that there is no fresh news. The dialog is returned unshown, so callers must call
        // show().
        if(!isError) {
            title = "AAAAHA!";
            message = "Seems like we dont have any fresh news at the moment. We will update your news next time automatically. Thank you.";
            alertType = SweetAlertDialog.NORMAL_TYPE;
        }
        return new SweetAlertDialog(getContext(), alertType)
            .setTitleText(title)
            .setContentText(message);
    }

}
