/*
 * Binds a list of NewsType items to rows of the news layout. Each row shows the title and
 * provider, starts with a placeholder picture and, when a media link is present, loads the image
 * in a DisplayImageTask. A tap logs the view through AnalyticsHelper and passes the link to
 * WebViewActivity as the url extra.
 */
package com.dorrator.hospitalsnepal.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.NewsType;
import com.dorrator.hospitalsnepal.R;
import com.dorrator.hospitalsnepal.WebViewActivity;
import com.dorrator.hospitalsnepal.utils.AnalyticsHelper;
import com.dorrator.hospitalsnepal.utils.DisplayImageTask;

import java.util.List;

/**
 * News rows: title, provider and the article's image; a tap opens the article in WebViewActivity.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Kept as the caller's list, not a copy, so item count and rows follow that list's current
     * contents.
     */
    private final List<NewsType> mNews;

    /**
     * Caches the three views of a row so that binding does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextViewTitle;
        public TextView mTextViewProvider;
        public ImageView mImageViewNews;

        public ViewHolder(View v) {
            super(v);
            mTextViewTitle = (TextView) v.findViewById(R.id.textViewTitle);
            mTextViewProvider = (TextView) v.findViewById(R.id.textViewProvider);
            mImageViewNews = (ImageView) v.findViewById(R.id.imageViewNews);
        }
    }

    public NewsListAdapter(Context context, List<NewsType> news) {
        mContext = context;
        mNews = news;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_news, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewsType news = mNews.get(position);
        holder.mTextViewTitle.setText(news.getTitle());
        holder.mTextViewProvider.setText(news.getProvider());
        // The placeholder is set on every bind before any download, so a recycled row does not
        // start out with the previous item's picture.
        holder.mImageViewNews.setImageResource(R.drawable.card_hospital);
        // A null or empty media link keeps the placeholder; only a non-empty link starts a
        // download.
        if (news.getMediaLink() != null && news.getMediaLink().length() > 0) {
            new DisplayImageTask(holder.mImageViewNews).execute(news.getMediaLink());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler uses the item captured at bind time, so it logs and opens that
                // row's link.
                AnalyticsHelper.getInstance().logViewNews(news.getLink());
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", news.getLink()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNews.size();
    }
}
