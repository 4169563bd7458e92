// Stand-in for FlycoTabLayout's OnTabSelectListener (the library is not served for the support
// library); the app's own tab layouts call it.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
