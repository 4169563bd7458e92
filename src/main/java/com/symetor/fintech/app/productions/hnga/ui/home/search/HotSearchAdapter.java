/*
 * Draws a single section row with a title, an action link and a two-column grid of words. The
 * title, the action and its click, and the word order are hook methods that subclasses such as
 * HistorySearchItemAdapter override while reusing this binding. Every word tap and the action go
 * through the MyProt callbacks to the search screen. flesh swaps the list and triggers a rebind,
 * which builds a fresh inner adapter from getWords().
 */
package com.symetor.fintech.app.productions.hnga.ui.home.search;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerHolder;

import java.util.List;

/**
 * The hot search words in two columns under "热门搜索"; "换一批" asks for the next page and a tap
 * searches the word. No row shows without words.
 */
public class HotSearchAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {
    protected final Activity mContext;
    protected final MyProt mProt;
    private final LayoutHelper mLayoutHelper;
    /**
     * Protected so subclasses can read it in getWords. A null list hides the section.
     */
    protected List<String> mList;

    public HotSearchAdapter(Activity context, SingleLayoutHelper layoutHelper, List<String> list, MyProt prot) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mList = list;
        mProt = prot;
    }

    /**
     * The list is held by reference; HistorySearchItemAdapter copies it before reversing, so the
     * caller's list keeps its order.
     */
    public void flesh(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    protected String getTitle() {
        return "热门搜索";
    }

    protected String getAction() {
        return "换一批";
    }

    /**
     * Runs on a tap of the action link; here it asks for the next batch of hot words.
     */
    protected void onAction() {
        mProt.getNewData();
    }

    /**
     * @return the words in the order shown
     */
    protected List<String> getWords() {
        return mList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.search_words_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        holder.getTextView(R.id.tv_title).setText(getTitle());
        holder.getTextView(R.id.tv_action).setText(getAction());
        // The listener calls the overridable onAction, so a subclass's action applies without any
        // change to this binding.
        holder.getView(R.id.tv_action).setOnClickListener(v -> onAction());
        RecyclerView words = holder.getRecyclerView(R.id.rv_words);
        // 2 is the column count of the word grid.
        words.setLayoutManager(new GridLayoutManager(mContext, 2));
        words.setAdapter(new BaseRecyclerAdapter<String>(mContext, getWords()) {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.search_word_item;
            }

            @Override
            protected void bindData(BaseRecyclerHolder wordHolder, int position, final String word) {
                wordHolder.getTextView(R.id.tv_word).setText(word);
                wordHolder.getItemView().setOnClickListener(v -> {
                    // The keyboard is hidden before the tapped word is searched.
                    mProt.hideSoftKeyboard();
                    mProt.searchHotOrHostoryKey(word);
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts mList rather than getWords(), so a subclass's reordering never changes whether
        // the row shows.
        return mList == null || mList.isEmpty() ? 0 : 1;
    }
}
