package com.symetor.fintech.app.productions.hnga.ui.home.search;

import android.app.Activity;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The search history, newest first, under "搜索历史"; "清空" asks to clear it and a tap searches
 * the word again.
 */
public class HistorySearchItemAdapter extends HotSearchAdapter {
    public HistorySearchItemAdapter(Activity context, SingleLayoutHelper layoutHelper, List<String> list, MyProt prot) {
        super(context, layoutHelper, list, prot);
    }

    @Override
    protected String getTitle() {
        return "搜索历史";
    }

    @Override
    protected String getAction() {
        return "清空";
    }

    @Override
    protected void onAction() {
        mProt.clearData();
    }

    @Override
    protected List<String> getWords() {
        List<String> words = new ArrayList<>(mList);
        Collections.reverse(words);
        return words;
    }
}
