package com.symetor.fintech.app.productions.hnga.ui.home.search;

/**
 * What the search adapters ask of the search screen.
 */
public interface MyProt {
    /**
     * Shows the next page of hot words.
     */
    void getNewData();

    /**
     * Asks whether to clear the search history.
     */
    void clearData();

    /**
     * Searches a tapped hot or history word.
     */
    void searchHotOrHostoryKey(String key);

    void hideSoftKeyboard();
}
